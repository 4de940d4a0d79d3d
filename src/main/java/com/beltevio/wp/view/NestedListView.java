/*
 * A ListView that turns on nested scrolling in its constructor so that it passes scroll deltas to
 * a nested-scrolling parent.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可折叠布局里的列表：参与嵌套滑动
 */
public class NestedListView extends ListView {

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
