/*
 * Draws each ChannelItem of the inherited list as a SearchTagItemView, reusing the recycled view
 * when it is already one. The context, the data list and the append flag are handed to
 * BaseAdapterGeneric, which holds mContext and mList.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.wp.model.submodel.ChannelItem;
import com.beltevio.wp.view.SearchTagItemView;

import java.util.ArrayList;

/**
 * 栏目搜索列表
 *
 */
public class ChannelSearchAdapter extends BaseAdapterGeneric<ChannelItem> {

	public ChannelSearchAdapter(Context context, ArrayList<ChannelItem> data, Boolean isAppend) {
		super(context, data, isAppend);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchTagItemView itemView = null;
		if (convertView != null && convertView instanceof SearchTagItemView) {
			itemView = (SearchTagItemView) convertView;
		} else {
			itemView = new SearchTagItemView(mContext);
		}

		// The view's content is set from the item at this position each time, so a recycled view
		// never keeps the previous row's item.
		itemView.setItem(mList.get(position));
		return itemView;
	}
	
	class ViewHolder {
		TextView siteItemName = null;// 站点名称
		TextView siteSubCount = null; // 订阅量
		ImageView siteImage = null; // 站点图片
		ImageView mSubscribeBtn = null; // 订阅按钮
		ProgressBar mSubscribeProgress = null; // 旋转按钮
	}

}
