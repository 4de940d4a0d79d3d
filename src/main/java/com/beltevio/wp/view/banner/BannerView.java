/*
 * Puts a ViewPager and a row of dot views in a FrameLayout to make a looping banner. setAdapter
 * links the adapter back to this view and sizes the dots from its data count. setItemCount jumps
 * to a page far from zero so swiping works both ways, and a page-change listener maps each page
 * back to a dot with a modulo. Auto-play is a self-reposting Runnable, started by startAutoPlay
 * and removed by stopAutoPlay or on detach.
 */
package com.beltevio.wp.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图：无限翻页的 ViewPager，底部圆点指示当前页，startAutoPlay 后定时翻到下一页
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, passed to postDelayed.
     */
    private static final long AUTO_PLAY_DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The number of real data items; both the dot count and the modulo in selectDot depend on it.
     */
    private int itemCount;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Advances one page with animation, then reposts itself, so it keeps running until
            // removeCallbacks removes it.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<?> adapter) {
        // The adapter gets a reference to this view before it is attached to the pager, and the
        // dot count then follows the adapter's data size.
        adapter.setBannerView(this);
        viewPager.setAdapter(adapter);
        setItemCount(adapter.getDataSize());
    }

    /**
     * 数据条数变化时重建圆点，并从中间某个整轮的位置开始，左右都能滑
     */
    public void setItemCount(int count) {
        itemCount = count;
        indicator.removeAllViews();
        // Because count > 1 is part of the loop condition, a single item gets no dots, and neither
        // do zero items.
        for (int i = 0; i < count && count > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        if (count > 0) {
            // With 5 items the pager starts at page 500, which is item 0 of a whole round, so the
            // first item shows. This needs an adapter reporting more than count * 100 pages,
            // because ViewPager clamps positions to its page count.
            viewPager.setCurrentItem(count * 100, false);
            selectDot(viewPager.getCurrentItem());
        }
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from queuing a second copy of the runnable.
        removeCallbacks(nextPage);
        // With zero or one item there is nothing to page to, so auto-play never starts.
        if (itemCount > 1) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted runnable before detaching so it stops paging a view that is no longer
        // in a window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval drawable is built for every dot on every page change.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // position % itemCount maps a pager page to a dot: page 502 with 5 items lights dot 2.
            // The loop runs only when dots exist, which needs itemCount > 1, so the modulo never
            // divides by 0 here.
            dot.setColor(i == position % itemCount ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates: 6 dp at density 2.75 is 16.5,
        // stored as 16 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
