/*
 * Lists the user's favourite events for one game type in a list that supports pull-to-refresh and
 * load-more. onInitViews reads the game type, builds the list and adapter, then starts the first
 * request through onRetry, which calls loadPage. A refresh always asks for page 1, whose result
 * replaces the list. Load-more asks for the page after the last one that loaded, and its result is
 * appended. The fields page, loadedPage, isEnd and eventItems carry paging state between requests,
 * so the views and adapter must exist before any response arrives.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseLayoutFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.EventLibraryAdapter;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserFavouriteEventRequest;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class EventLibraryFragment extends BaseLayoutFragment {
    private XRecyclerView recyclerView;
    private EventLibraryAdapter adapter;
    private String gameType;
    private ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> eventItems = new ArrayList<>();
    /**
     * The page most recently requested; onRetry asks for this page again after a failure.
     */
    private int page = 1;
    /**
     * The last page that loaded successfully; load-more counts from here rather than from page, so
     * a failed page is not skipped.
     */
    private int loadedPage = 1;
    /**
     * Starts true, so load-more does nothing until a first-page response reports that more pages
     * exist.
     */
    private boolean isEnd = true;
    private UserFavouriteEventRequest eventService;
    private ResultCallback<UserMyFavouriteEventModel> firstPageCallback;
    private ResultCallback<UserMyFavouriteEventModel> moreCallback;
    /**
     * The game type is stored under "gm" and read back in onInitViews.
     */
    public static EventLibraryFragment newInstance(String gameType) {
        Bundle bundle = new Bundle();
        EventLibraryFragment fragment = new EventLibraryFragment();
        bundle.putString("gm", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // The request is posted with a one-second delay on a Handler tied to the calling
            // thread's looper; page is reset so a later retry also asks for page 1.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    page = 1;
                    loadPage(page);
                }
            }, 1000);
        }
        @Override
        public void onLoadMore() {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(!isEnd) {
                        // Example: with loadedPage 2 this requests page 3; if that fails,
                        // loadedPage stays 2 and onRetry requests page 3 again.
                        page = loadedPage + 1;
                        loadPage(page);
                    }
                }
            }, 1000);
        }
    };



    private void loadPage(final int curPage) {
        // The request object is created once and reused for every page.
        if(eventService == null) {
            eventService = RequestFactory.getInstance().createUserFavouriteEventRequest(false, false);
        }
        HashMap<String, Object>  params = new HashMap<String, Object>();
        params.put("gm", gameType);
        params.put("page", curPage);
        // Page 1 replaces the list and resets paging; any other page appends to it.
        if(curPage == 1) {
            eventService.request(params, new ResultCallback<UserMyFavouriteEventModel>() {
                @Override
                public void onProgressUpdate(UserMyFavouriteEventModel model, boolean isFirst) {

                }

                @Override
                public void onSucceed(UserMyFavouriteEventModel model, boolean isFirst) {
                    isEnd = model.isEnd();
                    if(isEnd){
                        recyclerView.setLoadingMoreEnabled(false);
                    }else{
                        recyclerView.setLoadingMoreEnabled(true);
                    }

                    // Resetting to 1 means the next load-more asks for page 2 even if deeper pages
                    // had been loaded before the refresh.
                    loadedPage = 1;
                    eventItems.clear();
                    eventItems.addAll(model.getUserMyFavouriteEventItems());
                    adapter.setItems(eventItems);
                    adapter.notifyDataSetChanged();
                    // The empty state is only checked here, after a first-page load.
                    if(eventItems.size() < 1){
                        showEmptyOnActivity();
                    }
                    // Ends the pull-to-refresh indicator whether or not items arrived.
                    recyclerView.refreshComplete();
                }

                @Override
                public void onFailed(String message) {
                    recyclerView.refreshComplete();
                    showErrorOnActivity();
                }
            });
        } else {
            eventService.request(params, new ResultCallback<UserMyFavouriteEventModel>() {
                @Override
                public void onProgressUpdate(UserMyFavouriteEventModel model, boolean isFirst) {

                }

                @Override
                public void onSucceed(UserMyFavouriteEventModel model, boolean isFirst) {
                    isEnd = model.isEnd();
                    // Load-more is only switched off here; it is switched back on only by a later
                    // page-1 response.
                    if(isEnd) {
                        recyclerView.setLoadingMoreEnabled(false);
                    }

                    loadedPage = curPage;
                    // The old size is taken before appending, so it marks where the new items
                    // begin.
                    int pos = eventItems.size();
                    eventItems.addAll(pos, model.getUserMyFavouriteEventItems());
                    adapter.setItems(eventItems);
                    adapter.notifyItemRangeInserted(pos + 1, model.getUserMyFavouriteEventItems().size());
                    recyclerView.loadMoreComplete();
                }

                @Override
                public void onFailed(String message) {
                    // Ending the load-more indicator on failure lets the user try again.
                    recyclerView.loadMoreComplete();
                    showErrorOnActivity();
                }
            });
        }
    }

    @Override
    protected void onRetry() {
        loadPage(page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.event_library_fragment;
    }

    @Override
    protected void onInitViews() {
        gameType = getArguments().getString("gm");
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.event_library_recyclerview);
        // This layout manager catches IndexOutOfBoundsException thrown during layout, so the
        // exception does not propagate out of the layout pass.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                }
                catch (IndexOutOfBoundsException e) {
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh list is created here and handed to the adapter; the response callbacks fill this
        // same list.
        eventItems = new ArrayList<>();
        adapter = new EventLibraryAdapter(getActivity(), eventItems, getReferer());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(refreshListener);
        // Starts the first load; page is still 1 at this point.
        onRetry();
    }




    @Override
    protected void onInitData() {

    }

    @Override
    protected void onBackAction() {

    }
}
