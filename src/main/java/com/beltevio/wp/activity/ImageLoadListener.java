/*
 * Keeps the group background bitmap for sharing. Only completion is handled, so a failed or
 * cancelled load leaves groupBitmap unchanged.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 记下小组背景图，供分享使用
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    private final BBSGroupDetailActivity activity;

    ImageLoadListener(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.groupBitmap = loadedImage;
    }
}
