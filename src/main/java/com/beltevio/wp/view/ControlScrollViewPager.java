/*
 * A ViewPager whose paging can be switched off with setScroll. When paging is disabled, it never
 * intercepts its children's touches and consumes touches that reach it without passing them to
 * ViewPager, so swipes cannot change the page.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollViewPager extends ViewPager {

    private boolean scrollEnabled = true;


    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        else {
            // Returning false leaves the gesture to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        else {

            // Claiming the event without passing it to ViewPager blocks page dragging.
            return true;

        }
    }



    public void setScroll(boolean enabled) {
        scrollEnabled = enabled;
    }



}
