/*
 * Lists sites in search results by filling a SiteSearchItemView for each SiteItem, with the list
 * and context inherited from BaseAdapterGeneric.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltevio.wp.model.submodel.SiteItem;
import com.beltevio.wp.view.SiteSearchItemView;

import java.util.ArrayList;

public class SubScribeSearchAdapter extends BaseAdapterGeneric<SiteItem> {

	public SubScribeSearchAdapter(Context context, ArrayList<SiteItem> list,
			Boolean global) {
		super(context, list, global);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a SiteSearchItemView and the item at this
		// position is followed; unfollowed items get a freshly built view on each call.
		if (convertView == null || !(convertView instanceof SiteSearchItemView)
				|| !mList.get(position).isFollowed()) {
			convertView = new SiteSearchItemView(mContext);
		}

		((SiteSearchItemView) convertView).setBackGroundColor(171250);
		((SiteSearchItemView) convertView).setSiteItem(mList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView siteItemName = null;
		TextView siteSubCount = null;
		ImageView siteImage = null;
		ImageView mSubscribeBtn = null;
		ProgressBar mSubscribeProgress = null;
	}
}
