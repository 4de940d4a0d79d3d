/*
 * Drives pull-to-refresh and load-more for the time-ordered list by delegating to the pager
 * adapter, which owns the paging state.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

/**
 * 按时间列表的下拉刷新与加载更多
 */
class TimeLoadingListener implements XRecyclerView.LoadingListener {

    final BBSGroupDetailViewPagerAdapter pager;
    final XRecyclerView list;

    TimeLoadingListener(BBSGroupDetailViewPagerAdapter pager, BBSFollowHotAdapter adapter, XRecyclerView list) {
        this.pager = pager;
        this.list = list;
    }

    @Override
    public void onRefresh() {
        pager.refreshTime();
    }

    @Override
    public void onLoadMore() {
        // Once the pager reports that its first list has ended, load-more only closes the footer
        // instead of asking for another page.
        if (pager.firstEnd) {
            list.loadMoreComplete();
        } else {
            pager.loadTimePage(pager.firstPage);
        }
    }
}
