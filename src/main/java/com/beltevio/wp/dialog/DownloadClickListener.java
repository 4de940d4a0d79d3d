/*
 * Saves the image on the current pager page through GifDownloadListener.saveCachedImage, always
 * passing a jpg extension whatever the real file type is.
 */
package com.beltevio.wp.dialog;

import android.view.View;

/**
 * 把当前页的图片从缓存存进相册
 */
class DownloadClickListener implements View.OnClickListener {

    private final ImageDialog dialog;

    DownloadClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GifDownloadListener.saveCachedImage(dialog.context, dialog.imageUrls[dialog.imagePager.getCurrentItem()], "jpg");
    }
}
