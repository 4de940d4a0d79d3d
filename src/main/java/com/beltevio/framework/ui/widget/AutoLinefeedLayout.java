/*
 * Flow layout that places children left to right and starts a new row when the next child no
 * longer fits in the width left on the current row. onMeasure measures every child. For
 * wrap_content or unspecified heights it then gets the total height from measureHeight, which
 * repeats the same row-breaking rule, and onLayout places the children by their measured sizes.
 * Each row sits below the tallest child of the row above, plus verticalSpacing dp for each row
 * after the first; no horizontal gap is added.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.wp.view.bottomnavigation.DensityUtils;

public class AutoLinefeedLayout extends ViewGroup {

    //纵轴间隔
    private int verticalSpacing = 1;

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void layoutChildren() {
        final int count = getChildCount();

        // Content width between the paddings; each row starts with this much room.
        int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int remainingWidth = lineWidth;
        int currentLine = 0;
        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            //跳过不需要显示的item
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            //如果当前宽度不够，换行
            if (remainingWidth < childWidth) {
                x = getPaddingLeft();
                // y moves down by the tallest child of the finished row; the spacing for row n is
                // added separately at layout time as n times the converted verticalSpacing.
                y += lineHeight;
                currentLine++;
                remainingWidth = lineWidth;
                lineHeight = 0;
            }
            //布局子view
            layoutChild(child, x, currentLine == 0 ? y : DensityUtils.dp2px(getContext(), verticalSpacing) * currentLine + y, childWidth, childHeight);
            //每布局一个View，宽度都减去当前view的宽度
            remainingWidth -= childWidth;
            //取当前行的最大高度
            lineHeight = Math.max(lineHeight, childHeight);
            //同样，每布局一个view，x坐标都增加当前View的宽度
            x += childWidth;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The given bounds are not used; placement comes from the measured width, so a measure
        // pass must have run first.
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //测量子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        //如果wrap_content
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // The height is derived from the width spec's size and passed on as an EXACTLY spec,
            // so super.onMeasure stores it as the measured height.
            int height = measureHeight(MeasureSpec.getSize(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    private void layoutChild(View child, int left, int top, int width, int height) {
        // Coordinates are relative to this layout: right is left plus width, and bottom is top
        // plus height.
        child.layout(left, top, width + left, height + top);
    }

    /**
     * 计算视图组的高度
     */
    private int measureHeight(int width) {
        int lineWidth = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int remainingWidth = lineWidth;
        int currentLine = 0;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果当前行宽度不够，换到下一行
            if (remainingWidth < childWidth) {
                height += lineHeight;
                currentLine++;
                remainingWidth = lineWidth;
                lineHeight = 0;
            }

            remainingWidth -= childWidth;
            //取出当前最大行高
            lineHeight = Math.max(childHeight, lineHeight);
        }

        // The last row's height is still only in lineHeight, so it is added here; example: rows
        // whose tallest children are 50 and 30 px give both paddings plus 50 plus 30 plus one
        // spacing.
        return height + lineHeight + DensityUtils.dp2px(getContext(), verticalSpacing) * currentLine;
    }
}
