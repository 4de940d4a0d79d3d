/*
 * Shows LiveEventItem names and marks every row whose event id equals selectedEventId with a gray
 * name background and a visible check icon. When selectedEventId is 0, the first row is also
 * marked whatever its own id is. The selection is fixed at construction. Each bind logs the
 * position, the selected id and the row's id through Logger2.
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
import com.beltevio.wp.model.submodel.LiveEventItem;

import java.util.ArrayList;

import app.location.Logger2;

public class SimpleEventAdapter extends BaseAdapter {
	Context context;
	private ArrayList<LiveEventItem> events;
	/**
	 * Matched against getEventId of each row; 0 also selects position 0.
	 */
	private int selectedEventId;

	public SimpleEventAdapter(Context context,
			ArrayList<LiveEventItem> events, int selectedEventId) {
		this.context = context;
		this.events = events;
		this.selectedEventId = selectedEventId;
	}

	@Override
	public int getCount() {

		return events == null ? 0 : events.size();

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
		SimpleEventHolder holder;
		if (v == null) {
			holder = new SimpleEventHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.event_select_item, null);
			holder.nameText = (TextView) v.findViewById(R.id.text1);
			holder.checkImage = (ImageView) v
					.findViewById(R.id.select_event_dialog_image);
			v.setTag(holder);
		} else {
			holder = (SimpleEventHolder) v.getTag();
		}
		// The icon is hidden first, and both branches below set background and visibility, so a
		// reused row drops any earlier mark.
		holder.checkImage.setVisibility(View.GONE);

		// For example, with selectedEventId 0 the first row is marked even if its id is 5, and any
		// later row whose id is 0 is marked by the else branch. With 7, only rows whose id is 7
		// are marked.
		if (position == 0 && selectedEventId == 0) {
			holder.nameText.setBackgroundColor(context.getResources().getColor(
					R.color.dialog_text_gray));
			holder.checkImage.setVisibility(View.VISIBLE);
		} else {
			// The highlight goes on the name text, not on the whole row.
			if (events.get(position).getEventId() == selectedEventId) {
				holder.nameText.setBackgroundColor(context.getResources()
						.getColor(R.color.dialog_text_gray));
				holder.checkImage.setVisibility(View.VISIBLE);
			} else {
				holder.nameText.setBackgroundColor(Color.WHITE);
				holder.checkImage.setVisibility(View.GONE);
			}
		}
		Logger2.log("position : "+position+"curSelectEventId = "+selectedEventId + ",eventId : "+events.get(position).getEventId());
		holder.nameText.setText(events.get(position).getEventName());
		return v;
	}

	/**
	 * No image is set on the check icon here, so it shows whatever the layout gives it.
	 */
	private static class SimpleEventHolder {
		TextView nameText;
		ImageView checkImage;
	}
}
