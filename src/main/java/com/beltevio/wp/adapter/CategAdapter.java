/*
 * Backs a category list by drawing each CategoryItem through a CategoryItemView and marking the
 * row at selectIndex as selected. selectIndex starts at 0, so the first row is selected until
 * setSelectIndex changes it and refreshes the list.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltevio.wp.model.submodel.CategoryItem;
import com.beltevio.wp.view.CategoryItemView;

import java.util.ArrayList;

public class CategAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<CategoryItem> mCategList;

	private int selectIndex;

	public CategAdapter(Activity context, ArrayList<CategoryItem> catagList) {

		this.mContext = context;
		this.mCategList = catagList;
	}

	@Override
	public int getCount() {
		return mCategList == null ? 0 : mCategList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategList == null ? null : mCategList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemView itemView;
		// A recycled view is reused only if it is already a CategoryItemView, otherwise a new one
		// is built.
		if (convertView != null && convertView instanceof CategoryItemView) {
			itemView = (CategoryItemView) convertView;
		} else {
			itemView = new CategoryItemView(this.mContext);
		}
		// Exactly one row, the one matching selectIndex, is drawn as selected.
		itemView.setCategoryItem(mCategList.get(position),
				position == selectIndex);
		return itemView;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		this.notifyDataSetChanged();
	}

	public ArrayList<CategoryItem> getCatagList() {
		return mCategList;
	}

	/**
	 * Replaces the list without notifying. Call notifyDataSetChanged afterwards, or the view keeps
	 * the old count.
	 */
	public void setCatagList(ArrayList<CategoryItem> catagList) {
		this.mCategList = catagList;
	}

}
