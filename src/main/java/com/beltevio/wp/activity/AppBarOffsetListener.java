/*
 * Shows the group detail title bar only while the app bar is fully collapsed, and hides it
 * otherwise.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 头部收起后显示顶部标题栏
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final BBSGroupDetailActivity activity;

    AppBarOffsetListener(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero or negative, e.g. with a scroll range of 300, an offset of -300
        // counts as collapsed and -299 does not.
        boolean collapsed = -verticalOffset >= appBarLayout.getTotalScrollRange();
        activity.titleLayout.setVisibility(collapsed ? View.VISIBLE : View.GONE);
    }
}
