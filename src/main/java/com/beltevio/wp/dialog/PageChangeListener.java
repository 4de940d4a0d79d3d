/*
 * Passes the newly selected index to two ImageDialog methods, updating the title first and then
 * resetting the zoom.
 */
package com.beltevio.wp.dialog;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时更新标题里的页码，并把其他页缩放还原
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ImageDialog dialog;

    PageChangeListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.updateTitle(position);
        dialog.resetZoomExcept(position);
    }
}
