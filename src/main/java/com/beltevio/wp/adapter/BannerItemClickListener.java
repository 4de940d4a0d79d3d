/*
 * Click listener for one banner page that reports its page index to the pager adapter's listener.
 */
package com.beltevio.wp.adapter;

import android.view.View;

/**
 * 点击轮播图，报告它所在的页
 */
class BannerItemClickListener implements View.OnClickListener {

    private final BBSViewPagerAdapter adapter;
    /**
     * Fixed when the listener is created, so each banner view reports the page it was built for.
     */
    private final int position;

    BannerItemClickListener(BBSViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter's listener at click time, so a listener set after the banner was built
        // still receives the call.
        adapter.listener.onBannerSelected(position);
    }
}
