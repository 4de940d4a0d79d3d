/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager, under the shrunk names the app calls: the one
 * android.media.MediaPlayer that plays, the player view it plays in, and that view's list tag and
 * position.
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

    /** instance() */
    public static GSYVideoManager m() {
        return INSTANCE;
    }

    /** setNeedMute */
    public void a(boolean needMute) {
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

    /** isFullState: a fullscreen player is open in the activity */
    public static boolean a(Activity activity) {
        return StandardGSYVideoPlayer.findFullscreen(activity) != null;
    }

    /** backFromWindowFull: closes the activity's fullscreen player, if one is open */
    public static boolean d(Context context) {
        StandardGSYVideoPlayer full = context instanceof Activity ? StandardGSYVideoPlayer.findFullscreen((Activity) context) : null;
        if (full == null) return false;
        full.backFromFull();
        return true;
    }

    /** onPause */
    public static void n() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    /** releaseAllVideos */
    public static void p() {
        if (INSTANCE.mediaPlayer != null) INSTANCE.mediaPlayer.release();
        INSTANCE.mediaPlayer = null;
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) player.initUIState();
    }
}
