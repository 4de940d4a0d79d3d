/*
 * Item decoration that reserves a gap after every item except the last and paints the divider
 * drawable into that gap. Orientation comes from the LinearLayoutManager, and any other layout
 * manager is treated as vertical. getItemOffsets and onDraw apply the same rule, so the paint
 * lands exactly where space was reserved.
 */
package com.beltevio.wp.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表相邻两项之间画一条分隔（首尾之外）
 */
public class LinearInnerDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public LinearInnerDivider(Drawable divider) {
        this.divider = divider;
    }

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 3 items, positions 0 and 1 get the divider's intrinsic size on their trailing side,
        // and position 2 gets nothing.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            if (horizontal(parent)) {
                outRect.right = divider.getIntrinsicWidth();
            } else {
                outRect.bottom = divider.getIntrinsicHeight();
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Same last-item rule as getItemOffsets. It is checked against the adapter position
            // because the visible child index differs from it once the list scrolls.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            if (horizontal) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            } else {
                // The divider spans the child's width, starting at its bottom edge, with a height
                // equal to the drawable's intrinsic height.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            }
            divider.draw(c);
        }
    }
}
