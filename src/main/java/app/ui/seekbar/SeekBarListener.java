/*
 * Declares no members, so implementing it adds no obligations.
 */
package app.ui.seekbar;

public interface SeekBarListener {
}
