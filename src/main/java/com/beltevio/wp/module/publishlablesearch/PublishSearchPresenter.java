/*
 * Loads data for the label search screen and pushes it to the view. Search history comes
 * synchronously from SearchHistoryDao under one fixed key. Suggestions, followed tags and searches
 * are signed GET requests whose successful responses go to the matching View2 method. start loads
 * history and the first page of followed tags. Only success is handled in these callbacks; errors
 * are left to JsonCallback.
 */
package com.beltevio.wp.module.publishlablesearch;

import android.app.Activity;

import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.model.SmartSearchModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.database.SearchHistoryDao;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class PublishSearchPresenter implements PublishSearchContract.Presenter {

    /**
     * Registers itself with the view through accept, so the view holds this presenter before the
     * constructor returns.
     */
    public PublishSearchPresenter(Activity activity, PublishSearchContract.View2 view, int parentId) {
        this.activity = activity;
        this.view = view;
        this.parentId=parentId;
        view.accept(this);
    }

    private PublishSearchContract.View2 view;
    private Activity activity;
    private int parentId;
    private static final String CLASS = "App_Tag";
    private static final String TAG_SMART = "smartSearch";
    private static final String TAG_SEARCH = "search";


    @Override
    public void smartSearch(String key) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("c",CLASS);
        params.put("m",TAG_SMART);
        params.put("key",key);
        String url = BaseRequest.buildSignedUrl(params, null);

        HttpClient2.get(url).tag(activity).execute(new JsonCallback<SmartSearchModel>() {
            @Override
            public void onSuccess(SmartSearchModel data, okhttp3.Call call, Response response) {
                view.showSmartTags(data.getData());
            }
        });
    }

    @Override
    public void start() {
        loadHistory();
        loadFollowTags(1, parentId);
    }

    @Override
    public void loadHistory() {
        List<String> tags =
        SearchHistoryDao.getInstance().queryHistory("publishlabelhistory");
        view.showHistory(tags);
    }

    @Override
    public void saveHistory(String key) {
        SearchHistoryDao.getInstance().save("publishlabelhistory", key);
        List<String> tags =
                SearchHistoryDao.getInstance().queryHistory("publishlabelhistory");
        view.showHistory(tags);
    }

    @Override
    public void loadFollowTags(int page, int parentId){
        HashMap<String,Object> params = new HashMap<>();
        params.put("c", "App_Follow");
        params.put("m", "getFollowTagList");
        params.put("page", page);
        // A parentId of 0 is sent as -1. E.g. a screen opened without a parantId extra asks for
        // parentId -1, page 1, with 40 per page.
        params.put("parentId", parentId==0?-1:parentId);
        params.put("shownum", "40");
        String url = BaseRequest.buildSignedUrl(params, null);

        HttpClient2.get(url).tag(activity).execute(new JsonCallback<LableManageModel>() {
            @Override
            public void onSuccess(LableManageModel data, okhttp3.Call call, Response response) {
                // Passes the method's parentId, not the field, so the view learns which parent
                // this page belongs to.
                view.showFollowTags(data.getData(),parentId);
            }
        });
    }

    @Override
    public void searchTags(String key, int page, int parentId) {
        // The keyword is saved and the history view refreshed before the request is sent, so it
        // lands in history whatever the response.
        saveHistory(key);

        HashMap<String,Object> params = new HashMap<>();
        params.put("c",CLASS);
        params.put("m",TAG_SEARCH);
        params.put("key",key);
        params.put("type",1);
        params.put("parent_id",parentId);
        params.put("page", page);
        String url = BaseRequest.buildSignedUrl(params, null);
        HttpClient2.get(url).tag(activity).execute(new JsonCallback<ArticleSearchResultModel>() {
            @Override
            public void onSuccess(ArticleSearchResultModel data, okhttp3.Call call, Response response) {
                view.showSearchResults(data, page, key, parentId);
            }
        });
    }
}
