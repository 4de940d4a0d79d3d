/*
 * Handles a pull-to-refresh response for the hot list of the group detail pager.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 下拉刷新（按热度）的结果
 */
class HotRefreshCallback extends TimeRefreshCallback {

    HotRefreshCallback(BBSGroupDetailViewPagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        if (result != null) {
            // A null result keeps the current items instead of clearing the list.
            adapter.updateSecondList(result);
        }
        // Always called, so the refresh header closes even when the request failed.
        adapter.secondList.refreshComplete();
    }
}
