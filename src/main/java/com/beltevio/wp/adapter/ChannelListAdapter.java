/*
 * Supplies the row views for a channel list, each drawn by a ChannelItemView and recycled when the
 * convert view already is one. A row shows one of two looks, plain or edit, and setEditMode
 * switches between them. The row at selectIndex is passed as selected. In edit mode, rows before
 * publicChannelNumber are passed true for the third argument, and the edit click listener is
 * attached to each row. setChannels, setPublicChannelNumber and setSelectIndex do not refresh the
 * list, so callers must call notifyDataSetChanged or use setSelectIndexAndRefresh.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltevio.wp.listener.OnItemEditClickListener;
import com.beltevio.wp.model.submodel.ChannelItem;
import com.beltevio.wp.view.ChannelItemView;

import java.util.ArrayList;

/**
 * 栏目列表数据适配器.
 */
public class ChannelListAdapter extends BaseAdapter {
	private ArrayList<ChannelItem> mChannels;
	private Context mContext;
	private int selectIndex;
	private int publicChannelNumber;
	private boolean isEdit;
	private OnItemEditClickListener mOnItemEditClickListener;

	public ChannelListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mChannels == null ? 0 : mChannels.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list set this returns the boxed Integer 0, not null.
		return mChannels == null ? 0 : mChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChannelItemView itemView = null;
		if (convertView != null && convertView instanceof ChannelItemView) {
			itemView = (ChannelItemView) convertView;
		} else {
			itemView = new ChannelItemView(mContext);
		}
		if (isEdit) {
			// Each bound row gets the listener again, so a recycled view picks up a listener that
			// was changed later.
			itemView.setEditItem(mChannels.get(position), (position == selectIndex), (position < publicChannelNumber) , position);
			itemView.setOnItemEditClickListener(mOnItemEditClickListener);
		} else {
			itemView.setChannelItem(mChannels.get(position), (position == selectIndex));
		}

		return itemView;
	}

	public void setChannels(ArrayList<ChannelItem> channels) {
		this.mChannels = channels;
	}

	public void setPublicChannelNumber(int number) {
		this.publicChannelNumber = number;
	}

	public ArrayList<ChannelItem> getChannels() {
		return this.mChannels;
	}

	/**
	 * 设置列表编辑模式
	 * 
	 * @param isEdit
	 */
	public void setEditMode(boolean isEdit) {
		// The list is redrawn only when the mode really changes, so repeated calls with the same
		// value cost nothing.
		if (this.isEdit != isEdit) {
			this.isEdit = isEdit;
			this.notifyDataSetChanged();
		}
	}
	
	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		// Stores the index without redrawing; the new selection shows on the next redraw.
		this.selectIndex = selectIndex;
	}

	public void setSelectIndexAndRefresh(int selectIndex) {
		this.selectIndex = selectIndex;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置Item中按钮点击事件回调
	 * 
	 * @param listener
	 */
	public void setOnItemEditClickListener(OnItemEditClickListener listener) {
		this.mOnItemEditClickListener = listener;
	}
}
