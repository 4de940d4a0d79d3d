/*
 * Shows one of three paged lists of the current user's favourites: articles, events or videos. The
 * integer under KEY_INDEX picks the list, and onCreateView builds only that list and its adapter.
 * onInit runs onRetry, which calls loadPage(1). loadPage sends one request per type and sends page
 * 1 to a refresh callback, which replaces the list, and later pages to a more callback, which
 * appends. The page and isLastPage fields are shared by every callback and the loading listener. A
 * context-menu delete asks the server to drop a favourite and removes the pressed row when the
 * reply says it is no longer added.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.UserMyFavouriteAricleAdapter;
import com.beltevio.wp.adapter.UserMyFavouriteEventAdapter;
import com.beltevio.wp.adapter.UserMyFavouriteVideoAdapter;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.request.UserFavouriteRequest;
import com.beltevio.wp.request.UserMyFavouriteEventApi;
import com.beltevio.wp.request.UserMyFavouriteVideoApi;
import com.beltevio.wp.model.ArticalPraiseModel;
import com.beltevio.wp.model.CommonDoFavouriteModel;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.model.UserMyFavouriteModel;
import com.beltevio.wp.model.UserMyFavouriteVideoModel;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class UserFavouriteFragment extends BaseFragment {

    /**
     * Argument key for the list type: 0 is articles, 1 is events, 2 is videos. Any other value,
     * including the -1 default when the key is absent, sets no adapter and makes loadPage send
     * nothing.
     */
    public static final String KEY_INDEX = "index";
    /**
     * Only the article delete path uses this, through RequestHelper.postParams. Event and video
     * deletes use the factory's favourite request instead.
     */
    private static final String FAV_ARTICLE_API = "c=App_Club&m=favArt";

    /**
     * Last page number requested. It is set to 1 on retry and refresh, pre-incremented by
     * onLoadMore, and decremented when a load-more request fails.
     */
    private int page = 1;
    /**
     * Starts true, so onLoadMore requests nothing until the first reply arrives. Every success
     * callback then sets it from the server's end flag.
     */
    private boolean isLastPage = true;

    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Set once in onCreateView. loadPage, the show methods and the context menu all rely on it
     * matching the one list and adapter that were created.
     */
    private int favouriteType;

    private UserMyFavouriteAricleAdapter articleAdapter;
    private UserMyFavouriteEventAdapter eventAdapter;
    private UserMyFavouriteVideoAdapter videoAdapter;

    private ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> articleItems;
    private ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> eventItems;
    private ArrayList<UserMyFavouriteVideoModel.DataBean.ListBean> videoItems;

    private UserMyFavouriteModel favouriteModel;

    /**
     * All three are created on first use by loadPage and reused for every later page of the same
     * type.
     */
    private UserFavouriteRequest articleRequest;
    private UserMyFavouriteEventApi eventRequest;
    private UserMyFavouriteVideoApi videoRequest;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the loading view over fragment_base_layout, then restarts from page 1, so the refresh
     * callback replaces whatever list is showing.
     */
    @Override
    protected void onRetry() {
        showLoadingDialog("", R.id.fragment_base_layout);
        page = 1;
        loadPage(1);
    }

    @Override
    public void onInit() {
        super.onInit();
        onRetry();
    }

    /**
     * The parameter shadows the page field, so callers must set the field themselves. Each branch
     * sends page, a type code (3 articles, 4 events, 5 videos) and the user id from
     * UserSettingsHelper. For example, loadPage(3) with favouriteType 1 sends {page=3, type=4,
     * uid=...} and eventMoreCallback appends the reply.
     */
    public void loadPage(int page){
        if(favouriteType == 0){
            if(articleRequest == null){
                articleRequest = new UserFavouriteRequest(false, false);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("type", 3);
            params.put("uid", UserSettingsHelper.getUserId());

            // Page 1 goes to the refresh callback, which clears the list first. Any other page
            // goes to the more callback, which appends.
            if(page == 1){
                articleRequest.execute(params,articleRefreshCallback);
            }else {
                articleRequest.execute(params, articleMoreCallback);
            }
        }else if(favouriteType == 1){
            if(eventRequest == null){
                // Unlike the article and video requests, the event request comes from the
                // RequestFactory singleton rather than a constructor.
                eventRequest = RequestFactory.getInstance().createUserMyFavouriteEventApi(false, false);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("type", 4);
            params.put("uid", UserSettingsHelper.getUserId());

            if(page == 1){
                eventRequest.execute(params, eventRefreshCallback);
            }else {
                eventRequest.execute(params, eventMoreCallback);
            }
        }else if(favouriteType == 2){
            if(videoRequest == null){
                videoRequest = new UserMyFavouriteVideoApi(false, false);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("page",page);
            params.put("type",5);
            params.put("uid",UserSettingsHelper.getUserId());

            if(page == 1){
                videoRequest.execute(params, videoRefreshCallback);
            }else{
                videoRequest.execute(params, videoMoreCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the first page of articles. isIsEnd from the server disables load-more once the last
     * page has arrived, and refreshComplete() ends the pull-to-refresh indicator.
     */
    private ResultCallback<UserMyFavouriteModel> articleRefreshCallback = new ResultCallback<UserMyFavouriteModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteModel userMyFavouriteModel, boolean isLast) {
        }

        @Override
        public void onSucceed(UserMyFavouriteModel userMyFavouriteModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteModel.isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showArticles(userMyFavouriteModel, true);
            isLastPage = userMyFavouriteModel.isIsEnd();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFailed(String error) {
            // A failed first page leaves page at 1 and the list contents unchanged. It shows the
            // error status and closes the refresh header so the user can pull again.
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.refreshComplete();
        }
    };

    /**
     * Handles page 2 and beyond of articles. New items are appended, and loadMoreComplete() ends the load-more
     * footer instead of the refresh header.
     */
    private ResultCallback<UserMyFavouriteModel> articleMoreCallback = new ResultCallback<UserMyFavouriteModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteModel userMyFavouriteModel, boolean isLast) {
        }

        @Override
        public void onSucceed(UserMyFavouriteModel userMyFavouriteModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteModel.isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showArticles(userMyFavouriteModel, false);
            isLastPage = userMyFavouriteModel.isIsEnd();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onFailed(String error) {
            // Example: if a load-more for page 3 fails, page goes back to 2. The next onLoadMore
            // then asks for page 3 again instead of skipping it.
            page--;
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * Same flow as the article refresh callback, but the end flag comes from isEnd() on the event
     * model. showEvents(…, true) replaces the event list.
     */
    private ResultCallback<UserMyFavouriteEventModel> eventRefreshCallback = new
                                                                                    ResultCallback<UserMyFavouriteEventModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteEventModel
                                                  userMyFavouriteEventModel, boolean isLast) {

        }

        @Override
        public void onSucceed(UserMyFavouriteEventModel userMyFavouriteEventModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteEventModel.isEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showEvents(userMyFavouriteEventModel, true);
            isLastPage = userMyFavouriteEventModel.isEnd();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFailed(String error) {
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.refreshComplete();
        }
    };

    /**
     * Appends event pages after page 1. On failure it rolls page back and closes the load-more
     * footer rather than the refresh header.
     */
    private ResultCallback<UserMyFavouriteEventModel> eventMoreCallback = new ResultCallback<UserMyFavouriteEventModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteEventModel userMyFavouriteEventModel, boolean isLast) {

        }

        @Override
        public void onSucceed(UserMyFavouriteEventModel userMyFavouriteEventModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteEventModel.isEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showEvents(userMyFavouriteEventModel, false);
            isLastPage = userMyFavouriteEventModel.isEnd();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onFailed(String error) {
            page--;
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * Same flow as the other refresh callbacks. Here the end flag and the list sit under
     * getData(), so the reply must carry that data object.
     */
    private ResultCallback<UserMyFavouriteVideoModel> videoRefreshCallback = new ResultCallback<UserMyFavouriteVideoModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteVideoModel userMyFavouriteVideoModel, boolean isLast) {

        }

        @Override
        public void onSucceed(UserMyFavouriteVideoModel userMyFavouriteVideoModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteVideoModel.getData().isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showVideos(userMyFavouriteVideoModel, true);
            isLastPage = userMyFavouriteVideoModel.getData().isIsEnd();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFailed(String error) {
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.refreshComplete();
        }
    };

    /**
     * Appends video pages after page 1. It has the same page rollback on failure as the other more
     * callbacks.
     */
    private ResultCallback<UserMyFavouriteVideoModel> videoMoreCallback = new ResultCallback<UserMyFavouriteVideoModel>() {
        @Override
        public void onProgressUpdate(UserMyFavouriteVideoModel userMyFavouriteVideoModel, boolean isLast) {

        }

        @Override
        public void onSucceed(UserMyFavouriteVideoModel userMyFavouriteVideoModel, boolean isRefresh) {
            dismissStateViews();
            isLastPage = userMyFavouriteVideoModel.getData().isIsEnd();
            recyclerView.setLoadingMoreEnabled(!isLastPage);
            showVideos(userMyFavouriteVideoModel, false);
            isLastPage = userMyFavouriteVideoModel.getData().isIsEnd();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void onFailed(String error) {
            page--;
            dismissStateViews();
            showStatusError(R.id.fragment_base_layout);
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * XRecyclerView calls onLoadMore when the footer is reached and onRefresh on pull-down. Both
     * postpone their load by 1000 ms on a Handler bound to the calling thread's Looper, so the
     * load runs on that thread.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onLoadMore() {
            // isLastPage is read when the runnable runs, one second later, not when the footer was
            // reached. A reply that lands in between decides whether the next page is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is pre-incremented, so a first load-more after page 1 requests page 2.
                    // It is rolled back if the request fails, so a retry requests the same
                    // page.
                    if (!isLastPage)
                        loadPage(++page);
                }
            }, 1000);
        }

        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh resets page to 1 even after the last page was reached. If the new
                    // reply's end flag is false, the callback turns load-more back on.
                    page = 1;
                    loadPage(page);
                }
            }, 1000);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The layout must contain recycler_view as an XRecyclerView, otherwise the cast below
        // fails.
        View view = inflater.inflate(R.layout.live_detail_list_fragment, container, false);
        // Arguments must be set before the view is created. A missing KEY_INDEX yields -1, which
        // selects no list.
        favouriteType = getArguments().getInt(KEY_INDEX, -1);
        WeakReference<Context> contextWeakRef = new WeakReference<Context>(getActivity());
        // The override wraps only IndexOutOfBoundsException. Any other exception from layout still
        // propagates.
        layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try{
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e){
                    // layout errors from stale adapter positions are ignored
                }
            }
        };
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Only the branch matching favouriteType creates its list, so the other two lists and
        // adapters stay null. loadPage reaches each show method only for its own type, and the
        // context menu checks its adapter for null first.
        if (favouriteType == 0) {
            articleItems = new ArrayList<>();
            articleAdapter = new UserMyFavouriteAricleAdapter(contextWeakRef.get(), articleItems,
                    getReferer());
            recyclerView.setAdapter(articleAdapter);
        } else if (favouriteType == 1) {
            eventItems = new ArrayList<>();
            eventAdapter = new UserMyFavouriteEventAdapter(contextWeakRef.get(), eventItems,
                    getReferer());
            recyclerView.setAdapter(eventAdapter);
        } else if (favouriteType == 2) {
            videoItems = new ArrayList<>();
            videoAdapter = new UserMyFavouriteVideoAdapter(contextWeakRef.get(), videoItems,
                    getReferer());
            recyclerView.setAdapter(videoAdapter);
        }
        recyclerView.setLoadingListener(loadingListener);
        return view;
    }

    /**
     * A refresh clears the list before appending, so page 1 replaces everything and later pages
     * add to it. Example: a refresh with 0 items shows the fixed empty message. A load-more with 0
     * items while 10 rows are shown hides the status view and leaves the list as it was.
     */
    public void showArticles(UserMyFavouriteModel favouriteModel, boolean isRefresh) {
        ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> items = favouriteModel
                .getUserMyFavouriteItems();
        if (isRefresh) {
            articleItems.clear();
        }
        articleItems.addAll(items);
        if (articleItems.size() < 1) {
            showStatusWithMessage(R.id.fragment_base_layout, "暂无收藏");
        } else {
            hideStatusView();
        }
        // notifyDataSetChanged redraws every row. The adapter holds the same articleItems list, so
        // no copy is handed over.
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule as showArticles, applied to eventItems and eventAdapter.
     */
    public void showEvents(UserMyFavouriteEventModel favouriteEventModel, boolean isRefresh) {
        ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items
                = favouriteEventModel.getUserMyFavouriteEventItems();
        if (isRefresh) {
            eventItems.clear();
        }
        eventItems.addAll(items);
        if (eventItems.size() < 1) {
            showStatusWithMessage(R.id.fragment_base_layout, "暂无收藏");
        } else {
            hideStatusView();
        }
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule, with the items taken from getData().getList().
     */
    public void showVideos(UserMyFavouriteVideoModel userMyFavouriteVideoModel, boolean isRefresh){
        List<UserMyFavouriteVideoModel.DataBean.ListBean> items = userMyFavouriteVideoModel
                .getData().getList();

        if(isRefresh){
            videoItems.clear();
        }
        videoItems.addAll(items);
        if(videoItems.size() < 1){
            showStatusWithMessage(R.id.fragment_base_layout, "暂无收藏");
        }else{
            hideStatusView();
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * The menu id picks the type, and each case runs only if its adapter was created. The
     * adapter's long-press position is one more than the index into the item list. For example, a
     * recorded position 3 removes articleItems.get(2).
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.user_myfavourite_context_menu_delete_article:
                if (articleAdapter != null) {
                    // position is final so that the asynchronous reply removes the row at the
                    // index captured here.
                    final int position = articleAdapter.getLongPressPosition() - 1;
                    final UserMyFavouriteModel.UserMyFavouriteItem currentItem = articleItems
                            .get(position);

                    HashMap<String, Object>params = new HashMap<>();
                    params.put("aid",currentItem.getArticleId());

                    // Posts the article id as aid. The reply is parsed as ArticalPraiseModel and
                    // the row is removed only when msg is "success" and isAdd() is false. A
                    // success with isAdd() true changes nothing on screen.
                    RequestHelper.postParams(FAV_ARTICLE_API, params, new RequestHelper
                            .ResultCallback() {
                        @Override
                        public void onProgressFailed(String response) {

                        }

                        @Override
                        public void onPostExecute(String response) {
                            ArticalPraiseModel model = null;
                            // A parse error is printed and leaves model null, so the method
                            // returns without any toast.
                            try {
                                model = ArticalPraiseModel.parseJson(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (model == null) return;
                            if (model.getMsg().equals("success")) {
                                if (!model.isAdd()) {
                                    AppToast.getInstance().showFormattedMessage("取消收藏", Toast
                                            .LENGTH_LONG);
                                    articleItems.remove(position);
                                    articleAdapter.notifyDataSetChanged();

                                    if (articleItems.size() < 1) {
                                        showStatusEmpty(R.id.fragment_base_layout);
                                    }
                                }
                            } else {
                                // Any msg other than "success" is shown to the user as a long
                                // toast.
                                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast
                                        .LENGTH_LONG);
                            }
                        }
                    });
                }
                break;
            case R.id.user_myfavourite_context_menu_delete_event:
                if (eventAdapter != null) {
                    final int position = eventAdapter.getLongPressPosition() - 1;
                    UserMyFavouriteEventModel.UserMyFavouriteEventItem currentItem = eventItems.get
                            (position);

                    // A new favourite request is built on every delete. Type 4 matches the code
                    // loadPage sends for events, and itemid carries the event's getEId().
                    final BaseRequest userFavouriteRequest = RequestFactory.getInstance()
                            .createFavouriteRequest(false, false);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 4);
                    params.put("itemid", currentItem.getEId());
                    userFavouriteRequest.execute(params, new ResultCallback<CommonDoFavouriteModel>
                            () {

                        @Override
                        public void onProgressUpdate(CommonDoFavouriteModel
                                                                  commonDoFavouriteModel, boolean isLast) {

                        }

                        @Override
                        public void onSucceed(CommonDoFavouriteModel commonDoFavouriteModel, boolean isRefresh) {
                            // The row is removed only when ismIsAdd() is false. When it is true,
                            // the reply changes nothing on screen.
                            if (!commonDoFavouriteModel.ismIsAdd()) {
                                AppToast.getInstance().showFormattedMessage("取消收藏", Toast
                                        .LENGTH_SHORT);
                                eventItems.remove(position);
                                eventAdapter.notifyDataSetChanged();
                                if (eventItems.size() < 1) {
                                    showStatusEmpty(R.id.fragment_base_layout);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            // On failure only a fixed short toast appears, and the event list is
                            // not touched.
                            AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", Toast
                                    .LENGTH_SHORT);
                        }
                    });
                }
                break;
            case R.id.user_myfavourite_context_menu_delete_video:
                if(videoAdapter != null){
                    // The video adapter records its position through getLongClickPosition, with
                    // the same one-row offset as the other adapters.
                    final int position = videoAdapter.getLongClickPosition() - 1;
                    UserMyFavouriteVideoModel.DataBean.ListBean currentItem = videoItems.get(position);

                    final BaseRequest userFavouriteRequest = RequestFactory.getInstance()
                            .createFavouriteRequest(false, false);
                    HashMap<String, Object> params = new HashMap<>();
                    // Type 5 matches the video code in loadPage, and itemid carries the video's
                    // getVid().
                    params.put("type", 5);
                    params.put("itemid", currentItem.getVid());
                    userFavouriteRequest.execute(params, new ResultCallback<CommonDoFavouriteModel>
                            () {

                        @Override
                        public void onProgressUpdate(CommonDoFavouriteModel
                                                             commonDoFavouriteModel, boolean isLast) {

                        }

                        @Override
                        public void onSucceed(CommonDoFavouriteModel commonDoFavouriteModel, boolean isRefresh) {
                            // Removal and the empty status follow the same ismIsAdd() rule as the
                            // event case.
                            if (!commonDoFavouriteModel.ismIsAdd()) {
                                AppToast.getInstance().showFormattedMessage("取消收藏", Toast
                                        .LENGTH_SHORT);
                                videoItems.remove(position);
                                videoAdapter.notifyDataSetChanged();
                                if (videoItems.size() < 1) {
                                    showStatusEmpty(R.id.fragment_base_layout);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", Toast
                                    .LENGTH_SHORT);
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Every case breaks out to here, so the return value is always the superclass result,
        // including for the menu items handled above.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onBackAction() {

    }

}
