/*
 * Runs JoinGroupRequest and converts its result through DetailApi.listener, so callers pass a
 * plain Callback for the join or leave result.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.request.JoinGroupRequest;

import java.util.HashMap;

/**
 * 加入（optype 1）或退出（optype 5）小组
 */
public class JoinGroupApi extends JoinGroupRequest {

    public JoinGroupApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
    }

    public void request(HashMap<String, Object> params, Callback<BBSAddExitGroupModel> callback) {
        execute(params, DetailApi.listener(callback));
    }
}
