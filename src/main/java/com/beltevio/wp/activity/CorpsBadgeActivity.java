/*
 * Opens the team badge list in the shared web view screen, pointing it at the badgeList path with
 * a fixed title.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;

import com.beltevio.wp.request.BaseRequest;

/**
 * 战队徽章列表（H5 页面）
 */
public class CorpsBadgeActivity extends WpWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are written into the launching intent before super.onCreate runs.
        getIntent().putExtra(KEY_URL, BaseRequest.buildUrlFromPath("c=App_Mall&m=badgeList"));
        getIntent().putExtra(KEY_TITLE, "战队徽章");
        super.onCreate(savedInstanceState);
    }
}
