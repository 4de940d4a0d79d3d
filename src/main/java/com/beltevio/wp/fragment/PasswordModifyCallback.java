/*
 * Handles the change-password response. Success shows a fixed toast and navigates back; failure
 * shows the server message and stays on the form. A detached fragment ignores the response.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.api.ApiRequest;

/**
 * 改密码结果：成功提示并返回，失败提示服务器的话
 */
class PasswordModifyCallback implements ApiRequest.HttpCallback {

    private final UserSettingNewPasswordFragment fragment;

    PasswordModifyCallback(UserSettingNewPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        PasswordModifyResult result = new PasswordModifyResult(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show("密码已修改");
            // The screen closes only on success, so the user can correct the input after a
            // failure.
            fragment.navigateBack();
        } else {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
        }
    }
}
