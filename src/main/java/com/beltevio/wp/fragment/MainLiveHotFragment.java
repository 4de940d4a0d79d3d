/*
 * Shows a paged list of hot videos and plays any of them inline with one shared player, which can
 * be moved into a full-screen layer and back. The first page comes from HotVideoListApi into
 * applyVideoData. Pull-to-refresh and load-more go through LoadingListener to requestData and
 * loadMoreVideos, whose callbacks rebuild the adapter or append to it. A row tap resolves a URL,
 * passes the network check and reaches playVideo, which lays the player over that row;
 * HotScrollListener then keeps it aligned while scrolling. The fields isInlinePlaying,
 * isFullScreen, isUserPaused and isPendingRelease are shared by the lifecycle methods, the player
 * listeners and the dialog listeners.
 */
package com.beltevio.wp.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.util.Logger;
import com.beltevio.framework.util.Utils;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.adapter.VideoListAdapter;
import com.beltevio.wp.dialog.ConfirmDialog;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.model.VideoUrlModel;
import com.beltevio.wp.request.HotVideoListApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.VideoUrlRequest;
import com.beltevio.wp.tools.PlayerOptions;
import com.beltevio.wp.tools.ScreenBrightness;
import com.beltevio.wp.umeng.push.PendingPushHelper;
import com.beltevio.wp.view.mediaplay.MediaControlListener;
import com.beltevio.wp.view.mediaplay.WPVideoHotMediaController;
import com.beltevio.wp.view.xrecyclerview.ArrowRefreshHeader;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Nested static classes hold every listener and callback, each reaching back into this fragment
 * through a stored reference, so all of them read and write the package-private fields directly.
 */
public class MainLiveHotFragment extends BaseFragment implements View.OnClickListener,VideoListAdapter.VideoActionListener, ArrowRefreshHeader.RefreshListener{

    private static final int PAUSE_ICON_RES = R.drawable.wp_play_pause;
    private static final int PLAY_ICON_RES = R.drawable.wp_play_start;
    private static final int LIST_VIEW_ID = R.id.main_live_ow_hot_list;

    /**
     * The adapter is built on this same list, and appendVideoData adds into it in place before
     * calling notifyDataSetChanged.
     */
    private ArrayList<VideoModel.VideoItem> videoItems;
    private HotVideoListApi videoListApi;
    private VideoUrlRequest videoUrlApi;
    /**
     * Stays null until the first successful list response, and onShow uses that to choose between
     * a network request and a rebuild.
     */
    private VideoModel videoModel;
    private Callback<VideoModel> hotListCallback = new HotListCallback(this);
    private Callback<VideoModel> loadMoreCallback = new LoadMoreCallback2(this);
    private Callback<VideoUrlModel> videoUrlCallback = new VideoUrlCallback(this);

    LinearLayoutManager layoutManager;
    /**
     * Next page number to request; applyVideoData sets it to 2 after the first page, and each
     * appended page adds one.
     */
    private int page;
    boolean isEnd;
    private RecyclerView.OnScrollListener scrollListener = new HotScrollListener(this);

    /**
     * Inflated once; its itemContainer is the single player view that is moved between
     * containerLayout, the activity's full-screen container and back.
     */
    private View itemView;
    RelativeLayout itemBarLayout;
    RelativeLayout itemContainer;

    RelativeLayout containerLayout;
    XRecyclerView recyclerView;
    VideoListAdapter adapter;


    PLVideoTextureView videoView;
    WPVideoHotMediaController mediaController;
    private ImageView loadingView, fullScreenButton;
    private RelativeLayout preplayLayout;
    private View controllerView;
    ConfirmDialog dialog;

    private PLMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
    private PLMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
    private PLMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaControlListener controllerListener = new ControllerListener(this);

