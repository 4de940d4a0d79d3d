/*
 * Shows the download percentage for a page while the image loader streams it, and hides the text
 * when the last byte arrives.
 */
package com.beltevio.wp.dialog;

import android.view.View;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 大图下载进度，下完隐藏
 */
class GifProgressListener implements ImageLoadingProgressListener {

    private final ImageGifDialog.ImageGifPagerAdapter adapter;
    private final TextView progressView;

    GifProgressListener(ImageGifDialog.ImageGifPagerAdapter adapter, TextView progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Integer division truncates: 512 of 2048 gives 25, and 2047 of 2048 gives 99, so 100 only
        // appears on the final update.
        progressView.setText(adapter.getDialog().context.getString(R.string.image_loading_percentage, current * 100 / total));
        if (current == total) {
            progressView.setVisibility(View.GONE);
        }
    }
}
