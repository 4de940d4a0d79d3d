/*
 * Posts the given params to the favorite endpoint and passes the raw response text to the Callback
 * without checking its code.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;

import java.util.HashMap;

/**
 * 取消收藏（type 与 itemid 指明哪一项），回应原文交给 Callback
 */
public class DeleteFavouriteApi {

    private static final String FAVORITE_PATH = "c=App_Common&m=favorite";

    public DeleteFavouriteApi(boolean cacheable, boolean readable) {
    }

    public void request(HashMap<String, Object> params, final Callback<String> callback) {
        ApiRequest.post(FAVORITE_PATH, params, new ApiRequest.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                callback.callback(response);
            }
        });
    }
}
