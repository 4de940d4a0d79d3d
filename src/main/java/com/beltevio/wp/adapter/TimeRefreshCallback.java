/*
 * Applies a refresh result to the pager's first list and always ends the refresh indicator.
 */
package com.beltevio.wp.adapter;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 下拉刷新（按时间）的结果
 */
class TimeRefreshCallback implements Callback<BBSGroupDetailModel> {

    final BBSGroupDetailViewPagerAdapter adapter;

    TimeRefreshCallback(BBSGroupDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        // A null result leaves the current list unchanged, but refreshComplete still runs so the
        // header stops spinning.
        if (result != null) {
            adapter.updateFirstList(result);
        }
        adapter.firstList.refreshComplete();
    }
}