    ImageView playImage;
    TextView curTimeText, totalTimeText;
    SeekBar progressBar;
    /**
     * Index into videoItems of the video being played, set by onItemClick before any URL lookup so
     * the later play step and the scroll listener use the right row.
     */
    int currentIndex;
    boolean isInlinePlaying, isFullScreen = false;
    /**
     * isUserPaused is set by the controller's play-state callback and by onNetworkChanged, and it
     * stops onPause and onResume from overriding a pause; isPendingRelease delays the stop on
     * completion until full screen has been exited.
     */
    boolean isItemClicked, isUserPaused, isPendingRelease;
    /**
     * Null until playVideo first finds a laid-out row; it holds that row's width and top plus the
     * fixed item height, and both DelayedPlayRunnable and exitFullScreen place itemContainer with
     * it.
     */
    RelativeLayout.LayoutParams fullScreenLayoutParams;

    public static MainLiveHotFragment newInstance() {
        return new MainLiveHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        // containerLayout is looked up first because initItemView and later playback place the
        // player inside it.
        final View view = inflater.inflate(R.layout.main_live_ow_hot_fragment, null);
        containerLayout = (RelativeLayout) view.findViewById(R.id.main_live_hot_layout_video);
        initItemView();
        initRecyclerView(view);
        // Sets the window brightness to full while this fragment's view exists.
        ScreenBrightness.setBrightness(getActivity(), 1.0f);
        PendingPushHelper.handlePendingPush();
        return view;
    }

    /**
     * 显示或隐藏播放条，播放状态按钮
     *
     * @param show true：显示，false：隐藏
     */
    private void setControlsVisible(boolean show) {
        if (show) {
            itemContainer.findViewById(R.id.play_item_image_play).setVisibility(View.VISIBLE);
            itemBarLayout.setVisibility(View.VISIBLE);
        } else {
            itemContainer.findViewById(R.id.play_item_image_play).setVisibility(View.GONE);
            itemBarLayout.setVisibility(View.GONE);
        }
    }

    private void initItemView() {
        // Builds the shared player once: the video view, the buffering indicator, the controller
        // and the bar controls all live inside itemContainer.
        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.main_live_item_ow_hot, null);
        itemContainer = (RelativeLayout) itemView.findViewById(R.id.main_container);
        itemBarLayout = (RelativeLayout) itemView.findViewById(R.id.play_item_layout_bar);
        itemContainer.setOnClickListener(new ItemClickListener2(this));
        videoView = (PLVideoTextureView) itemContainer.findViewById(R.id.video_view);
        playImage = (ImageView) itemContainer.findViewById(R.id.play_item_image_play);
        preplayLayout = (RelativeLayout) itemContainer.findViewById(R.id
            .play_item_layout_preplay);

        preplayLayout.setVisibility(View.GONE);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setDisplayAspectRatio(2);

        loadingView = (ImageView) itemContainer.findViewById(R.id.loading_view);
        ((AnimationDrawable) loadingView.getDrawable()).start();
        // The frame animation keeps running while the view is hidden, and setBufferingIndicator
        // hands its visibility over to the player.
        loadingView.setVisibility(View.GONE);

        videoView.setBufferingIndicator(loadingView);
        playImage.setOnClickListener(this);

        mediaController = new WPVideoHotMediaController(getActivity());
        mediaController.setLiving(false);
        mediaController.setListener(controllerListener);
        videoView.setMediaController(mediaController);
        controllerView = itemContainer.findViewById(R.id.play_item_controller);

