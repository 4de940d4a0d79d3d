/*
 * A ViewPager that gates its touch handling on isEnabled. While disabled, both interception and
 * touch handling return false, so swipes never turn the page.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * setEnabled(false) 时不能左右滑动翻页
 */
public class WPDataViewPager extends ViewPager {

    public WPDataViewPager(Context context) {
        super(context);
    }

    public WPDataViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isEnabled is checked first, so the superclass receives no touch events at all while
        // disabled. setCurrentItem calls are not affected.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
