/*
 * Base for list adapters backed by an ArrayList: count, item lookup and ids come from the list,
 * and subclasses supply only getView.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表数据为 ArrayList<T> 的 BaseAdapter,子类只写 getView
 */
public abstract class BaseAdapterGeneric<T> extends BaseAdapter {
    protected Context mContext;
    protected ArrayList<T> mList;

    public BaseAdapterGeneric(Context context, ArrayList<T> list, Boolean isAppend) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only while getCount is above zero; the position must be within the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever items are inserted or removed.
        return position;
    }
}
