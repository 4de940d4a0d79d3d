/*
 * Lists heroes from a team's ban/pick data, one row per BanItem, and opens a hero's detail page
 * when its row is tapped. Binding colours the use count and win rate red when the value appears in
 * the model's getMaxNums or getMaxRates collections, alternates row backgrounds, and stores the
 * hero id in the row's tag. The adapter itself is the click listener for every row. onClick reads
 * that tag back, sends a click report built from the constructor's team, slot and path values, and
 * launches the hero page with the bp event id and key.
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

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.TeamDetailBanPickModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailBPListAdapter extends RecyclerView.Adapter<TeamDetailBPListAdapter.BanPickHolder> implements View.OnClickListener {
    String teamId;
    String slotId;
    String path;
    private Context context;
    private ArrayList<TeamDetailBanPickModel.BanItem> banItems;
    private TeamDetailBanPickModel model;
    /**
     * Overwritten on each bind, so it holds the last position bound, not the one the user clicked.
     */
    private int position;
    private final String key;

    @Override
    public int getItemCount() {
        return banItems == null ? 0 : banItems.size();
    }

    @Override
    public void onClick(View v) {
        // Set in onBindViewHolder from getHeroid; the cast requires that tag to be an Integer.
        int id = (int) v.getTag();
        // 上报点击事件
        ReportService.reportClickWithRefer(context, getPath(), new HashMap<String, String>() {
            {
                put("path", "PlayerTeamHeroTagDetail.TeamBPOrPlayerHeroUse");
                put("slot_id", slotId);
                put("eid", model.getBpEventModel().getEid() + "");
                put("teamid", teamId);
                put("heroid", id + "");
            }
        });
        ActivityLauncher.changeToHeroDetailActivityByHeroId(context, id, model.getBpEventModel().getEid(), 0, "team", key);
    }

    public TeamDetailBPListAdapter(Context context, TeamDetailBanPickModel model, ArrayList<TeamDetailBanPickModel.BanItem> banItems, String key, String teamId, String slotId, String path) {
        this.banItems = banItems;
        this.context = context;
        this.model = model;
        this.key = key;
        this.teamId = teamId;
        this.slotId = slotId;
        this.path = path;
    }

    @Override
    public void onBindViewHolder(BanPickHolder holder, int position) {
        this.position = position;
        // Matching uses contains, so every row sharing a top value turns red. Both branches set a
        // colour because holders are reused and would otherwise keep an old colour.
        if (model.getMaxNums().contains(banItems.get(position).getTotalnum())) {
            holder.useNum.setTextColor(Color.RED);
        } else {
            holder.useNum.setTextColor(Color.BLACK);
        }
        if (model.getMaxRates().contains(banItems.get(position).getWinrate())) {
            holder.winRate.setTextColor(Color.RED);
        } else {
            holder.winRate.setTextColor(Color.BLACK);
        }
        holder.heroName.setText(banItems.get(position).getHeroname());
        holder.useNum.setText("" + banItems.get(position).getTotalnum());
        holder.winRate.setText("" + banItems.get(position).getWinrate() + "%");
        holder.heroImage.setTag(banItems.get(position).getCpherokey());

        // The default icon is set before the load, so a reused holder starts from it rather than
        // from the previous hero's image.
        holder.heroImage.setImageResource(R.drawable.icon_hero_default);

        GlideImageLoader.getInstance().loadImage(banItems.get(position).getCpherokey(), holder.heroImage);
        // Even positions get the gray background and odd ones white: rows 0 and 2 are gray, row 1
        // is white.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }
        holder.layout.setOnClickListener(this);
        holder.layout.setTag(banItems.get(position).getHeroid());
    }

    @Override
    public BanPickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the root's layout_ attributes from the XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.team_detail_bp_list_item, null);
        return new BanPickHolder(view);
    }

    public static class BanPickHolder extends RecyclerView.ViewHolder {
        private TextView heroName;
        private TextView useNum;
        private TextView winRate;
        private ImageView heroImage;
        private RelativeLayout layout;

        public BanPickHolder(View itemView) {
            super(itemView);
            heroName = (TextView) itemView.findViewById(R.id.team_detail_bp_list_item_text_heroname);
            useNum = (TextView) itemView.findViewById(R.id.team_detail_bp_list_item_text_usenum);
            winRate = (TextView) itemView.findViewById(R.id.team_detail_bp_list_item_text_winrate);
            heroImage = (ImageView) itemView.findViewById(R.id.team_detail_bp_list_item_image_hero);
            layout = (RelativeLayout) itemView.findViewById(R.id.team_detail_bp_list_item_layout);
        }
    }

    private String getPath() {
        return path;
    }
}
