/*
 * Places children left to right in rows, starting a new row when the next child would overflow,
 * and widens the gaps in each full row so the row spans the whole width. At the start of every
 * row, onLayout asks computeSpacing for that row's gap. Both methods apply the same fit rule,
 * child width plus 24 per child, so they agree on where rows break. Afterwards onLayout sets its
 * own height to fit the content and schedules another pass.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltevio.framework.util.Logger;

/**
 * 实现自动换行布局的类，每圈显示完后能自动换行把剩下的view显示出来
 */
public class LineBreakLayout extends LinearLayout {

    /**
     * Tag for logging layout passes; the logging calls go through Logger.debug directly and do not use it.
     */
    private static final String TAG = "LineBreakLayout";

    /**
     * Base gap in pixels. It is used in the fit test, between rows, and below the last row.
     */
    private static final int padding = 24;

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int lengthX = 0;
        int lengthY = 0;

        int realX = 0;
        int linenum = 0;

        Logger.debug("changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b + ", childcount = " + count);
        int padding_h = computeSpacing(0, r - l);//当前行子view之间的间距
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // Measure specs of 0 mean UNSPECIFIED, so each child reports its natural size whatever
            // this layout's width is.
            child.measure(0, 0);

            int height = child.getMeasuredHeight();
            int width = child.getMeasuredWidth();

            lengthX += width + padding;
            if (i > 0)
                realX += width + padding_h;
            else
                realX = width;
            // Bottom edge for the current row. For row 1 with height 40 it is 64*1+24+40 = 128. It
            // uses the current child's height, so rows are spaced as if all children share that
            // height.
            lengthY = (height + padding) * linenum + padding + height;
            if (lengthX > (r - l)) {
                padding_h = computeSpacing(i, r - l);
                lengthX = width + padding;
                linenum++;
                lengthY = (height + padding) * linenum + padding + height;
                realX = width;
            }
            child.layout(realX - width, lengthY - height, realX, lengthY);
            Logger.debug("child i = " + i + ", width = " + width + ", height = " + height + ", realX = " + realX + ", lengthY = " + lengthY);
        }
        ViewGroup.LayoutParams param = getLayoutParams();
        if (param.height != lengthY + padding) {
            param.height = lengthY + padding;
            //布局中改的高度要重新测量才生效，布局过程中的requestLayout会被清掉，所以放到下一帧
            post(this::requestLayout);
        }

    }

    //从第Index个元素开始计算间隔
    private int computeSpacing(int index, int width) {
        int padding_h = padding;
        int c = getChildCount();
        int num = 0;
        int start = 0;
        int alllength = 0;
        int i = index;
        for (; i < c; i++) {
            final View child = getChildAt(i);
            child.measure(0, 0);
            int w = child.getMeasuredWidth();
            start += w + padding;
            if (start > width) {
                break;
            } else {
                num++;
                alllength += w;
            }
        }
        // 间隔数比一行中的子view数少一个
        num--;
        // Only a row that has more children after it is stretched; the last row keeps the 24 gap.
        // Example: width 300 and children 80 wide give running sums 104, 208, 312, which break at
        // the third child. Then num=2 becomes 1, and gap=(300-160)/1=140, which puts the second
        // child at 220 to 300.
        if (i <= c - 1 && num != 0) {
            padding_h = (width - alllength) / num;
        }
        return padding_h;
    }

}
