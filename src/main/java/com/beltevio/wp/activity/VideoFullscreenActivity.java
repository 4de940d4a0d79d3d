package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.view.SampleCoverVideo;

/**
 * 视频全屏比赛
 */

public class VideoFullscreenActivity extends BaseNewActivity {

    @BindView(R.id.video_view)
    SampleCoverVideo mVideoView;
    private String videoPath;
    private String videoTitle;
    /**
     * False until the first onResume, so only that resume calls startPlayLogic. Each later resume
     * calls GSYVideoManager.onResume instead.
     */
    private boolean playStarted;

    /**
     * Launches with an empty title.
     */
    public static void start(Context context, String url) {
        launch(context, url, "");
    }

    private void setupVideoPlayer() {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl("file://" + videoPath)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Unmutes here and on entering full screen; on prepare only when the player is
                        // not full screen.
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Unmutes on prepare only when the player is not already full screen. The
                        // full-screen case is handled in onEnterFullscreen.
                        if (!mVideoView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // The first extra argument of the callback is shown as the title text. A
                        // non-String value there would throw ClassCastException.
                        mVideoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(mVideoView);
        // Only the back action does anything; the other controller events are ignored.
        mVideoView.setOnControllerLisitener(new SampleCoverVideo.OnControllerListener() {
            @Override
            public void onShowController() {
            }

            @Override
            public void onPlayStateChanged() {

            }

            @Override
            public void onHideController() {

            }

            @Override
            public void onBackClick() {
                VideoFullscreenActivity.this.finish();
            }

            @Override
            public void onCompletion() {


            }

        });
        // Called after the option builder has been applied to mVideoView.
        mVideoView.setLocationVisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_fullscreen_activiy;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Both extras are null if the activity was started without launch or start.
        videoPath = getIntent().getStringExtra("path");
        Log.i("tomvideo", videoPath);
        videoTitle = getIntent().getStringExtra("title");
        setupVideoPlayer();
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onReload() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(VideoFullscreenActivity.class.getSimpleName());
        // Calls the player's static GSYVideoManager.onPause() on every pause, after the analytics page end.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(VideoFullscreenActivity.class.getSimpleName());
        //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //开启视频播放，之后回到前台时从暂停处继续
        if (!playStarted) {
            // The flag is set before starting, so any later resume takes the else branch even if
            // starting did not succeed.
            playStarted = true;
            mVideoView.startPlayLogic();
        } else {
            GSYVideoManager.onResume();
        }
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void launch(Context context, String path, String title) {
        Intent intent = new Intent(context, VideoFullscreenActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
