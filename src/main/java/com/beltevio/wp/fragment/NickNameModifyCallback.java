/*
 * Handles the save response for a nickname or signature. On success it copies the edited text into
 * UserSettingActivity's cached user info and navigates back; on failure it toasts the server
 * message. Nothing happens once the fragment is detached.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.model.UserInfoModel;

/**
 * 昵称或签名保存结果：成功记入设置页的用户信息并返回，失败提示服务器的话
 */
class NickNameModifyCallback implements ApiRequest.HttpCallback {

    private final UserSettingNickNameFragment fragment;

    NickNameModifyCallback(UserSettingNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        NickNameModifyResult result = new NickNameModifyResult(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        UserInfoModel userInfo = ((UserSettingActivity) fragment.getActivity()).getUserInfo();
        // Without loaded user info the local copy is not updated, but the screen still navigates
        // back.
        if (userInfo != null && userInfo.getData() != null) {
            // Reads the edit box at response time, assuming it still holds the text that was
            // saved.
            String text = fragment.editText.getText().toString();
            // fragment.type picks the field: TYPE_NICKNAME writes the nickname, and any other
            // value writes the signature.
            if (fragment.type == UserSettingNickNameFragment.TYPE_NICKNAME) {
                userInfo.getData().setNickname(text);
            } else {
                userInfo.getData().setSightml(text);
            }
        }
        fragment.navigateBack();
    }
}
