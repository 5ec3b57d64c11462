/*
 * Drives an IndicatorSeekBar from a ValueAnimator. On each frame it derives progress from the
 * animated value and the target, moves the thumb and reports the change. When the indicator is
 * showing, it refreshes the indicator, and it then redraws the bar.
 */
package app.ui.seekbar;

import android.animation.ValueAnimator;

import com.music.widget.IndicatorSeekBar;

public class SeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final IndicatorSeekBar seekBar;
    public final float target;

    public SeekBarAnimatorListener(IndicatorSeekBar indicatorSeekBar, float target, int index) {
        this.seekBar = indicatorSeekBar;
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.seekBar.lastProgress = this.seekBar.progress;
        // The sign of delta picks the side. With target 50 and progressArray[index] 30, progress
        // is 50 - value, so an animated value of 20 gives 30 and 0 gives 50.
        float delta = this.target - this.seekBar.progressArray[this.index];
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (delta > 0.0f) {
            this.seekBar.progress = this.target - floatValue;
        } else {
            this.seekBar.progress = floatValue + this.target;
        }
        this.seekBar.updateThumb(this.seekBar.progress);
        IndicatorSeekBar.notifyProgressChange(this.seekBar, false);
        if (!(this.seekBar.indicator == null || !this.seekBar.indicatorShowing)) {
            this.seekBar.indicator.updateText();
            this.seekBar.refreshIndicator();
        }
        this.seekBar.invalidate();
    }
}
