/*
 * Supplies item data and per-position views to a FlowLayout and holds a set of selected positions.
 * Replacing the selection clears the set, copies in the new positions and then notifies the one
 * registered OnDataChangedListener; subclasses build each view in getView.
 */
package com.beltevio.wp.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private List<T> data;
    private OnDataChangedListener listener;
    private HashSet<Integer> selectedSet = new HashSet<>();

    public TagAdapter(T[] data) {
        // The array is copied into a new ArrayList, whereas the List constructor keeps the
        // caller's list, so later edits to that list show in getCount and getItem.
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses)
            set.add(pos);


        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        selectedSet.clear();
        if (set != null) {
            selectedSet.addAll(set);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }

    public boolean isSelected(int position, T t) {
        return false;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (listener != null)
            listener.onDataChanged();
    }
}
