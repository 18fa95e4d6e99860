/*
 * Both touch hooks depend on one flag: with scroll false the pager neither intercepts touches from
 * its pages nor handles touches itself, so the views inside the pages keep every touch.
 */
package com.selvibex.ggvoice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setScroll(false)); pages then change only through
 * setCurrentItem, e.g. from tabs.
 */
public class ScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until setScroll(false) is called.
     */
    private boolean scroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getScroll() {
        return scroll;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when scroll is false, ViewPager's own interception never runs, so no
        // drag can begin.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled hands the touch back to the parent instead of consuming
        // it.
        return scroll && super.onTouchEvent(ev);
    }
}
