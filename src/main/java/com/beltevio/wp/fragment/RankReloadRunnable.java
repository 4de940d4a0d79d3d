/*
 * Wraps UserCoinRankListFragment.loadData as a Runnable so that it can be posted and run later.
 */
package com.beltevio.wp.fragment;

/**
 * 视图排好后再加载土豪榜
 */
class RankReloadRunnable implements Runnable {

    private final UserCoinRankListFragment fragment;

    RankReloadRunnable(UserCoinRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
