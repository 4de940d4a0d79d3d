/*
 * Extends the AndroidX swipe-refresh layout to report the start of a pull and to wrap the refresh
 * callback. A single pulling flag is set on the first move while not refreshing and cleared on up
 * or cancel, so onPullStart fires once per gesture. setOnRefreshListener registers a wrapper with
 * the superclass that calls the listener's two refresh methods in order.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新容器：开始下拉时通知 onPullStart，松手刷新时先 startRefreshAnimation 再 onRefresh
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface PullRefreshListener extends OnRefreshListener {
        default void onPullStart() {
            // By default onPullStart only calls startPullAnimation, so implementers can override
            // either one.
            startPullAnimation();
        }

        default void startPullAnimation() {
        }

        default void startRefreshAnimation() {
        }
    }

    private PullRefreshListener pullListener;
    private boolean pulling;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the listener for touch handling and registers a lambda with the superclass. The lambda
     * calls the listener without a null check, so a listener must be given before any refresh can
     * trigger.
     */
    public void setOnRefreshListener(final PullRefreshListener listener) {
        pullListener = listener;
        super.setOnRefreshListener(() -> {
            listener.startRefreshAnimation();
            listener.onRefresh();
        });
    }

    public void finishRefresh() {
        // Only clears the refreshing indicator; no listener method is called.
        setRefreshing(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the first ACTION_MOVE of a gesture reports a pull start, and none is reported while
        // a refresh is already running.
        if (action == MotionEvent.ACTION_MOVE && !pulling && !isRefreshing() && pullListener != null) {
            pulling = true;
            pullListener.onPullStart();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        // Every event still reaches the superclass, so the built-in pull and refresh handling is
        // unchanged.
        return super.onTouchEvent(ev);
    }
}
