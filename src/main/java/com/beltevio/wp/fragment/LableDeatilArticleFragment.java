/*
 * Shows a paged, sortable list of articles for one tag. Loading is lazy and starts only when the
 * fragment becomes visible. onRetry requests 20 items per page for the current page and sort
 * order, and showArticles either replaces or appends to the shared articleList, depending on
 * isRefreshing. A list named "表情" is shown in a four-column image grid through EmojiGridAdapter,
 * and every other list uses CommunityArticleAdapter in a vertical list. Pull-to-refresh resets
 * page to 1, and load-more increments it before the request and steps it back on failure.
 * Scrolling releases a video that has left the screen, forwards scroll deltas to DetailActivity,
 * and plays a one-time hint animation.
 */
package com.beltevio.wp.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.adapter.CommunityArticleAdapter;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.SelectPopupDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.CountEvent;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.NEWArticleModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's action listener, whose callbacks are empty here, and as the listener for
 * the sort popup.
 */
public class LableDeatilArticleFragment extends BaseFragment implements CommunityArticleAdapter.OnCommunityActionListener, SelectPopupDialog.OnSelectListener {
    @BindView(R.id.rv_article_list)
    XRecyclerView rvArticleList;
    @BindView(R.id.fl_refresh)
    FrameLayout flRefresh;
    @BindView(R.id.tv_filter)
    TextView tvFilter;


    /**
     * Only TYPE_NEW_ORDER is sent to the server as "new"; any other order value, including
     * TYPE_DEFAULT_ORDER, is sent as "hot".
     */
    private static final int TYPE_NEW_ORDER = 1;
    private static final int TYPE_HOT_ORDER = 2;
    private static final int TYPE_DEFAULT_ORDER = 3;
    private static int delayMillis = 2000;


    /**
     * The same list instance is handed to whichever adapter is created, so changing it and calling
     * notifyDataSetChanged is enough to update the view. It is cleared on a refresh and appended
     * to on a load-more.
     */
    private List<NEWArticleModel.DataBean.ListBean> articleList;
    private NEWArticleModel articleModel;
    private CommunityArticleAdapter articleAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * When true, the next successful response replaces the list; when false, it is appended and a
     * failed request may step page back.
     */
    private boolean isRefreshing;
    /**
     * Copied from each response's end flag; while true, load-more finishes immediately without a
     * request.
     */
    private boolean isEnd;
    private boolean isPaused;
    /**
     * Gates onInit, so the first fetch waits until the fragment has been shown.
     */
    private boolean isVisibleToUser;
    /**
     * One-based page number sent with each request.
     */
    private int page;

    private String infoType;
    private String tagId;
    private String listName;
    private EmojiGridAdapter emojiAdapter;
    /**
     * The part of the stored display string before the first "x", parsed as pixels when sizing
     * grid cells.
     */
    private String screenWidth;
    Unbinder unbinder;
    private int tabMaxSize;//顶部tab的数量
    private float touchDownY;
    private float touchDownX;
    private WindowManager.LayoutParams windowParams;
    private AudioManager audioManager;
    private Window window;
    /**
     * Preference key; once its value is "true", the floating refresh hint is never shown again.
     */
    private String refreshTripKey = "sp_refresh_trip";
    private long recordTime = -1L;
    private long totalTime = 0L;
    private int sortOrder = TYPE_NEW_ORDER;
    private Boolean videoAutoPlay = false;


    private boolean spareFlagC;
    private boolean spareFlagB;
    private boolean spareFlagA;
    private int spareIntC;
    private long spareLongB;
    private int spareIntB;
    private String spareTextC;
    private int spareIntA;
    private long spareLongA;
    private String spareTextB;
    private String extraText;
    private String extraTitle;
    private Map<String, String> extraParams;
    private String identifierId;
    private String referer;
    private VideoSourceModel videoSource;


