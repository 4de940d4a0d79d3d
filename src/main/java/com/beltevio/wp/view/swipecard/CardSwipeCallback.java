/*
 * Drives a stacked card deck through ItemTouchHelper, with dragging off and swiping in the given
 * directions. While the top card moves, onChildDraw grows and lifts the cards beneath it toward
 * the next level up, in proportion to how far it has travelled. A finished swipe moves that item's
 * data to index 0 of the shared list and refreshes the adapter, so the card returns at the bottom
 * of the stack and the deck cycles. It reads SwipeCardConfig's static values, so initConfig must
 * run first.
 */
package com.beltevio.wp.view.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardSwipeCallback extends ItemTouchHelper.SimpleCallback {
    protected List dataList;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;

    public CardSwipeCallback(RecyclerView recyclerView,
                             RecyclerView.Adapter adapter,
                             List dataList) {
        // Default: no drag directions, swipe in all four directions.
        this(0,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                recyclerView,
                adapter,
                dataList);
    }

    public CardSwipeCallback(int dragDirs,
                             int swipeDirs,
                             RecyclerView recyclerView,
                             RecyclerView.Adapter adapter,
                             List dataList) {
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    /**
     * 返回什么时候所需要移动的距离
     */
    public float getSwipeDistance(RecyclerView.ViewHolder viewHolder) {
        // Distance at which the cards beneath reach their next level: half the RecyclerView's
        // width, whatever the holder.
        return recyclerView.getWidth() * 0.5f;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //顶部卡片划出的距离
        double swipe = Math.sqrt(dX * dX + dY * dY);
        //最大可划出的距离
        double maxDistance = getSwipeDistance(viewHolder);
        //计算划出因子
        double fraction = swipe / maxDistance;

        // Clamped so cards beneath never pass the next level's size; e.g. width 1000 gives a
        // maximum of 500, and dX 300, dY 400 gives swipe 500 and fraction 1.
        if (fraction > 1) fraction = 1;

        //遍历父布局的所有child
        int itemCount = recyclerView.getChildCount();

        //默认认为除顶部item，其他的均是底部item。children 从下向上排列
        for (int i = 0; i < itemCount; i++) {
            View view = recyclerView.getChildAt(i);
            int level = itemCount  - i - 1;//可见的item依次取0，1，2.。。。

            //充分利用动画的值，顶部卡片划出的距离和最大可划出的距离的比值，逐步放大底层卡片的缩放比例
            if (level > 0) {
                // With scaleStep 0.05, a level-2 card starts at 0.90 and reaches 0.95, the level-1
                // size, when fraction is 1.
                view.setScaleX((float) (1 - SwipeCardConfig.scaleStep * level + SwipeCardConfig.scaleStep * fraction));
                // The deepest visible level keeps the Y scale and offset the layout manager gave
                // it, which already match the level above.
                if (level < SwipeCardConfig.visibleCount - 1) {
                    view.setScaleY((float) (1 - SwipeCardConfig.scaleStep * level + SwipeCardConfig.scaleStep * fraction));
                    view.setTranslationY((float) (SwipeCardConfig.translationStep * level - SwipeCardConfig.translationStep * fraction));
                }
            }
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false means no item ever moves by drag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The removed object goes back in at index 0, so the list size is unchanged;
        // notifyDataSetChanged reruns layout, which resets every card's scale from the new order.
        Object swiped = dataList.remove(viewHolder.getLayoutPosition());
        dataList.add(0, swiped);
        adapter.notifyDataSetChanged();
    }

}
