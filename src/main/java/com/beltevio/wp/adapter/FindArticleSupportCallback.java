package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

/**
 * Clears the adapter's pending thumb-up flag on success or failure so the user can try again.
 */
class FindArticleSupportCallback implements ResultCallback<SupportModel> {
    final CommunityFindArticleAdapter mobi;
    FindArticleSupportCallback(CommunityFindArticleAdapter commun) { this.mobi = commun; }
    @Override
    public void onSucceed(SupportModel sup, boolean arg2) {
        mobi.thumbUpPending = false;
    }
    @Override
    public void onFailed(String tip) {
        mobi.thumbUpPending = false;
    }
    /**
     * Progress updates leave the flag set, unlike the article callback, which clears it here too.
     */
    @Override
    public void onProgressUpdate(SupportModel sup, boolean arg2) {
    }
}
