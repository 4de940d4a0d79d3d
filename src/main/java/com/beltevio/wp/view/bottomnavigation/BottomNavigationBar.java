/*
 * Builds a horizontal bar of equal-width tabs from BottomNavigationItem entries added through
 * chained setters; each tab is an icon above a small title. Items must be added before initialise,
 * which builds the tab views and selects tab 0 without notifying. Color changes made later take
 * effect at the next selection. selectTab recolors every tab and swaps active and inactive icons,
 * then tells the listener either that the same tab was reselected or that the old tab was left and
 * the new one selected.
 */
package com.beltevio.wp.view.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：一行等宽的图标加标题，点击切换选中项并通知监听者
 */
public class BottomNavigationBar extends LinearLayout {

    public static final int MODE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;

    /**
     * Kept in insertion order; once initialise has run, index i here matches index i in tabs.
     */
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<LinearLayout> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int activeColor = Color.BLACK;
    private int inActiveColor = Color.GRAY;
    /**
     * -1 means nothing has been selected yet, which lets selectTab skip onItemSelected on the
     * first selection.
     */
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        return this;
    }

    public BottomNavigationBar setActiveColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // value fails at setup time.
        activeColor = Color.parseColor(color);
        return this;
    }

    public BottomNavigationBar setInActiveColor(String color) {
        inActiveColor = Color.parseColor(color);
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 按已添加的项建出各个标签，并选中第一项（不通知监听者）
     */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        // 6 dp in pixels, also used for the icon size: at density 3 the padding is 18 pixels and
        // icons are 72x72.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i so the click lambda can capture it.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // The icon must be child 0 and the title child 1, because selectTab reads them back by
            // those indices.
            tab.addView(new ImageView(getContext()), new LayoutParams(padding * 4, padding * 4));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(title);
            tab.setOnClickListener(v -> selectTab(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        // Passing false keeps the listener silent. With no items, the position still becomes 0
        // even though no tab exists.
        selectTab(0, false);
    }

    public void selectTab(int position) {
        // Selection through this public method, or through a tab click, always notifies the
        // listener.
        selectTab(position, true);
    }

    private void selectTab(int position, boolean callListener) {
        // The previous position is saved before being overwritten so the listener can be told
        // which tab was left.
        int old = selectedPosition;
        selectedPosition = position;
        // The loop runs over tabs, not items, so items added after initialise get no tab until
        // initialise runs again.
        for (int i = 0; i < tabs.size(); i++) {
            BottomNavigationItem item = items.get(i);
            ((ImageView) tabs.get(i).getChildAt(0)).setImageResource(i == position ? item.activeIconResource : item.inactiveIconResource);
            ((TextView) tabs.get(i).getChildAt(1)).setTextColor(i == position ? activeColor : inActiveColor);
        }
        if (callListener && listener != null) {
            // Tapping the current tab again gives only onTabReselected. A change gives
            // onItemSelected for the old tab, when there was one, then onTabSelected: going from 0
            // to 2 calls onItemSelected(0) and then onTabSelected(2).
            if (old == position) {
                listener.onTabReselected(position);
            } else {
                if (old >= 0) {
                    listener.onItemSelected(old);
                }
                listener.onTabSelected(position);
            }
        }
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Called only for selections made through tab clicks or the public selectTab, never by
     * initialise.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabReselected(int position);

        /** 原先选中的一项被切走 */
        void onItemSelected(int position);
    }
}
