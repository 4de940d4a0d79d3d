/*
 * Builds the rows of the left player column from a list of DataPlayerItem, each showing the player
 * name and a line made of the team alias, a space and the meta text. Rows are inflated once and
 * reused through a ViewHolder kept in the view tag. Team detail mode gives the rows alternating
 * gray and white backgrounds and black names.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.List;

/**
 * 数据中心选手列表左侧
 */

public class DataPlayerListLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainDataPlayerModel.DataPlayerItem> playerItems;
    private boolean isTeamDetail;

	public DataPlayerListLeftAdapter(Context mContext,List<MainDataPlayerModel.DataPlayerItem> playerItems){
        this.mContext=mContext;
        this.playerItems = playerItems;
        // Team detail styling is off until setTeamDetail(true) is called, and it needs to be
        // called before the rows are drawn.
        isTeamDetail = false;
    }
	
	public void setTeamDetail(boolean isTeamDetail){
		this.isTeamDetail = isTeamDetail;
	}
	@Override
	public int getCount() {
		// Needs a non-null list; the count follows its current size.
		return playerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// getItem returns null and the id is always 0, so click handling must work from the
		// position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView==null) {
			vh=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.data_player_left_item, null);
			vh.textPlayerName= (TextView) convertView.findViewById(R.id.data_text_playername_item);
			vh.textTeamAndPosition= (TextView) convertView.findViewById(R.id.data_text_playerteam_item);
			vh.layoutBg = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		if (isTeamDetail) {
			// Even positions are gray and odd ones white.
			if (position % 2 == 0) {
				vh.layoutBg.setBackgroundColor(mContext.getResources().getColor(
						R.color.team_item_gray_bg));
			} else {
				vh.layoutBg.setBackgroundColor(Color.WHITE);
			}
			vh.textPlayerName.setTextColor(Color.BLACK);
		}
        vh.textPlayerName.setText(playerItems.get(position).getPlayername());
        // For example a team alias "ABC" and meta "mid" give "ABC mid".
        vh.textTeamAndPosition.setText(playerItems.get(position).getTeamalias()+" "+playerItems.get(position).getMeta());
		return convertView;
	}
	
	private static class ViewHolder{
		TextView textPlayerName;
		TextView textTeamAndPosition;
		LinearLayout layoutBg;
	}

}
