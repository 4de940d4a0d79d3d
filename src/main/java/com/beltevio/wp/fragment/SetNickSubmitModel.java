/*
 * Holds the raw server response for a nickname submission, passed up to BaseModel, together with
 * the SetNickSubmitCallback this model is built for.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * 提交昵称后的返回信息
 * */
class SetNickSubmitModel extends BaseModel {
    final SetNickSubmitCallback callback;
    /**
     * 构造方法
     *
     * @param result 服务器返回的数据
     */
    SetNickSubmitModel(SetNickSubmitCallback callback, String result) {
        super(result);
        this.callback = callback;
    }

}
