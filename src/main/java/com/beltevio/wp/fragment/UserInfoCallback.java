/*
 * Finishes the asynchronous user-profile load for MainUserFragmentOld, hiding the loading view on
 * both success and failure; intermediate progress updates change nothing.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.wp.model.UserInfoModel;

/**
 * 用户资料：收起加载后显示
 */
class UserInfoCallback implements AsyncListener<UserInfoModel> {

    private final MainUserFragmentOld fragment;

    UserInfoCallback(MainUserFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(UserInfoModel model, boolean isFinish) {
    }

    @Override
    public void onSucceed(UserInfoModel model, boolean isFinish) {
        fragment.hideLoading();
        // The profile is drawn only for a non-null model while the fragment still has an activity.
        if (model != null && fragment.getActivity() != null) {
            fragment.showUserInfo(model);
        }
    }

    @Override
    public void onFailed(String msg) {
        fragment.hideLoading();
    }
}
