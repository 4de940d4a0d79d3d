package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * Model built from the raw response string for NickNameModifyCallback, and it keeps that callback.
 */
class UserSettingNickNameFragment$2$1 extends BaseModel {

    final NickNameModifyCallback callback;

    UserSettingNickNameFragment$2$1(NickNameModifyCallback callback, String json) {
        super(json);
        this.callback = callback;
    }
}
