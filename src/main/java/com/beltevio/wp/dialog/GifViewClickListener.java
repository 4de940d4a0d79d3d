/*
 * Dismisses the whole ImageGifDialog when a GIF view is tapped; the adapter is held only to reach
 * the dialog that owns it.
 */
package com.beltevio.wp.dialog;

import android.view.View;

/**
 * 点击图片关闭看图
 */
class GifViewClickListener implements View.OnClickListener {

    private final ImageGifDialog.ImageGifPagerAdapter adapter;

    GifViewClickListener(ImageGifDialog.ImageGifPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.getDialog().dismiss();
    }
}
