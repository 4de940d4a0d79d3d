/*
 * Passes each finished page load on to the dialog's own loadListener, so the pages and the dialog
 * share one completion handler.
 */
package com.beltevio.wp.dialog;

import android.graphics.Bitmap;

import com.beltevio.framework.util.ImageLoadHelper;

/**
 * 任一页的图片显示后隐藏对话框的加载图标
 */
class PagerLoadCallback extends ImageLoadHelper.ImageLoadCallback {

    private final ImageDialog.ImagePager pager;

    PagerLoadCallback(ImageDialog.ImagePager pager) {
        this.pager = pager;
    }

    @Override
    public void onBitmapLoadCompleted(Bitmap bitmap) {
        pager.getDialog().loadListener.onBitmapLoadCompleted(bitmap);
    }
}
