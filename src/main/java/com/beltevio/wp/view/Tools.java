/*
 * Handles a tap on an animated-image or video block in article content by picking a URL and
 * opening either the video player activity or a GIF dialog.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.text.TextUtils;

import com.beltevio.wp.dialog.GifDialog;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;

/**
 * 文章正文里动图、视频块的点击
 */
public class Tools {

    /**
     * 有视频 id 的块进视频播放页播放 src，其余在动图框里放 src；没有 src 时用块的图片 value
     */
    public static void wapPlusPlayGifVideo(String value, int vid, String src, Context context) {
        // An empty or null src falls back to value. The chosen url is both the only list entry and
        // the starting url passed to the player.
        String url = TextUtils.isEmpty(src) ? value : src;
        // Only positive ids count as video; 0 or a negative id goes to the GIF dialog.
        if (vid > 0) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(url);
            ActivityLauncher.startPiliActivity(context, urls, url, vid, "", "");
        } else {
            new GifDialog(context, url).show();
        }
    }
}
