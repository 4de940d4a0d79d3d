/*
 * Asks the server to create a new tag when the user picks a parent in the tag dialog. The new tag
 * is titled after one search result row. onTagSelected builds a signed App_Tag/createTag request
 * from the chosen parent id and that row's title. On success, the numeric id in the response, the
 * title and the chosen parent go to PublishSearchLableActivity.finishWithResult. Server errors are
 * shown as a toast after the base callback has handled them.
 */
package com.beltevio.wp.module.publishlablesearch;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.dialog.SelectTopLableDialog;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.FollowLableModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;

import okhttp3.Response;

class CreateTagListener implements SelectTopLableDialog.TagSelectListener {

    final ArticleSearchResultFragment.SearchlableResultAdapter adapter;
    final ArticleSearchResultModel.DataBean.ListBean bean;

    CreateTagListener(ArticleSearchResultFragment.SearchlableResultAdapter adapter
            , ArticleSearchResultModel.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onTagSelected(int tagid) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Tag");
        params.put("m", "createTag");
        params.put("parentId", tagid);
        params.put("title", bean.getTitle());
        String url = BaseRequest.buildSignedUrl(params, null);

        // The request is tagged with the result fragment's context, and only the base callback
        // plus the toast handle failures.
        HttpClient2.get(url).tag(adapter.fragment.getContext()).execute(new JsonCallback<FollowLableModel>() {

            @Override
            public void onSuccess(FollowLableModel data, okhttp3.Call call, Response response) {

                PublishSearchLableActivity activity = (PublishSearchLableActivity) adapter.fragment.getActivity();

                // data.getData() is parsed with Integer.parseInt, so the response body must be a
                // plain integer string.
                activity.finishWithResult(Integer.parseInt(data.getData()), bean.getTitle(), tagid);
            }

            @Override
            public void onBLError(int code, int subCode, String msg) {
                super.onBLError(code, subCode, msg);
                AppToast.getInstance().showMessage(msg);
            }
        });
    }
}
