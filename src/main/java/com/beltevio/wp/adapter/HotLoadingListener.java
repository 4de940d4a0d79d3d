/*
 * Hooks pull-to-refresh and load-more of the hot list up to the group detail pager.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

/**
 * 按热度列表的下拉刷新与加载更多
 */
class HotLoadingListener extends TimeLoadingListener {

    HotLoadingListener(BBSGroupDetailViewPagerAdapter pager, BBSFollowHotAdapter adapter, XRecyclerView list) {
        super(pager, adapter, list);
    }

    @Override
    public void onRefresh() {
        pager.refreshHot();
    }

    @Override
    public void onLoadMore() {
        // Once the pager marks the hot list as ended, a load-more only stops the footer, with no
        // request.
        if (pager.secondEnd) {
            list.loadMoreComplete();
        } else {
            // Asks for the page number the pager holds for the hot list.
            pager.loadHotPage(pager.secondPage);
        }
    }
}
