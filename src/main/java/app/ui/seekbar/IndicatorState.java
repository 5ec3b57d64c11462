/*
 * Holds a seek bar reference together with mutable progress, offset, text and drag fields, all
 * starting at Java defaults.
 */
package app.ui.seekbar;

import com.music.widget.IndicatorSeekBar;

public class IndicatorState {
    public boolean dragging;
    public int lastProgress;
    public float offset;
    public int progress;
    public IndicatorSeekBar seekBar;
    public String text;

    public IndicatorState(IndicatorSeekBar indicatorSeekBar) {
        this.seekBar = indicatorSeekBar;
    }
}
