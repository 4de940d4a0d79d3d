/*
 * Lists LabelCount entries and uses each entry's count as an event id. Each bind shows the label,
 * stores the count in the row's tag, and marks the row whose count equals selectedId with a check
 * icon and a gray background, leaving the others white. A click passes the stored id to
 * OnEventClickListener. The adapter never changes selectedId, so the mark stays on defaultEventId.
 */
package com.beltevio.wp.dialog.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.dialog.label.LabelCount;

import java.util.ArrayList;

public class TeamEventAdapter extends RecyclerView.Adapter<TeamEventAdapter.TeamEventHolder> implements View.OnClickListener {

	private ArrayList<LabelCount> options;
	private Context context;
	/**
	 * Set once from defaultEventId and only read afterwards.
	 */
	private int selectedId;
	/**
	 * onClick calls this listener without a null check, so one must be passed in.
	 */
	private OnEventClickListener listener;

	public TeamEventAdapter(Context context, ArrayList<LabelCount> options, int defaultEventId,OnEventClickListener listener) {
		this.context = context;
		this.options = options;
		this.selectedId = defaultEventId;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public void onBindViewHolder(TeamEventHolder holder, int position) {
		holder.nameText.setText(options.get(position).getLabel());
		// The tag holds the entry's count, which the listener receives as the event id, not the
		// position.
		holder.itemLayout.setTag(options.get(position).getCount());
		holder.itemLayout.setOnClickListener(this);
		// An entry whose count is 3 is marked when selectedId is 3; more than one row is marked if
		// several counts match.
		if (options.get(position).getCount() == selectedId) {
			holder.checkImage.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_gray));
		} else {
			holder.checkImage.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public void onClick(View v) {
		// Unboxes the Integer count stored during binding.
		int tag = (int) v.getTag();
		listener.onEventClicked(tag);
		
	}

	@Override
	public TeamEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.team_detail_event_list_item, null);
		return new TeamEventHolder(itemView);
	}

	static public class TeamEventHolder extends RecyclerView.ViewHolder {
		private TextView nameText;
		private ImageView checkImage;
		private RelativeLayout itemLayout;

		public TeamEventHolder(final View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.team_detail_event_list_item_text);
			checkImage = (ImageView) itemView.findViewById(R.id.team_detail_event_list_item_image);
			// Clicks and backgrounds apply to this layout_item child rather than to the holder's
			// root view.
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item);
		}
	}

	public interface OnEventClickListener{
		void onEventClicked(int eventId);
	}
}
