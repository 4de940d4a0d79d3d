/*
 * Calls subscribe on its SiteSearchItemView on every click, whatever the item's current
 * subscription state.
 */
package com.beltevio.wp.view;

import android.view.View;

/**
 * 搜索结果里的站点订阅按钮
 */
class SearchClickListener implements View.OnClickListener {
    private final SiteSearchItemView view;

    SearchClickListener(SiteSearchItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.subscribe();
    }
}
