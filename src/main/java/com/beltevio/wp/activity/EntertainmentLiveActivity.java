/*
 * Opens the all-live-streams page in the shared web screen. Its URL is built from the allLive
 * query with an empty parameter map and an empty set, and a fixed title is set before
 * super.onInitView.
 */
package com.beltevio.wp.activity;

import com.beltevio.wp.request.BaseRequest;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 娱乐直播列表：全部直播的 H5 页
 */
public class EntertainmentLiveActivity extends WpWebViewActivity {

    @Override
    protected void onInitView() {
        getIntent().putExtra(KEY_URL, BaseRequest.buildUrl("c=App_Live&m=allLive", new HashMap<String, Object>(), new HashSet<String>()));
        getIntent().putExtra(KEY_TITLE, "娱乐直播");
        super.onInitView();
    }
}
