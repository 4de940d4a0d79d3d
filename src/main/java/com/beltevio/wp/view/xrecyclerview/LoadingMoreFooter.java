/*
 * Load-more footer with three states, set through setState. Complete hides the whole footer so it
 * takes no space, loading shows a spinner with the loading text, and no-more shows only the
 * no-more text. The texts default to string resources and can be replaced.
 */
package com.beltevio.wp.view.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

/**
 * 加载更多的脚：加载中、没有更多了，其余时候不占位置
 */
public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progressBar;
    private final TextView textView;
    private String loadingText;
    private String noMoreText;
    private int progressStyle;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        int size = DensityUtils.dp2px(context, 20);
        addView(progressBar, size, size);
        textView = new TextView(context);
        addView(textView);
        loadingText = context.getString(R.string.load_more_text_loading);
        noMoreText = context.getString(R.string.load_more_text_forbidden);
        // The footer starts hidden until a load begins or no-more is set.
        setState(STATE_COMPLETE);
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    /**
     * New texts only show from the next setState call; the text currently shown stays.
     */
    public void setText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
    }

    public void setState(int state) {
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        // Every state other than loading, complete included, gets the no-more text, which stays
        // hidden anyway in complete.
        textView.setText(state == STATE_LOADING ? loadingText : noMoreText);
    }
}
