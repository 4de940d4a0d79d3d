/*
 * Hides the floating action button while nested scrolling consumes forward vertical movement, and
 * shows it again when the consumed movement goes the other way, on top of the stock
 * FloatingActionButton behaviour, which gets each callback first.
 */
package com.beltevio.wp.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehaviorDefault extends FloatingActionButton.Behavior {

    /**
     * The body is empty, so the superclass is built through its no-argument constructor and attrs
     * is not read.
     */
    public ScrollAwareFABBehaviorDefault(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // The equality test accepts only a purely vertical scroll here, and any other axes value
        // is left to the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The consumed delta is used, so movement past the end of the content that is left
        // unconsumed changes nothing, and hide or show runs only when the button is not already in
        // that state.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
