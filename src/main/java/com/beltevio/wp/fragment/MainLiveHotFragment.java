package com.beltevio.wp.fragment;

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
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.VideoListApi;
import com.beltevio.wp.api.VideoUrlApi;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.adapter.VideoListAdapter;
import com.beltevio.wp.dialog.ConfirmDialog2;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.model.VideoUrlModel;
import com.beltevio.wp.tools.PlayerOptions;
import com.beltevio.wp.tools.ScreenUtils;
import com.beltevio.wp.umeng.push.PushManager;
import com.beltevio.wp.view.mediaplay.MediaControlListener;
import com.beltevio.wp.view.mediaplay.WPVideoHotMediaController;
import com.beltevio.wp.view.xrecycler.ArrowRefreshHeader;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hot video list that plays one video at a time above the list. The player sits in a single item
 * view, inflated once and moved between containerLayout and the activity's full-screen container.
 */
public class MainLiveHotFragment extends BaseFragment implements View.OnClickListener,VideoListAdapter.OnItemClickListener, ArrowRefreshHeader.RefreshListener{

    private static final int PAUSE_ICON_RES = R.drawable.wp_play_pause;
    private static final int PLAY_ICON_RES = R.drawable.wp_play_start;
    private static final int LIST_VIEW_ID = R.id.main_live_ow_hot_list;

    private ArrayList<VideoModel.VideoItem> videoItems;
    private VideoListApi videoListApi;
    private VideoUrlApi videoUrlApi;
    private VideoModel videoModel;
    private Callback<VideoModel> hotListCallback = new HotListCallback(this);
    private Callback<VideoModel> loadMoreCallback = new LoadMoreCallback2(this);
    private Callback<VideoUrlModel> videoUrlCallback = new VideoUrlCallback(this);

    LinearLayoutManager layoutManager;
    /**
     * Next page number to request. applyVideoData sets it to 2 because the first request sends no
     * page. appendVideoData adds one per loaded page, so after the first load more it is 3.
     */
    private int page;
    boolean isEnd;
    private RecyclerView.OnScrollListener scrollListener = new HotScrollListener(this);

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
    ConfirmDialog2 dialog;

    private PLMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
    private PLMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
    private PLMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaControlListener controllerListener = new ControllerListener(this);

    ImageView playImage;
    TextView curTimeText, totalTimeText;
    SeekBar progressBar;
    int currentIndex;
    boolean isInlinePlaying, isFullScreen = false;
    /**
     * isPendingRelease is consumed by exitFullScreen, which stops playback only after the item
     * view is back inline.
     */
    boolean isItemClicked, isUserPaused, isPendingRelease;
    RelativeLayout.LayoutParams fullScreenLayoutParams;

