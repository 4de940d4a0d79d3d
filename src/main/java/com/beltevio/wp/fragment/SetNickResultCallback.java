package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.api.ApiRequest;

/**
 * 昵称设置结果：成功即关闭补填页；失败提示服务器的话
 */
class SetNickResultCallback implements ApiRequest.HttpCallback {

    private final UserInfoImproSetNickFragment fragment;

    SetNickResultCallback(UserInfoImproSetNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        SetNickResultModel result = new SetNickResultModel(this, response);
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
