/*
 * Renders a fixed list of strings as rows and marks the single row whose position equals
 * selectedIndex. That row gets a gray background and a visible confirm icon, and every other row
 * is white with the icon hidden. The selection is set only in the constructor, so showing a
 * different choice needs a new adapter. Row views are reused through a holder kept in each view's
 * tag.
 */
package com.beltevio.wp.dialog.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.List;

public class EventSelectAdapter extends BaseAdapter {

	Context context;
	List<String> items;
	/**
	 * Compared against the row position in getView, so a value outside 0..size-1, such as -1,
	 * leaves every row unmarked.
	 */
	private int selectedIndex;

	public EventSelectAdapter(Context context, List<String> items,int selectedIndex) {
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		EventSelectHolder holder;
		if (v == null) {
			holder = new EventSelectHolder();
			v = LayoutInflater.from(context).inflate(R.layout.event_select_item, null);
			holder.nameText = (TextView)v.findViewById(R.id.text1);
			holder.checkImage = (ImageView)v.findViewById(R.id.select_event_dialog_image);
			// The icon image is set once, when the row is created; later binds of a reused row
			// only switch its visibility.
			holder.checkImage.setImageResource(R.drawable.wp_dialog_confirm);
			holder.itemView = v;
			v.setTag(holder);
		}else {
			holder = (EventSelectHolder)v.getTag();
		}
		// Both branches set the background and the icon because a reused row keeps the state of
		// the row it last showed. For example, a view that showed selected position 2 and is
		// reused for position 5 must go back to white with the icon hidden.
		holder.checkImage.setVisibility(View.GONE);
		if(position == selectedIndex){
			holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_gray));
			holder.checkImage.setVisibility(View.VISIBLE);
		}else {
			holder.itemView.setBackgroundColor(Color.WHITE);
			holder.checkImage.setVisibility(View.GONE);
		}
		 holder.nameText.setText(items.get(position));
		return v;
	}

	private static class EventSelectHolder {
		TextView nameText;
		ImageView checkImage;
		View itemView;
	}
}
