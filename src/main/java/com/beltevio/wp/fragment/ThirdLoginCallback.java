/*
 * Receives the reply to the third-party sign-in request made from the set-nickname step. If the
 * fragment is still attached, it either shows the server's message for an unavailable reply, or
 * parses the reply as a login. It then opens the main screen and finishes the host activity.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.model.LoginLoginModel;

import org.json.JSONException;

/**
 * 三方登录成功(LoginLoginModel 存下 uid、token)进首页并关闭登录页；失败提示服务器的话
 */
class ThirdLoginCallback implements ApiRequest.HttpCallback {

    private final LoginRegisterSetNickFragment fragment;

    ThirdLoginCallback(LoginRegisterSetNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ThirdLoginModel result = new ThirdLoginModel(this, response);
        // A detached fragment has no activity to toast into or to start from, so the reply is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        try {
            LoginLoginModel.parseJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure stops here: no screen starts and no message is shown.
            return;
        }
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
    }
}
