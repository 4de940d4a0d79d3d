/*
 * Horizontal bar whose children are rebuilt on demand. setDataSelector and rebuildViews clear it
 * and add a left and a right ImageView, each with its own click listener built around this
 * selector. The DataSelectorClickListener is kept in a package-visible field and stays null until
 * setmDataSelectorClickListener is called.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltevio.wp.R;
import com.beltevio.wp.listener.DataSelectorClickListener;

/**
 * 日期选择栏，左右两侧各有一个可点击的图标
 *
 */
public class MainLiveDateSelector extends LinearLayout {
    /**
     * Declared tab ids; nothing reads them.
     */
    private static final int TAB_ONE = 1;
    private static final int TAB_TWO = 2;
    Context context;
    ImageView rightArrow;
    DateGridView dateGrid;
    ImageView leftArrow;
    DataSelectorClickListener selectorClickListener;

    /**
     * GridView subclass that adds only the two constructors.
     */
    private class DateGridView extends GridView {

        public DateGridView(Context context) {
            super(context);
        }

        public DateGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public MainLiveDateSelector(Context context) {
        this(context, null);
    }

    /**
     * This constructor stores the context and sets horizontal orientation, and rebuildViews
     * depends on both.
     */
    public MainLiveDateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDataSelector() {
        rebuildViews();
    }

    public void rebuildViews() {
        // Clearing first stops repeated calls from stacking extra arrow pairs.
        removeAllViews();
        // One wrap-content params object is shared by both arrows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Both arrows use the same drawable. The left one is added first, so it sits leftmost in
        // the horizontal row.
        leftArrow = new ImageView(context);
        leftArrow.setImageResource(R.drawable.icon);
        addView(leftArrow, layoutParams);
        rightArrow = new ImageView(context);
        rightArrow.setImageResource(R.drawable.icon);
        addView(rightArrow, layoutParams);
        // Listeners are attached after both arrows exist, and each is given this selector.
        leftArrow.setOnClickListener(new LeftArrowClickListener(this));
        rightArrow.setOnClickListener(new RightArrowClickListener(this));
    }

    public void setmDataSelectorClickListener(
            DataSelectorClickListener selectorClickListener) {
        this.selectorClickListener = selectorClickListener;
    }

}
