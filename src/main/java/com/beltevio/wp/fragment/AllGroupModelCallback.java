/*
 * Response handler for the all-groups request of BBSFollowAllGroupFragment. Both outcomes hide the
 * loading indicator first; success then hands the model to the fragment's static
 * onGroupModelLoaded, and failure shows the server message as a toast.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BBSAllGroupModel;

/**
 * 全部小组数据回来后绑定到页面
 */
class AllGroupModelCallback extends Callback<BBSAllGroupModel> {

    private final BBSFollowAllGroupFragment fragment;

    AllGroupModelCallback(BBSFollowAllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BBSAllGroupModel result) {
        fragment.hideLoading();
        BBSFollowAllGroupFragment.onGroupModelLoaded(fragment, result);
    }

    @Override
    public void onFail(int status, String message) {
        fragment.hideLoading();
        AppToast.getInstance().showMessage(message);
    }
}
