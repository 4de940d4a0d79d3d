/*
 * Both outcomes hide the loading view and stop the refresh animation first; only success calls
 * showFirstPage, and a failed load keeps the previous rows with no message.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.CoinRichModel;

/**
 * 第一页土豪榜回来后显示我的排名并重建列表
 */
class RankFirstPageCallback extends Callback<CoinRichModel> {

    private final UserCoinRankListFragment fragment;

    RankFirstPageCallback(UserCoinRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CoinRichModel result) {
        fragment.hideLoading();
        fragment.list.refreshComplete();
        fragment.showFirstPage(result);
    }

    @Override
    public void onFail(int status, String message) {
        fragment.hideLoading();
        fragment.list.refreshComplete();
    }
}
