/*
 * Handles the server reply after a comment is posted. On success it returns the raw reply to the
 * caller and closes the page; otherwise it re-enables publishing and shows the server message or a
 * default.
 */
package com.beltevio.wp.activity;

import android.content.Intent;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.request.ImageUploader;

/**
 * 回复发布结果：成功带着新评论返回，失败提示并可再发
 */
class ArticleReplyCallback implements ImageUploader.UploadCallback {

    private final BBSArticalAddCommentActivity activity;

    ArticleReplyCallback(BBSArticalAddCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress, success and error are no-ops; only onPostExecute acts.
     */
    @Override
    public void onProgress(int progress, int all) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String result) {
    }

    @Override
    public void onPostExecute(String result) {
        activity.hideLoading();
        // A null result is parsed as an empty string.
        ApiRequest.ApiResponse response = ApiRequest.ApiResponse.parse(result == null ? "" : result);
        if (response.isAvailable()) {
            activity.setResult(BBSArticalAddCommentActivity.RESULT_OK, new Intent().putExtra("reply", result));
            activity.finish();
        } else {
            activity.setPublishEnabled(true);
            AppToast.getInstance().showMessage(response.getMsg().isEmpty() ? "发布失败" : response.getMsg());
        }
    }
}
