/*
 * ViewPager whose swipe paging can be switched off at runtime with setEnableSwipe. Pages can then
 * only be changed from code.
 */
package com.quarerio.pos.main.util.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be switched off (xba_viewPage_swipeEnabled); pages can then
 * only be changed from code.
 */
public class CustomViewPager extends ViewPager {
    private boolean enableSwipe = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the method returns false before calling super, so the pager never starts
        // a drag.
        return enableSwipe && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views still receive their touches while swiping is off.
        return enableSwipe && super.onInterceptTouchEvent(ev);
    }
}
