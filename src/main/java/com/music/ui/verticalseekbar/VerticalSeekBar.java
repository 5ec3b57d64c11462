/*
 * A SeekBar that runs from 0 at the bottom to max at the top. The framework bar is made to lay
 * itself out horizontally along the view's height: measuring and size changes swap width and
 * height, and drawing rotates and shifts the canvas. Touches are not passed to the base class.
 * onTouchEvent turns the y position into progress itself and calls the start and stop callbacks on
 * the listener kept in changeListener.
 */
package com.music.ui.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged bottom (0) to top (max).
 */
public class VerticalSeekBar extends SeekBar {
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped, so the base class places its track and thumb along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with swapped specs, so its result is swapped back to give the
        // view's real size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // The -90 degree turn sends drawing to negative y. The shift by the height moves it back
        // into view, so the horizontal track fills the height, with progress 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // The reference is kept here because onTouchEvent calls onStartTrackingTouch and
        // onStopTrackingTouch itself.
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed for the rotated size.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The height is at least 1, so a zero-height view cannot cause a division by zero.
        int height = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
        // Progress is counted up from the bottom. For example, with max 100, height 200, no
        // padding and y 50: 100 - (int)(100*50/200) = 75. A touch below the bottom gives a
        // negative value and one above the top gives more than max, and the next line clamps both.
        int progress = getMax() - (int) (getMax() * (event.getY() - getPaddingTop()) / height);
        progress = Math.max(0, Math.min(getMax(), progress));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag; the request is released
                // on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setProgress(progress);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress(progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(progress);
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event is consumed while the bar is enabled, so the MOVE and UP events of the
        // gesture keep arriving here.
        return true;
    }
}
