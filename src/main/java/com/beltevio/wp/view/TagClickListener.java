/*
 * Calls subscribe on its SearchTagItemView on every click, whatever the tag's current state.
 */
package com.beltevio.wp.view;

import android.view.View;

/**
 * 搜索结果里的频道订阅按钮
 */
class TagClickListener implements View.OnClickListener {
    private final SearchTagItemView view;

    TagClickListener(SearchTagItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.subscribe();
    }
}
