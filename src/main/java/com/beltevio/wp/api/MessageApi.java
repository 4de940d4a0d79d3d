/*
 * Requests the user message list through the parent's listener-based execute and delivers the
 * result, or null on failure, through DetailApi.listener.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSMessageModel;
import com.beltevio.wp.request.BBSUserMessageApi;

import java.util.HashMap;

/**
 * 社区通知列表，结果交给 Callback（失败时为 null）
 */
public class MessageApi extends BBSUserMessageApi {

    public MessageApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
    }

    public void a(HashMap<String, Object> params, Callback<BBSMessageModel> callback) {
        execute(params, DetailApi.listener(callback));
    }
}
