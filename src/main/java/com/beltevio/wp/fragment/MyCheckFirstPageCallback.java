/*
 * Finishes a first-page load of the bill list. Both outcomes hide the loading view and end the
 * pull-to-refresh animation, but only success replaces the list through showFirstPage; a failure
 * keeps the old rows and shows no message.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.CoinCheckModel;

/**
 * 第一页账单回来后重建列表
 */
class MyCheckFirstPageCallback extends Callback<CoinCheckModel> {

    private final UserCoinMyCheckFragment fragment;

    MyCheckFirstPageCallback(UserCoinMyCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CoinCheckModel result) {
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
