/*
 * Manages a loading overlay, made of an animated icon and a text line, that is added centered
 * inside a parent ViewGroup. Every view operation is posted to a Handler on the main looper, so
 * callers may use the class from any thread. Because posts run in order, the init posted by the
 * constructor finishes before any later show or dismiss, and those find the view in place. With a
 * null parent no view is ever created, and each show or dismiss only logs a misuse message.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;

public class Loading {

    private Context mContext;

    private View mLoadingView;

    private TextView mLoadingText;

    private ViewGroup mParentView;
    private Handler mHandler;

    private ImageView mLoadingIconView;
    AnimationDrawable aniD;

    public Loading(Context context, ViewGroup parentView) {
        this.mContext = context;
        this.mParentView = parentView;
        // Bound to the main looper so inflation and visibility changes always run on the UI
        // thread, whatever thread constructs this.
        this.mHandler = new Handler(Looper.getMainLooper());
        // Posting init instead of calling it directly queues it ahead of any show or dismiss
        // posted afterwards.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void init() {
        if (mParentView != null) {
            mLoadingView = LayoutInflater.from(mContext).inflate(
                    R.layout.loading, null);
            mLoadingIconView = (ImageView) mLoadingView.findViewById(R.id.loading_icon);
            // The icon starts hidden, and only the String overload of showLoading makes it visible
            // and starts its animation.
            mLoadingIconView.setVisibility(View.GONE);
            mLoadingText = (TextView) mLoadingView
                    .findViewById(R.id.loading_text);
            mLoadingView.setVisibility(View.GONE);
            // These are RelativeLayout params sized from dimension resources and centered on both
            // axes, so they take effect inside a RelativeLayout parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    mContext.getResources().getDimensionPixelSize(R.dimen.loading_width), mContext.getResources().getDimensionPixelSize(R.dimen.loading_height));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mLoadingView.setLayoutParams(lp);
            // Added only here; dismissLoading hides it rather than removing it, so a later
            // show makes it visible again.
            mParentView.addView(mLoadingView);
        }
    }

    /**
     * 显示Loading
     *
     * @param loadingText
     */
    public void showLoading(final String loadingText) {
        DEBUG.i("SHOW LOADING");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null text is rejected here. The drawable is kept in aniD so that dismissLoading
                // can stop the animation.
                if (mLoadingView != null && loadingText != null) {
                    mLoadingText.setText(loadingText);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingIconView.setVisibility(View.VISIBLE);
                    mLoadingIconView.setImageResource(R.drawable.progressbar);
                    aniD = (AnimationDrawable) mLoadingIconView.getDrawable();
                    aniD.start();
                } else {
                    DEBUG.i("######showLoading用法不对######");
                }
            }
        });
    }

    /**
     * 显示Loading
     *
     * @param loadingTextId
     */
    public void showLoading(final int loadingTextId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A resource id of 0 is treated as misuse. This overload leaves the icon
                // untouched, so it stays as the previous show left it.
                if (mLoadingView != null && loadingTextId != 0) {
                    mLoadingText.setText(loadingTextId);
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    DEBUG.i("######showLoading用法不对######");
                }
            }
        });
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        // Shows the overlay again with whatever text it already holds.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    DEBUG.i("######showLoading用法不对######");
                }
            }
        });
    }

    /**
     * 隐藏Loading
     */
    public void dismissLoading() {
        DEBUG.i("dismissLoading*********");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the view is no longer on screen the hide is skipped and the animation
                // keeps running.
                if (mLoadingView != null && mLoadingView.isShown()) {
                    // aniD is null until the String overload has run at least once.
                    if (aniD != null) {
                        aniD.stop();
                    }
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    DEBUG.i("######dismissLoading用法不对######");
                }
            }
        });
    }

    /**
     * 判断当前是否展示Loading
     *
     * @return
     */
    public boolean isShown() {
        // Reads the view directly instead of posting, so a show or dismiss still waiting in the
        // queue is not yet reflected. View.isShown also requires every ancestor to be visible.
        return mLoadingView != null && mLoadingView.isShown();
    }

    /**
     * 用完的时候一定要调用
     */
    public void destroy() {
        // Only the references are dropped; the view remains attached to the parent it was added
        // to.
        mLoadingView = null;
        mLoadingText = null;
        mHandler = null;
    }
}
