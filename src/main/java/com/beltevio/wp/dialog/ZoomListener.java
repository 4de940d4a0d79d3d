/*
 * Uses ScaleImageView's zoom start and end callbacks to turn touch interception on ImageDialog's
 * pager off and back on.
 */
package com.beltevio.wp.dialog;

import android.view.MotionEvent;

import com.beltevio.framework.ui.widget.ScaleImageView;

/**
 * 双指缩放时不让翻页器接管触摸，缩放结束后还给它
 */
class ZoomListener implements ScaleImageView.OnZoomListener {

    private final ImageDialog.ImagePager pager;

    ZoomListener(ImageDialog.ImagePager pager) {
        this.pager = pager;
    }

    @Override
    public void onZoomStart(MotionEvent e) {
        // The flag stays set until onZoomEnd clears it, so each start needs a matching end.
        pager.getDialog().imagePager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onZoomEnd(MotionEvent e) {
        // Clearing the flag returns normal touch handling to the pager.
        pager.getDialog().imagePager.requestDisallowInterceptTouchEvent(false);
    }
}
