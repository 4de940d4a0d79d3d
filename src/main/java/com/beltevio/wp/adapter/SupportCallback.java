/*
 * A result callback for a SupportModel request that keeps a reference to a UserArticleAdapter; its
 * progress, success and failure handlers are all empty.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

class SupportCallback implements ResultCallback<SupportModel> {

    final UserArticleAdapter adapter;


    SupportCallback(UserArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(SupportModel model,boolean isCache){};

    @Override
    public void onSucceed(SupportModel model,boolean isCache){
    }

    @Override
    public void onFailed(String errorMessage) {
    }
}
