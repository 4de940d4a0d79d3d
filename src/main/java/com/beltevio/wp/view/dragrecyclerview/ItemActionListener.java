/*
 * Turns raw RecyclerView touches into item callbacks by feeding every event to a
 * GestureDetectorCompat and mapping the touch point to the ViewHolder under it. Subclasses
 * override only the hooks they need, since all four default to doing nothing. A long press stores
 * its holder in pressed, and the next ACTION_UP or ACTION_CANCEL seen in onInterceptTouchEvent
 * reports that holder through onItemReleased and clears it. The listener never intercepts, so the
 * list scrolls and its children get touches as usual.
 */
package com.beltevio.wp.view.dragrecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的点击与长按：点击时 onItemClick 和 onItemSelected，长按时 onItemLongClick，长按后抬手 onItemReleased
 */
public abstract class ItemActionListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat detector;
    /**
     * Non-null only between a long press on an item and the following release or cancel.
     */
    private RecyclerView.ViewHolder pressed;

    public ItemActionListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    onItemClick(holder);
                    // A tap always reports onItemClick first, then onItemSelected, for the same
                    // holder.
                    onItemSelected(holder);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Null when the press lands between or outside items, in which case no callback
                // runs and no release is reported later.
                pressed = holderAt(e);
                if (pressed != null) {
                    onItemLongClick(pressed);
                }
            }
        });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // findChildViewUnder returns null over empty space, which callers treat as no item.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public void onItemClick(RecyclerView.ViewHolder holder) {
    }

    public void onItemLongClick(RecyclerView.ViewHolder holder) {
    }

    public void onItemSelected(RecyclerView.ViewHolder holder) {
    }

    public void onItemReleased(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
        // Checked after the detector has seen the event, so a long press detected earlier in the
        // same gesture is released here.
        if ((e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) && pressed != null) {
            onItemReleased(pressed);
            pressed = null;
        }
        // Returning false leaves the event to RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
