/*
 * Sends XRecyclerView's refresh gesture to loadData and its load-more gesture to loadNextPage on
 * UserCoinRankListFragment.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.view.xrecycler.XRecyclerView;

/**
 * 下拉重新加载第一页，上拉加载下一页土豪榜
 */
class RankLoadingListener implements XRecyclerView.LoadingListener {

    private final UserCoinRankListFragment fragment;

    RankLoadingListener(UserCoinRankListFragment fragment) {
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
