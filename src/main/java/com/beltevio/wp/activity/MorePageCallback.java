/*
 * Handles the result for a later page. It always ends load-more. On failure it decrements
 * pageIndex so the next load-more asks for the same page. On success it updates hasMore, toggles
 * load-more and appends the model with false.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSMessageModel;

/**
 * 社区通知后续页：接在列表后面；失败退回页码
 */
class MorePageCallback implements Callback<BBSMessageModel> {

    private final BBSMessageActivity activity;

    MorePageCallback(BBSMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BBSMessageModel model) {
        activity.recyclerView.loadMoreComplete();
        if (model == null || !model.isAvailable()) {
            activity.pageIndex--;
            return;
        }
        activity.hasMore = !model.isIsEnd();
        activity.recyclerView.setLoadingMoreEnabled(activity.hasMore);
        activity.onMessagesLoaded(model, false);
    }
}
