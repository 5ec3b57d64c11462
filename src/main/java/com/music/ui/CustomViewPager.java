/*
 * A ViewPager that, while selectionActive is true, neither takes touches from its pages nor
 * handles them itself, so a swipe does not turn the page. The flag is a plain public field that
 * callers set and clear.
 */
package com.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The library pager. While selectionActive is set (selection mode on a tab) swiping does not
 * change the page.
 */
public class CustomViewPager extends ViewPager {
    public boolean selectionActive = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (selectionActive) {
            // Returning false leaves the whole gesture to the child views.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (selectionActive) {
            // Returning false also keeps the pager's own drag handling from running.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
