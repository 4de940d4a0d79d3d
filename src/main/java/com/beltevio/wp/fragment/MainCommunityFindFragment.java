/*
 * Shows a community article feed in one of two modes, picked by the "type" argument: a discovery
 * feed with a pinned-items header, or a followed-tags feed with a sort bar. onCreateView inflates
 * the list and both header layouts but adds only one of them, registers for EventBus and a local
 * tab-reselect broadcast, and installs the refresh/load-more listener. onRetry builds the
 * clubIndex request from pageNumber, recommendType, feedType and the sort order, then posts it
 * with the first-page or next-page callback. Both callbacks pass the response to bindData, which
 * replaces or appends rows in articleList (a list the adapter shares) and fills the tag strip.
 * Scrolling releases off-screen video, fades the publish button and shows one-time tip popups, and
 * showError reports failed requests on the main thread.
 */
package com.beltevio.wp.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.GifEmojiListActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.adapter.CommunityFindArticleAdapter;
import com.beltevio.wp.adapter.FollowLabelAdapter;
import com.beltevio.wp.adapter.HotTagAdapter;
import com.beltevio.wp.adapter.RecommendGroupAdapter;
import com.beltevio.wp.database.AutoPlayArticleDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.SortDialog;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.CountEvent;
import com.beltevio.wp.model.BBSArticleListModel;
import com.beltevio.wp.model.FirstEvent;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.module.lablesearch.lableSearchActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ClubIndexRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wppopupwindow.PublishDialog;
import com.beltevio.wp.view.wppopupwindow.TripPopupWindow;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import com.beltevio.wp.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面 - 圈子 - 发现
 */
public class MainCommunityFindFragment extends BaseFragment implements RecommendGroupAdapter.OnListEmptyListener, CommunityFindArticleAdapter.OnRefreshListener, View.OnClickListener {

    /**
     * Compared against feedType. onRetry sends "find" when feedType is null or equals TYPE_FIND,
     * and "follow" for any other value.
     */
    public static String TYPE_FOLLOW = "follow";
    public static String TYPE_FIND = "find";
    View emoticonButton;
    View gifView;
    /**
     * Read from the fragment arguments in onCreateView. onCreateView, bindData and showTopList
     * call feedType.equals on it directly, so the argument has to be present.
     */
    private String feedType;
    @BindView(R.id.fragment_main_bbs_square_article)
    XRecyclerView ArticleListView;
    @BindView(R.id.fragment_base_layout)
    RelativeLayout fragmentBaseLayout;
    private CommunityFindArticleAdapter articleAdapter;
    /**
     * The same list instance is handed to CommunityFindArticleAdapter, so every add, clear or
     * remove here must be followed by a notify call on the adapter.
     */
    private List<BBSArticleListModel.DataBean.ListBean> articleList;
    /**
     * Shared with the adapter. Pull-to-refresh and switching to timeline sort clear it.
     */
    private List<Integer> viewedIds;
    private LinearLayoutManager layoutManager;
    /**
     * Last successful response. onInit treats null as "nothing loaded yet", and the refresh paths
     * use its list size as an index into articleList.
     */
    private BBSArticleListModel articleListModel;
    /**
     * True until the first firstPageCallback success. While it is true, an empty discovery page
     * triggers one more request.
     */
    private boolean isFirstLoad = true;
    /**
     * Reset to 1 by pull-to-refresh and by sort changes, and advanced by each successful response
     * that carries data. onRetry uses firstPageCallback when it is 1 and nextPageCallback
     * otherwise.
     */
    private int pageNumber = 1;     // 下一页页码
    /**
     * Set true by load-more and by the empty-first-load retry, and set false by pull-to-refresh
     * and sort changes. The callbacks show the "all loaded" footer only while it is true, and
     * firstPageCallback skips the pinned list while it is true.
     */
    private boolean isRefreshing;
    /**
     * Sent as recommend_type and flipped between 1 and 2 after every successful response. For
     * example, a request sends 1, its success sets 2, and the next request sends 2.
     */
    private int recommendType = 1;
    /**
     * Set only from isIsEnd on appended pages; a replacing bind resets it to false. While it is
     * true, load-more just closes the footer and sends no request.
     */
    private boolean isAllLoaded;       // 是否加载完毕
    /**
     * Index into articleList that shouldAutoPlayGif sets and the GIF callback in autoPlayGif reads
     * later.
     */
    private int autoPlayPosition;
    /**
     * Created on the first onRetry and kept for the rest of the fragment's life.
     */
    private ClubIndexRequest feedCache;
    Unbinder butterKnifeUnbinder;
    private TextView emptyView;
    //显示发帖按钮
    @BindView(R.id.fl_publish)
    View flPublish;
    public static String KEY_SHOW_450_MSG = "isShow450Msg";
    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_FAILED = 3;
    private static int HEARTBEAT_INTERVAL_MS = 2000;

    /**
     * Type key under which AutoPlayArticleDao stores the ids of auto-played articles.
     * shouldAutoPlayGif refuses any article whose id is already stored.
     */
    public static String AUTO_PLAY_KEY = "autoplaykey";
    private int videoPosition;
    private RelativeLayout videoLayout;
    private FrameLayout videoContainer;
    private ImageView coverImage;
    private ImageView pauseIcon;
    private ProgressBar loadingBar;
    private int gifViewIndex;
    private TextView tipTextView;
    private ImageView fullscreenIcon;
    private SeekBar progressSeekBar;
    private String videoTitle;
    private VideoSourceModel videoSource;
    private Map<String, String> requestParams;
    private boolean isVideoPlaying;
    private int playStatus;
    private String mediaUrl;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each created view has
     * exactly one registration.
     */
    private BroadcastReceiver tabReselectReceiver;

    private boolean isPaused;
    private long lastActionTime;
    private WindowManager.LayoutParams windowLayoutParams;
    private AudioManager audioManager;
    private Window activityWindow;
    private float touchStartY;
    private float touchLastY;
    private String sourceTag;
    private String shareUrl;
    private boolean isVideoFullScreen = false;

