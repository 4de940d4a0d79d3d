/*
 * Web view screen for the birthday card. Before the base onCreate runs it writes the card page URL
 * and title into its own intent, so launchers only pass the referer.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltevio.wp.request.BaseRequest;

/**
 * 生日卡片（H5 页面），生日当天代替时光卡片
 */
public class BirthdayCardActivity extends WpWebViewActivity {

    public static void launch(Context context, String referer) {
        Intent intent = new Intent(context, BirthdayCardActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_URL, BaseRequest.buildUrlFromPath("c=App_Member&m=birthdayCard"));
        getIntent().putExtra(KEY_TITLE, "生日卡片");
        super.onCreate(savedInstanceState);
    }
}
