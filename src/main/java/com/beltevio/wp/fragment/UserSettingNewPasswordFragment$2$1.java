package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * Model built from the raw response string for PasswordModifyCallback, and it keeps that callback.
 */
class UserSettingNewPasswordFragment$2$1 extends BaseModel {

    final PasswordModifyCallback callback;

    UserSettingNewPasswordFragment$2$1(PasswordModifyCallback callback, String json) {
        super(json);
        this.callback = callback;
    }
}