    private boolean isEndReached;
    private long lastRequestTime;

    private boolean isFragmentShown;
    /**
     * Set when the fragment becomes visible. onInit only requests data when this is true and no
     * response is held yet.
     */
    private boolean needsLoad;
    private boolean isHiddenState;

    /**
     * Follow-feed order: true sends "created" and false sends "timeline". It also tells SortDialog
     * which option to mark as selected, 1 or 0.
     */
    private boolean isSortByCreated;
    /**
     * Bound to the hosting activity in onCreateView and passed to the adapter for image loading.
     */
    private com.bumptech.glide.RequestManager glideManager;
    /**
     * 58dp converted to pixels in onCreateView.
     */
    private int toolbarHeight;
    private int lastVisibleItem;

    LinearLayout noFollowLayout;
    RecyclerView tagRecyclerView;
    RelativeLayout tagSectionLayout;
    TextView selectGroupButton;

    //显示顶置内容
    private LinearLayout toppingContainer;
    //顶置的分割线1
    private View toppingLineTop;
    //顶置的分割线2
    private View toppingLineBottom;
    private ConstraintLayout sortBar;
    private ImageView sortIcon;
    private TextView sortText;
    private TextView sortLabel;
    /**
     * Held so setUserVisibleHint can hide or show the popup's content. The dismiss listener resets
     * it to null.
     */
    private TripPopupWindow followTipPopup;
    private TripPopupWindow refreshTipPopup;
    private TextView refreshTipView;
    /**
     * SharedPreferences keys (read and written through SpHelper). Once a key is saved as "true",
     * the matching scroll tip is not shown again.
     */
    private final String refreshTipUpKey = "Community_Refresh_Trip_Up";
    private final String refreshTipDownKey = "Community_Refresh_Trip_Down";
    /**
     * Counts showTipView calls minus hideTipView calls. Only the hide that takes it from 1 to 0
     * runs the slide-out animation.
     */
    private int tipAnimCounter = 0;
    private TextView new450MsgView;
    /**
     * Position last tapped in the follow tag strip, including position 0, the "add" entry.
     */
    private int selectedTagIndex;

    /**
     * Used for page-1 requests. The data replaces the list, and on the first discovery load this
     * callback may issue a follow-up request.
     */
    private JsonCallback<BBSArticleListModel> firstPageCallback = new JsonCallback<BBSArticleListModel>() {
        @Override
        public void onSuccess(BBSArticleListModel bbsArticleListModel, Call call, Response response) {
            // Diagnostic logging only. Any exception from reading the body length or the list is
            // caught, so it cannot stop the handler.
            try {
                Log.e("刷新时回调", "onSuccess: " + response.body().contentLength());
                Log.e("刷新时回调2", "onSuccess: " + bbsArticleListModel.getData().getList().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            recommendType = (recommendType == 1) ? 2 : 1;
            dismissStateViews();
            if (bbsArticleListModel != null && bbsArticleListModel.getData() != null) {
                // For example, a refresh sends page 1, success makes pageNumber 2, and the next
                // load-more asks for page 2.
                pageNumber++;
            }

            //如果是刚刚进入社区，发现列表刚进入没有数据，需要再次请求列表数据
            if (TYPE_FIND.equals(feedType) && isFirstLoad && bbsArticleListModel.getData().getList().size() == 0) {
                isRefreshing = true;
                onRetry();

                //刚进入圈子（按钮位置在发现页时），第一次调用刷新接口显示Toplist
                showTopList(bbsArticleListModel.getData().getTopList());

            }
            isFirstLoad = false;

            //不是刷新状态才显示Toplist
            if (!isRefreshing && feedType != null && !feedType.equals(TYPE_FOLLOW)) {
                if (bbsArticleListModel.getData().getList().size() <= 0 && bbsArticleListModel.getData().getList().size() != 0) {
                    bbsArticleListModel.getData().isIsEnd();
                }

                //刚进入圈子（按钮位置在发现页时），刷新接口显示Toplist
                showTopList(bbsArticleListModel.getData().getTopList());
            }

            // Replace-mode bind. It is skipped once the fragment is detached, which is when
            // getContext returns null.
            if (bbsArticleListModel.getData() != null) {
                articleListModel = bbsArticleListModel;
                if (getContext() != null) {
                    bindData(bbsArticleListModel, false);
                }
            }
            if (getContext() != null) {
                // After onDestroyView the bound list view may be gone, so the handler stops here
                // before touching it.
                if (ArticleListView == null) {
                    return;
                }
                ArticleListView.refreshComplete();
                ArticleListView.loadMoreComplete();
                // The "all loaded" footer appears only when isRefreshing is true and the page is
                // empty or marked as the end.
                if (isRefreshing && (bbsArticleListModel.getData().getList().size() == 0 || bbsArticleListModel.getData().isIsEnd())) {
                    ArticleListView.setFootViewText("", "已加载全部，点击社区图标刷新试试");
                    ArticleListView.setNoMore(true);
                }
            }

        }

        @Override
        public void onBLError(int code, int errorSubCode, String errorSubMsg) {
            super.onBLError(code, errorSubCode, errorSubMsg);
            showError(errorSubMsg, false);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            showError("网络连接失败，请检查网络后重试", true);
        }
    };

    /**
     * Used for page 2 and beyond. It appends rows through bindData(model, true) and skips the
     * pinned list and the first-load retry.
     */
    private JsonCallback<BBSArticleListModel> nextPageCallback = new JsonCallback<BBSArticleListModel>() {
        @Override
        public void onSuccess(BBSArticleListModel bbsArticleListModel, Call call, Response response) {
            recommendType = (recommendType == 1) ? 2 : 1;
            dismissStateViews();
            if (bbsArticleListModel != null && bbsArticleListModel.getData() != null) {
                pageNumber++;
            }

            if (bbsArticleListModel.getData() != null) {
                articleListModel = bbsArticleListModel;
                if (getContext() != null) {
                    bindData(bbsArticleListModel, true);
                }
            }
            if (getContext() != null) {
                if (ArticleListView == null) {
                    return;
                }
                ArticleListView.refreshComplete();
                ArticleListView.loadMoreComplete();
                if (isRefreshing && (bbsArticleListModel.getData().getList().size() == 0 || bbsArticleListModel.getData().isIsEnd())) {
                    ArticleListView.setFootViewText("", "已加载全部，点击社区图标刷新试试");
                    ArticleListView.setNoMore(true);
                }
            }
        }

        @Override
        public void onBLError(int code, int errorSubCode, String errorSubMsg) {
            super.onBLError(code, errorSubCode, errorSubMsg);
            showError(errorSubMsg, false);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            showError("网络连接失败，请检查网络后重试", true);
        }
    };

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onLoadMore() {
            isRefreshing = true;
            if (!isAllLoaded) {
                Map<String, String> clickMap = new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("trace_ids", String.valueOf(pageNumber));
                        put("page", String.valueOf(pageNumber));
                    }
                };
                // The slot id is follow_list for any feedType other than TYPE_FIND, and find_list
                // otherwise, including null.
                if (feedType != null && !feedType.equals(TYPE_FIND)) {
                    clickMap.put("slot_id", "follow_list");
                } else {
                    clickMap.put("slot_id", "find_list");
                }
                ReportService.reportClickWithRefer(getContext(), getReferer(), clickMap);
                onRetry();
            } else {
                ArticleListView.loadMoreComplete();
            }
        }