        curTimeText = (TextView) controllerView.findViewById(R.id.play_bar_text_curtime);
        totalTimeText = (TextView) controllerView.findViewById(R.id.play_bar_text_all_time);
        progressBar = (SeekBar) controllerView.findViewById(R.id.play_bar_seek_bar);
        fullScreenButton = (ImageView) controllerView.findViewById(R.id.play_bar_image_full_screen);
        fullScreenButton.setOnClickListener(this);
        // The seek bar gets the controller's seekBarListenerDefinition listener, while
        // getSeekBarListener exposes the separate seekBarListener field.
        progressBar.setOnSeekBarChangeListener(mediaController.seekBarListenerDefinition);
    }

    /**
     * Needs videoItems to be loaded, and currentIndex must be within it; before the first list
     * response videoItems is null.
     */
    public String getCurrentTitle() {
        return videoItems.get(currentIndex).getTitle();
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return mediaController.seekBarListener;
    }

    public void setProgress(int progress) {
        mediaController.setPros(progress);
    }

    private void initRecyclerView(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.main_live_ow_hot_list);
        recyclerView.setRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-to-refresh reaches requestData and reaching the bottom reaches loadMoreVideos
        // through this listener; the onRefresh override below stays empty.
        recyclerView.setLoadingListener(new LoadingListener(this));

    }

    @Override
    public void onShow() {
        super.onShow();
        // The first show loads from the network. Later shows rebuild the adapter from the stored
        // model and keep the page already reached.
        if (videoModel == null) {
            requestData();
        } else {
            // For example, after two load-mores page is 4; applyVideoData resets it to 2, and
            // restoring 4 keeps the next load-more from asking again for pages already in the
            // list.
            int loadedPage = page;
            applyVideoData(videoModel);
            page = loadedPage;
        }
    }

    /**
     * Replaces the list wholesale with a new adapter, which drops any rows appended earlier from
     * the previous model.
     */
    private void applyVideoData(VideoModel model) {
        videoModel = model;
        isEnd = videoModel.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        setLoadMoreEnabled(isEnd);
        // The first page is already in hand, so the next load-more asks for page 2; on success
        // appendVideoData raises it to 3.
        page = 2;
        videoItems = videoModel.getVideoItems();
        adapter = new VideoListAdapter(getActivity(), videoItems);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds the new page's items to the end of the shared list. The page count rises even when the
     * response carries no items, and duplicates are not filtered.
     */
    private void appendVideoData(VideoModel model) {
        page++;
        ArrayList<VideoModel.VideoItem> al = model.getVideoItems();
        isEnd = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        setLoadMoreEnabled(isEnd);
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                videoItems.add(al.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    /**
     * The argument is inverted: passing true turns loading more off. Callers pass isEnd, so the
     * last page disables it.
     */
    private void setLoadMoreEnabled(boolean enable) {
        recyclerView.setLoadingMoreEnabled(!enable);
    }

    @Override
    protected void requestData() {
        // Shows the loading state over the item container, then stops any inline video, because
        // applyVideoData will replace the adapter that the player overlay was lined up against.
        showLoading("", R.id.main_container);

        if (isInlinePlaying) {
            containerLayout.removeAllViews();
            videoView.stopPlayback();
            isInlinePlaying = false;
        }
        if (videoListApi == null) {
            // Created lazily on first use and reused by both requestData and loadMoreVideos.
            videoListApi = RequestFactory.getInstance().createHotVideoListApi(false, false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", ImageConfig.getInstance().getGame());
        videoListApi.request(params, hotListCallback);
    }

    final void loadMoreVideos() {
        if (isInlinePlaying) {
            containerLayout.removeAllViews();
            videoView.stopPlayback();
        }
        if (videoListApi == null) {
            videoListApi = RequestFactory.getInstance().createHotVideoListApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", ImageConfig.getInstance().getGame());
        // Only load-more sends a page; the refresh request carries just the game value.
        params.put("page", page);
        videoListApi.request(params, loadMoreCallback);
    }


    @Override
    protected void initViews() {

    }

    /**
     * Plays the first URL stored on the item if there is one; otherwise it fetches URLs by the
     * item's id, and VideoUrlCallback plays the first of those.
     */
    @Override
    public void onItemClick(int position) {
        isItemClicked = true;
        int id = videoItems.get(position).getId();
        currentIndex = position;
        ArrayList<String> urls = videoItems.get(position).getSrcList();
        if (urls != null && urls.size() > 0) {
            checkNetworkAndPlay(urls.get(0));
        } else {
            if (videoUrlApi == null) {
                videoUrlApi = RequestFactory.getInstance().createVideoUrlRequest(false, false);
            }
            videoUrlApi.request(VideoUrlRequest.buildParams(id), videoUrlCallback);
        }

    }

    private void checkNetworkAndPlay(final String url) {
        // Plays directly when the network type is 31 or when mobile playback was approved earlier;
        // otherwise it asks first. The approval lives in the static AppConstants field, so one
        // confirmation covers later plays too.
        if (Utils.getNetworkType() == 31 || AppConstants.allowMobileNetworkPlay) {
            playVideo(url);
        } else {
            ConfirmDialog.Builder dialogBuilder = new ConfirmDialog
                .Builder(getActivity());
            dialogBuilder.setMessage(getActivity().getResources().getString(R.string.no_wifi_play));
            // The listener captures the URL so that the confirm button can start this same video
            // after the dialog.
            dialogBuilder.setPositiveButton("确定", new WifiConfirmListener(this, url));
            dialogBuilder.setNegativeButton("取消", new WifiCancelListener(this));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * 播放正在点击的视频
     *
     * @param url 视频播放地址
     */
    private void playVideo(String url) {
        // Clears any offset that HotScrollListener added with scrollBy, so the top margin taken
        // from the row matches the overlay's coordinates.
        containerLayout.scrollTo(0, 0);
        // The row is looked up at currentIndex + 1, the same offset HotScrollListener uses. If
        // that row is not laid out, the method does nothing at all, not even start playback.
        View v = layoutManager.findViewByPosition(currentIndex + 1);
        if (v != null) {
            videoView.setAVOptions(PlayerOptions.getAVOptions(url, true));
            videoView.setVideoPath(url);
            videoView.start();
            playImage.setImageResource(PLAY_ICON_RES);
            // The overlay copies the row: its measured width, the play_item_height dimension as
            // height, and the row's top as margin. For example, a row at top 480 puts the player
            // 480 pixels down in containerLayout.
            fullScreenLayoutParams = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), (int) getResources().getDimension(R.dimen.play_item_height));
            fullScreenLayoutParams.setMargins(0, v.getTop(), 0, 0);
            containerLayout.removeAllViews();
            // The player is detached now and re-added 200 ms later by DelayedPlayRunnable, while
            // playback has already started.
            containerLayout.postDelayed(new DelayedPlayRunnable(this), 200);
            // Set right away, so scrolling during the 200 ms delay already moves the overlay and
            // can release it.
            isInlinePlaying = true;
        }
    }

    /**
     * 停止视频播放，移除布局
     */
    public void releasePlayer() {
        // Both fields are null-checked, so this can run before onCreateView has built the views.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        isInlinePlaying = false;
    }

    /**
     * Replays only when pos is the video last chosen, going back through onItemClick so the URL
     * lookup and network check run again.
     */
    public void doResume(int pos) {
        Logger.log("video doResume");
        if (currentIndex == pos) {
            onItemClick(pos);
        }
    }

    public void doFullScreen() {
        Logger.log("video doFullScreen");
    }

    /**
     * 热门页不提供分享，分享图标点了不做处理
     */
    @Override
    public void onShareClick(int position) {
    }

    private void showToast(String content) {
        ToastHelper.getInstance().show(content, 0);
    }


    /**
     * 视频控制按钮点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_item_image_play:
                mediaController.togglePlayPause();
                break;
            case R.id.play_bar_image_full_screen:
                // The flag is flipped before the switch, and exitFullScreen also sets it false, so
                // the controller's back action and this button leave the same state.
                if (isFullScreen) {
                    isFullScreen = false;
                    exitFullScreen();
                } else {
                    isFullScreen = true;
                    enterFullScreen();
                }
                break;
        }
    }

    public void exitFullScreen() {
        // Undoes full screen in order: restores orientation, empties the activity's layer,
        // re-attaches the bar, then returns itemContainer to the inline overlay using the stored
        // row params.
        videoView.setDisplayOrientation(0);
        ((MainActivity) getActivity()).getFullScreenContainer().removeAllViews();
        // Each view can have only one parent, so the bar and the container are detached from
        // wherever they are before addView; otherwise addView would throw IllegalStateException.
        if (itemBarLayout.getParent() != null) {
            ((ViewGroup) itemBarLayout.getParent()).removeView(itemBarLayout);
        }
        itemContainer.addView(itemBarLayout);
        playImage.setRotation(0);
        if (itemContainer.getParent() != null) {
            ((ViewGroup) itemContainer.getParent()).removeView(itemContainer);
        }
        containerLayout.addView(itemContainer, fullScreenLayoutParams);
        ((MainActivity) getActivity()).setFullScreen(false);
        ((MainActivity) getActivity()).setLandscape(false);
        isFullScreen = false;
        // Set by CompletionListener when a video ends in full screen; the stop happens only now
        // because the lines above have just put the player back inline.
        if (isPendingRelease) {
            isPendingRelease = false;
            if (containerLayout != null) {
                containerLayout.removeAllViews();
                videoView.stopPlayback();
                isInlinePlaying = false;
            }
        }
        ((MainActivity)getActivity()).onFullScreenExited();
    }

    private void enterFullScreen() {
        // Runs after a 300 ms delay through FullScreenRunnable; isFullScreen is already true
        // during that wait, so the scroll listener stops moving the overlay.
        playImage.postDelayed(new FullScreenRunnable(this), 300);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only if the user had not paused, and onResume starts playback under the same
        // condition, so a manual pause survives leaving and returning to the screen.
        if (!isUserPaused) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isUserPaused) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onHidden() {
        // Hiding the fragment stops inline playback completely, not just pauses it.
        if (isInlinePlaying && containerLayout != null) {
            containerLayout.removeAllViews();
            videoView.stopPlayback();
            isInlinePlaying = false;
        }

    }

    /**
     * Pull-to-refresh is handled by LoadingListener.onRefresh, not here.
     */
    @Override
    public void onRefresh() {

    }

    /***
     * 网络发生切换之后会通知该Fragment
     *
     * @param newType 切换之后网络的类型
     */
    @Override
    public void onNetworkChanged(int newType) {
        super.onNetworkChanged(newType);
        // Asks only when the new network type is not 31 and mobile playback has not been approved.
        // The dialog appears even when nothing is playing.
        if (newType != 31 && !AppConstants.allowMobileNetworkPlay) {
            if (isInlinePlaying && !isUserPaused) {
                mediaController.togglePlayPause();
                // Marking the pause as user-made keeps onResume from restarting the video and lets
                // ConfirmPlayListener know to resume it.
                isUserPaused = true;
            }
            ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(getActivity());
            dialogBuilder.setMessage(getActivity().getResources().getString(R.string.no_wifi_play));
            dialogBuilder.setPositiveButton("确定", new ConfirmPlayListener(this));
            dialogBuilder.setNegativeButton("取消", new CancelPlayListener(this));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }

    /**
     * 首屏热门视频：建适配器，结束下拉刷新
     */
    static class HotListCallback extends Callback<VideoModel> {
        private final MainLiveHotFragment fragment;

        HotListCallback(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(VideoModel result) {
            // A null result leaves the list as it was; onFinish still hides the loading state and
            // ends the pull refresh.
            if (result != null) {
                fragment.applyVideoData(result);
            }
        }

        @Override
        public void onFail(int status, String message) {
            fragment.showToast(message);
        }

        @Override
        public void onFinish() {
            fragment.hideLoading();
            fragment.recyclerView.refreshComplete();
        }
    }

    /**
     * 下一页热门视频接到列表后面
     */
    static class LoadMoreCallback2 extends Callback<VideoModel> {
        private final MainLiveHotFragment fragment;

        LoadMoreCallback2(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(VideoModel result) {
            if (result != null) {
                fragment.appendVideoData(result);
            }
        }

        @Override
        public void onFinish() {
            // appendVideoData also calls loadMoreComplete on success, so it runs twice in that
            // case. There is no failure handler, so a failed page shows no message.
            fragment.recyclerView.loadMoreComplete();
        }
    }

    /**
     * 条目没带播放地址时取来的地址，取第一个播放
     */
    static class VideoUrlCallback extends Callback<VideoUrlModel> {
        private final MainLiveHotFragment fragment;

        VideoUrlCallback(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(VideoUrlModel result) {
            // Any missing or empty URL list is ignored, so nothing plays and nothing is shown.
            if (result != null && result.getUrls() != null && result.getUrls().size() > 0) {
                fragment.checkNetworkAndPlay(result.getUrls().get(0));
            }
        }

        @Override
        public void onFail(int status, String message) {
            fragment.showToast(message);
        }
    }

    /**
     * 列表滚动时播放层跟着所在条目走；条目滚出屏幕就停止播放
     */
    static class HotScrollListener extends RecyclerView.OnScrollListener {
        private final MainLiveHotFragment fragment;

        HotScrollListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // In full screen the player lives in the activity's layer, so list scrolling must not
            // shift or release it.
            if (!fragment.isInlinePlaying || fragment.isFullScreen) {
                return;
            }
            // Scrolling containerLayout's content by the same dy keeps the player over its row.
            // For example, at top 480 after scrolling 100, it appears at 380.
            fragment.containerLayout.scrollBy(0, dy);
            // A null lookup means the row has scrolled out of the laid-out range, and playback is
            // stopped and removed.
            if (fragment.layoutManager.findViewByPosition(fragment.currentIndex + 1) == null) {
                fragment.releasePlayer();
            }
        }
    }

    static class LoadingListener implements XRecyclerView.LoadingListener {
        private final MainLiveHotFragment fragment;

        LoadingListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestData();
        }

        @Override
        public void onLoadMore() {
            fragment.loadMoreVideos();
        }
    }

    /**
     * 点播放画面显示或收起控制条
     */
    static class ItemClickListener2 implements View.OnClickListener {
        private final MainLiveHotFragment fragment;

        ItemClickListener2(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Tapping the player area toggles the controller, and the controller's shown and
            // hidden callbacks then show or hide the play button and the bar.
            if (fragment.mediaController.isShowing()) {
                fragment.mediaController.hide();
            } else {
                fragment.mediaController.show();
            }
        }
    }

    /**
     * 缓冲提示由播放器自己的 loadingView 显示，这里只记日志
     */
    static class PlayerInfoListener implements PLMediaPlayer.OnInfoListener {
        PlayerInfoListener(MainLiveHotFragment fragment) {
        }

        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            Logger.log("video info " + what + ", " + extra);
            // Only logs; buffering display is left to the indicator view set in initItemView.
            return false;
        }
    }

    /**
     * 播放出错：停止播放并提示
     */
    static class PlayerErrorListener implements PLMediaPlayer.OnErrorListener {
        private final MainLiveHotFragment fragment;

        PlayerErrorListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Any error code tears down inline playback and shows a generic failure toast.
            fragment.releasePlayer();
            fragment.showToast("视频播放失败");
            return true;
        }
    }

    static class SeekCompleteListener implements PLMediaPlayer.OnSeekCompleteListener {
        SeekCompleteListener(MainLiveHotFragment fragment) {
        }

        @Override
        public void onSeekComplete(PLMediaPlayer mp) {
            Logger.log("video seek complete");
        }
    }

    /**
     * 缓冲进度画在进度条的第二进度上
     */
    static class BufferingListener implements PLMediaPlayer.OnBufferingUpdateListener {
        private final MainLiveHotFragment fragment;

        BufferingListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
            // The percent is written unscaled as the bar's secondary progress, the same as
            // onBufferProgress in the controller listener.
            fragment.progressBar.setSecondaryProgress(percent);
        }
    }

    /**
     * 播完：全屏时先退出全屏，再停止播放
     */
    static class CompletionListener implements PLMediaPlayer.OnCompletionListener {
        private final MainLiveHotFragment fragment;

        CompletionListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompletion(PLMediaPlayer mp) {
            fragment.playImage.setImageResource(PAUSE_ICON_RES);
            // Releasing first would be undone, because exitFullScreen re-adds itemContainer to
            // containerLayout; so the stop is deferred through isPendingRelease.
            if (fragment.isFullScreen) {
                fragment.isPendingRelease = true;
                fragment.exitFullScreen();
            } else {
                fragment.releasePlayer();
            }
        }
    }

    /**
     * 控制条的回调：播放状态、时间、进度写到条目的控制条上
     */
    static class ControllerListener implements MediaControlListener {
        private final MainLiveHotFragment fragment;

        ControllerListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGoBack() {
            // Back from the controller only matters in full screen; inline it does nothing.
            if (fragment.isFullScreen) {
                fragment.exitFullScreen();
            }
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            fragment.playImage.setImageResource(isPlaying ? PLAY_ICON_RES : PAUSE_ICON_RES);
            // Every pause the controller reports counts as a user pause, including the one
            // onNetworkChanged triggers through togglePlayPause.
            fragment.isUserPaused = !isPlaying;
        }

        @Override
        public void onPositionText(String text) {
            fragment.curTimeText.setText(text);
        }

        @Override
        public void onDurationText(String text) {
            fragment.totalTimeText.setText(text);
        }

        @Override
        public void onPlayProgress(int progress) {
            fragment.progressBar.setProgress(progress);
        }

        @Override
        public void onBufferProgress(int percent) {
            fragment.progressBar.setSecondaryProgress(percent);
        }

        @Override
        public void onControllerShown() {
            // Shows or hides the play button and the bar in step with the controller.
            fragment.setControlsVisible(true);
        }

        @Override
        public void onControllerHiding() {
        }

        @Override
        public void onControllerHidden() {
            fragment.setControlsVisible(false);
        }

        @Override
        public void onDefinitionChanged(int definition, long position) {
        }
    }

    /**
     * playVideo 清空播放层 200 毫秒后把播放器放回条目所在的位置
     */
    static class DelayedPlayRunnable implements Runnable {
        private final MainLiveHotFragment fragment;

        DelayedPlayRunnable(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Detaches the player from any parent before adding it, since it may still sit in the
            // full-screen layer or elsewhere.
            if (fragment.itemContainer.getParent() != null) {
                ((ViewGroup) fragment.itemContainer.getParent()).removeView(fragment.itemContainer);
            }
            // Uses the params playVideo computed from the row's position before the delay; the row
            // is not looked up again.
            fragment.containerLayout.addView(fragment.itemContainer, fragment.fullScreenLayoutParams);
            fragment.mediaController.show();
        }
    }

    /**
     * 把播放器移进 MainActivity 的全屏层并转成横屏；exitFullScreen 反过来放回条目
     */
    static class FullScreenRunnable implements Runnable {
        private final MainLiveHotFragment fragment;

        FullScreenRunnable(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (fragment.itemContainer.getParent() != null) {
                ((ViewGroup) fragment.itemContainer.getParent()).removeView(fragment.itemContainer);
            }
            // The player fills the activity's full-screen container, and the activity is then
            // switched to full-screen landscape.
            activity.getFullScreenContainer().addView(fragment.itemContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setFullScreen(true);
            activity.setLandscape(true);
        }
    }

    /**
     * 非 WiFi 下确认播放：记下允许用流量播放，再播放
     */
    static class WifiConfirmListener implements DialogInterface.OnClickListener {
        private final MainLiveHotFragment fragment;
        private final String url;

        WifiConfirmListener(MainLiveHotFragment fragment, String url) {
            this.fragment = fragment;
            this.url = url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Approval is stored globally before playing, so checkNetworkAndPlay skips the dialog
            // from then on.
            AppConstants.allowMobileNetworkPlay = true;
            fragment.playVideo(url);
        }
    }

    static class WifiCancelListener implements DialogInterface.OnClickListener {
        WifiCancelListener(MainLiveHotFragment fragment) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only closes the dialog; currentIndex and isItemClicked keep the values onItemClick
            // set.
            dialog.dismiss();
        }
    }

    /**
     * 播放中切到流量后确认继续：记下允许用流量播放，接着播
     */
    static class ConfirmPlayListener implements DialogInterface.OnClickListener {
        private final MainLiveHotFragment fragment;

        ConfirmPlayListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AppConstants.allowMobileNetworkPlay = true;
            // Resumes only if a video is inline and paused. A pause the user made before the
            // network change is resumed as well, since both share isUserPaused.
            if (fragment.isInlinePlaying && fragment.isUserPaused) {
                fragment.mediaController.togglePlayPause();
                fragment.isUserPaused = false;
            }
        }
    }

    /**
     * 切到流量后不再播放：停止播放
     */
    static class CancelPlayListener implements DialogInterface.OnClickListener {
        private final MainLiveHotFragment fragment;

        CancelPlayListener(MainLiveHotFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining stops and removes the player instead of leaving it paused.
            fragment.releasePlayer();
        }
    }
}
