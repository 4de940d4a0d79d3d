/*
 * Shows a team's or player's honor records, one row per HonorItem, with event name, placing, the
 * two sides, the score and an icon chosen from the placing text. Each bind stores the schedule id
 * in the row's tag. It also attaches a fresh listener that reports the click and opens the live
 * detail page for that schedule. The path given at construction picks the report fields and is
 * passed on to the launched page, and reportSource is sent as the refer value of the report.
 */
package com.beltevio.wp.adapter;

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
import com.beltevio.wp.model.TeamHonorModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailHonorListAdapter extends RecyclerView.Adapter<TeamDetailHonorListAdapter.HonorHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<TeamHonorModel.HonorItem> honors;
    private final String key;
    private String id;
    private String extraId;
    private String path;
    private String reportSource;
    @Override
    public int getItemCount() {
        return honors == null ? 0 : honors.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public TeamDetailHonorListAdapter(Context context, ArrayList<TeamHonorModel.HonorItem> honors, String key, String id, String extraId, String path, String reportSource) {
        this.context = context;
        this.key = key;

        this.reportSource = reportSource;

        this.honors = honors;
        this.id = id;
        this.extraId = extraId;
        this.path = path;
    }

    @Override
    public void onBindViewHolder(HonorHolder holder, int position) {
        TeamHonorModel.HonorItem item = honors.get(position);
        holder.eventName.setText(item.getEname());
        // The same level string also drives setHonorIcon below, so the shown text and the icon
        // come from one value.
        holder.record.setText(item.getLevel());
        holder.team1.setText(item.getOnename());
        holder.score.setText(item.getResult());
        holder.team2.setText(item.getTwoname());
        // Even positions are gray and odd ones white, so rows 0, 2 and 4 share the gray
        // background.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }
        setHonorIcon(holder.recordImage, item.getLevel());
        holder.layout.setTag(item.getScheduleid());
        // A new listener is built on each bind and captures this row's item. eid comes from the
        // captured item, while scheduleid is read back from the tag.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报点击事件
                ReportService.reportClickWithRefer(v.getContext(), reportSource, new HashMap<String, String>() {
                    {
                        // path must be non-null here. The player-page path reports the id as
                        // playerid under the full glory slot, and any other path reports it as
                        // teamid under the main glory slot.
                        if (path.equals("TeamOrPlayer_HonorOrMatchRecord"))
                        {
                            // 来源：选手界面
                            put("slot_id", "data_history_glory_all");
                            // 战队Id或选手Id
                            put("playerid", id);
                        }
                        else
                        {
                            put("teamid", id);
                            put("slot_id", "data_history_main_glory");
                        }
                        put("path", path);
                        put("eid", item.getEid());
                        put("scheduleid", v.getTag()+"");
                    }
                });
                // The cast needs scheduleid to have been stored in the tag as an Integer.
                ActivityLauncher.changeToLiveDetailActivityById(context, (int)v.getTag(), path);
            }
        });
    }

    @Override
    public HonorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the root's layout_ attributes from the XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.team_detail_honor_list_item, null);
        return new HonorHolder(view);
    }


    /**
     * Turns a placing label into one of four honor drawables in two steps: the label text maps to
     * a type from 0 to 3, and the type picks the drawable. Any other label leaves the image
     * unchanged, so a reused row keeps whatever icon it showed before.
     */
    private void setHonorIcon(ImageView honorImage, String text) {
        int type = -1;
        switch (text) {
            case "冠军":
                type = 0;
                break;
            case "亚军":
                type = 1;
                break;
            case "季军":
                type = 2;
                break;
            case "四强":
                type = 3;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                honorImage.setImageResource(R.drawable.wp_honor1);
                break;
            case 1:
                honorImage.setImageResource(R.drawable.wp_honor2);
                break;
            case 2:
                honorImage.setImageResource(R.drawable.wp_honor3);
                break;
            case 3:
                honorImage.setImageResource(R.drawable.wp_honor4);
                break;
            default:
                break;
        }
    }

    public static class HonorHolder extends RecyclerView.ViewHolder {
        private TextView eventName;
        private TextView record;
        private TextView team1;
        private TextView score;
        private TextView team2;
        private ImageView recordImage;
        private RelativeLayout layout;

        public HonorHolder(View itemView) {
            super(itemView);
            eventName = (TextView) itemView.findViewById(R.id.team_detail_honor_item_text_eventname);
            record = (TextView) itemView.findViewById(R.id.team_detail_honor_item_text_record);
            team1 = (TextView) itemView.findViewById(R.id.team_detail_honor_item_team1);
            team2 = (TextView) itemView.findViewById(R.id.team_detail_honor_item_team2);
            score = (TextView) itemView.findViewById(R.id.team_detail_honor_item_score);
            recordImage = (ImageView) itemView.findViewById(R.id.team_detail_honor_item_image_record);
            layout = (RelativeLayout) itemView.findViewById(R.id.team_detail_honor_item_layout);
        }
    }
}
