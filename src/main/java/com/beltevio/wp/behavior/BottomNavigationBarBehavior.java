/*
 * Slides a bottom bar out of view while nested vertical scrolling moves toward the end of the
 * content, and slides it back when the scrolling reverses. It works as a CoordinatorLayout
 * behaviour attached to the bar. onNestedPreScroll adds each scroll delta to scrollOffset and
 * calls hideBar or showBar once the run in one direction passes 50 pixels. Both methods animate
 * translationY for 200 ms. The shared animating flag keeps a second animation from starting over a
 * running one. The bar's visibility (INVISIBLE after hiding, VISIBLE when showing) decides which
 * direction onNestedPreScroll may trigger next.
 */
package com.beltevio.wp.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BottomNavigationBarBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * One interpolator instance is shared by both directions, so hide and show use the same easing
     * curve.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * True from an animation's start until its end, and hideBar and showBar do nothing while it is
     * set.
     */
    private boolean animating;

    /**
     * Signed sum of dy since the last change of direction, where a positive value means scrolling
     * toward the end of the content.
     */
    private int scrollOffset;

    public BottomNavigationBarBehavior() {
        super();
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behaviour is named
     * in a layout attribute.
     */
    public BottomNavigationBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View directTargetChild, View target, int nestedScrollAxes) {
        // Any scroll with the vertical bit set is accepted, including combined axes, and accepting
        // it is what makes CoordinatorLayout deliver the later onNestedPreScroll calls.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, final View view, View target, int dx, int dy, int[] consumed) {
        // When a NestedScrollView cannot scroll further down, the bar is shown and the delta is
        // not counted, so the bar comes back at the end of the content.
        if (target instanceof NestedScrollView && !target.canScrollVertically(1)) {
            showBar(view);
            return;
        }

        // A negative product means the new delta reverses the running direction, so the count
        // restarts. For example, scrollOffset 30 with dy -5 resets to 0 and then becomes -5.
        if (scrollOffset * dy < 0) {
            // else they are both positive or negative and reinforcing a direction
            scrollOffset = 0;
        }

        scrollOffset += dy;

        // Hiding needs at least 50 px of forward scroll: three deltas of 20 give 20, 40 and 60 and
        // hide on the third. The target must also still be able to scroll down. Showing needs
        // strictly less than -50 and fires only when the bar is INVISIBLE.
        if (dy > 0 && scrollOffset >= 50 && !animating && view.getVisibility() == View.VISIBLE
                && target.canScrollVertically(1)) {
            hideBar(view);
        } else if (dy < 0 && scrollOffset < -50 && !animating && view.getVisibility() == View.INVISIBLE) {
            showBar(view);
        }
    }

    private void hideBar(final View view) {
        if (!animating) {
            // The bar moves down by its full measured height, and its layout position is
            // unchanged.
            ViewPropertyAnimator animator = view.animate().translationY(view.getMeasuredHeight()).setInterpolator(INTERPOLATOR).setDuration(200);
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE keeps the bar's layout space, and it is the state the show branch
                    // in onNestedPreScroll checks for.
                    view.setVisibility(View.INVISIBLE);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled hide hands over to showBar, which starts only if the animating
                    // flag is already clear.
                    showBar(view);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }


    private void showBar(final View view) {
        if (!animating) {
            ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(200);
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bar is made visible as the animation starts, so it is drawn while it
                    // slides back in.
                    view.setVisibility(View.VISIBLE);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled show hands over to hideBar, under the same animating check.
                    hideBar(view);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

}
