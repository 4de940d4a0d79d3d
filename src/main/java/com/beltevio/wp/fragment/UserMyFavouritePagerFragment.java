/*
 * Shows one tab of the user's favourites in a pull-to-refresh list: tab index 0 lists favourited
 * articles, 1 lists favourited events, and any other index leaves the list with no adapter and no
 * requests. loadPage builds the query for the active tab and sends page 1 to a first-page
 * callback, which replaces the items and scrolls to the top. Later pages go to a next-page
 * callback, which appends them. One page counter is shared by these paths: load-more advances it,
 * refresh resets it, and an unavailable next page steps it back. A long-press context menu deletes
 * one favourite on the server and then drops it from the list.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.api.DeleteFavouriteApi;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.model.UserMyFavouriteModel;
import com.beltevio.wp.tools.UserUtils;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMyFavouritePagerFragment extends BaseFragment {
    /**
     * Server route for the article delete in onContextItemSelected; the article id is posted under
     * "aid".
     */
    private static final String FAV_ART_API = "c=App_Club&m=favArt";
    /**
     * Argument key for the tab index; onCreateView reads it with a default of -1, so a missing
     * value selects neither tab.
     */
    public static final String INDEX_ARG = "index";
    XRecyclerView recyclerView;

    com.beltevio.wp.adapter.UserMyFavouriteAricleAdapter articleAdapter;

    com.beltevio.wp.adapter.UserMyFavouriteEventAdapter eventAdapter;
    ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> articleItems;
    ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> eventItems;
    private int tabIndex;

    private com.beltevio.wp.api.MyFavouriteArticleApi articleApi;

    private com.beltevio.wp.api.MyFavouriteEventApi eventApi;

    /**
     * Page most recently requested for the active tab; starts at 1 and is shared by the refresh,
     * load-more and failure paths.
     */
    int page = 1;
    /**
     * Stays true until the first page-1 response arrives, and while it is true the refresh and
     * load-more gestures are ignored so they do not start requests alongside the initial load.
     */
    boolean firstLoad = true;

    private LinearLayoutManager layoutManager;
    private UserMyFavouriteModel favouriteModel;


    /**
     * Handles page-1 article responses. It clears firstLoad whether or not the result is usable. A
     * usable result replaces the list and scrolls to the top; an unavailable one only hides the
     * loading view and leaves the old items in place.
     */
    private Callback<UserMyFavouriteModel> articleFirstPageCallback = new Callback<UserMyFavouriteModel>() {
        @Override
        public void callback(UserMyFavouriteModel model) {
            firstLoad = false;
            if (model.isAvailable()) {
                favouriteModel = model;
                appendArticles(model, true);
                recyclerView.scrollToPosition(0);
                recyclerView.setLoadingState(true);
            } else {
                hideLoading();
            }
        }
    };
    private Callback<UserMyFavouriteModel> articleNextPageCallback = new Callback<UserMyFavouriteModel>() {
        @Override
        public void callback(UserMyFavouriteModel model) {
            if (model.isAvailable()) {
                favouriteModel = model;
                appendArticles(model, false);
                recyclerView.setLoadingState(true);
            } else {
                // An unavailable next page rolls the counter back, so the next load-more asks for
                // the same page again; for example page 3 fails, page drops to 2, and the next
                // gesture requests 3.
                page--;
                recyclerView.refreshComplete();
                recyclerView.setLoadingState(false);
            }
        }
    };

    /**
     * Event counterpart of articleFirstPageCallback, with the same clear-or-hide outcome.
     */
    private Callback<UserMyFavouriteEventModel> eventFirstPageCallback = new Callback<UserMyFavouriteEventModel>() {
        @Override
        public void callback(UserMyFavouriteEventModel model) {
            firstLoad = false;
            if (model.isAvailable()) {
                appendEvents(model, true);
                recyclerView.scrollToPosition(0);
                recyclerView.setLoadingState(true);
            } else {
                hideLoading();
            }
        }
    };
    private Callback<UserMyFavouriteEventModel> eventNextPageCallback = new Callback<UserMyFavouriteEventModel>() {
        @Override
        public void callback(UserMyFavouriteEventModel model) {
            if (model.isAvailable()) {
                appendEvents(model, false);
                recyclerView.setLoadingState(true);
            } else {
                page--;
                recyclerView.setLoadingState(false);
            }
        }
    };

    /**
     * Drives paging from the list's gestures. Refresh restarts from page 1, which goes to the
     * first-page callback and so overwrites the list. Load-more increments page before requesting
     * it.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            if (firstLoad) {
                return;
            }
            page = 1;
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            if (firstLoad) {
                return;
            }
            page++;
            loadPage(page);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_detail_list_fragment, container, false);
        // The tab is fixed when the view is created and decides which item list and adapter exist;
        // code for the other tab must not run, because its list and adapter stay null.
        tabIndex = getArguments().getInt(INDEX_ARG, -1);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(layoutManager);


        if (tabIndex == 0) {
            articleItems = new ArrayList<>();
            articleAdapter = new com.beltevio.wp.adapter.UserMyFavouriteAricleAdapter(getContext(), articleItems, getReferer());
            recyclerView.setAdapter(articleAdapter);
        } else if (tabIndex == 1) {
            eventItems = new ArrayList<>();
            eventAdapter = new com.beltevio.wp.adapter.UserMyFavouriteEventAdapter(getContext(), eventItems, getReferer());
            recyclerView.setAdapter(eventAdapter);
        }


        recyclerView.setLoadingListener(loadingListener);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each call triggers loadData, which shows the loading view and requests page 1 again.
     */
    @Override
    public void loadOnVisible() {
        super.loadOnVisible();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void loadData() {
        // The overlay shown here is removed by hideLoading or replaced by showEmpty in the
        // response callbacks.
        showLoading("", R.id.fragment_base_layout);
        loadPage(1);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Requests one page for the current tab, creating the tab's API object on first use and
     * reusing it afterwards. Both tabs send the gm value from ImageConfig, the page number and the
     * current user id, and events also send a fixed type of 4. A page number of 1 always goes to a
     * first-page callback and any other number to a next-page callback, and that choice decides
     * whether the list is replaced or extended.
     */
    public void loadPage(int pageNumber) {
        if (tabIndex == 0) {
            if (articleApi == null) {
                articleApi = ApiFactory.getInstance().getFavouriteArticleApi(false, false);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("gm", ImageConfig.getInstance().getGm());
            params.put("page", pageNumber);
            params.put("uid", UserUtils.getUserId());
            if (pageNumber == 1) {
                articleApi.request(params, articleFirstPageCallback);
            } else {
                articleApi.request(params, articleNextPageCallback);
            }
        } else if (tabIndex == 1) {
            if (eventApi == null) {
                eventApi = ApiFactory.getInstance().getFavouriteEventApi(false, false);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("gm", ImageConfig.getInstance().getGm());
            params.put("page", pageNumber);
            params.put("type", 4);
            params.put("uid", UserUtils.getUserId());

            if (pageNumber == 1) {
                eventApi.request(params, eventFirstPageCallback);
            } else {
                eventApi.request(params, eventNextPageCallback);
            }
        }
    }

    /**
     * 请求成功，将数据添加进adapter
     *
     * @param model
     * @param overwrite : true - 重新载入数据,false - 数据附加在后面
     */
    public void appendArticles(UserMyFavouriteModel model,
                               boolean overwrite) {
        // With overwrite the list is emptied before adding, so page 1 replaces and later pages
        // extend. The empty view appears only when the combined list ends up with no items, so an
        // empty later page keeps existing rows visible.
        ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> items = model.getUserMyFavouriteItems();
        if (overwrite) {
            articleItems.clear();
        }
        articleItems.addAll(items);
        if (articleItems.size() < 1) {
            showEmpty(R.id.fragment_base_layout);
        } else {
            hideLoading();
        }
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Event twin of appendArticles, with the same overwrite and empty-view rules.
     */
    public void appendEvents(UserMyFavouriteEventModel model, boolean overwrite) {
        ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items = model.getUserMyFavouriteEventItems();
        if (overwrite) {
            eventItems.clear();
        }
        eventItems.addAll(items);
        if (eventItems.size() < 1) {
            showEmpty(R.id.fragment_base_layout);
        } else {
            hideLoading();
        }
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the two delete entries of the long-press menu. Each one uses the adapter's
     * long-press position minus one as the index into its list, so position 3 deletes item 2. It
     * captures that item, sends the delete request and removes the row only once the response is
     * available, so a failed response leaves the list unchanged. The method always returns the
     * superclass result.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.user_myfavourite_context_menu_delete_article: {
                if (articleAdapter != null) {
                    final int pos = articleAdapter.getLongPressPosition() - 1;
                    final UserMyFavouriteModel.UserMyFavouriteItem target = articleItems.get(pos);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("aid", target.getArticleId());
                    ApiRequest.post(FAV_ART_API, params, new ApiRequest.HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            ApiRequest.ApiResponse apiResponse = ApiRequest.ApiResponse.parse(response);
                            if (apiResponse.isAvailable()) {
                                // The row is removed by the item captured before the request, so
                                // changes to the list while the request is in flight do not
                                // affect which row goes.
                                articleItems.remove(target);
                                articleAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
                break;
            }
            case R.id.user_myfavourite_context_menu_delete_event:
                if (eventAdapter != null) {
                    final int pos = eventAdapter.getLongPressPosition() - 1;
                    final UserMyFavouriteEventModel.UserMyFavouriteEventItem target = eventItems.get(pos);

                    // Event deletes go through the DeleteFavouriteApi object with type 4 and the
                    // event id under "itemid", while article deletes post to FAV_ART_API directly.
                    DeleteFavouriteApi eventFavouriteDeletetApi = ApiFactory.getInstance().getDeleteFavouriteApi(false, false);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 4);
                    params.put("itemid", target.getEId());
                    eventFavouriteDeletetApi.request(params, new Callback<String>() {
                        @Override
                        public void callback(String response) {
                            ApiRequest.ApiResponse apiResponse = ApiRequest.ApiResponse.parse(response);
                            if (apiResponse.isAvailable()) {
                                eventItems.remove(target);
                                eventAdapter.notifyDataSetChanged();
                            }
                        }
                    });


                }

                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