    /**
     * The positive button sets a global flag confirming playback on a non-WIFI network; the
     * negative button does nothing.
     */
    private void showNonWifiDialog() {
        new CommonAlertDialog()
                .setTitle("提示")
                .setMessage("当前使用非WIFI网络，是否继续？")
                .setPositiveButton("播放", () -> AppGlobals.nonWifiPlayConfirmed = true, -1)
                .setNegativeButton("取消", () -> {
                }, 1)
                .show(getActivity().getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
    }

    @Override
    public void onStart() {
        // Cleared before super.onStart so that any code reacting to the start already sees the
        // fragment as active.
        isPaused = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
        // The video manager is shared, so stopping the fragment pauses whatever it is playing.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    /**
     * Fetches the current page with the current sort order and tagId. It is used for the first
     * load, for refresh, for load-more and after a sort change.
     */
    @Override
    protected void onRetry() {
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        HashMap<String, Object> httpParams = new HashMap<>();
        // Captures the page this request was made for, so the error handlers step page back only
        // if no later request has changed it. For example, if a load-more for page 3 fails, page
        // returns to 2, and the next load-more asks for 3 again.
        final int requestPage = page;
        httpParams.put("tagId", this.tagId);
        httpParams.put("infoType", this.infoType);
        httpParams.put("pageshow", 20);
        httpParams.put("page", page);
        httpParams.put("orderType", sortOrder == TYPE_NEW_ORDER ? "new" : "hot");
        // Tagging the request with the fragment groups it under this fragment in the HTTP client.
        HttpClient2.newRequest(BaseRequest.buildUrl("c=App_Tag&m=tagInfo", httpParams, null)).tag(this)
                .execute(new JsonCallback<NEWArticleModel>() {
                    @Override
                    public void onSuccess(NEWArticleModel model, Call call, Response response) {
                        // Skips the result when the fragment is detached or its views are unbound.
                        if (getContext() != null && rvArticleList != null) {
                            hideLoading();
                            // Keeping the model lets onInit skip another fetch once data has
                            // loaded.
                            articleModel = model;
                            showArticles(model);
                            rvArticleList.loadMoreComplete();
                            rvArticleList.refreshComplete();
                        }
                    }

                    @Override
                    public void onBLError(int code, int status, String message) {
                        super.onBLError(code, status, message);
                        if (!isRefreshing && page == requestPage) {
                            page--;
                        }
                        // If articles are already shown, they are kept and a toast reports the
                        // failure; otherwise the whole fragment shows a retryable error view.
                        if (rvArticleList != null && articleList != null && articleList.size() > 0) {
                            ToastHelper.getInstance().show("网络连接失败，请重新加载");
                            rvArticleList.loadMoreComplete();
                            rvArticleList.refreshComplete();
                        } else {
                            showErrorInView("网络连接失败，请重新加载", R.id.fragment_base_layout, true);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        e.printStackTrace();
                        if (!isRefreshing && page == requestPage) {
                            page--;
                        }
                        if (rvArticleList != null && articleList != null && articleList.size() > 0) {
                            ToastHelper.getInstance().show("网络连接失败，请重新加载");
                            rvArticleList.loadMoreComplete();
                            rvArticleList.refreshComplete();
                        } else {
                            showErrorInView("网络连接失败，请重新加载", R.id.fragment_base_layout, true);
                        }
                        hideLoading();
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        // Reports the failure through the activity's UI thread and drops it if the
                        // fragment is no longer attached, because the handling touches views and
                        // fragment state.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            if (!isAdded()) {
                                return;
                            }
                            if (!isRefreshing && page == requestPage) {
                                page--;
                            }
                            if (rvArticleList != null && articleList != null && articleList.size() > 0) {
                                ToastHelper.getInstance().show("网络连接失败，请重新加载");
                                rvArticleList.loadMoreComplete();
                                rvArticleList.refreshComplete();
                            } else {
                                showErrorInView("网络连接失败，请重新加载", R.id.fragment_base_layout, true);
                            }
                            hideLoading();
                        });
                    }
                });
    }

    @Override
    public void onInit() {
        super.onInit();
        // Loads only once: when visible, attached and no model has arrived yet.
        if (isVisibleToUser && articleModel == null && getContext() != null) {
            showLoadingDialog("", R.id.fragment_base_layout);
            onRetry();
        }
    }

    @Override
    protected void onBackAction() {

    }

    private String sourceSlot;

    /**
     * The slot is passed to the article adapter and, with "_sort" appended, used as the slot_id in
     * the sort click report.
     */
    public void setSourceSlot(String sourceSlot) {
        this.sourceSlot = sourceSlot;
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        if (rvArticleList != null) {
            // Scrolls back to the top before refreshing, so the refresh starts from the head of
            // the list.
            rvArticleList.scrollToPosition(0);
            rvArticleList.refresh();
        }
    }

    @OnClick(R.id.tv_filter)
    public void onViewClicked() {
        SelectPopupDialog dialog = new SelectPopupDialog(getActivity());
        int[] location = new int[2];
        tvFilter.getLocationOnScreen(location);
        dialog.setOnSelectListener(this);
        // Opens the sort popup at the filter label's on-screen position and passes the current
        // order to it.
        dialog.showPopup(R.layout.detail_select, location[0], location[1], sortOrder);
    }


