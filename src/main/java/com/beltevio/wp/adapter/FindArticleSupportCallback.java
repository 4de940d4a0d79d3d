/*
 * Clears the adapter's thumbUpPending flag once a thumb-up request succeeds or fails, so another
 * thumb-up can be sent; progress updates leave the flag set, and the response body is ignored.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

class FindArticleSupportCallback implements ResultCallback<SupportModel> {
    final CommunityFindArticleAdapter adapter;
    FindArticleSupportCallback(CommunityFindArticleAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onSucceed(SupportModel result, boolean isFinish) {
        adapter.thumbUpPending = false;
    }
    @Override
    public void onFailed(String tip) {
        adapter.thumbUpPending = false;
    }
    @Override
    public void onProgressUpdate(SupportModel result, boolean isFinish) {
    }
}
