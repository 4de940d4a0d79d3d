/*
 * Holds an ordered list of share entries, each a title, an icon resource and a Runnable, and shows
 * them as ShareItemView rows in a list. addItem appends entries; getView recycles a ShareItemView
 * when the list offers one and binds the entry at that position. The stored Runnable is never run
 * here and is reached through getItemAt.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class ShareListAdapter extends BaseAdapter {
	
	private ArrayList<ShareItem> items;
	private Activity activity;
	private int selectedIndex;
	/**
	 * Inner, non-static class, so instances are made through an adapter, as addItem does.
	 */
	public class ShareItem {
		public String title;
		public int iconRes;
		public Runnable action;
	}

	public ShareListAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<ShareItem>();
	}



	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
	 */
	public ShareItem getItemAt(final int position) {
		return this.items.get(position);
	}
	
	public void addItem(final String title, final int iconRes, final Runnable action) {
		ShareItem item = new ShareItem();
		item.iconRes = iconRes;
		item.title = title;
		item.action = action;
		this.items.add(item);
	}
	
	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Any other recycled view type is dropped and a new row is built.
		ShareItemView view = convertView != null && convertView instanceof ShareItemView
				? (ShareItemView) convertView
				: new ShareItemView(this.activity);
		view.setShareItem(this.items.get(position), position == this.selectedIndex);
		return view;
	}
	
	public class ShareItemView extends FrameLayout {

		private TextView label;
		private ImageView icon;
		private ShareItem shareItem;
		private Context context;
		
		/**
		 * Built in code rather than from XML, so onFinishInflate is called here by hand to inflate
		 * share_item and find the icon and label; the other constructors leave that to the layout
		 * inflater.
		 */
		public ShareItemView(Context context) {
			this(context, null);
			onFinishInflate();
		}

		public ShareItemView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
		}
		
		@Override
		protected void onFinishInflate() {
			LayoutInflater flater = LayoutInflater.from(context);
			View view = flater.inflate(R.layout.share_item, null);
			this.addView(view);
			icon = (ImageView)findViewById(R.id.share_btn);
			label = (TextView)findViewById(R.id.share_btn_text);
		}
		
		public ShareItem getShareItem() {
			return this.shareItem;
		}
		
		public void setShareItem(ShareItem shareItem, Boolean isSelected) {
			this.shareItem = shareItem;
			icon.setImageResource(shareItem.iconRes);
			label.setText(shareItem.title);
		}
	}
}
