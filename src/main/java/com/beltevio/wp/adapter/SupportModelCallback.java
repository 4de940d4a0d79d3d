/*
 * Receives the outcome of a SupportModel request on behalf of a VideoListAdapter, through
 * ResultCallback's success, failure and progress hooks.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

class SupportModelCallback implements ResultCallback<SupportModel> {
    final VideoListAdapter adapter;

    SupportModelCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSucceed(SupportModel o, boolean isCache) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onProgressUpdate(SupportModel o, boolean isFinished) {

    }
}
