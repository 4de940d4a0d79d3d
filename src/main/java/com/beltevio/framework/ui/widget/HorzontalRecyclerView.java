/*
 * RecyclerView that keeps ancestor views from intercepting its touch gestures while a finger is
 * down.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：按下时不让外层（下拉刷新、ViewPager）抢走横向滑动
 */
public class HorzontalRecyclerView extends RecyclerView {

    public HorzontalRecyclerView(Context context) {
        super(context);
    }

    public HorzontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event except UP and CANCEL asks the parent chain to stop intercepting. The end of
        // the gesture lifts that request, so ancestors can intercept the next gesture again.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
