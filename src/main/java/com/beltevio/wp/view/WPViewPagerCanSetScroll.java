package com.beltevio.wp.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WPViewPagerCanSetScroll extends ViewPager{

	// true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean canScroll = true;

    public WPViewPagerCanSetScroll(Context context) {
        super(context);
    }

    public WPViewPagerCanSetScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, touches are consumed without passing them to ViewPager; intercepting is also
        // disabled, so drags that start on children still reach the child.
        return !this.canScroll || super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.canScroll && super.onInterceptTouchEvent(ev);
    }

    public boolean getCanScroll() {
        return this.canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
	
}
