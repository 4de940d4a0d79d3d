package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stands in for Umeng's MobclickAgent (com.umeng.umsdk:common): the served jar's class lacks the
 * stack map frames a JVM verifier needs, so it cannot load under Robolectric. Analytics are not
 * sent; every call is accepted and dropped.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, String label) {
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
    }

    public static void onKillProcess(Context context) {
    }
}