    public Boolean getVideoAutoPlay() {
        return videoAutoPlay;
    }


    public String getSourceSlot() {
        return sourceSlot;
    }

    /**
     * When the fragment becomes visible, it triggers the lazy first load; when hidden, it pauses
     * the shared video player.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见时再加载数据（懒加载）
        if (isVisibleToUser) {
            isPaused = false;
            this.isVisibleToUser = isVisibleToUser;
            onInit();
        } else {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Holds the image, avatar, nickname and clickable container of one grid cell.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {
        private ImageView emojiImage;
        private ImageView avatarImage;
        private TextView nicknameView;
        private RelativeLayout itemLayout;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.iv_emoji);
            avatarImage = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.tv_emoji_username);
            itemLayout = itemView.findViewById(R.id.rl_emoji_item);
        }
    }

    /**
     * Grid adapter over the shared articleList. Each cell shows the first image of an article with
     * its author's avatar and nickname.
     */
    private class EmojiGridAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        private List<NEWArticleModel.DataBean.ListBean> articles;

        public EmojiGridAdapter(List<NEWArticleModel.DataBean.ListBean> articles) {
            this.articles = articles;
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            // Sizes the image as a square a quarter of the screen wide, after subtracting 24dp.
            // For example, with a width of 1080 and 24dp equal to 72px, each side is (1080 - 72) /
            // 4 = 252px.
            ViewGroup.LayoutParams layoutParams = holder.emojiImage.getLayoutParams();
            if (!screenWidth.equals("") && !screenWidth.contains("X")) {
                layoutParams.width = (Integer.parseInt(screenWidth) - DensityUtils.dp2px(getActivity(), 24.0F)) / (4);
                layoutParams.height = (Integer.parseInt(screenWidth) - DensityUtils.dp2px(getActivity(), 24.0F)) / (4);
            }
            holder.emojiImage.setLayoutParams(layoutParams);
            // Loads only the first image, and only when the article has at least one.
            if (articles.get(position).getMedia().getImgs() != null && articles.get(position).getMedia().getImgs().size() > 0) {
                GlideImageLoader.getInstance().loadImage(articles.get(position).getMedia().getImgs().get(0), holder.emojiImage);
            }
            if (articles.get(position).getUserInfo() != null) {
                GlideImageLoader.getInstance().loadImage(articles.get(position).getUserInfo().getAvatar(), holder.avatarImage);
            }
            if (articles.get(position).getUserInfo() != null) {
                holder.nicknameView.setText(articles.get(position).getUserInfo().getNickname());
            }
            // A click first saves a footprint record and then opens the article detail. The
            // position is captured at bind time.
            holder.itemLayout.setOnClickListener(v -> {
                NEWArticleModel.DataBean.ListBean articleInfo = articles.get(position);
                // 保存点击记录
                ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                        .aId(String.valueOf(articleInfo.getArticleid()))
                        .type("1")
                        .title(articleInfo.getTitle())
                        .imageUrl(articleInfo.getMedia().getImgs() != null && articleInfo.getMedia().getImgs().size() > 0 ? articleInfo.getMedia().getImgs().get(0) : "")
                        .time(String.valueOf(System.currentTimeMillis()))
                        .gameType(articleInfo.getTag() != null ? articleInfo.getTag().getGameType() : "")
                        .builder()
                );
                ActivityLauncher.startBBSArticalDetailActivity(LableDeatilArticleFragment.this.mActivity, articleInfo.getArticleid(), 1, "MainBBSArticleList");
            });

        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without a parent, so the item layout's own root layout params are not taken
            // from the RecyclerView.
            return new EmojiViewHolder(View.inflate(getContext(), R.layout.fragment_community_emoji_list_item, null));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, the adapter reloads its read records and redraws, so state changed on other
        // screens shows in the list.
        if (rvArticleList != null &&
                articleAdapter != null) {
            articleAdapter.loadReadRecords();
            this.articleAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemShown(int position) {
    }

    @Override
    public void onItemClicked(int position) {
    }

    /**
     * Applying a new sort order restarts from page 1 in refresh mode. It updates the label, shows
     * loading, scrolls to the top, fetches the list and then reports the click.
     */
    @Override
    public void onSelect(int order) {
        this.sortOrder = order;
        isRefreshing = true;
        page = 1;
        // Report parameters: path is the title, and slot_id is the source slot plus "_sort". The
        // id key depends on the title: "…hero" gives heroid, "…player" gives playerid, and
        // anything else gives teamid, each set to identifierId.
        HashMap map = new HashMap<String, String>() {
            {
                put("path", getTitle());
                put("slot_id", getSourceSlot() + "_sort");
                if (getTitle().equals("PlayerTeamHeroTagDetail.hero")) {
                    put("heroid", identifierId);
                } else if (getTitle().equals("PlayerTeamHeroTagDetail.player")) {
                    put("playerid", identifierId);
                } else {
                    put("teamid", identifierId);
                }

            }
        };
        // Adds the numeric order, for example "2" after choosing the hot sort.
        map.put("order", sortOrder + "");
        // Order 2 labels the button "  最热". Every other order labels it "  最新".
        if (order == 2) {
            tvFilter.setText("  最热");
        } else {
            tvFilter.setText("  最新");

        }
        showFragmentLoading("");
        resetStatusViews();
        if (rvArticleList != null) {
            rvArticleList.scrollToPosition(0);
        }
        onRetry();
        ReportService.reportClickWithRefer(getContext(), getReferer(), map);

    }

    /**
     * Share events carry a list position as firstCount and an article id as secondCount. The share
     * count goes up only when the position is in range and the article there still has that id.
     * For example, position 4 with id 1234 is applied only if item 4 is article 1234, so a stale
     * position cannot update the wrong item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleShared(BaseEvent event) {
        if (event.getValue().equals(BaseEvent.SHARE_COUNT)) {
            if (articleList != null && articleList.size() > ((CountEvent) event).getFirstCount() && articleList.get(((CountEvent) event).getFirstCount()).getArticleid() == ((CountEvent) event).getSecondCount()) {
                articleList.get(((CountEvent) event).getFirstCount()).setSharenum(articleList.get(((CountEvent) event).getFirstCount()).getSharenum() + 1);
                if (articleAdapter != null) {
                    articleAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Merges one response into articleList and records whether more pages exist. It creates the
     * right adapter on first use and otherwise only notifies it.
     */
    private void showArticles(NEWArticleModel articleModel) {
        if (rvArticleList == null) {
            return;
        }
        isEnd = articleModel.getData().isIsEnd();
        if (isRefreshing) {
            // A refresh that returns no items shows the end-of-content message; one that returns
            // items clears any status view.
            if (articleModel.getData().getList().size() < 1) {
                showErrorInView("已经全部加载完毕，上传内容获得玩币奖励", R.id.fragment_base_layout, false);
            } else {
                resetStatusViews();
            }
            // Clearing happens only on refresh, so a load-more appends after the existing items.
            articleList.clear();
        }
        articleList.addAll(articleModel.getData().getList());
        // 表情列表用网格展示，其他用文章列表
        if (!listName.equals("表情")) {
            if (articleAdapter == null) {
                // The adapter receives the shared list, the context values read from the arguments
                // and the current autoplay setting.
                articleAdapter = new CommunityArticleAdapter(getActivity(), articleList, referer, getTitle(), identifierId, getSourceSlot(), videoAutoPlay);
                rvArticleList.setAdapter(articleAdapter);
                articleAdapter.setActionListener(this);
            } else {
                articleAdapter.notifyDataSetChanged();
                articleAdapter.loadReadRecords();
            }
        } else {
            if (emojiAdapter == null) {
                emojiAdapter = new EmojiGridAdapter(articleList);
                rvArticleList.setAdapter(emojiAdapter);
            } else {
                emojiAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Stores the setting for an adapter created later and forwards it at once to one that already
     * exists.
     */
    public void setVideoAutoPlay(Boolean autoPlay) {
        videoAutoPlay = autoPlay;
        if (articleAdapter != null) {
            articleAdapter.setReportEnabled(autoPlay);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reads the tag, type, name, referer and identifier from the arguments, which must be set
        // when the fragment is created. tabMaxSize defaults to 5.
        View v = inflater.inflate(R.layout.lable_detail_article_fragment, container, false);

        this.infoType = getArguments().getString("type");
        this.tabMaxSize = getArguments().getInt("tabMaxSize", 5);
        this.tagId = getArguments().getString("lable");
        this.identifierId = getArguments().getString("identifierId");
        this.listName = getArguments().getString("name");
        this.referer = getArguments().getString("referer");
        // For example, a display string of "1080x1920" yields "1080".
        this.screenWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));


        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        // Starts on page 1 in refresh mode, so the first response replaces the empty list.
        page = 1;
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        window = getActivity().getWindow();
        windowParams = window.getAttributes();
        isRefreshing = true;
        articleList = new ArrayList<>();
        // A vertical manager (orientation 1). Its layout pass catches IndexOutOfBoundsException
        // and continues instead of crashing.
        this.linearLayoutManager = new LinearLayoutManager(this.getContext(), 1, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // 数据变动时布局越界，忽略
                }
            }
        };
        // Four columns, matching the quarter-width cell size in EmojiGridAdapter.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);


        // The emoji grid gets 14dp side margins. This cast requires the list's parent to be a
        // RelativeLayout.
        if (listName.equals("表情")) {
            rvArticleList.setLayoutManager(manager);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rvArticleList.getLayoutParams();
            rl.setMargins(DensityUtils.dp2px(getContext(), 14.0F), 0, DensityUtils.dp2px(getContext(), 14.0F), 0);
            rvArticleList.setLayoutParams(rl);
        } else {
            rvArticleList.setLayoutManager(linearLayoutManager);
        }
        // Pull-to-refresh and load-more both go through onRetry, and differ only in how they set
        // page and isRefreshing.
        rvArticleList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefreshing = true;
                onRetry();
            }

            @Override
            public void onLoadMore() {
                if (null == rvArticleList) {
                    return;
                }
                if (isEnd) {
                    rvArticleList.loadMoreComplete();
                } else {
                    // Paging depends on page being incremented before the request. A failed
                    // load-more steps it back.
                    page++;
                    isRefreshing = false;
                    onRetry();
                }
            }
        });
        StatService.setListName(rvArticleList, listName);
        rvArticleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Stays 0 unless setScrollThreshold is called, so any nonzero dy counts as
            // significant.
            int scrollThreshold;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void setScrollThreshold(int scrollThreshold) {
                this.scrollThreshold = scrollThreshold;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSiginificantDelta = Math.abs(dy) > scrollThreshold;
                if (!listName.equals("表情")) {
                    // Visible positions are shifted down by one before they are compared with the
                    // player's play position.
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() - 1;
                    // A video tagged "FragmentList3" that has scrolled outside the visible range
                    // is released and the list redrawn, unless it is playing full screen.
                    if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayPosition() >= 0) {
                        int playPosition = com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayPosition();
                        if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals("FragmentList3")) {
                            if ((playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                                if (!com.shuyu.gsyvideoplayer.GSYVideoManager.isFullState(getActivity())) {
                                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                                    articleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                if (isSiginificantDelta) {
                    // Every significant scroll passes dy to the hosting DetailActivity; a positive
                    // dy is upward here. This cast requires the host to be a DetailActivity.
                    if (dy > 0) {
                        //upward scroll
                        ((DetailActivity) LableDeatilArticleFragment.this.getActivity()).notifyDataEvent(dy);
                    } else {
                        ((DetailActivity) LableDeatilArticleFragment.this.getActivity()).notifyDataEvent(dy);
                        //downward scroll
                        //判断是否可以展示浮层动画
                        if (getContext() != null && !"true".equals(SpHelper.getData(getContext(), refreshTripKey))) {
                            // The flag is saved before the animation, so the hint shows at most
                            // once even if the fragment goes away mid-animation.
                            SpHelper.saveData(getContext(), refreshTripKey, "true");
                            flRefresh.setAlpha(0f);
                            flRefresh.setVisibility(View.VISIBLE);
                            flRefresh.post(() -> {
                                // Centres the hint under the first of tabMaxSize equal tab slots.
                                // With a 1080px screen, 5 tabs and a 60px hint, that gives 1080 /
                                // 5 / 2 - 30 = 78.
                                int left = DensityUtils.getScreenWidth(getContext()) / tabMaxSize / 2 - flRefresh.getMeasuredWidth() / 2;
                                flRefresh.setTranslationX(left);
                                // The value runs from 0 to 5000 over 5 seconds. Alpha rises over
                                // values 0–1000, holds between 1000 and 4000, and falls over
                                // 4000–5000; for example, a value of 500 or 4500 gives an alpha of
                                // 0.5.
                                ValueAnimator animator = ObjectAnimator.ofInt(5000).setDuration(5000L);
                                animator.addUpdateListener(animation -> {
                                    // The view may be unbound by the time an update arrives.
                                    if (null == flRefresh) {
                                        return;
                                    }
                                    int value = (int) animation.getAnimatedValue();
                                    if (value <= 1000) {
                                        flRefresh.setAlpha(value * 1f / 1000);
                                    } else if (value >= 4000) {
                                        flRefresh.setAlpha(1 - (value - 4000) * 1f / 1000);
                                    }
                                });
                                animator.addListener(new RefreshHideListener(LableDeatilArticleFragment.this));
                                animator.start();

                            });
                        }
                    }
                }


            }
        });
        // Returns the inflated root, with bound views, listeners and the layout manager already
        // set up.
        return v;
    }
}
