/*
 * Ends the load-more spinner before anything else, so it stops on both success and failure; only a
 * successful page is appended, and a failed one is dropped with no message.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.CoinCheckModel;

/**
 * 下一页账单接到列表后面
 */
class MyCheckNextPageCallback extends Callback<CoinCheckModel> {

    private final UserCoinMyCheckFragment fragment;

    MyCheckNextPageCallback(UserCoinMyCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CoinCheckModel result) {
        fragment.list.loadMoreComplete();
        fragment.appendNextPage(result);
    }

    @Override
    public void onFail(int status, String message) {
        fragment.list.loadMoreComplete();
    }
}
