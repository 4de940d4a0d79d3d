/*
 * loadMoreComplete runs first on both paths, so the footer spinner always stops; a successful page
 * goes to appendNextPage and a failed one is dropped with no message.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.CoinRichModel;

/**
 * 下一页土豪榜接到列表后面
 */
class RankNextPageCallback extends Callback<CoinRichModel> {

    private final UserCoinRankListFragment fragment;

    RankNextPageCallback(UserCoinRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CoinRichModel result) {
        fragment.list.loadMoreComplete();
        fragment.appendNextPage(result);
    }

    @Override
    public void onFail(int status, String message) {
        fragment.list.loadMoreComplete();
    }
}
