/*
 * Requests favourite events and always hands the Callback a non-null model. When the request fails
 * or returns nothing, it substitutes a model built from null.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.request.UserMyFavouriteEventApi;

import java.util.HashMap;

/**
 * 我收藏的赛事，结果交给 Callback（失败时为未成功的空结果）
 */
public class MyFavouriteEventApi extends UserMyFavouriteEventApi {

    public MyFavouriteEventApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    public void request(HashMap<String, Object> params, final Callback<UserMyFavouriteEventModel> callback) {
        execute(params, new AsyncListener<UserMyFavouriteEventModel>() {
            @Override
            public void onProgressUpdate(UserMyFavouriteEventModel result, boolean isFinish) {
            }

            @Override
            public void onSucceed(UserMyFavouriteEventModel result, boolean isFinish) {
                // A null network result is replaced as well, so callers never need a null check
                // and must inspect the model's own contents instead.
                callback.callback(result != null ? result : new UserMyFavouriteEventModel(null));
            }

            @Override
            public void onFailed(String msg) {
                callback.callback(new UserMyFavouriteEventModel(null));
            }
        });
    }
}
