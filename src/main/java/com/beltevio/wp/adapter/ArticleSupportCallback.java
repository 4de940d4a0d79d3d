package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

/**
 * Clears the adapter's like-in-progress flag on every outcome, so another like request can be sent
 * after this one ends.
 */
class ArticleSupportCallback implements ResultCallback<SupportModel> {
    final CommunityArticleAdapter mobi;
    ArticleSupportCallback(CommunityArticleAdapter commun) { this.mobi = commun; }

    @Override
    public void onProgressUpdate(SupportModel sup, boolean arg2) {
        // Even a progress update ends the pending state here.
        this.mobi.likeInProgress = false;
    }

    @Override
    public void onSucceed(SupportModel sup, boolean arg2) {
        this.mobi.likeInProgress = false;
    }

    @Override
    public void onFailed(String tip) {
        this.mobi.likeInProgress = false;
    }
}
