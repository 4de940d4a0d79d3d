/*
 * Handles a next-page response for the hot list of the group detail pager.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 加载下一页（按热度）的结果
 */
class HotLoadMoreCallback extends TimeRefreshCallback {

    HotLoadMoreCallback(BBSGroupDetailViewPagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        if (result != null) {
            adapter.appendSecondList(result);
        }
        // Runs even when the result is null, so the load-more footer stops in every case.
        adapter.secondList.loadMoreComplete();
    }
}
