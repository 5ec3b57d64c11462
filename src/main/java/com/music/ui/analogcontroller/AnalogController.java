/*
 * Draws a filled circle with a pointer line and a label, and maps touches to a whole-number
 * progress. onDraw turns progress into an angle from -135° at MIN to +135° at MAX; onTouchEvent
 * does the reverse from the finger's angle about the circle's centre and calls the listener only
 * when the value changes. disabled and locked both grey the drawing and make touches fall through
 * to the parent. setProgress only redraws: it neither calls the listener nor clamps the value.
 */
package com.music.ui.analogcontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob turned with a finger. Its positions run from 1 to 19 over a 270 degree sweep; the
 * label is drawn under it.
 */
public class AnalogController extends View {
    public static final int MIN = 1;
    public static final int MAX = 19;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * Set by the screen when the knob's settings are switched off: drawn grey, touches ignored.
     */
    public boolean disabled = false;
    /**
     * Same effect as disabled, for knobs that are locked by another switch.
     */
    public boolean locked = false;

    public int progress = MIN;
    public String label = "";
    public OnProgressChangedListener listener;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogController(Context context) {
        super(context);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        markPaint.setStrokeWidth(6f);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // Fits the circle in the width and in the height less 1.5 text lines, inset 4 px, never
        // below 1: 200 × 240 px with 42 px text gives min(200, 177) / 2 - 4 = 84.5.
        return Math.max(1f, Math.min(getWidth(), getHeight() - textPaint.getTextSize() * 1.5f) / 2f - 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean off = disabled || locked;
        float cx = getWidth() / 2f;
        float r = radius();
        // The circle's top sits 4 px below the view's top.
        float cy = r + 4f;
        circlePaint.setColor(off ? Color.LTGRAY : Color.rgb(0x1E, 0x1E, 0x2C));
        markPaint.setColor(off ? Color.GRAY : Color.WHITE);
        textPaint.setColor(off ? Color.GRAY : Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, circlePaint);
        // Progress 10 lies halfway, -135 + 270 × 9 / 18 = 0°, so the pointer points straight up.
        double angle = Math.toRadians(-135 + 270.0 * (progress - MIN) / (MAX - MIN));
        // Sine gives the x offset and cosine the upward one; the pointer is 0.8 of the radius
        // long.
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(angle) * r * 0.8), cy - (float) (Math.cos(angle) * r * 0.8), markPaint);
        // The label's baseline is 1.2 text sizes below the circle's bottom.
        canvas.drawText(label, cx, cy + r + textPaint.getTextSize() * 1.2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled || locked || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Stops the parent from taking the gesture until the finger lifts, so dragging
                // inside a scrolling parent turns the knob.
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float r = radius();
                // atan2(dx, -dy) measures from straight up, clockwise positive: a finger directly
                // right of the centre gives 90°.
                double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, (r + 4f) - event.getY()));
                // Angles in the gap at the bottom are pinned to the nearest end, so below-left
                // gives MIN and below-right gives MAX.
                degrees = Math.max(-135, Math.min(135, degrees));
                // 90° gives 1 + round(225 / 270 × 18) = 16.
                int newProgress = MIN + (int) Math.round((degrees + 135) / 270 * (MAX - MIN));
                if (newProgress != progress) {
                    progress = newProgress;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(progress);
                    }
                }
                return true;
            default:
                // Other actions are consumed, so the gesture stays with the knob.
                return true;
        }
    }
}
