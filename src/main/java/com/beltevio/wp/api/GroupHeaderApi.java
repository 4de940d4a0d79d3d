/*
 * Fetches the group header through its parent's listener-based execute and forwards the network
 * result to a Callback, with null meaning failure.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;
import com.beltevio.wp.request.BBSGroupDetailHeaderApi;

import java.util.HashMap;

/**
 * 小组详情页的小组信息
 */
public class GroupHeaderApi extends BBSGroupDetailHeaderApi {

    public GroupHeaderApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
    }

    public void a(HashMap<String, Object> params, Callback<BBSGroupDetailHeaderModel> callback) {
        execute(params, DetailApi.listener(callback));
    }
}
