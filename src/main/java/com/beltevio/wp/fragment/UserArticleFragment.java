/*
 * Lists a user's articles in a pull-to-refresh list with load-more paging. requestArticles sends
 * uid and page and picks the callback by page. Page 1 goes to firstPageCallback, which replaces
 * articleModel and builds a new adapter in showArticles. Any later page goes to nextPageCallback,
 * which appends rows to articleModel's list and notifies the adapter. The loading listener and
 * onRetry set the shared page counter before each request, and it is rolled back when a later page
 * fails.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.UserArticleAdapter;
import com.beltevio.wp.model.UserArticleModel;
import com.beltevio.wp.request.UserArticleRequest;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

public class UserArticleFragment extends BaseFragment {

    private static final String UID_KEY = "uid";
    private static final String GAME_KEY = "game";

    private int userId;
    private String game;
    private UserArticleRequest articleService;
    /**
     * Holds page 1 and every appended page. Later pages are added into its list, so it must exist
     * before nextPageCallback runs.
     */
    private UserArticleModel articleModel;
    private XRecyclerView listView;
    private UserArticleAdapter adapter;
    /**
     * Page of the next or current request, starting at 1.
     */
    private int page = 1;

    /**
     * page is changed before requestArticles so the matching callback is chosen. After two pages,
     * load-more moves it from 2 to 3, and refresh sets it back to 1.
     */
    private XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onLoadMore() {
            page++;
            requestArticles();
            showFragmentLoading("");
        }

        @Override
        public void onRefresh() {
            page = 1;
            requestArticles();
            showFragmentLoading("");
        }
    };


    private ResultCallback<UserArticleModel> firstPageCallback = new ResultCallback<UserArticleModel>() {
        @Override
        public void onProgressUpdate(UserArticleModel o, boolean isCache) {

        }

        @Override
        public void onFailed(String failedJsonString) {
            listView.refreshComplete();
            dismissStateViews();
        }

        @Override
        public void onSucceed(UserArticleModel beanModel, boolean isCache) {
            dismissStateViews();
            listView.refreshComplete();
            articleModel = beanModel;
            showArticles();
        }
    };

    private ResultCallback<UserArticleModel> nextPageCallback = new ResultCallback<UserArticleModel>() {
        @Override
        public void onProgressUpdate(UserArticleModel o, boolean isCache) {

        }

        @Override
        public void onFailed(String failedJsonString) {
            listView.loadMoreComplete();
            dismissStateViews();
            // Undoes the increment from onLoadMore so the failed page is asked for again. The
            // check keeps page at 1 or above.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onSucceed(UserArticleModel beanModel, boolean isCache) {
            dismissStateViews();
            listView.loadMoreComplete();
            // The end flag is copied from the new page before its rows are appended, so
            // refreshLoadState sees the latest value.
            articleModel.getData().setIsEnd(beanModel.getData().isIsEnd());
            int startPosition = articleModel.getData().getList().size() + 1;
            articleModel.getData().getList().addAll(beanModel.getData().getList());
            int itemCount = beanModel.getData().getList().size();
            refreshLoadState(startPosition, itemCount);
        }
    };

    /**
     * Turns load-more on or off from the merged end flag and redraws the whole list when an
     * adapter exists.
     */
    private void refreshLoadState(int startPosition, int itemCount) {
        if (articleModel.getData().isIsEnd()) {
            listView.setLoadingMoreEnabled(false);
        } else {
            listView.setLoadingMoreEnabled(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void requestArticles() {
        if (articleService == null) {
            articleService = new UserArticleRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("page", page);
        // page == 1 selects firstPageCallback, so a refresh or retry replaces the list, while any
        // higher page appends.
        articleService.request(params, page == 1 ? firstPageCallback : nextPageCallback);
    }

    /**
     * An empty first page shows a no-data message over activity_base_layout but still installs an
     * adapter. A new adapter is made on each first-page load because articleModel now refers to a
     * new object.
     */
    private void showArticles() {
        if (articleModel.getData().getList().size() == 0) {
            showStatusWithMessage(R.id.activity_base_layout, "暂无数据");
        }

        if (articleModel.getData().isIsEnd()) {
            listView.setLoadingMoreEnabled(false);
        } else {
            listView.setLoadingMoreEnabled(true);
        }
        adapter = new UserArticleAdapter(getContext(), articleModel, getReferer());

        listView.setAdapter(adapter);
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Always restarts from page 1, which routes the response to firstPageCallback.
     */
    @Override
    protected void onRetry() {
        page = 1;
        requestArticles();
    }


    /**
     * Takes effect only after onCreateView has set listView. Earlier calls change nothing.
     */
    public void setRefreshEnabled(boolean isEnabled) {
        if (listView != null) {
            listView.setPullRefreshEnabled(isEnabled);
        }
    }

    /**
     * uid and game are read back in onCreate under UID_KEY and GAME_KEY.
     */
    public static UserArticleFragment newInstance(int uid, String game) {
        UserArticleFragment fragment = new UserArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(UID_KEY, uid);
        bundle.putString(GAME_KEY, game);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(UID_KEY, 0);
            game = getArguments().getString(GAME_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_article_fragment, container, false);
        listView = view.findViewById(R.id.user_article_fragment_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        listView.setLoadingListener(refreshListener);
        // The first load starts as soon as the view exists, using the uid read in onCreate. The uid
        // defaults to 0 when absent.
        onRetry();
        return view;
    }
}
