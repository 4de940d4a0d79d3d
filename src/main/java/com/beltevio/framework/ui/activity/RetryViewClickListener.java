/*
 * Click handler that routes status-view taps to a BaseAppCompatActivity.
 */
package com.beltevio.framework.ui.activity;

import android.view.View;

/**
 * 状态页点击：隐藏状态页并交给活动重试
 */
public class RetryViewClickListener implements View.OnClickListener {

    private final BaseAppCompatActivity activity;

    public RetryViewClickListener(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so the retry can show a fresh status view; the clicked view's id goes to
        // onRetryClick.
        activity.clearStatusView();
        activity.onRetryClick(v.getId());
    }
}
