/*
 * Declares an empty nested Callback interface; neither interface has members.
 */
package app.menu.callback;

public interface MenuCallbacks {

    interface Callback {

    }
}
