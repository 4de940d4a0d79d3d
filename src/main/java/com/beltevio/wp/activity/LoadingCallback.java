/*
 * Pull-to-refresh always reloads page 1. Load-more advances pageIndex and loads it while hasMore
 * is true; otherwise it only ends the load-more indicator.
 */
package com.beltevio.wp.activity;

import com.beltevio.wp.view.xrecycler.XRecyclerView;

/**
 * 下拉重载第一页，上拉在还有时读下一页
 */
class LoadingCallback implements XRecyclerView.LoadingListener {

    private final BBSMessageActivity activity;

    LoadingCallback(BBSMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMessages(1);
    }

    @Override
    public void onLoadMore() {
        if (!activity.hasMore) {
            activity.recyclerView.loadMoreComplete();
            return;
        }
        // Incremented before the request; MorePageCallback steps it back on failure, so the same
        // page is tried again.
        activity.pageIndex++;
        activity.loadMessages(activity.pageIndex);
    }
}
