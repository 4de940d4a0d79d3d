/*
 * Adapts the all-groups API's AsyncListener to the network Callback interface, forwarding success
 * results and failure messages.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.BBSAllGroupModel;

import java.util.HashMap;

/**
 * 全部小组（兴趣小组和战队小组）
 */
public class AllGroupRequest extends BBSAllGroupApi {

    public AllGroupRequest(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    public void request(HashMap<String, Object> params, final Callback<BBSAllGroupModel> callback) {
        asyncRequest(params, new AsyncListener<BBSAllGroupModel>() {
            // Intermediate results are dropped, so a cached model never reaches the callback
            // through this path.
            @Override
            public void onProgressUpdate(BBSAllGroupModel result, boolean isFinish) {
            }

            @Override
            public void onSucceed(BBSAllGroupModel result, boolean isFinish) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // Failures are reported with status 0 here, not the -1 used by the other wrappers.
                callback.onFail(0, msg);
            }
        });
    }
}
