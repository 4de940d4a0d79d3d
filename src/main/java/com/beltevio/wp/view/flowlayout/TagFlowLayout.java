/*
 * Rebuilds all tag views from its TagAdapter whenever the adapter reports a change, and routes
 * clicks on tags to an OnTagClickListener.
 */
package com.beltevio.wp.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流：由 TagAdapter 提供标签视图，点击标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null; the layout registers itself and builds the views
        // immediately.
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged() {
        // Old views are dropped before rebuilding, so each change yields exactly one view per
        // adapter item.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // A tag starts selected if its index is in the adapter's selected set or the adapter's
            // isSelected returns true for it.
            tag.setSelected(adapter.getSelectedSet().contains(i) || adapter.isSelected(i, adapter.getItem(i)));
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    // The boolean result of onTagClick is not used here.
                    onTagClickListener.onTagClick(tag, position, this);
                }
            });
            addView(tag);
        }
    }
}
