/*
 * Runs UserFavouriteRequest and passes the Callback a non-null model both on success and on
 * failure. Progress updates are dropped.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.UserMyFavouriteModel;
import com.beltevio.wp.request.UserFavouriteRequest;

import java.util.HashMap;

/**
 * 我收藏的帖子，结果交给 Callback（失败时为未成功的空结果）
 */
public class MyFavouriteArticleApi extends UserFavouriteRequest {

    public MyFavouriteArticleApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }

    public void request(HashMap<String, Object> params, final Callback<UserMyFavouriteModel> callback) {
        execute(params, new AsyncListener<UserMyFavouriteModel>() {
            @Override
            public void onProgressUpdate(UserMyFavouriteModel result, boolean isFinish) {
            }

            @Override
            public void onSucceed(UserMyFavouriteModel result, boolean isFinish) {
                // A null success result is replaced with a model built from null JSON, the same as
                // on failure.
                callback.callback(result != null ? result : new UserMyFavouriteModel(null));
            }

            @Override
            public void onFailed(String msg) {
                // The failure message is dropped; the caller sees only the empty model.
                callback.callback(new UserMyFavouriteModel(null));
            }
        });
    }
}
