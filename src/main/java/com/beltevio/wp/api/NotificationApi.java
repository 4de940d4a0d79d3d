/*
 * Requests the system notification list through the parent's listener-based execute and adapts the
 * outcome to the network Callback's success and failure methods.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.UserMyNotificationModel;
import com.beltevio.wp.request.UserNotificationApi;

import java.util.HashMap;

/**
 * 系统通知列表，结果交给 Callback：成功 onSuccess，失败 onFail(-1, 说明)
 */
public class NotificationApi extends UserNotificationApi {

    public NotificationApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
    }

    public void request(HashMap<String, Object> params, final Callback<UserMyNotificationModel> callback) {
        execute(params, new AsyncListener<UserMyNotificationModel>() {
            @Override
            public void onProgressUpdate(UserMyNotificationModel result, boolean isFinish) {
            }

            @Override
            public void onSucceed(UserMyNotificationModel result, boolean isFinish) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // Every failure uses status -1 with the listener's message, so server codes cannot
                // be told apart here.
                callback.onFail(-1, msg);
            }
        });
    }
}
