/*
 * Extends FileUtils with static helpers that send analytics events through MobclickAgent, encode
 * passwords with the inherited encode method and format timestamps as relative time through
 * DateUtils.
 */
package com.beltevio.framework.util;

import android.content.Context;

import com.beltevio.wp.tools.DateUtils;
import com.umeng.analytics.MobclickAgent;

import app.location.FileUtils;

/**
 * 统计事件、密码摘要、时间显示
 */
public class Utils extends FileUtils {

    public static void trackEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Alias of trackEvent with the same arguments.
     */
    public static void onEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static String encodePassword(String password) {
        return encode(password);
    }

    public static String formatTime(long timestamp) {
        return DateUtils.getAgoTimeFormat(timestamp);
    }
}
