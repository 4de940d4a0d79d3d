/*
 * Handles the page-one result of community notifications. It stops the loading and refresh
 * indicators first. If the model is missing or not available, it shows a toast and leaves the list
 * and paging state unchanged. On success it resets pageIndex to 1, sets hasMore from the end flag,
 * toggles load-more and passes the model on with true.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.model.BBSMessageModel;

/**
 * 社区通知第一页：换掉列表，按是否到底开关加载更多；失败提示
 */
class FirstPageCallback implements Callback<BBSMessageModel> {

    private final BBSMessageActivity activity;

    FirstPageCallback(BBSMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BBSMessageModel model) {
        // Both indicators stop even on failure, so a failed refresh never leaves a spinner
        // running.
        activity.hideLoading();
        activity.recyclerView.refreshComplete();
        if (model == null || !model.isAvailable()) {
            ToastHelper.getInstance(activity).show("加载失败");
            return;
        }
        activity.pageIndex = 1;
        activity.hasMore = !model.isIsEnd();
        activity.recyclerView.setLoadingMoreEnabled(activity.hasMore);
        activity.onMessagesLoaded(model, true);
    }
}
