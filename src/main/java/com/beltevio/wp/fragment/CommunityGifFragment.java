/*
 * Shows a paged two-column grid of GIF posts and plays GIFs in the visible rows on WiFi. onRetry
 * fetches a page, and showList merges it into articleList, which the adapter shares by reference.
 * The scroll listener starts GIFs through loadGifAt when scrolling stops, and stops them through
 * stopGifAt when their rows reach the top or bottom edge. Adapter position p maps to articleList
 * index p - 1 throughout. The row views are reached through a one-shot callback on GifViewHolder,
 * which setCallback installs and notifyCallback runs at once.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.activity.GifEmojiListActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.dialog.SelectPopupDialog;
import com.beltevio.wp.database.AutoPlayArticleDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.GifListModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.NetworkUtils;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.Logger2;
import app.location.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.GifImageView;

public class CommunityGifFragment extends BaseFragment implements SelectPopupDialog.OnSelectListener {

    @BindView(R.id.fragment_main_bbs_square_article)
    XRecyclerView fragmentMainBbsSquareArticle;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.ll_post_)
    LinearLayout llPost;
    Unbinder unbinder;
    @BindView(R.id.empty_container)
    TextView emptyContainer;

    /**
     * Set true when scrolling goes idle and on a WiFi refresh; set false on every scroll step, on
     * a manual play and when a row can't be stopped.
     */
    private boolean autoPlayEnabled;

    /**
     * Stays false from the start of a pull-to-refresh until a page arrives, so idle scrolls start
     * no GIFs while the list is being replaced.
     */
    private boolean dataLoaded;

    /**
     * Keyed by adapter position. stopGifAt stops and removes an entry, and a refresh clears the
     * map.
     */
    HashMap<Integer, pl.droidsonroids.gif.GifDrawable> gifPlayers;
    /**
     * Adapter positions whose GIF was started on the last idle scroll; onScrolled checks these to
     * stop rows at the visible edges.
     */
    private List<Integer> playingPositions;

    private boolean loadPending;

    /**
     * 最新排序选择
     * 1代表最新，2代表最热
     */
    private int orderType = 2;

    /**
     * True for page 1 loads (first load, pull-to-refresh, new order), so showList replaces the
     * list instead of appending and may autoplay.
     */
    private boolean isRefresh;
    /**
     * 1-based page sent to the server; onLoadMore raises it before the request.
     */
    private int page;
    private List<GifListModel.DataBean.ListBean> articleList;
    private GifListModel listModel;
    private int bottomMargin;
    private GridLayoutManager layoutManager;

    /**
     * Index into articleList that loadGifAt reads, so callers must set it right before each call.
     */
    private int currentPosition;
    private boolean userVisible;
    private boolean noMoreData; //上拉加载更多时当没有更多数据时控制是否可以触发上拉
    /**
     * Width in pixels taken from the display string before its "x"; GifViewHolder uses it to size
     * each card.
     */
    private String screenWidth;

    /**
     * Row views of the GIF most recently started by loadGifAt, which hideCurrentGif restores to
     * the thumbnail state.
     */
    pl.droidsonroids.gif.GifDrawable gifDrawable;
    ImageView currentImageView;
    ImageView currentNoWifiView;
    GifImageView currentGifView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_community_gif, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);

        layoutManager = new GridLayoutManager(getContext(), 2);
        fragmentMainBbsSquareArticle.setLayoutManager(layoutManager);
        fragmentMainBbsSquareArticle.setLoadingListener(loadingListener);
        bottomMargin = DensityUtils.dp2px(getActivity(), 20);
        articleList = new ArrayList<>();
        gifPlayers = new HashMap<>();
        VideoDownloadService.startPv(getActivity(), GifEmojiListActivity.pageName + ".Operation", "", GifEmojiListActivity.pageName);
        // Takes the text before the first "x" of the display size, e.g. "1080x1920" gives "1080".
        screenWidth = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));

        // Starts at page 1 as a refresh, so the first onRetry replaces the list and can autoplay.
        page = 1;
        isRefresh = true;
        fragmentMainBbsSquareArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 滑动间隙超过此值，才算有效移动，可自行修改该值大小
            int dragThreshold;

            // dragThreshold stays 0 unless this is called, so any nonzero dy counts as a move.
            public void setDragThreshold(int dragSlop) {
                dragThreshold = dragSlop;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Does nothing until the first page has loaded and after a pull-to-refresh has
                // started.
                if (!dataLoaded) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动结束
                        int[] range = findVisibleRange(layoutManager);
                        autoPlayEnabled = true;
                        // Only runs when the visible range lies within the loaded list, so the
                        // articleList lookups below stay in bounds.
                        if (articleList.size() > range[0] && articleList.size() >= range[1] - 1 && autoPlayEnabled) {
                            if (playingPositions == null) {
                                playingPositions = new ArrayList<>();
                            } else {
                                playingPositions.clear();
                            }
                            // Positions start at 1 when the top is visible, else two past the
                            // first visible one. With range [0, 9], i runs 1 to 7; with [5, 14],
                            // it runs 7 to 12.
                            int beginPosition = range[0] == 0 ? 1 : range[0] + 2;
                            for (int i = beginPosition; i < range[1] - 1; i++) {
                                // Position i maps to articleList index i - 1; posts without an
                                // image are skipped.
                                if (articleList.get(i - 1).getImage() != null && articleList.get(i - 1).getImage().size() > 0) {
                                    // Autoplay happens only on WiFi.
                                    if (FileUtils.getNetworkType() == NetworkUtils.TYPE_WIFI) {
                                        currentPosition = i - 1;
                                        playingPositions.add(i);
                                        // i - range[0] turns the adapter position into an index
                                        // among the attached child views.
                                        loadGifAt(i - range[0], recyclerView);
                                    }
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //滚动中
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //触摸后释放
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean show;
                // A move counts only when its size exceeds dragThreshold; its sign picks hiding or
                // showing.
                if (Math.abs(dy) > dragThreshold) {
                    show = true;
                } else {
                    show = false;
                }

                if (show) {
                    if (dy > 0) {
                        //上滑消失
                        if (bottomMargin > -DensityUtils.dp2px(getActivity(), 58)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPost.getLayoutParams();
                            bottomMargin -= dy;
                            layoutParams.setMargins(0, 0, 0, bottomMargin);
                            llPost.setLayoutParams(layoutParams);
                        }
                    } else {
                        //下滑显示
                        if (bottomMargin < DensityUtils.dp2px(getActivity(), 20)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPost.getLayoutParams();
                            // Scrolling down raises the margin by -dy, capped at 20dp, its
                            // starting value.
                            if (bottomMargin - dy > DensityUtils.dp2px(getActivity(), 20)) {
                                bottomMargin = DensityUtils.dp2px(getActivity(), 20);
                                layoutParams.setMargins(0, 0, 0, bottomMargin);
                            } else {
                                bottomMargin -= dy;
                                layoutParams.setMargins(0, 0, 0, bottomMargin);
                            }
                            llPost.setLayoutParams(layoutParams);
                        }
                    }
                }

                // Each scroll step turns autoplay off and stops playing rows that have reached
                // either edge of the visible range.
                int[] range = findVisibleRange(layoutManager);
                autoPlayEnabled = false;
                if (playingPositions != null && playingPositions.size() != 0) {
                    // At the top edge it stops the first two children, the pair in the top grid
                    // row, and drops both positions.
                    if (range[0] != 0 && playingPositions.contains(range[0])) {
                        stopGifAt(0, range[0]);
                        stopGifAt(1, range[0] + 1);
                        playingPositions.remove((Object) range[0]);
                        playingPositions.remove((Object) (range[0] + 1));
                    }
                    // At the bottom edge it stops the last two visible positions; range[1] -
                    // range[0] is the child index of the last visible row.
                    if (playingPositions.contains(range[1])) {
                        stopGifAt(range[1] - 1 - range[0], range[1] - 1);
                        stopGifAt(range[1] - range[0], range[1]);
                        playingPositions.remove((Object) (range[1] - 1));
                        playingPositions.remove((Object) range[1]);
                    }
                }
            }
        });
        return fragmentView;
    }

    @Override
    protected void onRetry() {
        // Query: type 5, 40 posts per page, order "new" when orderType is 1 and "hot" otherwise.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 5);
        params.put("page", page);
        params.put("perpage", 40);
        params.put("orderField", orderType == 1 ? "new" : "hot");
        String url = BaseRequest.buildUrl("c=App_Club&m=browList", params, null);
        // Captures the page this request asked for, so a failure steps page back only if nothing
        // has changed it since.
        final int requestPage = page;
        HttpClient2.newRequest(url).tag(this).execute(new JsonCallback<GifListModel>() {
            @Override
            public void onSuccess(GifListModel model, Call call, Response response) {
                // The response can arrive after the fragment is detached or its views are unbound,
                // and then it is ignored.
                if (getContext() == null) {
                    return;
                }
                if (fragmentMainBbsSquareArticle == null) {
                    return;
                }
                // The empty view is hidden only for a non-empty page; an empty page leaves it as
                // it was.
                if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                    emptyContainer.setVisibility(View.GONE);
                }
                dismissStateViews();
                listModel = model;
                showList(model);
                fragmentMainBbsSquareArticle.loadMoreComplete();
                fragmentMainBbsSquareArticle.refreshComplete();
                // Lets idle scrolls start GIFs from now on.
                dataLoaded = true;
            }

            @Override
            public void onBLError(int requestCode, int businessCode, String orderField) {
                super.onBLError(requestCode, businessCode, orderField);
                // A failed load-more undoes its page++, e.g. page 3 back to 2, so the next
                // load-more asks for page 3 again.
                if (!isRefresh && page == requestPage) {
                    page--;
                }
                if (getContext() == null || fragmentMainBbsSquareArticle == null) {
                    return;
                }
                dismissStateViews();
                emptyContainer.setVisibility(View.VISIBLE);
                // Tapping the empty view shows the loading dialog and repeats the same request.
                emptyContainer.setOnClickListener(view -> {
                    showLoadingDialog("", R.id.fragment_base_layout);
                    onRetry();
                });
                fragmentMainBbsSquareArticle.loadMoreComplete();
                fragmentMainBbsSquareArticle.refreshComplete();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isRefresh && page == requestPage) {
                    page--;
                }
                if (fragmentMainBbsSquareArticle != null) {
                    fragmentMainBbsSquareArticle.loadMoreComplete();
                    fragmentMainBbsSquareArticle.refreshComplete();
                }
            }
        });
    }

    private void loadGifAt(int position, RecyclerView recyclerView) {
        // Each post autoplays only once: an id already saved under AUTO_PLAY_KEY is skipped.
        if (AutoPlayArticleDao.getInstance().queryIdsByType(MainCommunityFindFragment.AUTO_PLAY_KEY)
                .contains("" + this.articleList.get(currentPosition).getId())) {
            return;
        }
        // Child index 0 is never loaded.
        if (recyclerView == null || position == 0) {
            return;
        }
        try {
            View view = recyclerView.getChildAt(position);
            // A missing child or a view that isn't a GifViewHolder throws, and then the id is not
            // saved.
            GifViewHolder holder = ((GifViewHolder) recyclerView.getChildViewHolder(view));

            holder.setCallback((pb, thumb, mask, gif) -> {
                currentImageView = thumb;
                currentNoWifiView = mask;
                currentGifView = gif;
                // The tag holds the adapter position, currentPosition + 1.
                gif.setTag(currentPosition + 1);
                pb.setVisibility(View.VISIBLE);
                mask.setVisibility(View.GONE);
                if (this.articleList.get(currentPosition).getImage() == null
                        || this.articleList.get(currentPosition).getImage().size() == 0) {
                    return;
                }
                ImageLoader.getInstance().loadImage(this.articleList.get(currentPosition).getImage().get(0), new CommunityGifLoadingListener(this, thumb, mask, pb, gif));
            });
            // Runs the callback above now, with this holder's four views.
            holder.notifyCallback();
        } catch (NullPointerException ignored) {
            return;
        } catch (ClassCastException ignored2) {
            return;
        }

        // Reached only after the load began, so a failed lookup can be retried on a later idle
        // scroll.
        AutoPlayArticleDao.getInstance().save(""+this.articleList.get(currentPosition).getId(), MainCommunityFindFragment.AUTO_PLAY_KEY);
    }



    /**
     * 获取第一个和最后一个可见view的位置
     */
    private int[] findVisibleRange(GridLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    @Override
    public void onInit() {
        super.onInit();
        // Loads only once the page is visible, no page has arrived yet and the fragment is
        // attached.
        if (userVisible && listModel == null && getContext() != null) {
            showLoadingDialog("", R.id.fragment_base_layout);
            onRetry();
        }
    }

    class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {

        final CommunityGifFragment fragment = CommunityGifFragment.this;
        private List<GifListModel.DataBean.ListBean> items;

        public GifAdapter(List<GifListModel.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(final GifViewHolder holder, int position) {

            // Holders are recycled, so each bind first resets every view to the thumbnail state:
            // GIF hidden, play mask and default image shown.
            holder.gifView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.thumbView.setVisibility(View.VISIBLE);
            holder.loadingBar.setVisibility(View.GONE);
            holder.noWifiView.setVisibility(View.VISIBLE);
            holder.thumbView.setImageResource(R.drawable.wp_video_blur_default_big);

            GifListModel.DataBean.ListBean bean = items.get(position);
            // With no thumbnail, the row keeps the default image, shows this post's title and has
            // no click handlers.
            if (bean.getThumbnail() == null ||  bean.getThumbnail().size() <= 0) {
                holder.titleView.setText(bean.getContent());
                holder.noWifiView.setOnClickListener(null);
                holder.thumbView.setOnClickListener(null);
                holder.gifView.setOnClickListener(null);
                holder.titleView.setOnClickListener(null);
                return;
            }

            ImageLoader.getInstance().displayImage(bean.getThumbnail().get(0), holder.thumbView);

            holder.titleView.setText(bean.getContent());
            // Tapping the mask plays this row's GIF by hand, first hiding the last autoplayed one
            // and turning autoplay off.
            holder.noWifiView.setOnClickListener(view -> {

                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.gifView.setVisibility(View.VISIBLE);
                hideCurrentGif();
                autoPlayEnabled = false;
                recordBrowse(bean);
                ImageLoader.getInstance().loadImage(bean.getImage().get(0), new GifImageLoadingListener2(this, holder));
            });
            holder.thumbView.setOnClickListener(view -> {
                recordBrowse(bean);
                ActivityLauncher.startBBSArticalDetailActivity(mActivity, bean.getId(), 1, "MainBBSArticleList");
            });
            holder.gifView.setOnClickListener(view -> {
                recordBrowse(bean);
                ActivityLauncher.startBBSArticalDetailActivity(mActivity, bean.getId(), 1, "MainBBSArticleList");
            });
            holder.titleView.setOnClickListener(view -> {
                recordBrowse(bean);
                ActivityLauncher.startBBSArticalDetailActivity(mActivity, bean.getId(), 1, "MainBBSArticleList");
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new GifViewHolder(View.inflate(getContext(), R.layout.search_article_whole_gif, null));
        }

        private void recordBrowse(GifListModel.DataBean.ListBean bean) {
            // Stores a browse record with type "1", the post's title, its first thumbnail or "" if
            // it has none, and the current time in milliseconds.
            ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                    .aId(String.valueOf(bean.getId())).type("1").title(bean.getTitle()).imageUrl(bean.getThumbnail( ) == null || bean.getThumbnail().size() == 0 ? "" : bean.getThumbnail().get(0)).time(String.valueOf(System.currentTimeMillis())).gameType("").duration("").aUrl("").builder());
        }
    }

    class GifViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private CardView cardView;
        ImageView thumbView;
        ImageView noWifiView;
        GifImageView gifView;
        private TextView titleView;
        ProgressBar loadingBar;

        private GifLoadingCallback callback;

        public GifViewHolder(View view) {
            super(view);

            thumbView = view.findViewById(R.id.iv_gif_img);
            noWifiView = view.findViewById(R.id.iv_gif_notwifi);
            gifView = view.findViewById(R.id.giv_gif_img);
            itemLayout = view.findViewById(R.id.rl_emoji_item);
            cardView = view.findViewById(R.id.cv_emoji);
            titleView = view.findViewById(R.id.tv_gif_title);
            loadingBar = view.findViewById(R.id.pb_gif_loadding);

            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            if (!screenWidth.equals("") && !screenWidth.contains("X")) {
                // Card height is half the screen width less 28dp, at 16:9. With 1080px and 28dp =
                // 84px: (1080 - 84) / 2 = 498, and 498 * 9 / 16 = 280.
                layoutParams.height = ((Integer.parseInt(screenWidth) - DensityUtils.dp2px(getContext(), 28)) / 2) * 9 / 16;
            }
            cardView.setLayoutParams(layoutParams);
        }

        /**
         * setCallback must come first, since callback starts out null.
         */
        public void notifyCallback() {
            callback.updateViews(loadingBar, thumbView, noWifiView, gifView);
        }

        public void setCallback(GifLoadingCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Gives a caller the holder's loading bar, thumbnail, mask and GIF view at once.
     */
    public interface GifLoadingCallback {
        void updateViews(ProgressBar pb, ImageView bg, ImageView mask, GifImageView gif);
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Pull-to-refresh resets paging and playback state, and load-more requests the next page.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            dataLoaded = false;
            loadPending = true;
            isRefresh = true;
            if (playingPositions != null) {
                playingPositions.clear();
            }
            gifPlayers.clear();
            page = 1;
            // The refresh request starts 400ms after the gesture.
            new Handler().postDelayed(CommunityGifFragment.this::onRetry, 400);
        }

        @Override
        public void onLoadMore() {
            isRefresh = false;
            loadPending = true;
            if (!noMoreData) {
                // The page advances before the request. A failed request steps it back.
                page++;
                onRetry();
            } else {
                fragmentMainBbsSquareArticle.loadMoreComplete();
            }
        }
    };

    /**
     * Does nothing until loadGifAt has started at least one GIF.
     */
    private void hideCurrentGif() {
        if (currentGifView != null) {
            currentGifView.setVisibility(View.GONE);
            currentImageView.setVisibility(View.VISIBLE);
            currentNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_post_, R.id.tv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_post_:
                // Opens the publish screen with 5 and this fragment's title.
                BBSPublishActivity.startForResult(this, 5, getTitle());
                break;
            case R.id.tv_filter:
                SelectPopupDialog popupDialog = new SelectPopupDialog(getActivity());
                int[] location = new int[2];
                tv_filter.getLocationOnScreen(location);
                popupDialog.setOnSelectListener(this);
                // The popup opens at the filter label's position on screen, with the current order
                // preselected.
                popupDialog.showPopup(R.layout.detail_select,
                        location[0],
                        location[1],
                        orderType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(int type) {
        // 1 picks newest ("最新") and any other value hottest ("最热"); either way page 1 is reloaded
        // from the top.
        orderType = type;
        isRefresh = true;
        page = 1;
        if (type == 1) {
            tv_filter.setText("  最新");
        } else {
            tv_filter.setText("  最热");
        }
        if (fragmentMainBbsSquareArticle != null) {
            fragmentMainBbsSquareArticle.scrollToPosition(0);
        }
        onRetry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(" ---- gif ------ " + requestCode + "  " + resultCode);
        // An OK result for request code 1024 switches to newest order and reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            onSelect(1);
        }
    }

    private void showList(GifListModel model) {
        // A refresh replaces the list and a load-more appends to it; a null page list adds
        // nothing.
        if (isRefresh) {
            articleList.clear();
        }

        if (model.getData().getList() != null) {
            articleList.addAll(model.getData().getList());
        }
        // The adapter is built once around articleList itself, so later calls only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new GifAdapter(articleList);
            fragmentMainBbsSquareArticle.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Autoplay after a load runs only for refreshes on WiFi.
        if (isRefresh && model.getData().getList() != null && FileUtils.getNetworkType() == NetworkUtils.TYPE_WIFI) {
            autoPlayEnabled = true;
            currentPosition = 0;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Starts at most the first 8 posts; item k is child k + 1 and articleList
                    // index k.
                    for (int k = 0; k < (model.getData().getList().size() <= 8 ? model.getData().getList().size() : 8); k++) {
                        currentPosition = k;
                        loadGifAt(k + 1, fragmentMainBbsSquareArticle);
                    }
                }
            };
            // Waits 1000ms so the new rows are laid out before their children are looked up.
            fragmentMainBbsSquareArticle.postDelayed(runnable, 1000);
        }

    }

    private GifAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            onInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the player keyed by the last visible position, using child index 0.
        stopGifAt(0, findVisibleRange(layoutManager)[1]);
    }

    /**
     * childIndex is an index among the attached children, and position is the adapter position used
     * as the gifPlayers key. This stops that player and shows the thumbnail again.
     */
    private void stopGifAt(int childIndex, int position) {
        try {
            // A missing child or a view that isn't a GifViewHolder throws, and then autoplay is
            // turned off.
            View view = fragmentMainBbsSquareArticle.getChildAt(childIndex);
            GifViewHolder holder = ((GifViewHolder) fragmentMainBbsSquareArticle.getChildViewHolder(view));
            holder.setCallback((pb, bg, mask, gif) -> {
                if (gifPlayers.get(position) != null) {
                    gifPlayers.get(position).stop();
                    gifPlayers.remove(position);
                }
                gif.setVisibility(View.GONE);
                bg.setVisibility(View.VISIBLE);
                mask.setVisibility(View.VISIBLE);
            });
            holder.notifyCallback();
        } catch (NullPointerException e) {
            autoPlayEnabled = false;
        } catch (ClassCastException e) {
            autoPlayEnabled = false;
        }
    }
}
