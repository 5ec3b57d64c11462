/*
 * Fills a downward-pointing triangle in the view's bounds with a single colour set through
 * setColor.
 */
package com.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The downward arrow under the seek bar's indicator bubble.
 */
public class ArrowView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        // A redraw is requested so the new colour shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw from the current size. For example, a 20x10 view gives
        // (0,0), (20,0) and a tip at (10,10).
        this.path.reset();
        this.path.moveTo(0, 0);
        this.path.lineTo(getWidth(), 0);
        this.path.lineTo(getWidth() / 2f, getHeight());
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }
}
