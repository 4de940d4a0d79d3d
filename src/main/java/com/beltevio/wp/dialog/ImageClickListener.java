/*
 * Tapping a page in ImageDialog's pager dismisses the dialog, which is reached through the pager
 * that owns this listener.
 */
package com.beltevio.wp.dialog;

import android.view.View;

/**
 * 点图片关闭看图
 */
class ImageClickListener implements View.OnClickListener {

    private final ImageDialog.ImagePager pager;

    ImageClickListener(ImageDialog.ImagePager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.getDialog().dismiss();
    }
}