    public static MainLiveHotFragment newInstance() {
        return new MainLiveHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_live_ow_hot_fragment, null);
        containerLayout = (RelativeLayout) view.findViewById(R.id.main_live_hot_layout_video);
        initItemView();
        initRecyclerView(view);
        ScreenUtils.setBrightness(getActivity(), 1.0f);
        PushManager.init();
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
        // Inflated once, with no parent. Every later move must detach the container from its
        // current parent first, because Android throws if a view that already has a parent is
        // added again.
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
        progressBar.setOnSeekBarChangeListener(mediaController.seekBarListenerDefinition);
    }

    /**
     * Valid only after onItemClick has set currentIndex into the loaded list.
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
        recyclerView.setLoadingListener(new LoadingListener(this));

    }

    @Override
    public void onShow() {
        super.onShow();
        // The first show loads from the network. Later shows rebuild the adapter from the stored
        // model, which also resets page to 2.
        if (videoModel == null) {
            requestData();
        } else {
            applyVideoData(videoModel);
        }
    }

    private void applyVideoData(VideoModel model) {
        videoModel = model;
        isEnd = videoModel.isEnd();
        // setLoadMoreEnabled negates its argument, so both calls leave load more enabled exactly
        // when the model is not at the end.
        recyclerView.setLoadingMoreEnabled(!isEnd);
        setLoadMoreEnabled(isEnd);
        page = 2;
        videoItems = videoModel.getVideoItems();
        adapter = new VideoListAdapter(getActivity(), videoItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void appendVideoData(VideoModel model) {
        page++;
        ArrayList<VideoModel.VideoItem> al = model.getVideoItems();
        isEnd = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        setLoadMoreEnabled(isEnd);
        // A page with a null list adds nothing, but the adapter call and loadMoreComplete still
        // run, so the load more footer always finishes.
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                videoItems.add(al.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    private void setLoadMoreEnabled(boolean enable) {
        recyclerView.setLoadingMoreEnabled(!enable);
    }

    @Override
    protected void requestData() {
        showLoading("", R.id.main_container);

        // A refresh replaces the rows under the player, so inline playback is torn down first.
        if (isInlinePlaying) {
            containerLayout.removeAllViews();
            videoView.stopPlayback();
            isInlinePlaying = false;
        }
        if (videoListApi == null) {
            videoListApi = ApiFactory.getInstance().getHotVideoListApi(false, false);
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
            videoListApi = ApiFactory.getInstance().getHotVideoListApi(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", ImageConfig.getInstance().getGame());
        // The page number is sent only here. The answer goes to loadMoreCallback instead of
        // hotListCallback.
        params.put("page", page);
        videoListApi.request(params, loadMoreCallback);
    }


    @Override
    protected void initView() {

    }

    @Override
    public void onItemClick(int position) {
        isItemClicked = true;
        int id = videoItems.get(position).getId();
        // currentIndex must be set before playback, because playVideo looks up the row from it.
        currentIndex = position;
        ArrayList<String> urls = videoItems.get(position).getSrcList();
        // Only the first source URL is used. If the item has none, the URL is fetched and the
        // answer goes to videoUrlCallback.
        if (urls != null && urls.size() > 0) {
            checkNetworkAndPlay(urls.get(0));
        } else {
            if (videoUrlApi == null) {
                videoUrlApi = ApiFactory.getInstance().getVideoUrlApi(false, false);
            }
            videoUrlApi.request(VideoUrlApi.buildParams(id), videoUrlCallback);
        }

    }

    private void checkNetworkAndPlay(final String url) {
        // On any network type other than 31, playback waits for the dialog unless
        // allowMobileNetworkPlay is set. The URL is handed to the confirm listener.
        if (Utils.getNetworkType() == 31 || AppConstants.allowMobileNetworkPlay) {
            playVideo(url);
        } else {
            ConfirmDialog2.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog2
                .ConfirmDialogBuilder(getActivity());
            dialogBuilder.setMessage(getActivity().getResources().getString(R.string.no_wifi_play));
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
        containerLayout.scrollTo(0, 0);
        View v = layoutManager.findViewByPosition(currentIndex + 1);
        // Nothing is played when no view comes back for the row.
        if (v != null) {
            videoView.setAVOptions(PlayerOptions.getAVOptions(url, true));
            videoView.setVideoPath(url);
            videoView.start();
            playImage.setImageResource(PLAY_ICON_RES);
            // These params use the row's width, play_item_height and the row's top. exitFullScreen
            // reuses them to put the player back in the same place.
            fullScreenLayoutParams = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), (int) getResources().getDimension(R.dimen.play_item_height));
            fullScreenLayoutParams.setMargins(0, v.getTop(), 0, 0);
            containerLayout.removeAllViews();
            // The container is emptied now and filled again by the runnable after 200 ms.
            // isInlinePlaying is already true while that delay runs.
            containerLayout.postDelayed(new DelayedPlayRunnable(this), 200);
            isInlinePlaying = true;
        }
    }

    /**
     * 停止视频播放，移除布局
     */
    public void releasePlayer() {
        // Null checks let this run before onCreateView or after teardown.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        isInlinePlaying = false;
    }

    @Override
    public void doResume(int pos) {
        Logger.log("video doResume");
        // Only the item that is currently selected is played again.
        if (currentIndex == pos) {
            onItemClick(pos);
        }
    }

    @Override
    public void doFullScreen() {
        Logger.log("video doFullScreen");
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
                // The flag is flipped before the layout change, so it already holds the new state.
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
        // Order matters here. First the full-screen container is emptied, then the bar goes back
        // into the item container, then the item container is moved inline with the saved params,
        // and only then is the activity told.
        videoView.setDisplayOrientation(0);
        ((MainActivity) getActivity()).getFullScreenContainer().removeAllViews();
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
        // A release requested during full screen is done only now, once the layout is inline
        // again.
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
        // Entering full screen is deferred by 300 ms through a runnable.
        playImage.postDelayed(new FullScreenRunnable(this), 300);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle pause and resume skip the player when the user paused it, so a user pause
        // survives a trip to the background.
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
        if (isInlinePlaying && containerLayout != null) {
            containerLayout.removeAllViews();
            videoView.stopPlayback();
            isInlinePlaying = false;
        }

    }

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
        if (newType != 31 && !AppConstants.allowMobileNetworkPlay) {
            // Playback is paused and marked as paused by the user, so onResume does not start it
            // again while the dialog is open.
            if (isInlinePlaying && !isUserPaused) {
                mediaController.togglePlayPause();
                isUserPaused = true;
            }
            ConfirmDialog2.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog2.ConfirmDialogBuilder(getActivity());
            dialogBuilder.setMessage(getActivity().getResources().getString(R.string.no_wifi_play));
            dialogBuilder.setPositiveButton("确定", new ConfirmPlayListener(this));
            dialogBuilder.setNegativeButton("取消", new CancelPlayListener(this));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }
}
