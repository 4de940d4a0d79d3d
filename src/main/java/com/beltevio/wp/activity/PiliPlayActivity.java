/*
 * Runs full-screen video playback with touch control of volume and brightness. onInitView reads
 * the intent, and when its serialized DataBean supplies no URLs it starts a VideoSourceLoader by
 * video id, whose callback fills srcList; otherwise the list is applied at once. applySourceList
 * picks the HD and SD URLs, records the URL count for the controller and binds the overlay views
 * and the gesture detector, so touch handling and the volume and brightness methods depend on it
 * having run. Levels live in AppGlobals fields that outlive this screen, and leaving through back
 * posts a GameStateEvent before finishing.
 */
package com.beltevio.wp.activity;

import android.graphics.PorterDuff;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.location.Logger2;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.GameStateEvent;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.view.mediaplay.PlayerControlListener;
import com.beltevio.wp.view.mediaplay.WPMediaController;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives player control callbacks as a PlayerControlListener; the per-item callbacks are empty,
 * and only seek, touch-move, touch-end and back requests do work here.
 */
public class PiliPlayActivity extends BaseNewActivity implements View.OnClickListener,
        PlayerControlListener {

    private WPMediaController mediaController;
    private String playPath;
    private ArrayList<String> srcList;
    /**
     * vid identifies the video for the loader, and type is sent back as the event score when
     * leaving.
     */
    private int vid, type;
    private long seekTo;
    private boolean autoPlay, needRefresh;

    private ProgressBar loadingView;
    private VideoSourceModel.DataBean dataBean;
    private boolean fromLiveDetailPage = false;
    private boolean isLiveStreaming = false;
    private VideoSourceLoader videoSourceLoader;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_VID = "vid";
    public static final String EXTRA_PLATFORM = "platform";
    public static final String EXTRA_SRC_URL = "srcurl";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE_NAME = "titleName";
    public static final String EXTRA_SD_URL = "sdUrl";
    public static final String EXTRA_HD_URL = "hdUrl";
    public static final String EXTRA_IS_PLAY = "isplay";
    public static final String EXTRA_SEEK_TO = "seekto";
    public static final String EXTRA_IS_LIVE_STREAMING = "isLiveStreaming";
    private static final int DELAY_MS = 300;
    private int definitionIndex;
    private int urlCount;
    /**
     * Fixed step per gesture event, shared by volume and brightness, so the distance the finger
     * moves does not change the step size.
     */
    private static final float VOLUME_STEP = 0.03f;
    public static final int DEFINITION_HD = 1, DEFINITION_SD = 2;
    public static final String EXTRA_FROM_LIVE_DETAIL = "isFromLiveDetailPage";
    public static final int NETWORK_CHANGE_CODE = 11;
    public static final int TYPE_DEFAULT = 0, TYPE_LIVE = 3;
    public static final String EXTRA_KEY_URLS = "keyUrls";
    private RelativeLayout volumeLayout;
    private ProgressBar seekBar;
    private ImageView dialogImage;
    private GestureDetector gestureDetector;
    private String titleName;
    private Map<String, String> requestParams;
    private int gestureType;
    private float lastY;

    private String sdUrl, hdUrl; // 标清和高清地址

    /**
     * Receives the result of the id-based source load; a successful result replaces both srcList
     * and dataBean with the loaded ones.
     */
    private VideoSourceLoader.VideoSourceListener sourceCallback = new VideoSourceLoader.VideoSourceListener() {
        @Override
        public void onLoaded(VideoSourceModel videoSourceModel) {
            loadingView.setVisibility(View.INVISIBLE);
            srcList = (ArrayList<String>) videoSourceModel.getData().getSrcList();
            dataBean = videoSourceModel.getData();
            // applySourceList is skipped for an empty or null list, so the gesture detector is
            // never created and touches do nothing.
            if(srcList != null && srcList.size() != 0) { // 若源的列表不空
                applySourceList();
                updateUrlCount();
            } else {
                showToast("URL 地址不存在！");
            }
        }

        @Override
        public void onFailed(String message) {
            showLoadError();
        }

        @Override
        public void onMessage(String message) {

        }
    };

    /**
     * Needs a non-empty srcList. With two or more entries the second is HD and the first SD, so a
     * list [sd, hd, x] plays hd and ignores x; with one entry all three URLs point to it.
     */
    private void applySourceList() {

        if(srcList.size() >= 2) {
            playPath = srcList.get(1); // 高清
            hdUrl = srcList.get(1);
            sdUrl = srcList.get(0);
        } else if(srcList.size() == 1) { // 无清晰度之分
            playPath = srcList.get(0);
            hdUrl = srcList.get(0);
            sdUrl = srcList.get(0);
        }

        // This count reaches the controller only through updateUrlCount, which runs in onStart,
        // when loaded sources arrive and after a definition change.
        urlCount = srcList.size();
        titleName = getIntent().getStringExtra(EXTRA_TITLE_NAME);

        volumeLayout = (RelativeLayout) findViewById(R.id.play_layout_vol);
        seekBar = (ProgressBar) findViewById(R.id.play_dialog_seek_bar);
        dialogImage = (ImageView) findViewById(R.id.play_dialog_image);

        // Created last, after the overlay views are found, because its scroll handling writes to
        // them.
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    /**
     * Pushes urlCount to the controller; without a controller the count stays here until a later
     * call.
     */
    private void updateUrlCount() {
        if(mediaController != null) {
            mediaController.setUrlsNum(urlCount);
        }
    }

    /**
     * Turns vertical drags into volume or brightness steps, choosing by where the finger went
     * down.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        // X of the last down event; onScroll uses it to pick the half of the screen.
        private float lastDownX;

        @Override
        public boolean onDown(MotionEvent e) {
            lastDownX = e.getX();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap hides the overlay shown during adjustment.
            volumeLayout.setVisibility(View.GONE);
            return false;
        }

        //按住滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(e1 != null && e2 != null) {
                float x = e1.getX();
                float y = e1.getY();
                int y2 = (int) e2.getRawY();
                Display disp = getWindowManager().getDefaultDisplay();
                int windowWidth = disp.getWidth();
                int windowHeight = disp.getHeight();

                // 右半屏调节音量，左半屏调节亮度
                if(lastDownX >= windowWidth / 2) {
                    // Only the sign of this value matters, because the adjust methods step by a
                    // fixed amount. On a 1080 by 1920 screen, a down at x 540 or more adjusts
                    // volume; starting at y 800 and reaching raw y 600 gives 200/3840, which is
                    // positive, so the level rises by 0.03, and moving down lowers it.
                    adjustVolume((y - y2) / (windowHeight * 2));
                } else {
                    adjustBrightness((y - y2) / (windowHeight * 2));
                }
            }


            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onItemStart(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemStop(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemProgress(final RecyclerView.ViewHolder viewHolder, final int videoPosition) {

    }

    @Override
    public void onItemSeek(RecyclerView.ViewHolder viewHolder, int videoPosition) {

    }

    @Override
    public void onItemInfo(RecyclerView.ViewHolder viewHolder, String message) {

    }

    @Override
    public void onItemError(RecyclerView.ViewHolder viewHolder, String message) {

    }

    @Override
    public void onItemStateChanged(RecyclerView.ViewHolder viewHolder, boolean enabled) {

    }

    private boolean isStreamUrl(String url) {
        return url.startsWith("rtmp") ||
                (url.startsWith("http") && (url.contains(".m3u8") || url.contains(".flv")));
    }

    // definition：1为高清，2为标清
    @Override
    public void onSeekRequest(int definition, long seekPos) {

        // The seek position is passed on only when the chosen definition's URL is not a stream,
        // and the definition is switched in either case. Any value other than 1 or 2 changes
        // nothing except refreshing the URL count.
        switch (definition) {

            case DEFINITION_HD:
                // stream urls do not support seeking
                if(!isStreamUrl(hdUrl)) {
                    mediaController.setSeek(seekPos);
                }
                mediaController.setDefinition(DEFINITION_HD);
                break;

            case DEFINITION_SD:
                // stream urls do not support seeking
                if(!isStreamUrl(sdUrl)) {
                    mediaController.setSeek(seekPos);
                }
                mediaController.setDefinition(DEFINITION_SD);
                break;

            default: break;
        }

        updateUrlCount();
    }

    @Override
    public void onTouchEnd() {
        // Hides the overlay after 50 ms, and checks the field again inside the runnable before
        // using it.
        volumeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(volumeLayout != null) {
                    volumeLayout.setVisibility(View.GONE);
                }
            }
        }, 50);
    }



    @Override
    public void onTouchMove(float y, int gestureType) {
        this.gestureType = gestureType;
        // Type 1 adjusts volume and any other type adjusts brightness; the sign of y picks the
        // direction.
        if(gestureType == 1) {
            adjustVolume(y); // 音量调节
        } else {
            adjustBrightness(y); // 亮度调节
        }
        Logger2.log("y:" + y);
    }

    /**
     * The volume level is kept in AppGlobals.playerVolume, clamped to 0..1, and shown as 0..100. With
     * a step of 0.03, going from 0 to 1 takes 34 events, and the last step is clamped: 0.99 + 0.03
     * becomes 1.0.
     */
    private void adjustVolume(float delta) {
        // 调节音量
        float steped = (delta > 0) ? VOLUME_STEP : (-VOLUME_STEP);
        // A delta of exactly zero counts as a decrease, because only positive values step up.
        float vol = AppGlobals.playerVolume;
        vol += steped;

        Logger2.log("vol:" + steped + ",volVal:" + vol);
        if(vol > 1.0f) {
            vol = 1.0f;
        } else if(vol < 0.0f) {
            vol = 0;
        }
        AppGlobals.playerVolume = vol;

        // 显示对话框
        volumeLayout.setVisibility(View.VISIBLE);
        // The int cast truncates the percent, and a result of 0 switches the icon to the muted
        // one.
        int p = (int) (100 * AppGlobals.playerVolume);
        Logger2.log("progress : " + p);
        seekBar.setProgress(p);

        // play_dialog_image
        if(p != 0) {
            dialogImage.setImageResource(R.drawable.wp_play_vol);
        } else {
            dialogImage.setImageResource(R.drawable.wp_play_vol_quiet);
        }

    }

    /**
     * Uses the same step size as volume, but the level is stored in AppGlobals.playerBrightness and
     * clamped to 0..1.
     */
    private void adjustBrightness(float delta) {

        // As with volume, a zero delta lowers the level.
        float steped = (delta > 0) ? VOLUME_STEP : (-VOLUME_STEP);
        float vol = AppGlobals.playerBrightness;
        vol += steped;
        if(vol > 1.0f) {
            vol = 1.0f;
        } else if(vol <= 0) {
            vol = 0;
        }

        AppGlobals.playerBrightness = vol;

        // The new level is applied through the window attributes captured in onInitView, so that
        // method must have run first.
        windowParams.screenBrightness = AppGlobals.playerBrightness;
        window.setAttributes(windowParams);

        // 显示对话框
        volumeLayout.setVisibility(View.VISIBLE);
        dialogImage.setImageResource(R.drawable.wp_play_light);
        int p = (int) (100 * AppGlobals.playerBrightness);
        seekBar.setProgress(p);
    }

    @Override
    protected boolean handleBack() {
        // Posts needRefresh as the live flag and type as the score so a subscriber can react to
        // the played video, then finishes; onBackClick repeats the same steps.
        GameStateEvent event = new GameStateEvent(BaseEvent.PLAY_VIDEO);
        event.setLive(needRefresh);
        event.setScore(type);
        EventBus.getDefault().post(event);

        finish();
        return true;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        loadingView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.wp_new_color_red), PorterDuff.Mode.SRC_IN);

        window = getWindow();
        // TYPE_DEFAULT applies when the caller passes no type.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept so that adjustBrightness can modify and reapply the same attributes object.
        windowParams = window.getAttributes();

        String platform = getIntent().getStringExtra(EXTRA_PLATFORM);
        String srcurl = getIntent().getStringExtra(EXTRA_SRC_URL);
        playPath = getIntent().getStringExtra(EXTRA_PATH);

        vid = getIntent().getIntExtra(EXTRA_VID, 0);
        seekTo = getIntent().getLongExtra(EXTRA_SEEK_TO, 0);
        isLiveStreaming = getIntent().getBooleanExtra(EXTRA_IS_LIVE_STREAMING, false);
        autoPlay = getIntent().getBooleanExtra(EXTRA_IS_PLAY, false);
        srcList = new ArrayList<>();

        // A serialized DataBean under EXTRA_KEY_URLS supplies the URL list directly; an empty list
        // in it still leads to the loader path below.
        if(getIntent().getExtras() != null && getIntent().getExtras().getSerializable(EXTRA_KEY_URLS) != null) {
            dataBean = (VideoSourceModel.DataBean) getIntent().getExtras().getSerializable(EXTRA_KEY_URLS);
        }

        if(dataBean != null) {
            srcList = (ArrayList<String>) dataBean.getSrcList();
        }

        fromLiveDetailPage = getIntent().getBooleanExtra(EXTRA_FROM_LIVE_DETAIL, false);

        // With no URLs in the intent, sources are loaded by video id. When a platform is given,
        // a loader is built from the id and set up with the full parameters, type "2" and srcurl.
        if(srcList == null || srcList.size() == 0) {  // 若Url列表为空，按视频ID加载源
            if(platform != null && !platform.equals("")) {
                videoSourceLoader = VideoSourceLoader.create(String.valueOf(vid), false, sourceCallback, this);
                videoSourceLoader.setUseFullParams(true);
                videoSourceLoader.setSourceVid(vid + "");
                videoSourceLoader.setPlatform(platform);
                videoSourceLoader.setVideoType("2");
                videoSourceLoader.setUrl(srcurl);
            } else {
                videoSourceLoader = VideoSourceLoader.create(String.valueOf(vid), false, sourceCallback, this);
            }
            videoSourceLoader.load();
        } else {
            applySourceList();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }


    @Override
    protected int getLayoutId() {
        // Sets the keep-screen-on and no-title window options as a side effect of returning the
        // layout; Android accepts requestWindowFeature only before content is added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        return R.layout.play_activity;
    }

    private void initPlayer() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(PiliPlayActivity.class.getSimpleName());
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PiliPlayActivity.class.getSimpleName());

        // 隐藏系统导航栏
        int systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Applied on every resume so the bars hide again when the activity comes back; sticky
        // immersive mode lets a swipe show them for a while.
        getWindow().getDecorView().setSystemUiVisibility(systemUI);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPlayer();
        // Sends any count already known from an intent-supplied list to the controller when the
        // activity becomes visible.
        updateUrlCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void showToast(final String message) {
        // Posts to the UI thread so that callers on other threads can show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppToast.getInstance().showFormattedMessage(message, 1);
            }
        });
    }

    @Override
    public void onNetworkChanged(int what) {
        super.onNetworkChanged(what);

        // For any code other than 31, and only until the user has accepted non-Wi-Fi play, running
        // playback is paused and a dialog asks whether to continue.
        if(what != 31 && !AppGlobals.nonWifiPlayConfirmed) { // 网络状态改变
            if(mediaController != null && mediaController.isPlaying()) { // 切换网络
                // onPlayButtonClick serves as a toggle here: it is called once to pause and again
                // from the positive button to resume.
                mediaController.onPlayButtonClick();

                new CommonAlertDialog()
                        .setTitle("网络状态改变")
                        .setMessage(getResources().getString(R.string.no_wifi_play))
                        .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                            // Cancelling leaves playback paused.
                            @Override
                            public void onClick() {

                            }
                        }, 1)
                        .setPositiveButton("确定", new CommonAlertDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                // Confirming sets nonWifiPlayConfirmed, so later network changes no longer
                                // interrupt playback, and then resumes.
                                AppGlobals.nonWifiPlayConfirmed = true;
                                mediaController.onPlayButtonClick();
                            }
                        }, -1)
                        .show(getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
            }
        }
    }

    @Override
    public void onBackClick() {
        // Same event and finish as handleBack, for the controller's back button.
        GameStateEvent event = new GameStateEvent(BaseEvent.PLAY_VIDEO);
        event.setLive(needRefresh);
        event.setScore(type);
        EventBus.getDefault().post(event);

        finish();
    }
}
