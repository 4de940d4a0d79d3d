/*
 * Pairs the raw server response string, passed up to BaseModel, with the SetNickResultCallback
 * this model is built for.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * 提交昵称后的返回信息
 * */
class SetNickResultModel extends BaseModel {
    final SetNickResultCallback callback;

    SetNickResultModel(SetNickResultCallback callback, String result) {
        super(result);
        this.callback = callback;
    }
}
