/*
 * Pull-to-refresh header whose visible height is its layout-params height, which starts at 0 so
 * the header takes no room. The list feeds finger movement to onMove, which grows or shrinks that
 * height and switches between normal and release-to-refresh around refreshHeight. On lift,
 * releaseAction either starts refreshing or collapses the header, and refreshComplete collapses
 * and resets it. setState keeps the arrow, spinner and text in step with the state, and on
 * entering refreshing it pins the height and fires the listener.
 */
package com.beltevio.wp.view.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

/**
 * 下拉刷新的头：随手指拉出，超过自身高度松手即开始刷新
 */
public class ArrowRefreshHeader extends LinearLayout {

    /**
     * The states are ordered: onMove only recomputes the state while it is at or below
     * STATE_RELEASE_TO_REFRESH, so dragging never overrides refreshing or done.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    /**
     * Pull distance in pixels past which a release starts a refresh; it is also the height held
     * while refreshing.
     */
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private int progressStyle;
    private RefreshListener refreshListener;

    /**
     * 进入刷新状态时收到通知
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = DensityUtils.dp2px(context, 60);
        arrowView = new ImageView(context);
        progressBar = new ProgressBar(context);
        statusView = new TextView(context);
        int size = DensityUtils.dp2px(context, 24);
        addView(arrowView, size, size);
        addView(progressBar, size, size);
        addView(statusView);
        progressBar.setVisibility(GONE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        arrowView.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? GONE : VISIBLE);
        arrowView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        statusView.setText(state == STATE_REFRESHING ? R.string.refresh_text_loading
                : state == STATE_RELEASE_TO_REFRESH ? R.string.refresh_text_relax : R.string.refresh_text_default);
        // Every entry into refreshing, whether by drag or by code, snaps the height to
        // refreshHeight and notifies the listener once per call.
        if (state == STATE_REFRESHING) {
            setVisibleHeight(refreshHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        // The height is clamped at 0, so an upward move larger than the visible height, e.g. 30
        // visible and a delta of -50, collapses the header to 0 instead of going negative.
        getLayoutParams().height = Math.max(0, height);
        requestLayout();
    }

    /**
     * 手指移动 delta 像素
     */
    public void onMove(float delta) {
        // A collapsed header only opens on a downward move; once it is open, upward moves shrink
        // it.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            // With a refreshHeight of 180, for example, a height of 200 gives release-to-refresh
            // and a height of 150 gives normal.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 松手
     *
     * @return 是否开始刷新
     */
    public boolean releaseAction() {
        // Returns true only on the move from release-to-refresh to refreshing. An already
        // refreshing header keeps its height, and any other state collapses.
        boolean refreshing = state == STATE_RELEASE_TO_REFRESH;
        if (refreshing) {
            setState(STATE_REFRESHING);
        } else if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return refreshing;
    }

    public void refreshComplete() {
        // Passes through done, collapses to 0 and ends in normal, ready for the next pull.
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
