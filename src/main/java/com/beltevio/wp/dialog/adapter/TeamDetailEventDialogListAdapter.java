/*
 * Binds EventBean rows in a RecyclerView and reports taps as event ids. onBindViewHolder stores
 * each row's event id in the row layout's tag and registers the adapter itself as click listener.
 * onClick reads that tag back and forwards it to the TeamDetailEventListener. The row whose event
 * id equals curEid gets a gray background and a visible image.
 */
package com.beltevio.wp.dialog.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.dialog.bean.EventBean;

import java.util.ArrayList;

public class TeamDetailEventDialogListAdapter extends RecyclerView.Adapter<TeamDetailEventDialogListAdapter.ViewHolder> implements View.OnClickListener {
	private Context mContext;
	private ArrayList<EventBean> eventItems;
	/**
	 * Event id shown as selected. A tap does not change it here; it only notifies the listener.
	 */
	private int curEid;
	private TeamDetailEventListener listener;

	public TeamDetailEventDialogListAdapter(Context context, ArrayList<EventBean> eventItems, int curEid, TeamDetailEventListener listener) {
		this.mContext = context;
		this.eventItems = eventItems;
		this.curEid = curEid;
		this.listener = listener;
	}



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout params of the item's root are not applied against
		// the RecyclerView.
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.team_detail_event_list_item,null));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.textEventName.setText(eventItems.get(position).getEventName());
		// The tag holds the event id as an autoboxed Integer, which onClick casts back. Storing
		// any other type here would make that cast fail.
		holder.layoutItem.setTag(eventItems.get(position).getEventId());
		holder.layoutItem.setOnClickListener(this);
		if(eventItems.get(position).getEventId() == curEid) {
			holder.imageSelected.setVisibility(View.VISIBLE);
			holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_text_gray));
		} else {
			holder.imageSelected.setVisibility(View.GONE);
			holder.layoutItem.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public int getItemCount() {
		return eventItems == null?0:eventItems.size();
	}

	@Override
	public void onClick(View v) {
		// Unboxes the tag set in onBindViewHolder, so the listener receives the event id, not the
		// adapter position.
		int eid = (Integer) v.getTag();
		listener.onEventSelected(eid);
	}

	public interface TeamDetailEventListener{
		void onEventSelected(int eventId);
	}


	public static class ViewHolder extends RecyclerView.ViewHolder{
		private TextView textEventName;
		private ImageView imageSelected;
		private RelativeLayout layoutItem;
		public ViewHolder(View view) {
			super(view);
			textEventName = (TextView) view.findViewById(R.id.team_detail_event_list_item_text);
			imageSelected = (ImageView) view.findViewById(R.id.team_detail_event_list_item_image);
			layoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
		}
	}
}
