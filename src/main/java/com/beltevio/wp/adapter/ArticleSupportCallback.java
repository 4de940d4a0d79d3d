/*
 * Clears the adapter's likeInProgress flag whenever a support request reports progress, success or
 * failure, so the adapter can accept another like; the returned SupportModel and failure tip are
 * ignored.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

class ArticleSupportCallback implements ResultCallback<SupportModel> {
    final CommunityArticleAdapter adapter;
    ArticleSupportCallback(CommunityArticleAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onProgressUpdate(SupportModel result, boolean isFinish) {
        this.adapter.likeInProgress = false;
    }

    @Override
    public void onSucceed(SupportModel result, boolean isFinish) {
        this.adapter.likeInProgress = false;
    }

    @Override
    public void onFailed(String tip) {
        this.adapter.likeInProgress = false;
    }
}
