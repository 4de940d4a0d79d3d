/*
 * Drives the article search screen: it shows the search history stored by SearchHistoryDao under
 * the key "history", and fetches hot words, suggestions and result pages over HTTP, each through a
 * signed URL from BaseRequest.buildSignedUrl. Each network reply arrives in a
 * JsonCallback.onSuccess and is passed straight to the matching view method. start shows history
 * before it asks for hot words, and loadPage runs search first, so every paged query is also
 * recorded in history.
 */
package com.beltevio.wp.module.articlesearch;

import android.app.Activity;

import com.beltevio.wp.database.SearchHistoryDao;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.HotSearchModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ArticleSearchPresenter implements ArticleSearchContract.Presenter {
    private ArticleSearchContract.ArticleSearchView view;
    private Activity activity;

    /**
     * Both fields are set before view.accept(this), so the view can call back into the presenter
     * as soon as it receives it.
     */
    public ArticleSearchPresenter(Activity context, ArticleSearchContract.ArticleSearchView view) {
        this.activity = context;
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Common");
        params.put("m", "articleHotSearch");
        // The request is tagged with the hosting activity, and the list inside the reply goes to
        // showHotWords.
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                .tag(activity)
                .execute(new JsonCallback<HotSearchModel>() {
                    @Override
                    public void onSuccess(HotSearchModel hotSearchModel, Call call, Response response) {
                        view.showHotWords(hotSearchModel.getData().getList());
                    }
                });
    }


    @Override
    public void start() {
        refresh();
        loadMore();
    }

    @Override
    public void refresh() {
        // Reads under the same "history" key that search writes to.
        List<String> searchHistory =
                SearchHistoryDao.getInstance()
                        .queryHistory("history");
        view.showHistory(searchHistory);
    }

    @Override
    public void search(String keyword) {
        // Saving and then reading back lets the view show the list as SearchHistoryDao now holds
        // it, new keyword included.
        SearchHistoryDao.getInstance().save("history", keyword);
        List<String> s =
                SearchHistoryDao.getInstance()
                        .queryHistory("history");
        view.showHistory(s);
    }

    @Override
    public void followTag(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Common");
        params.put("m", "articleSmartSearch");
        // The reply for the typed keyword is parsed as HotSearchModel, the same shape as hot
        // words, and its list goes to showSuggestions.
        params.put("issearch",0);
        params.put("k",keyword);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                .tag(activity)
                .execute(new JsonCallback<HotSearchModel>() {
                    @Override
                    public void onSuccess(HotSearchModel hotSearchModel, Call call, Response response) {
                        view.showSuggestions(hotSearchModel.getData().getList());
                    }
                });
    }

    @Override
    public void loadPage(String keyword, int type, int page) {
        // Records the keyword and refreshes the shown history before the page request goes out.
        search(keyword);
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Tag");
        params.put("m", "search");
        params.put("key", keyword);
        params.put("type", type);
        params.put("page", page);
        params.put("default_second_level", 2);
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                .tag(activity)
                .execute(new JsonCallback<ArticleSearchResultModel>() {
                    @Override
                    public void onSuccess(ArticleSearchResultModel model, Call call, Response response) {
                        // type, page and keyword are the values captured from this call, so each
                        // reply is routed to the tab and page it was asked for even when several
                        // requests overlap.
                        view.showResult(model, type, page, keyword);
                    }
                });
    }

}