        @Override
        public void onRefresh() {
            //在刷新之前先更新之前的isupdate状态
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                //延迟600ms刷新
                if (articleListModel != null && articleList != null && articleList.size() > articleListModel.getData().getList().size()) {
                    if (articleListModel != null) {
                        articleList.get(articleListModel.getData().getList().size()).setUpdate(false);
                    }
                }
                isRefreshing = false;
                // Page 1 makes onRetry pick firstPageCallback, so the data replaces the list.
                // viewedIds is cleared after the request is sent.
                pageNumber = 1;

                onRetry();
                viewedIds.clear();
            }, 600);
        }
    };

    /**
     * Confirming sets the process-wide non-WiFi flag and shows loadingBar unless the source plays
     * in a web view. videoSource and loadingBar must be set before this is called.
     */
    private void showWifiDialog() {
        new CommonAlertDialog()
                .setTitle("提示")
                .setMessage("当前使用非WIFI网络，是否继续？")
                .setPositiveButton("播放", () -> {
                    AppGlobals.nonWifiPlayConfirmed = true;
                    if (!videoSource.getData().isWebview()) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                }, -1)
                .setNegativeButton("取消", () -> {
                }, 1)
                .show(getActivity().getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
    }

    /**
     * 显示排序窗口
     */
    private void showSortDialog() {
        // sortIcon is null until onCreateView has run, so there is no anchor for the dialog yet.
        if (sortIcon == null) {
            return;
        }

        SortDialog sortDialog = new SortDialog(getContext());
        // SortDialog receives 1 when sorting by post time and 0 for reply-time order.
        sortDialog.setSortType(isSortByCreated ? 1 : 0).setOnSortListener(new SortDialog.OnSortListener() {
            @Override
            public void onCreatedSelected() {
                //跳转到按照发贴时间
                isSortByCreated = true;
                sortLabel.setText("按发帖时间排序");
                isRefreshing = false;
                pageNumber = 1;
                // The new order takes effect from page 1. onListEmpty scrolls to the top and calls
                // the list's refresh.
                onListEmpty();
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "follow_sort");
                        put("order", "2");
                    }
                });
            }

            @Override
            public void onTimeLineSelected() {
                isSortByCreated = false;
                sortLabel.setText("按回复时间排序");
                isRefreshing = false;
                pageNumber = 1;
                onListEmpty();
                // Unlike the post-time branch, this branch also clears the viewed-id list before
                // refreshing.
                viewedIds.clear();
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "follow_sort");
                        put("order", "1");
                    }
                });
            }
        });
        sortDialog.showAt(sortIcon);
    }

    private void resetLayoutState(boolean isVisible) {
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
            layoutManager.findLastVisibleItemPosition();
            ArticleListView.getRefreshHeader().getState();
        }
    }

    @Override
    public void onStart() {
        // The shown flag is cleared before the base class's onStart runs.
        isFragmentShown = false;
        super.onStart();
    }

    @Override
    protected void onRetry() {
        // Any playing video is paused before each feed request.
        GSYVideoManager.onPause();
        // 先初始化 Request 参数管理器
        if (feedCache == null) {
            feedCache = RequestFactory.getInstance().createClubIndexRequest(false, false);
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", feedType == null || feedType.equals(TYPE_FIND) ? "find" : "follow");
        data.put("page", pageNumber);
        data.put("recommend_type", recommendType);
        // Page size is fixed at 20. actionType is 1 for a first-page load and 2 for a follow-on
        // page.
        data.put("perpage", 20);
        data.put("actionType", pageNumber == 1 ? 1 : 2);
        // Sends how many rows are currently held. articleList therefore has to exist before any
        // request, which onCreateView ensures.
        data.put("artExpose", articleList.size());
        if (feedType != null && !feedType.equals(TYPE_FIND)) {
            // The order parameter is sent only for the follow feed, using isSortByCreated.
            data.put("order", isSortByCreated ? "created" : "timeline");
        }
        String url = BaseRequest.buildUrl("c=App_Club&m=clubIndex", data, null);

        // The request is tagged with this fragment, and pageNumber alone decides which callback
        // handles the reply.
        HttpClient2.post(url).tag(this).execute(pageNumber == 1 ? firstPageCallback : nextPageCallback);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (needsLoad) {
            boolean dataIsNull = articleListModel == null;
            if (dataIsNull && getContext() != null) {
                showLoadingDialog("", R.id.fragment_base_layout);
                onRetry();
            }
        }
    }

    /**
     * When moreData is false, replaces the rows (follow feed) or replaces them only when the new
     * page is non-empty (other feeds). When true, appends rows it does not already hold.
     * Afterwards it rebuilds the tag strip from the follow or hot tag lists.
     */
    private void bindData(final BBSArticleListModel bbsArticleListModel, boolean moreData) {
        // For example, a refresh whose page is marked as the end still leaves isAllLoaded false;
        // only an appended end page sets it.
        isAllLoaded = moreData ? bbsArticleListModel.getData().isIsEnd() : false;

        if (!moreData) {
            // A non-follow feed with an empty first page keeps its current rows. The follow feed
            // is replaced even when empty, and the sort bar is hidden while it has no rows.
            if (feedType != null && !feedType.equals(TYPE_FOLLOW) && bbsArticleListModel.getData().getList().size() > 0) {
                articleList.clear();
                articleList.addAll(bbsArticleListModel.getData().getList());
            } else if (TYPE_FOLLOW.equals(feedType)) {
                articleList.clear();
                articleList.addAll(bbsArticleListModel.getData().getList());
                if (bbsArticleListModel.getData().getList() == null || bbsArticleListModel.getData().getList().size() == 0) {
                    sortBar.setVisibility(View.GONE);
                } else {
                    sortBar.setVisibility(View.VISIBLE);
                }
            }

            // The adapter is created once around the shared articleList and viewedIds. Later binds
            // only notify it and call reset.
            if (null == articleAdapter) {
                articleAdapter = new CommunityFindArticleAdapter(getActivity(), articleList, feedType, viewedIds, glideManager);
                ArticleListView.setAdapter(articleAdapter);
            } else {
                articleAdapter.notifyDataSetChanged();
                articleAdapter.reset();
            }
        } else {
            if (null == articleAdapter) {
                // No adapter exists yet, so all rows are appended unfiltered and the new adapter
                // displays them.
                articleList.addAll(bbsArticleListModel.getData().getList());
                articleAdapter = new CommunityFindArticleAdapter(getActivity(), articleList, feedType, viewedIds, glideManager);
                ArticleListView.setAdapter(articleAdapter);
            } else {
                int start = articleList.size();
                for (BBSArticleListModel.DataBean.ListBean itemModel : bbsArticleListModel.getData().getList()) {
                    // Duplicates are dropped using ListBean.equals, so the insert count below is
                    // the number of rows actually added.
                    if (!articleList.contains(itemModel)) {
                        //判断只有列表中不包含的时候才加入
                        articleList.add(itemModel);
                    }
                }
                // Adapter positions sit 3 ahead of articleList indices. For example, with 20 rows
                // held and 5 new ones kept, positions 23 through 27 are reported as inserted.
                articleAdapter.notifyItemRangeInserted(3 + start, articleList.size() - start);
            }
        }
        // The listener is set again on every bind, because the adapter may have just been created.
        articleAdapter.setRefreshListener(this);

        if (bbsArticleListModel.getData().getFollowTagList() != null
                && bbsArticleListModel.getData().getFollowTagList().size() > 0) {
            noFollowLayout.setVisibility(View.GONE);
            tagSectionLayout.setVisibility(View.VISIBLE);
            FollowLabelAdapter myUserGameAdapter = new FollowLabelAdapter(getContext(), bbsArticleListModel.getData().getFollowTagList());
            tagRecyclerView.setAdapter(myUserGameAdapter);
            // Position 0 is the "add" entry, which opens the label search. Position n opens follow
            // tag n-1.
            myUserGameAdapter.setListener(position -> {
                selectedTagIndex = position;

                if (position == 0) {
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "community");
                            put("slot_id", "follow_add");
                        }
                    });
                    lableSearchActivity.start(getContext(), "community");
                } else {
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "community");
                            put("slot_id", "follow_tag");
                            put("action", "609");
                        }
                    });
                    BBSArticleListModel.DataBean.FollowTagListBean bbsArticleListBean = bbsArticleListModel.getData().getFollowTagList().get(position - 1);
                    // Relate types 2, 3 and 5 open DetailActivity by relate id, passing the type
                    // for both type arguments. Every other type opens the tag page with "7" and
                    // "tag".
                    if (bbsArticleListBean.getRelateType() == 2 || bbsArticleListBean.getRelateType() == 3 || bbsArticleListBean.getRelateType() == 5) {
                        DetailActivity.launch(getContext(), bbsArticleListBean.getRelateId(), bbsArticleListBean.getRelateType() + "", bbsArticleListBean.getRelateType() + "", bbsArticleListBean.getGm() + "", getTitle());
                    } else {
                        DetailActivity.launch(getContext(), bbsArticleListBean.getTagId(), "7", "tag", bbsArticleListBean.getGm() + "", getTitle());
                    }
                }


            });
        } else {
            // An empty follow-tag list on a follow-feed first page shows the "select a group"
            // prompt. Appended pages leave the header as it is.
            if (feedType != null && !feedType.equals(TYPE_FIND) && !moreData) {
                noFollowLayout.setVisibility(View.VISIBLE);
                tagSectionLayout.setVisibility(View.GONE);
            }

        }
        if (bbsArticleListModel.getData().getHotTagList() != null
                && bbsArticleListModel.getData().getHotTagList().size() > 0 && feedType.equals(TYPE_FIND)) {
            tagSectionLayout.setVisibility(View.VISIBLE);
            HotTagAdapter clubListAdapter = new HotTagAdapter(getContext(), bbsArticleListModel.getData().getHotTagList());
            tagRecyclerView.setAdapter(clubListAdapter);
            tagRecyclerView.setVisibility(View.VISIBLE);
            clubListAdapter.setOnTagClickListener(position -> {
                BBSArticleListModel.DataBean.FollowTagListBean bbsArticleListBean = bbsArticleListModel.getData().getHotTagList().get(position);
                if (bbsArticleListBean.getRelateType() == 2 || bbsArticleListBean.getRelateType() == 3 || bbsArticleListBean.getRelateType() == 5) {
                    DetailActivity.launch(getContext(), bbsArticleListBean.getRelateId(), bbsArticleListBean.getRelateType() + "", bbsArticleListBean.getRelateType() + "", bbsArticleListBean.getGm() + "", getTitle());
                } else {
                    DetailActivity.launch(getContext(), bbsArticleListBean.getTagId(), "7", "tag", bbsArticleListBean.getGm() + "", getTitle());
                }
            });
        } else {
            // On a discovery first page without hot tags, the whole tag section is hidden.
            if (feedType != null && feedType.equals(TYPE_FIND) && !moreData) {
                tagSectionLayout.setVisibility(View.GONE);
                tagRecyclerView.setVisibility(View.GONE);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle("community", false);
        // getArguments is dereferenced directly, so the fragment must be created with arguments
        // that include "type".
        feedType = getArguments().getString("type");
        View contentView = inflater.inflate(R.layout.fragment_main_bbs_square, container, false);
        // Both headers are inflated, but only one is added to the list. In the discovery feed, the
        // follow views such as sortBar and noFollowLayout exist but are detached.
        View findHeaderView = inflater.inflate(R.layout.fragment_bbs_find_header, container, false);
        View hotHeaderView = inflater.inflate(R.layout.fragment_bbs_hot_header, container, false);
        gifView = findHeaderView.findViewById(R.id.tv_square_find_gif);
        emoticonButton = findHeaderView.findViewById(R.id.tv_square_find_emoticon);
        toppingLineTop = findHeaderView.findViewById(R.id.v_topping_line_top);
        toppingLineBottom = findHeaderView.findViewById(R.id.v_topping_line_bottom);
        toppingContainer = findHeaderView.findViewById(R.id.ll_topping_container);

        // Paired with the unregister call in onDestroyView. It must come before any event can
        // arrive for the handlers below.
        EventBus.getDefault().register(this);
        emoticonButton.setOnClickListener(this);
        gifView.setOnClickListener(this);

        activityWindow = getActivity().getWindow();
        toolbarHeight = DensityUtils.dp2px(getActivity(), 58);
        windowLayoutParams = activityWindow.getAttributes();
        glideManager = com.bumptech.glide.Glide.with(getActivity());

        tabReselectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reacts only while this page is both visible and marked visible to the user, so a
                // hidden sibling tab does not reload.
                if (isVisible() && getUserVisibleHint()) {
                    // Clears the update flag on the same row as pull-to-refresh does, then jumps
                    // to the top and calls the list's refresh.
                    if (articleListModel != null && articleList != null && articleList.size() > articleListModel.getData().getList().size()) {
                        if (articleListModel != null) {
                            articleList.get(articleListModel.getData().getList().size()).setUpdate(false);
                        }
                    }

                    ArticleListView.scrollToPosition(0);
                    ArticleListView.refresh();
                }
            }
        };

        // Listens on the local broadcast action "OnTabReselected.BBS".
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabReselectReceiver, new IntentFilter("OnTabReselected.BBS"));
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The tag strip comes from the header that matches the feed mode, so bindData fills the
        // strip the user actually sees.
        if (feedType.equals(TYPE_FOLLOW)) {
            tagRecyclerView = hotHeaderView.findViewById(R.id.rv_myuser_game_data);
        } else {
            tagRecyclerView = findHeaderView.findViewById(R.id.rv_myuser_game_data);
        }

        noFollowLayout = hotHeaderView.findViewById(R.id.ll_not_select_group);
        selectGroupButton = hotHeaderView.findViewById(R.id.select_group_button);
        refreshTipView = contentView.findViewById(R.id.tv_refresh);
        new450MsgView = contentView.findViewById(R.id.tv_new450_msg);

        //引导关注点击按钮
        selectGroupButton.setOnClickListener(v -> {
            lableSearchActivity.start(getContext(), "community");
        });

        tagSectionLayout = hotHeaderView.findViewById(R.id.rl_bbs_notice_and_activity);
        sortIcon = hotHeaderView.findViewById(R.id.iv_sort);
        sortText = hotHeaderView.findViewById(R.id.tv_sort);
        sortLabel = hotHeaderView.findViewById(R.id.tv_sort_label);
        sortBar = hotHeaderView.findViewById(R.id.cl_sort);
        sortIcon.setOnClickListener(v -> {
            showSortDialog();
        });
        sortText.setOnClickListener(v -> {
            showSortDialog();
        });

        // ButterKnife binds the annotated views, and the list is then looked up again by the same
        // id.
        butterKnifeUnbinder = ButterKnife.bind(this, contentView);
        ArticleListView = contentView.findViewById(R.id.fragment_main_bbs_square_article);
        // Created here so the adapter can share it and so onRetry can read its size.
        articleList = new ArrayList<>();

        // The list is named for the statistics service, and the matching header is added. Any mode
        // other than TYPE_FIND, including null, counts as the follow feed.
        if (feedType != null && !feedType.equals(TYPE_FIND)) {
            StatService.setListName(ArticleListView, "关注列表");
            ArticleListView.addHeaderView(hotHeaderView);
        } else {
            StatService.setListName(ArticleListView, "发现列表");
            ArticleListView.addHeaderView(findHeaderView);
        }
        // Must exist before bindData constructs the adapter, which receives it.
        viewedIds = new ArrayList<>();

        // 初始化布局管理器
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ArticleListView.setLayoutManager(layoutManager);


        ArticleListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0, so any non-zero dy counts as significant unless setScrollThreshold
            // raises it.
            int scrollThreshold;

            public void setScrollThreshold(int scrollThreshold) {
                this.scrollThreshold = scrollThreshold;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }


            // Created on the first scroll event and reused afterwards. lastTipTime limits this
            // listener to one tip every 5 seconds.
            private Animator showAnimator, hideAnimator;
            private long lastTipTime;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;

                // Visible positions are shifted down by 2 before being compared with the video
                // manager's play position. For example, if rows 5 through 9 are visible, the range
                // becomes 3 through 7, and a video playing at 2 is released.
                int position = layoutManager.findFirstVisibleItemPosition() - 2;
                int lastPosition = layoutManager.findLastVisibleItemPosition() - 2;

                // --------视频列表逻辑---------
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //释放掉视频
                    int playPosition = GSYVideoManager.instance().getPlayPosition();

                    // Only videos with the "FragmentList2" play tag are considered. A video in
                    // fullscreen is kept, and after a release the adapter is notified so rows
                    // redraw their players.
                    if (GSYVideoManager.instance().getPlayTag().equals("FragmentList2")) {
                        if ((playPosition < position || playPosition > lastPosition)) {
                            //滑出可见范围时释放视频

                            if (!GSYVideoManager.isFullState(getActivity())) {
                                GSYVideoManager.releaseAllVideos();
                                articleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // --------列表逻辑结束-----------
                //根据dy判断是否显示
                Fragment fragment = MainCommunityFindFragment.this.getParentFragment();
                if (showAnimator == null || hideAnimator == null) {
                    showAnimator = ObjectAnimator.ofFloat(flPublish, "alpha", 0f, 1f).setDuration(200);
                    hideAnimator = ObjectAnimator.ofFloat(flPublish, "alpha", 1f, 0f).setDuration(200);
                    if (showAnimator.getListeners() == null || showAnimator.getListeners().size() <= 0) {
                        // The fade-in listener makes the button clickable as soon as it starts.
                        // The fade-out listener makes it unclickable once it ends, so a
                        // transparent button does not take taps.
                        showAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                flPublish.setClickable(true);
                            }
                        });
                    } else {
                        return;
                    }

                    if (hideAnimator.getListeners() == null || hideAnimator.getListeners().size() <= 0) {
                        hideAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                flPublish.setClickable(false);
                            }
                        });
                    } else {
                        return;
                    }
                }

                // Small deltas are ignored, so the button's state is not toggled by tiny initial
                // movements.
                if (!isSignificantDelta) {
                    //初始化移动距离小会导致显示状态被隐藏掉
                } else if (dy > 0) {
                    // 向下滚动
                    if (flPublish.getAlpha() == 1.0f && !hideAnimator.isStarted()) {
                        hideAnimator.start();
                    }

                    //顶部下拉刷新和底部上拉加载提示

                    if (getContext() != null) {
                        String refreshTag = SpHelper.getData(getContext(), refreshTipDownKey);

                        long now = System.currentTimeMillis();
                        // Shown once per install key, and at most once every 5 seconds from this
                        // listener.
                        if (!"true".equals(refreshTag) && now - lastTipTime > 5000) {
                            SpHelper.saveData(getContext(), refreshTipDownKey, "true");
                            lastTipTime = System.currentTimeMillis();
                            int screenWidth = DensityUtils.getScreenWidth(getContext());
                            int[] location = new int[2];
                            fragmentBaseLayout.getLocationOnScreen(location);
                            int locationY = location[1];
                            followTipPopup = TripPopupWindow.create(getContext(), false);
                            // Measuring with 0, 0 gives the popup's natural width before it is
                            // shown, which the centering below needs.
                            followTipPopup.getContentView().measure(0, 0);
                            //横向7/10处的位置
                            int tipX = (int) (screenWidth * 1f / 10 * 7) - followTipPopup.getContentView().getMeasuredWidth() / 2;
                            followTipPopup.showAtLocation(recyclerView, Gravity.NO_GRAVITY, tipX, locationY + fragmentBaseLayout.getHeight() - DensityUtils.dp2px(getContext(), 50));
                            followTipPopup.setOnDismissListener(() -> {
                                followTipPopup = null;
                            });
                        }
                    }

                } else {
                    // 向上滚动
                    if (flPublish.getAlpha() == 0.0f && !showAnimator.isStarted()) {
                        showAnimator.start();
                    }
                    // The pull-to-refresh tip is shown only in the discovery feed, and only inside
                    // MainBBSParentFragment, whose hot-tab center sets x. The popup sits 60dp from
                    // the top.
                    if (TYPE_FIND.equals(feedType) && fragment instanceof MainBBSParentFragment) {
                        if (getContext() != null) {
                            String refreshTag = SpHelper.getData(getContext(), refreshTipUpKey);
                            long now = System.currentTimeMillis();
                            if (!"true".equals(refreshTag) && now - lastTipTime > 5000) {
                                SpHelper.saveData(getContext(), refreshTipUpKey, "true");
                                lastTipTime = System.currentTimeMillis();

                                //向上滚动显示
                                refreshTipPopup = TripPopupWindow.create(getContext(), true);
                                refreshTipPopup.getContentView().measure(0, 0);
                                int tipX = ((MainBBSParentFragment) fragment).getHotTabCenterX() - refreshTipPopup.getContentView().getMeasuredWidth() / 2;
                                refreshTipPopup.showAtLocation(recyclerView, Gravity.NO_GRAVITY, tipX, DensityUtils.dp2px(getContext(), 60));
                                refreshTipPopup.setOnDismissListener(() -> {
                                    refreshTipPopup = null;
                                });

                            }
                        }

                    }

                }

            }

        });

        // 初始化热点
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Installed last, so the listener only runs once the adapter-related fields above exist.
        ArticleListView.setLoadingListener(loadingListener);

        return contentView;
    }


    /**
     * p is one more than the articleList index. It returns false when nothing is visible or when
     * the article already auto-played. For a video on WiFi it returns true. Otherwise it returns
     * true, and a GIF article starts playing only on WiFi.
     */
    private boolean shouldAutoPlayGif(int visibleCount, int visibleRange, int p, RecyclerView recyclerView) {
        if (visibleCount > 0) {
            if (AutoPlayArticleDao.getInstance().queryIdsByType(AUTO_PLAY_KEY).contains(articleList.get(p - 1).getAid() + "")) {
                return false;
            }

            // WiFi is the condition for auto-playing both video and gif.
            if (articleList.get(p - 1).getIsVideo() == 1 && NetworkUtils.getNetworkType() == NetworkUtils.TYPE_WIFI) {
                return true;
            }
            if (articleList.get(p - 1).getMediatype() == 5 && articleList.get(p - 1).getImgs() != null && articleList.get(p - 1).getImgs().size() > 0) {
                if (NetworkUtils.getNetworkType() == NetworkUtils.TYPE_WIFI) {
                    // 自动播放 gif
                    autoPlayPosition = p - 1;
                    // The child index is visibleCount - visibleRange + 1. For example,
                    // visibleCount 5 and visibleRange 3 select child 3 among the attached views.
                    autoPlayGif(visibleCount - visibleRange + 1, recyclerView);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * position indexes the RecyclerView's attached children, not adapter positions. The row's GIF
     * callback loads the first image of the article at autoPlayPosition, and that article's id is
     * then recorded so it does not auto-play again.
     */
    private void autoPlayGif(int position, RecyclerView recyclerView) {
        Log.d("autoPlayGif", "autoPlayGif: " + position);
        View v = recyclerView.getChildAt(position);
        try {
            CommunityFindArticleAdapter.ViewHolder viewHolder = (CommunityFindArticleAdapter.ViewHolder) recyclerView.getChildViewHolder(v);
            viewHolder.setGifCallback((imageProgress, image, thumbnailImage, gifViewContainer) -> {
                imageProgress.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(articleList.get(autoPlayPosition).getImgs().get(0), new GifImageLoadingListener(this, image, thumbnailImage, imageProgress, gifViewContainer));
            });
            viewHolder.loadGif();
            AutoPlayArticleDao.getInstance().save(articleList.get(autoPlayPosition).getAid() + "", AUTO_PLAY_KEY);

        } catch (ClassCastException e) {
            // 不是文章条目的 ViewHolder 时不自动播放
        }

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    public void onClick(View v) {
        // Both header buttons report a click with the page title as referrer and open
        // GifEmojiListActivity: mode 0 for emoticons, mode 1 for GIFs.
        switch (v.getId()) {
            case R.id.tv_square_find_emoticon:
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "find.emoji");
                    }
                });
                GifEmojiListActivity.start(getContext(), 0, "Community.Find");
                break;
            case R.id.tv_square_find_gif:
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "find.operation");
                    }
                });
                GifEmojiListActivity.start(getContext(), 1, "Community.Find");
                break;
            default:
                break;
        }
    }

    /**
     * Called by the article adapter. It jumps to the top and asks the list to refresh.
     */
    @Override
    public void onRefresh() {
        ArticleListView.scrollToPosition(0);
        ArticleListView.refresh();
    }

    @OnClick({R.id.fl_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_publish://浮动按钮
                // Users whose test status is "0" get an invitation dialog whose confirm opens the
                // test page. Everyone else gets the publish dialog, with the page title as
                // referrer.
                if ("0".equals(GlobalKvStore.getInstance().getTestStatus())) {
                    UserTestInviteDialog dialog = new UserTestInviteDialog();
                    dialog.setListener(new UserTestInviteDialog.PositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            String url = BaseRequest.buildUrl("c=App_Club&m=test", new HashMap<String, Object>(), new HashSet<String>());
                            WebActivity.launch(getContext(), url, true, "");
                        }
                    });
                    dialog.show(getFragmentManager(), UserTestInviteDialog.class.getSimpleName());
                } else {
                    PublishDialog.newInstanceWithReferrer(getTitle()).show(getFragmentManager(), PublishDialog.class.getSimpleName());
                }
                break;
        }
    }

    /**
     * Pauses the shared video manager, not just this fragment's rows.
     */
    public void stopVideo() {
        GSYVideoManager.onPause();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFragmentShown = false;
            needsLoad = isVisibleToUser;
            onInit();
        } else {
            GSYVideoManager.onPause();
        }
        resetLayoutState(isVisibleToUser);
        int visibility = isVisibleToUser ? View.VISIBLE : View.INVISIBLE;
        if (followTipPopup != null) {
            followTipPopup.setContentVisibility(visibility);
        }
        if (refreshTipPopup != null) {
            refreshTipPopup.setContentVisibility(visibility);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both were registered in onCreateView, so a recreated view registers them afresh.
        EventBus.getDefault().unregister(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabReselectReceiver);
        // Released after the unregistrations, once the views are no longer needed.
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isFragmentShown = false;
        isHiddenState = false;

        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否显示 顶置内容
     *
     * @param topList
     */
    private void showTopList(List<BBSArticleListModel.DataBean.TopListBean> topList) {
        // Returns early for any non-empty feedType other than TYPE_FIND. feedType.equals is called
        // first, so this assumes a non-null feedType.
        if (!feedType.equals(TYPE_FIND) && !TextUtils.isEmpty(feedType)) {
            return;
        }
        // Old rows are removed first, so repeated calls do not stack duplicates. An empty or null
        // list hides the container and the bottom divider.
        toppingContainer.removeAllViews();
        if (topList == null || topList.size() == 0) {
            toppingLineBottom.setVisibility(View.GONE);
            toppingContainer.setVisibility(View.GONE);
            return;
        } else {
            toppingLineTop.setVisibility(View.VISIBLE);
            toppingLineBottom.setVisibility(View.VISIBLE);
            toppingContainer.setVisibility(View.VISIBLE);
        }
        //显示顶置内容
        for (int i = 0; i < topList.size(); i++) {
            BBSArticleListModel.DataBean.TopListBean topListBean = topList.get(i);
            View toppingView = View.inflate(getContext(), R.layout.item_topping_find, null);
            String title = topListBean.getTitle();
            TextView toppingViewSub = toppingView.findViewById(R.id.tv_title);
            toppingViewSub.setText(title);
            toppingView.setOnClickListener(v -> {
                // URL jumps go through UrlJumpUtil first. Only when it does not handle the URL is
                // it opened in WebActivity.
                if (!UrlJumpUtil.doUrlJump(getContext(), topListBean.getUrl())) {
                    WebActivity.launch(getContext(), topListBean.getUrl(), "find.topList");
                }
            });

            // Inserting at index i keeps the rows in the order of the response.
            toppingContainer.addView(toppingView, i);
        }

    }

    /**
     * 展示错误提示，message为空时使用默认文案
     */
    private void showError(String message, boolean forceError) {
        // Work is posted to the main looper, so view changes run on the UI thread whichever thread
        // called the callback. An empty message falls back to the default server-failure text.
        if (getContext() == null) return;
        new Handler(getContext().getMainLooper()).post(() -> {
            String errorMessage = message;
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "服务器连接失败，请重新加载";
            }
            // With no rows, the error fills the base layout with a retry view. With rows, only a
            // toast appears, and page 1 is bumped to 2: a failed refresh then lets the next
            // load-more ask for page 2 and append.
            if (articleList == null || articleList.size() == 0) {
                this.showErrorInView(errorMessage, R.id.fragment_base_layout, true);
            } else {
                pageNumber = pageNumber == 1 ? 2 : pageNumber;
                AppToast.getInstance().showMessage(errorMessage);
            }
            // 服务器请求失败后部隐藏下拉刷新和自动加载
            dismissStateViews();
            if (null != ArticleListView) {
                ArticleListView.refreshComplete();
                ArticleListView.loadMoreComplete();
            }
        });
    }

    /**
     * BaseQuickAdapter for follow tags. A tagId of 0 renders a blank white cell with no title.
     * Otherwise the default label icon is shown first and replaced by the remote icon.
     */
    private class FollowTagAdapter extends BaseQuickAdapter<BBSArticleListModel.DataBean.FollowTagListBean, BaseViewHolder> {

        public FollowTagAdapter(List<BBSArticleListModel.DataBean.FollowTagListBean> list) {
            super(R.layout.follow_lable_data_list_item, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BBSArticleListModel.DataBean.FollowTagListBean item) {
            if (item.getTagId() != 0) {
                helper.setImageResource(R.id.iv_follow_lable, R.drawable.wp_lable_default);
                if (null != item.getIcon() && !item.getIcon().equals("")) {
                    // The bitmap load only checks that the icon can be fetched. On success the
                    // icon is loaded again as a grey image with rounded corners of radius 8, and
                    // on failure the default icon is restored.
                    GlideImageLoader.getInstance().loadBitmap(this.mContext, item.getIcon(), new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            helper.setImageResource(R.id.iv_follow_lable, R.drawable.wp_lable_default);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            GlideImageLoader.getInstance().loadGreyRoundedImageWithRadius(item.getIcon(), (ImageView) helper.getView(R.id.iv_follow_lable), 8);
                            return false;
                        }
                    });
                }
                helper.setText(R.id.tv_follow_name, item.getTitle());
            } else {
                helper.setImageResource(R.id.iv_follow_lable, R.color.white);
                helper.setText(R.id.tv_follow_name, "");
            }
        }
    }

    /**
     * 隐藏提示的View
     *
     * @param tipView
     */
    private void hideTipView(final TextView tipView) {

        // Nested show calls each need a matching hide. For example, after two shows, the first
        // hide only takes the counter to 1, and the second hide animates.
        if (tipAnimCounter != 1) {
            tipAnimCounter--;
            return;
        } else {
            tipAnimCounter--;
        }

        // Slides from 25dp back to 0 over 500 ms, then sets GONE after the same 500 ms, once the
        // animation has finished.
        TranslateAnimation animation = new TranslateAnimation(0, 0, DensityUtils.dp2px(mActivity, 25), 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        tipView.startAnimation(animation);
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(View.GONE);
            }
        }, 500);

    }

    /**
     * Callback from RecommendGroupAdapter, also used after sort changes. It does nothing before
     * the list view exists.
     */
    @Override
    public void onListEmpty() {
        //回到顶部并且刷新
        if (ArticleListView == null) {
            return;
        }
        ArticleListView.scrollToPosition(0);
        ArticleListView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(BaseEvent event) {
        // Events with the SHARE_COUNT value are cast to CountEvent. Its first count is a list
        // index and its second an article id, and the share count rises only when the row at that
        // index has that id.
        if (event.getValue().equals(BaseEvent.SHARE_COUNT)) {
            if (articleList == null || articleList.size() <= 0) {
                return;
            }
            CountEvent mCountEvent = (CountEvent) event;
            BBSArticleListModel.DataBean.ListBean bbsArticleListBean = articleList.get(mCountEvent.getFirstCount());
            if (bbsArticleListBean.getAid() == mCountEvent.getSecondCount()) {
                articleList.get(mCountEvent.getFirstCount()).setSharenum(articleList.get(mCountEvent.getFirstCount()).getSharenum() + 1);
                if (articleAdapter != null) {
                    articleAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlacklistEvent(FirstEvent event) {
        //    并从文章列表中移除该拉黑人发的所有帖子
        List<BBSArticleListModel.DataBean.ListBean> movelist = new ArrayList<>();
        String mUid = event.getStrMsg();
        Log.e("mUid", "拉黑用户id===" + mUid);
        for (int i = 0; i < articleList.size(); i++) {
            if (articleList.get(i).getAuid() == Integer.parseInt(mUid)) {
                movelist.add(articleList.get(i));
            }
        }
        articleList.removeAll(movelist);
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示提示的View
     *
     * @param tipView
     */
    private void showTipView(final TextView tipView) {
        // The counter goes up before the slide-down, so a later hideTipView knows how many shows
        // are pending.
        tipAnimCounter++;
        tipView.setVisibility(View.VISIBLE);

        // Slides down 25dp over 500 ms and, with fillAfter, stays in the shifted position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, DensityUtils.dp2px(mActivity, 25));
        animation.setDuration(500);
        animation.setFillAfter(true);
        tipView.startAnimation(animation);
    }

    /**
     * Returns the first and last visible adapter positions from the given manager as {first,
     * last}.
     */
    private int[] getVisibleRange(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }

}
