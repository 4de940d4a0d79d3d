/*
 * Keeps the page counter in ImageGifDialog's title in step with the pager by passing each newly
 * selected index to updateTitle.
 */
package com.beltevio.wp.dialog;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时更新标题里的页码
 */
class GifPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ImageGifDialog dialog;

    GifPageChangeListener(ImageGifDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.updateTitle(position);
    }
}
