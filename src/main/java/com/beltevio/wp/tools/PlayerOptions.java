package com.beltevio.wp.tools;

import com.pili.pldroid.player.AVOptions;

/**
 * 播放器的选项。播放器（stubs/ 里的 Pili 替身，用 android.media.MediaPlayer 播放）不另设选项，
 * 点播和直播都用默认值
 */
public class PlayerOptions {

    public static AVOptions getAVOptions(String url, boolean isLive) {
        // url and isLive are ignored; every call gets fresh default options.
        return new AVOptions();
    }
}
