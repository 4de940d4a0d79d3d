/*
 * Draws grid dividers in a RecyclerView: getItemOffsets leaves room to the right of and below each
 * cell, except in the last column and row, and onDraw paints the two drawables along each visible
 * child's right and bottom edges. Column and row come only from the adapter position and
 * spanCount, which must be positive and match the layout's span.
 */
package com.beltevio.wp.h.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：格与格之间留出横、竖分割线的位置并画出
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final Drawable horizontal;
    private final Drawable vertical;
    private final int spanCount;

    public GridDivider(Drawable horizontal, Drawable vertical, int spanCount) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean lastColumn = (position + 1) % spanCount == 0;
        // For example, 7 items with span 3 leave a remainder of 1, so only position 6 is in the
        // last row; with 6 items the remainder 0 makes positions 3 to 5 the last row.
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : vertical.getIntrinsicWidth(), lastRow ? 0 : horizontal.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            horizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + horizontal.getIntrinsicHeight());
            horizontal.draw(c);
            vertical.setBounds(child.getRight(), child.getTop(), child.getRight() + vertical.getIntrinsicWidth(), child.getBottom());
            vertical.draw(c);
        }
    }
}
