/*
 * Handles a next-page response for the time-ordered list of the group detail pager.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 加载下一页（按时间）的结果
 */
class TimeLoadMoreCallback extends TimeRefreshCallback {

    TimeLoadMoreCallback(BBSGroupDetailViewPagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        if (result != null) {
            // A null result adds nothing but keeps the rows already loaded.
            adapter.appendFirstList(result);
        }
        // Always called, so the time list's load-more footer stops even after a failure.
        adapter.firstList.loadMoreComplete();
    }
}
