/*
 * Declines to intercept any touch event whose y lies within a top band, whose height comes from a
 * dimension resource, so child views there keep those gestures; events lower down use normal
 * ViewPager interception.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.R;

public class WPViewPager extends ViewPager {

    Context context;

    public WPViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public WPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The comparison is inclusive, so a y equal to the band height is also left to the child.
        if (ev.getY()
                <= context.getResources().getDimension(R.dimen.viewpager_interupt_height)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
