/*
 * Lays out a card stack in which only the last visibleCount adapter items are attached, each
 * centred in the RecyclerView, with the last item on top. Every card below the top is shrunk and
 * pushed down by SwipeCardConfig steps according to its depth, so initConfig must run first.
 */
package com.beltevio.wp.view.swipecard;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = "swipecard";

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 布局Child
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                                 RecyclerView.State state) {
        Log.e(TAG, "onLayoutChildren() called with: recycler = [" + recycler + "], state = [" + state + "]");

        //把当前附加在RecyclerView的ItemView 全部移除掉，不可见的回收掉
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();

        // Empty adapter: every view was scrapped above, so nothing is shown.
        if (itemCount < 1) return;

        int bottomPosition;
        // E.g. 10 items with visibleCount 4 lays out positions 6 to 9; with fewer items than
        // visibleCount, all are laid out.
        if (itemCount < SwipeCardConfig.visibleCount)
            bottomPosition = 0;
        else
            bottomPosition = itemCount - SwipeCardConfig.visibleCount;

        for (int i = bottomPosition; i < itemCount; i++) {

            View view = recycler.getViewForPosition(i);
            // Views are added in position order, so later positions draw above earlier ones and
            // the last item is the top card.
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // The leftover space is halved to centre the card; an odd leftover rounds down.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2, widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));

            // Depth from the top: the last position is level 0.
            int level = itemCount - i - 1;

            //布局的不顶部卡片，卡片都缩放,偏移
            if (level > 0) {
                view.setScaleX(1 - SwipeCardConfig.scaleStep * level);
                // With visibleCount 4 and scaleStep 0.05, levels 1 and 2 use their own depth,
                // while level 3 takes level 2's offset and 0.90 Y scale, so only its 0.85 X scale
                // differs.
                if (level < SwipeCardConfig.visibleCount - 1) {
                    view.setTranslationY(SwipeCardConfig.translationStep * level);
                    view.setScaleY(1 - SwipeCardConfig.scaleStep * level);

                } else {//最后一个卡片
                    //最底部卡片的偏移和纵向缩放与上一层一致

                    view.setTranslationY(SwipeCardConfig.translationStep * (level - 1));
                    view.setScaleY(1 - SwipeCardConfig.scaleStep * (level - 1));
                }
            }
        }
    }
}
