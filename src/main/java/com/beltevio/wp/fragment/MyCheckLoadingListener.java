/*
 * Connects XRecyclerView's pull gestures to UserCoinMyCheckFragment: a refresh calls loadData and
 * a load-more calls loadNextPage.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.view.xrecycler.XRecyclerView;

/**
 * 下拉重新加载第一页，上拉加载下一页账单
 */
class MyCheckLoadingListener implements XRecyclerView.LoadingListener {

    private final UserCoinMyCheckFragment fragment;

    MyCheckLoadingListener(UserCoinMyCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
