/*
 * Parses the reply as a SetNickResultModel, then reuses the inherited onResult toast-or-close
 * handling.
 */
package com.beltevio.wp.fragment;

/**
 * 昵称设置结果，处理同提交昵称
 */
class SetNickResultCallback extends SetNickSubmitCallback {

    SetNickResultCallback(UserInfoImproSetNickFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String response) {
        onResult(new SetNickResultModel(this, response));
    }
}
