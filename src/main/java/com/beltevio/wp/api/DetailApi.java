/*
 * Wraps the group article-list API so its result reaches a single-method Callback. It also
 * provides the shared listener adapter that several other wrappers reuse.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSGroupDetailModel;
import com.beltevio.wp.request.BBSGroupArticleListApi;

import java.util.HashMap;

/**
 * 小组帖子列表，结果交给 Callback（失败时为 null）
 */
public class DetailApi extends BBSGroupArticleListApi {

    public DetailApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
    }

    public void request(HashMap<String, Object> params, Callback<BBSGroupDetailModel> callback) {
        execute(params, listener(callback));
    }

    /**
     * Hands the network result (not the cached one) to the callback, and null on failure.
     */
    static <T> AsyncListener<T> listener(Callback<T> callback) {
        // isFinish is ignored in both cases, and a failure message is dropped in favour of a null
        // result, so callers must treat null as failure.
        return new AsyncListener<T>() {
            @Override
            public void onProgressUpdate(T result, boolean isFinish) {
            }

            @Override
            public void onSucceed(T result, boolean isFinish) {
                callback.callback(result);
            }

            @Override
            public void onFailed(String msg) {
                callback.callback(null);
            }
        };
    }
}
