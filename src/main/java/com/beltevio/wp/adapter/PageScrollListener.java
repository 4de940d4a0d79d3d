/*
 * Scroll listener that forwards each vertical scroll delta to the group detail pager's page
 * listener.
 */
package com.beltevio.wp.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时通知页面调整底部栏
 */
class PageScrollListener extends RecyclerView.OnScrollListener {

    private final BBSGroupDetailViewPagerAdapter adapter;

    PageScrollListener(BBSGroupDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The page listener is optional; without one, scrolling does nothing here.
        if (adapter.pageListener != null) {
            // Only dy is passed on: positive when the list scrolls down, negative when it scrolls
            // up.
            adapter.pageListener.onHeaderScrolled(dy);
        }
    }
}
