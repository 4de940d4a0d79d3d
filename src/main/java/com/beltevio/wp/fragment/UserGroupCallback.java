/*
 * Finishes the asynchronous load of the user's joined groups for UserGroupFragment, hiding the
 * loading view whether the load succeeds or fails; progress updates change nothing.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.wp.model.UserGroupModel;

/**
 * 用户加入的小组：收起加载后显示
 */
class UserGroupCallback implements AsyncListener<UserGroupModel> {

    private final UserGroupFragment fragment;

    UserGroupCallback(UserGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(UserGroupModel model, boolean isFinish) {
    }

    @Override
    public void onSucceed(UserGroupModel model, boolean isFinish) {
        fragment.hideLoading();
        // A null model or a detached fragment leaves the list untouched once loading is hidden.
        if (model != null && fragment.getActivity() != null) {
            fragment.showGroups(model);
        }
    }

    @Override
    public void onFailed(String msg) {
        fragment.hideLoading();
    }
}
