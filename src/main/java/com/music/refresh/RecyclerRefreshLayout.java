/*
 * A FrameLayout that adds its own ProgressBar as a child and watches vertical touches over the
 * first other visible child. onInterceptTouchEvent takes over the gesture once a downward move
 * passes the touch slop while that child cannot scroll up. onTouchEvent then compares the release
 * point with triggerDistance. While refreshing is true, new pulls are ignored until
 * setRefreshing(false).
 */
package com.music.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull to refresh around a list: pulling down while the list is at its top, past the trigger
 * distance, shows the spinner and calls OnRefreshListener.onRefresh(). setRefreshing(false)
 * hides the spinner.
 */
public class RecyclerRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener onRefreshListener;
    public boolean refreshing = false;
    public final ProgressBar spinner;
    public final int touchSlop;
    public final float triggerDistance;
    public float downY;
    public boolean dragging = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp converted to pixels; for example, 192 px at density 3.
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        // A 40 dp square, pinned to the top centre.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Passing true from outside only shows the spinner; onRefresh is called only after a pull.
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            // Brought to the front because views added after it, such as the list, would otherwise
            // be drawn over it.
            spinner.bringToFront();
        }
    }

    /* The list (first child that is not the spinner) can still scroll up */
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.getVisibility() == View.VISIBLE) {
                // Only the first such child is checked; -1 asks whether it can still scroll
                // towards its top. With no such child the answer is false.
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the layout is disabled, refreshing, or the list is not at its top, every touch
        // passes to the list unchanged.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts. With a slop of 24 px, a move from y=100 to y=130
                // starts dragging; upward moves never do.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to this layout's onTouchEvent and a cancel
        // to the child.
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event, so the start point is recorded here
                // instead.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // Only the release point counts, and the spinner does not follow the finger. For
                // example, at density 3 a release 200 px below downY triggers a refresh and one
                // 150 px below does not.
                boolean pulled = ev.getY() - downY > triggerDistance;
                dragging = false;
                if (pulled && !refreshing) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
