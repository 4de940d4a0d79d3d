/*
 * Presenter for tag search: the constructor registers itself with the view, start loads the hot
 * tags, and each load method either reads the local history store or sends a signed GET request.
 * The parsed response is passed to the matching view method. Network requests are tagged with the
 * activity, and only onSuccess is handled, so a failed request causes no view call. History is
 * kept under the "labelhistory" key of SearchHistoryDao.
 */
package com.beltevio.wp.module.lablesearch;

import android.app.Activity;

import com.beltevio.wp.database.SearchHistoryDao;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.HotLableModel;
import com.beltevio.wp.model.SmartSearchModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.SearchContractView view;
    private Activity activity;

    public SearchPresenter(Activity activity, SearchContract.SearchContractView view) {
        this.activity = activity;
        this.view = view;
        // Hands the presenter to the view as soon as both exist, so the view can call back into
        // it.
        view.accept(this);
    }

    @Override
    public void loadHotTags() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("", "App_Tag");
        params.put("", "searchHotTagList");
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null)).tag(activity)
                .execute(new JsonCallback<HotLableModel>() {
                    @Override
                    public void onSuccess(HotLableModel data, okhttp3.Call call, Response response) {
                        view.showHotTags(data.getData());
                    }
                });

    }

    @Override
    public void start() {
        loadHotTags();
    }

    @Override
    public void loadHistory() {
        // The history list is returned directly by the query, unlike the network loads, which
        // answer later in a callback.
        List<String> list = SearchHistoryDao.getInstance().queryHistory("labelhistory");
        view.showHistory(list);
    }

    @Override
    public void saveHistory(String keyword) {
        SearchHistoryDao.getInstance().save("labelhistory", keyword);
        // Reads the history again after saving, so the view gets the stored list and not just the
        // new keyword.
        List<String> list = SearchHistoryDao.getInstance().queryHistory("labelhistory");
        view.showHistory(list);
    }

    @Override
    public void smartSearch(String s) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("", "App_Tag");
        params.put("", "smartSearch");
        params.put("key", s);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null)).tag(activity)
                .execute(new JsonCallback<SmartSearchModel>() {
                    @Override
                    public void onSuccess(SmartSearchModel data, okhttp3.Call call, Response response) {
                        view.showSmartSearch(data.getData());
                    }
                });
    }

    @Override
    public void search(String s, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("", "App_Tag");
        params.put("", "search");
        params.put("key", s);
        params.put("type", 1);
        params.put("page", page);
        params.put("default_second_level", 2);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null)).tag(activity)
                .execute(new JsonCallback<ArticleSearchResultModel>() {
                    @Override
                    public void onSuccess(ArticleSearchResultModel data, okhttp3.Call call, Response response) {
                        view.showSearchResult(data,page);
                    }
                });

    }
}
