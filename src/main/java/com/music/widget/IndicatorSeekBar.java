/*
 * A plain View acting as a seek bar, with progress held as a float between min and max.
 * updateThumb turns a progress value into the thumb's x position inside the padding. onDraw draws
 * a horizontal track at mid-height and a circle at thumbX. refreshIndicator moves the popup's
 * arrow to that same x. To keep them in step, callers update thumbX first, then refresh the
 * indicator and redraw.
 */
package com.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.seekbar.IndicatorPopup;

/**
 * Seek bar drawn as a track with a thumb at progress (min..max), with an optional indicator
 * bubble above the thumb.
 */
public class IndicatorSeekBar extends View {
    /**
     * min, max and progress share one scale. thumbX is in view pixels and is only changed by
     * updateThumb.
     */
    public float min = 0.0f;
    public float max = 100.0f;
    public float progress = 0.0f;
    public float lastProgress = 0.0f;
    public float[] progressArray = new float[]{0.0f};
    public float thumbX = 0.0f;
    public IndicatorPopup indicator;
    public boolean indicatorShowing = false;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.trackPaint.setColor(Color.parseColor("#D7D7D7"));
        this.trackPaint.setStrokeWidth(4.0f);
        this.thumbPaint.setColor(Color.parseColor("#FF4081"));
    }

    public String getIndicatorTextString() {
        // The shown value is rounded, so a progress of 42.6 reads "43".
        return String.valueOf(Math.round(this.progress));
    }

    /**
     * Moves the thumb to the x position of the given progress.
     */
    public void updateThumb(float touchProgress) {
        float range = this.max - this.min;
        // With max equal to min or below it there is no range, so the thumb stays at the left
        // padding.
        float fraction = range > 0 ? (touchProgress - this.min) / range : 0;
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, with min 0, max 100, width 220 and padding 10 on each side, usable is 200.
        // Progress 25 gives fraction 0.25 and thumbX 10 + 50 = 60. Fractions outside 0..1 are
        // clamped to the ends of the track.
        this.thumbX = getPaddingLeft() + Math.max(0, Math.min(1, fraction)) * usable;
    }

    /**
     * Keeps the indicator's arrow over the thumb.
     */
    public void refreshIndicator() {
        // The arrow is moved only while the popup window exists and is showing. Otherwise nothing
        // happens.
        if (this.indicator != null && this.indicator.popupWindow != null && this.indicator.popupWindow.isShowing()) {
            this.indicator.adjustArrowPosition(this.thumbX);
        }
    }

    /**
     * A changed progress becomes the view's spoken text.
     */
    public static void notifyProgressChange(IndicatorSeekBar seekBar, boolean fromUser) {
        // lastProgress is only compared here and never updated, so the caller must keep it current
        // for this check to mean a change.
        if (seekBar.lastProgress != seekBar.progress) {
            seekBar.setContentDescription(seekBar.getIndicatorTextString());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, this.trackPaint);
        // The thumb radius is 12 px at most, and smaller on views shorter than 24 px, so the
        // circle fits the height.
        canvas.drawCircle(this.thumbX, y, Math.min(getHeight() / 2f, 12.0f), this.thumbPaint);
    }
}
