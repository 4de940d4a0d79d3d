/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one android.media.MediaPlayer that plays,
 * the player view it plays in, and that view's list tag and position.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public MediaPlayer mediaPlayer;
    public StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) mediaPlayer.setVolume(needMute ? 0 : 1, needMute ? 0 : 1);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public int getPlayPosition() {
        return current == null ? -1 : current.getPlayPosition();
    }

    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    /** a fullscreen player is open in the activity */
    public static boolean isFullState(Activity activity) {
        return StandardGSYVideoPlayer.findFullscreen(activity) != null;
    }

    /** closes the activity's fullscreen player, if one is open */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = context instanceof Activity ? StandardGSYVideoPlayer.findFullscreen((Activity) context) : null;
        if (full == null) return false;
        full.backFromFull();
        return true;
    }

    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mediaPlayer != null) INSTANCE.mediaPlayer.release();
        INSTANCE.mediaPlayer = null;
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) player.initUIState();
    }
}
