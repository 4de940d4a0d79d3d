/*
 * Web view screen for binding a game account. Before the base onCreate runs it writes the bind
 * page URL and title into its own intent, so launchers only pass the referer.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltevio.wp.request.BaseRequest;

/**
 * 绑定游戏账号（H5 页面），提交走 JsUtils.playerBindApply
 */
public class BindonAccountActivity extends WpWebViewActivity {

    public static void launch(Context context, String referer) {
        Intent intent = new Intent(context, BindonAccountActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_URL, BaseRequest.buildUrlFromPath("c=App_Player&m=bindIndex"));
        getIntent().putExtra(KEY_TITLE, "绑定游戏账号");
        super.onCreate(savedInstanceState);
    }
}
