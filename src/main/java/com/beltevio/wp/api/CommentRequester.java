/*
 * Adapts ArticleCommentRequest's AsyncListener to a plain Callback. Success passes the model on,
 * failure reports code -1 with the message, and progress updates are dropped.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.ArticalCommentModel;
import com.beltevio.wp.request.ArticleCommentRequest;

import java.util.HashMap;

/**
 * 文章评论列表，网络结果交给 Callback
 */
public class CommentRequester extends ArticleCommentRequest {

    public CommentRequester(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }

    public void request(HashMap<String, Object> params, final Callback<ArticalCommentModel> callback) {
        execute(params, new AsyncListener<ArticalCommentModel>() {
            @Override
            public void onProgressUpdate(ArticalCommentModel result, boolean isFinish) {
            }

            @Override
            public void onSucceed(ArticalCommentModel result, boolean isFinish) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // -1 is the only failure code this adapter produces, so the detail is carried only
                // in msg.
                callback.onFail(-1, msg);
            }
        });
    }
}
