/*
 * Web share screen for a personal game data report. startWithGm packs the url, title, referer, a
 * fixed page type "DataReport", persionid and gm into the intent. extractShareTitle pulls a share
 * title out of page markup.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人游戏数据报告（网页，可分享）
 */
public class DataReportActivity extends WebShareActivity {

    /**
     * Captures the text between the first opening title tag, which may carry attributes, and its
     * closing tag, ignoring case. Title text that contains '<' does not match.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    public static void startWithGm(Context context, String title, String url, String referer, String persionid, String gm) {
        Intent intent = new Intent(context, DataReportActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("referer", referer);
        intent.putExtra("pageType", "DataReport");
        intent.putExtra("persionid", persionid);
        intent.putExtra("gm", gm);
        context.startActivity(intent);
    }

    /**
     * 从页面源码中取出分享标题（页面的 title），没有时返回空串
     */
    public static String extractShareTitle(String html) {
        if (html == null) {
            return "";
        }
        Matcher m = TITLE.matcher(html);
        // For example, "<TITLE id=t>  My Report </title>" gives "My Report"; markup without a
        // title gives "".
        return m.find() ? m.group(1).trim() : "";
    }
}
