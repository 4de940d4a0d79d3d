/*
 * Opens an ad link in the inherited web view screen, and start passes the URL, an empty title and
 * the referer as intent extras.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 广告落地页：信息流和轮播图里的广告链接在这里打开
 */
public class AdActivity extends WpWebViewActivity {

    public static void start(Context context, String url, String referer) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, "");
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }
}
