/*
 * Adds no behaviour of its own to RecyclerView; the two constructors allow creation from code and
 * from XML.
 */
package com.beltevio.wp.view.dragrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可长按拖动排序的列表（拖动由 ItemTouchHelper 完成）
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
