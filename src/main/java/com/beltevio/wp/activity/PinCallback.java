package com.beltevio.wp.activity;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.model.BaseModel;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * On success it only shows the pin-success toast; the activity it holds is not used.
 */
class PinCallback extends JsonCallback<BaseModel> {
    final BBSArticalDetailActivity activity;

    PinCallback(BBSArticalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel response, Call call, Response res) {
        ToastHelper.getInstance().show("置顶成功");
    }
}
