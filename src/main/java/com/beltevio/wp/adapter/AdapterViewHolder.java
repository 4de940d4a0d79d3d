/*
 * Wraps a RecyclerView item view and carries an adapter reference that callers set and read back;
 * the constructor leaves it null.
 */
package com.beltevio.wp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterViewHolder extends RecyclerView.ViewHolder {
    RecyclerView.Adapter adapter;

    public AdapterViewHolder(View itemView) {
        super(itemView);
    }
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
