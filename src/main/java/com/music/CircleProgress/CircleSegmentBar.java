/*
 * Draws a circular progress ring. A light grey full circle is drawn first as the track, and the
 * progress arc is drawn over it. setProgress stores the value and redraws, and onDraw turns
 * progress against maxProgress into a clockwise sweep from the top.
 */
package com.music.CircleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: the share progress / maxProgress of the circle is drawn in the progress
 * colour over a grey track.
 */
public class CircleSegmentBar extends View {
    public float maxProgress = 100f;
    public float progress = 0f;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp converted to pixels. For example, a density of 2.0 gives a 16 px
        // stroke on both paints.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0, 33, 139));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke width so the stroke, centred on the arc's path,
        // is not clipped at the view edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Progress is capped at maxProgress. With a max of 100, a progress of 25 gives 90°, and
        // 150 gives the full 360°. A max of 0 or less draws no arc instead of dividing by zero.
        float sweep = maxProgress > 0 ? 360f * Math.min(progress, maxProgress) / maxProgress : 0;
        // Starting at -90° puts the arc's origin at 12 o'clock.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }
}
