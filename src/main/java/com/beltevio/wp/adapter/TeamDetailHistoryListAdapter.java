/*
 * Lists a team's past matches in the live-match row layout: date, time, event, both team names and
 * the score. Each row's layout carries the match's schedule id as its tag. The adapter itself
 * handles row clicks, turning that tag back into an int and passing it to
 * UITransitionUtils.changeToLiveDetailActivityById. Rows alternate background colours by position.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.TeamDetailHistoryModel;
import com.beltevio.wp.tools.UITransitionUtils;

import java.util.ArrayList;

public class TeamDetailHistoryListAdapter extends
		RecyclerView.Adapter<TeamDetailHistoryListAdapter.ViewHolder> implements
		View.OnClickListener {

	private Context mContext;
	/**
	 * May be null; getItemCount then reports 0, so no row is bound.
	 */
	ArrayList<TeamDetailHistoryModel.HistoryItem> historyItems;

	public TeamDetailHistoryListAdapter(Context context,
			ArrayList<TeamDetailHistoryModel.HistoryItem> historyItems) {
		super();
		mContext = context;
		this.historyItems = historyItems;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Rows are inflated from the shared main_live_item layout with no parent view.
		return new ViewHolder(LayoutInflater.from(mContext).inflate(
				R.layout.main_live_item, null));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.textTime1.setText(historyItems.get(position).getDate());
		holder.textTime2.setText(historyItems.get(position).getTime());
		holder.textEventName.setText(historyItems.get(position).getEname());
		holder.textTeam1.setText(historyItems.get(position).getOneseedname());
		holder.textTeam2.setText(historyItems.get(position).getTwoseedname());
		// Shows the first side's wins, a spaced colon, then the second side's; for example, 2 and
		// 1 become "2 : 1".
		holder.textScore.setText(historyItems.get(position).getOnewin() + " : "
				+ historyItems.get(position).getTwowin());
		holder.textTeam1.setTextColor(Color.GRAY);
		holder.textTime2.setTextColor(Color.BLACK);
		holder.textEventName.setTextColor(Color.GRAY);
		holder.textTeam1.setTextColor(Color.BLACK);
		holder.textTeam2.setTextColor(Color.BLACK);
		holder.textScore.setTextColor(Color.BLACK);
		// Even positions get the gray row colour and odd ones white, so rows 0 and 2 are gray and
		// row 1 is white. Both branches set a colour, so a recycled row never keeps the other
		// stripe.
		if (position % 2 == 0) {
			holder.layoutItem.setBackgroundColor(mContext.getResources()
					.getColor(R.color.team_item_gray_bg));
		} else {
			holder.layoutItem.setBackgroundColor(Color.WHITE);
		}
		// The schedule id rides on the tag, so onClick needs no position lookup.
		holder.layoutItem.setTag(historyItems.get(position).getScheduleid());
		holder.layoutItem.setOnClickListener(this);
	}

	@Override
	public int getItemCount() {
		return (historyItems == null) ? 0 : historyItems.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView textTime1;
		private TextView textTime2;
		private TextView textEventName;
		private TextView textTeam1;
		private TextView textTeam2;
		private TextView textScore;
		private ImageView imageTeam1Country;
		private ImageView imageTeam2Country;
		private LinearLayout layoutItem;

		public ViewHolder(View view) {
			super(view);
			textTime1 = (TextView) view.findViewById(R.id.tv_live_time1);
			textTime2 = (TextView) view.findViewById(R.id.tv_live_time2);
			textEventName = (TextView) view.findViewById(R.id.tv_live_name);
			textTeam1 = (TextView) view.findViewById(R.id.tv_corps1_name);
			textTeam2 = (TextView) view.findViewById(R.id.tv_corps2_name);
			textScore = (TextView) view.findViewById(R.id.tv_score);
			imageTeam1Country = (ImageView) view
					.findViewById(R.id.image_corps1);
			imageTeam2Country = (ImageView) view
					.findViewById(R.id.image_corps2);
			layoutItem = (LinearLayout) view.findViewById(R.id.item_layout);
		}
	}

	@Override
	public void onClick(View v) {
		// Only clicks on item_layout are handled; any other view id falls through the switch and
		// does nothing.
		switch (v.getId()) {
		case R.id.item_layout:
			// Going through a string makes any tag type parse; a tag that is not a whole number,
			// such as an empty or missing id, opens nothing.
			int sid;
			try {
				sid = Integer.parseInt("" + v.getTag());
			} catch (NumberFormatException e) {
				break;
			}
			UITransitionUtils.changeToLiveDetailActivityById(mContext, sid);
			break;
		}
	}
}
