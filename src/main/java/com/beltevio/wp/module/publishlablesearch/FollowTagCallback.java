/*
 * Handles a successful follow-tag response for one search result row by passing that tag to the
 * hosting activity, which closes with it as the chosen label.
 */
package com.beltevio.wp.module.publishlablesearch;

import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.FollowLableModel;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Response;

class FollowTagCallback extends JsonCallback<FollowLableModel> {

    final ArticleSearchResultFragment.SearchlableResultAdapter adapter;
    final ArticleSearchResultModel.DataBean.ListBean bean;

    FollowTagCallback(ArticleSearchResultFragment.SearchlableResultAdapter adapter, ArticleSearchResultModel.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onSuccess(FollowLableModel data, okhttp3.Call call, Response response) {
        PublishSearchLableActivity activity = (PublishSearchLableActivity) adapter.fragment.getActivity();

        // The id comes from the response body parsed as an int, the title from the row, and the
        // parent from the fragment's parentTagId rather than from the response.
        activity.finishWithResult(Integer.parseInt(data.getData()), bean.getTitle(), adapter.fragment.parentTagId);
    }
}
