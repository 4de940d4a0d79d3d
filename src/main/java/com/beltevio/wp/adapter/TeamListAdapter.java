/*
 * Lists team aliases in a ListView from one of three model types. The constructor chosen fixes the
 * mode, and getCount and getView switch on it to read the matching list. Rows alternate grey and
 * white backgrounds.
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
import com.beltevio.wp.model.BobTeamModel;
import com.beltevio.wp.model.CsgoTeamModel;
import com.beltevio.wp.model.MainDataTeamModel;

public class TeamListAdapter extends BaseAdapter {

    private static final int MODE_DATA_TEAM = 0;
    private static final int MODE_CSGO = 1;
    private static final int MODE_BOB = 2;

    /**
     * Set once by the constructor; only the model for that mode is assigned, the other two stay
     * null.
     */
    private int mode;

    private Context context;
    private MainDataTeamModel dataTeamModel;
    private CsgoTeamModel csgoTeamModel;
    private BobTeamModel bobTeamModel;


    public TeamListAdapter(Context context, MainDataTeamModel dataTeamModel) {
        this.context = context;
        this.dataTeamModel = dataTeamModel;
        mode = MODE_DATA_TEAM;
    }

    public TeamListAdapter(Context context, CsgoTeamModel csgoTeamModel) {
        this.context = context;
        this.csgoTeamModel = csgoTeamModel;
        mode = MODE_CSGO;
    }

    public TeamListAdapter(Context context, BobTeamModel bobTeamModel){
        this.context = context;
        this.bobTeamModel = bobTeamModel;
        mode = MODE_BOB;
    }

    @Override
    public int getCount() {
        // Read on every call, so the chosen model and its list must be non-null; changes to that
        // list show after a data-set refresh.
        switch (mode) {

            case MODE_CSGO:
                return csgoTeamModel.getCsgoStatesItems().size();
            case MODE_BOB:
                return bobTeamModel.getData().getStatsList().size();
            case MODE_DATA_TEAM:
            default:
                return dataTeamModel.getDataTeamItems().size();
        }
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

        TeamItemHolder holder;
        // A new row inflates its views and keeps them in a holder tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            holder = new TeamItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.data_team_left_item, null);
            holder.teamName = (TextView) convertView.findViewById(R.id.data_text_teamname_item);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.data_layout_list_left);
            convertView.setTag(holder);
        } else {
            holder = (TeamItemHolder) convertView.getTag();
        }

        // Only the model matching the mode is read; the other two are null.
        switch (mode) {
            case MODE_DATA_TEAM:
                holder.teamName.setText(dataTeamModel.getDataTeamItems().get(position).getTeamalias());
                break;
            case MODE_CSGO:
                holder.teamName.setText(csgoTeamModel.getCsgoStatesItems().get(position).getTeamalias());
                break;
            case MODE_BOB:
                holder.teamName.setText(bobTeamModel.getData().getStatsList().get(position).getTeamalias());
                break;
        }

        // Odd positions get grey and even ones white, e.g. position 1 is grey.
        if (position % 2 != 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private static class TeamItemHolder {
        TextView teamName;
        LinearLayout layout;
    }
}
