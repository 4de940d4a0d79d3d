/*
 * Extends the GSY standard player with a share button and a hidden cache button drawn over the
 * video. Back, fullscreen, share, download and completion events go to two optional listener
 * styles, OnControllerListener and ControllerListener, and both can be set at once. Share, back
 * and completion notify every listener that is set. Fullscreen goes only to the first listener
 * set, in that order, and otherwise falls back to the player's own toggle. setVideoAllCallBack is
 * overridden so that automatic completion reaches these listeners before any callback from the
 * caller, and the constructor installs that wrapper with no inner callback.
 */
package com.beltevio.wp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 文章、赛程里的视频播放器：在标准播放器上加分享按钮，把返回、全屏、分享、封面、播完交给控制回调
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * 详情页、全屏页用
     */
    public interface OnControllerListener {
        /**
         * Every method has an empty default, so implementers override only the events they need.
         */
        default void onBack() {
        }

        default void onBackClick() {
        }

        default void onFullscreen() {
        }

        default void onShare() {
        }

        /**
         * Called by the cache button, which setOnControllerLisitener(OnControllerListener) shows
         * only while a listener of this type is set.
         */
        default void onDownload() {
        }

        default void onCompletion() {
        }

        default void onShowController() {
        }

        default void onHideController() {
        }

        default void onPlayStateChanged() {
        }
    }

    /**
     * 赛程直播用
     */
    public interface ControllerListener {
        /**
         * All defaults are empty as well. onOrientationClick is called from the fullscreen button
         * only when no OnControllerListener is set.
         */
        default void onBackClick() {
        }

        default void onOrientationClick() {
        }

        default void onCoverClick() {
        }

        default void onShareClick() {
        }

        default void onCompletion() {
        }
    }

    /**
     * Share button pinned to the top end corner; its clicks reach both listener kinds.
     */
    private final TextView shareView;
    /**
     * Cache button pinned to the bottom start corner; it stays hidden until an
     * OnControllerListener is set.
     */
    private final TextView downloadView;
    private OnControllerListener onControllerListener;
    private ControllerListener controllerListener;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareView = new TextView(context);
        shareView.setText("分享");
        shareView.setTextColor(Color.WHITE);
        shareView.setPadding(24, 12, 24, 12);
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        shareView.setOnClickListener(v -> {
            if (onControllerListener != null) onControllerListener.onShare();
            if (controllerListener != null) controllerListener.onShareClick();
        });
        downloadView = new TextView(context);
        downloadView.setText("缓存");
        downloadView.setTextColor(Color.WHITE);
        downloadView.setPadding(24, 12, 24, 12);
        downloadView.setVisibility(GONE);
        addView(downloadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        downloadView.setOnClickListener(v -> onControllerListener.onDownload());
        getBackButton().setOnClickListener(v -> {
            // backFromFull runs on every back click before any listener is called. After it, an
            // OnControllerListener gets onBack and then onBackClick, and a ControllerListener gets
            // onBackClick.
            backFromFull();
            if (onControllerListener != null) {
                onControllerListener.onBack();
                onControllerListener.onBackClick();
            }
            if (controllerListener != null) controllerListener.onBackClick();
        });
        getFullscreenButton().setOnClickListener(v -> {
            // Each fullscreen click goes to exactly one handler, in priority order:
            // OnControllerListener, then ControllerListener, then the player toggling its own
            // window fullscreen.
            if (onControllerListener != null) {
                onControllerListener.onFullscreen();
            } else if (controllerListener != null) {
                controllerListener.onOrientationClick();
            } else if (isIfCurrentIsFullscreen()) {
                backFromFull();
            } else {
                startWindowFullscreen(getContext(), false, true);
            }
        });
        // Installs the completion wrapper even when no caller ever sets a callback, so the
        // completion listeners work from construction on.
        setVideoAllCallBack(null);
    }

    public void setOnControllerLisitener(OnControllerListener listener) {
        onControllerListener = listener;
        // A non-null listener shows the cache button and null hides it again.
        downloadView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * Overloaded on the parameter type, so a bare null argument is ambiguous and callers must cast
     * it. Unlike the other overload, this one does not change button visibility.
     */
    public void setOnControllerLisitener(ControllerListener listener) {
        controllerListener = listener;
    }

    /**
     * 播完时先告诉控制回调，再交给调用方设的回调
     */
    @Override
    public void setVideoAllCallBack(final GSYSampleCallBack callBack) {
        // Only the events overridden here reach callBack, each forwarded unchanged when callBack
        // is non-null. Any other callback method keeps the behavior it inherits from
        // GSYSampleCallBack.
        super.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override public void onClickStartIcon(String url, Object... objects) { if (callBack != null) callBack.onClickStartIcon(url, objects); }
            @Override public void onPrepared(String url, Object... objects) { if (callBack != null) callBack.onPrepared(url, objects); }
            @Override public void onPlayError(String url, Object... objects) { if (callBack != null) callBack.onPlayError(url, objects); }
            @Override public void onClickStartError(String url, Object... objects) { if (callBack != null) callBack.onClickStartError(url, objects); }
            @Override public void onClickSeekbar(String url, Object... objects) { if (callBack != null) callBack.onClickSeekbar(url, objects); }
            @Override public void onEnterFullscreen(String url, Object... objects) { if (callBack != null) callBack.onEnterFullscreen(url, objects); }
            @Override public void onQuitFullscreen(String url, Object... objects) { if (callBack != null) callBack.onQuitFullscreen(url, objects); }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Completion order: OnControllerListener, then ControllerListener, then the
                // caller's callback.
                if (onControllerListener != null) onControllerListener.onCompletion();
                if (controllerListener != null) controllerListener.onCompletion();
                if (callBack != null) callBack.onAutoComplete(url, objects);
            }
        });
    }

    public void setOnNoShare(boolean noShare) {
        shareView.setVisibility(noShare ? GONE : VISIBLE);
    }

    /**
     * 信息流里的小播放器不显示标题
     */
    public void setFeedVideo(boolean feed) {
        // Shows or hides only the title view; the other controls are left as they are.
        getTitleTextView().setVisibility(feed ? GONE : VISIBLE);
    }

    /**
     * 直播没有全屏以外的分享
     */
    public void setLiveVisible() {
        // Hides only the share button; no other control changes.
        setOnNoShare(true);
    }

    public void setLocationVisible() {
        // Only shows the back button; nothing in this class hides it again.
        getBackButton().setVisibility(VISIBLE);
    }

    public void setVisible() {
        setVisibility(VISIBLE);
        // Also makes the title visible, which undoes setFeedVideo(true).
        getTitleTextView().setVisibility(VISIBLE);
    }

    public void startPlay() {
        // The same startPlayLogic call that the dialog's confirm button makes.
        startPlayLogic();
    }

    /**
     * 非 WiFi 时先问一次
     */
    public void showWifiDialog() {
        // A new dialog is shown on every call. Playback starts only from the positive button;
        // cancel dismisses the dialog without starting it.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.no_wifi_play)
                .setPositiveButton("继续播放", (d, w) -> startPlayLogic())
                .setNegativeButton("取消", null)
                .show();
    }
}
