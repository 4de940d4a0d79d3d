/*
 * Runs the add/exit group API asynchronously and hands the model to a Callback through
 * DetailApi.listener. Failures therefore arrive as null, and cached progress is skipped.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSAddExitGroupModel;

import java.util.HashMap;

/**
 * 全部小组页的加入小组，结果交给 Callback（失败时为 null）
 */
public class GroupApi2 extends BBSAddExitGroupApi {

    public GroupApi2(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    public void request(HashMap<String, Object> params, Callback<BBSAddExitGroupModel> callback) {
        asyncRequest(params, DetailApi.listener(callback));
    }
}
