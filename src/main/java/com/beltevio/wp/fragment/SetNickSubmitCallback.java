/*
 * Handles the reply to a nickname filled in later on the profile-completion screen: onSuccess
 * parses it, and onResult, shared with SetNickResultCallback, toasts the server message on failure
 * or finishes the host activity on success.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.model.BaseModel;

/**
 * 补填的昵称提交成功即关闭补填页；失败提示服务器的话
 */
class SetNickSubmitCallback implements ApiRequest.HttpCallback {

    private final UserInfoImproSetNickFragment fragment;

    SetNickSubmitCallback(UserInfoImproSetNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        onResult(new SetNickSubmitModel(this, response));
    }

    /**
     * Takes any BaseModel so subclasses can pass in their own parsed model type.
     */
    void onResult(BaseModel result) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        fragment.getActivity().finish();
    }
}
