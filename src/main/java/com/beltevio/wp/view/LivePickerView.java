/*
 * Builds one equal-width TextView per DateTab in a horizontal row, with the name above the title,
 * and tracks one selected index. A click goes through onClick to setSelected, which recolors every
 * cell and notifies the listener. setData rebuilds all cells and reselects without notifying.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.view.picker.DateTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧赛程页的日期条：每个 DateTab 一格（日期在上、星期在下），点一格即选中它并通知监听者
 */
public class LivePickerView extends LinearLayout implements View.OnClickListener {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    /**
     * Each cell's position in this list equals the Integer tag stored on it, which onClick uses to
     * recover the index.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    private OnSelectListener selectListener;
    /**
     * Starts at 0 and survives setData, so a refresh keeps the previous selection while it still
     * fits.
     */
    private int selected;

    public LivePickerView(Context context) {
        this(context, null);
    }

    public LivePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<DateTab> tabs) {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tabs.get(i).getName() + "\n" + tabs.get(i).getTitle());
            tabView.setTag(i);
            tabView.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly among the cells.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
        }
        // Clamps the old selection to the new last index: with selected 5 and 3 tabs, cell 2 is
        // selected. An empty list gives -1, which setSelected rejects, so selected stays unchanged
        // and no cell is colored.
        setSelected(false, Math.min(selected, tabViews.size() - 1));
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int index) {
        setSelected(true, index);
    }

    /**
     * 选中第 index 格；notify 为 true 时通知监听者。超出范围的 index 不做处理
     */
    public void setSelected(boolean notify, int index) {
        // An out-of-range index returns before anything changes, so the selection, the colors and
        // the listener are all left alone.
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        selected = index;
        for (int i = 0; i < tabViews.size(); i++) {
            // Every cell is recolored on each call, leaving one cell in the red resource color and
            // the rest gray.
            tabViews.get(i).setTextColor(i == index ? getResources().getColor(R.color.wp_new_color_red) : Color.GRAY);
        }
        if (notify && selectListener != null) {
            selectListener.onSelect(index);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // setData stored each tag as an Integer, so the cast holds for the cells it built.
        setSelected((Integer) v.getTag());
    }
}
