/*
 * Handles the JSON response of a pin-to-top request for a video detail screen: on success it sets
 * the activity's mIsTop flag and shows a confirmation toast.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BaseModel;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

class PinTopCallback extends JsonCallback<BaseModel> {
    final VideoDetailActivity videoDetailActivity;

    PinTopCallback(VideoDetailActivity videoDetailActivity) {
        this.videoDetailActivity = videoDetailActivity;
    }

    @Override
    public void onSuccess(BaseModel baseModel, Call call, Response response) {
        videoDetailActivity.mIsTop = true;
        AppToast.getInstance().showMessage("置顶成功");
    }
}
