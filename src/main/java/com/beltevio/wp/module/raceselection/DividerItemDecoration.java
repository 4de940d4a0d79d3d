/*
 * Draws a themed divider line between RecyclerView children and reserves space for it. The
 * constructor reads the theme's listDivider drawable. getItemOffsets adds room beside each child,
 * and onDraw paints the divider, both choosing the side by the orientation set through
 * setOrientation.
 */
package com.beltevio.wp.module.raceselection;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final String tagName = DividerItemDecoration.class.getSimpleName();
    /**
     * Single theme attribute looked up in the constructor; index 0 of the styled attributes holds
     * it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = ta.getDrawable(0);
        ta.recycle();
        this.setOrientation(orientation);
    }

    /**
     * Used for HORIZONTAL: paints a vertical strip at the right of each child, from the top
     * padding to the bottom padding, as wide as the drawable's intrinsic height.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int y = parent.getPaddingTop();
        int parentBottom = parent.getHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        for(int i = 0; i < count; i++) {
            View currentChild = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)currentChild.getLayoutParams();
            int x = currentChild.getRight() + params.rightMargin;
            int rightX = x + this.divider.getIntrinsicHeight();
            this.divider.setBounds(x, y, rightX, parentBottom);
            this.divider.draw(canvas);
        }

    }

    /**
     * Used for VERTICAL: paints a strip under each child across the padded width. For example, a
     * child with bottom 100 and bottom margin 4 and a divider 2 px tall gets bounds from y 104 to
     * 106.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int x = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for(int i = 0; i < count; i++) {
            View currentChild = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)currentChild.getLayoutParams();
            int y = currentChild.getBottom() + params.bottomMargin;
            int bottomY = y + this.divider.getIntrinsicHeight();
            this.divider.setBounds(x, y, parentRight, bottomY);
            this.divider.draw(canvas);

        }
    }



    public void setOrientation(int orientation) {
        // Only 0 (HORIZONTAL) and 1 (VERTICAL) are accepted, and any other value throws.
        if(orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }



    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if(this.orientation == 1) {
            this.drawHorizontal(canvas, parent);
        } else {
            this.drawVertical(canvas, parent);
        }

    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // VERTICAL reserves the divider's intrinsic height below each child; HORIZONTAL reserves
        // its intrinsic width to the right.
        if(this.orientation == 1) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }

    }
}
