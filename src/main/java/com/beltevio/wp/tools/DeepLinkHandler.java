/*
 * Routes an incoming link through doAlinkJump and falls back to doUrlJump only when that returns
 * false.
 */
package com.beltevio.wp.tools;

import android.app.Activity;

/**
 * 处理启动应用的外部链接：按站内链接规则跳转
 */
public class DeepLinkHandler {

    public static void onStart(Activity activity, String url) {
        if (!UrlJumpUtil.doAlinkJump(activity, url, "deeplink")) {
            UrlJumpUtil.doUrlJump(activity, url, "deeplink");
        }
    }
}
