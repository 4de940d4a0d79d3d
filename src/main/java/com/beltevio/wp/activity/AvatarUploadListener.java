/*
 * Handles an avatar upload result: on success it stores the uploaded bitmap in the activity's
 * avatarBitmap and shows a confirmation toast, and on failure it shows the returned message.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.widget.ToastHelper;

/**
 * 头像上传结果：成功后保存新头像并提示，失败提示原因
 */
class AvatarUploadListener extends Callback<String> {

    private final MainActivityOld activity;
    private final Bitmap bitmap;

    AvatarUploadListener(MainActivityOld activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(String result) {
        // The new bitmap replaces the activity's avatar only after the server accepts it.
        activity.avatarBitmap = bitmap;
        ToastHelper.getInstance(activity).show("头像上传成功");
    }

    @Override
    public void onFail(int status, String message) {
        ToastHelper.getInstance(activity).show(message);
    }
}
