/*
 * Adds space pixels before the first item, or after the last item when leading is false, on the
 * side that matches the layout's orientation.
 */
package com.beltevio.wp.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表第一项之前留出 space 像素
 */
public class LinearLeadingEdgeDivider extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean leading;

    public LinearLeadingEdgeDivider(int space) {
        this(space, true);
    }

    LinearLeadingEdgeDivider(int space, boolean leading) {
        this.space = space;
        this.leading = leading;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with leading false and 5 items: only position 4 continues past this check, and
        // in a vertical list it gets bottom = space.
        if (leading ? position != 0 : position != state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Non-linear layout managers fall into the vertical branch below.
            outRect.set(leading ? space : 0, 0, leading ? 0 : space, 0);
        } else {
            outRect.set(0, leading ? space : 0, 0, leading ? 0 : space);
        }
    }
}
