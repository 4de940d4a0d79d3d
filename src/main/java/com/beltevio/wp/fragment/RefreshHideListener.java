/*
 * Sets the owning article fragment's flRefresh frame to GONE when the animation it listens to
 * ends, and skips the frame when it is null.
 */
package com.beltevio.wp.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

class RefreshHideListener extends AnimatorListenerAdapter {

    final LableDeatilArticleFragment owner;

    RefreshHideListener(LableDeatilArticleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FrameLayout flRefresh = owner.flRefresh;
        if (flRefresh != null) {
            flRefresh.setVisibility(View.GONE);
        }
    }

}
