/*
 * Lists a player's hero usage, with the hero's name, icon, times used, KDA and win rate on each
 * row. Rows alternate between gray and white. The model's lists of top values are used to show any
 * matching stat in red. Tapping a row sends a click report keyed by reportKey, with the page path,
 * player, event and hero ids, and then opens that hero's detail page. The hero id is stored as the
 * row's tag and read back in the click handler.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PlayerDetailHeroUserListAdapter extends RecyclerView.Adapter<PlayerDetailHeroUserListAdapter.HeroUseViewHolder> {

    private Context context;
    private ArrayList<PlayerDetailHeroUseModel.HeroUseItem> heroUseItems;
    PlayerDetailHeroUseModel heroUseModel;
    /**
     * These lists come from the model's getMaxNums, getMaxKDAs and getMaxWinRates, and each value
     * in them marks a top stat. onBindViewHolder calls contains on all three, so none of them may
     * be null.
     */
    private ArrayList<Integer> maxNums;
    private ArrayList<String> maxKDAs;
    private ArrayList<String> maxWinRates;
    private String playerId;
    private String reportKey;
    private String pagePath;
    private String eventId;
    private String sourcePage;


    public PlayerDetailHeroUserListAdapter(Context context,PlayerDetailHeroUseModel heroUseModel,ArrayList<PlayerDetailHeroUseModel.HeroUseItem> heroUseItems,String sourcePage,String pagePath,String eventId,String playerId,String reportKey) {
        this.context = context;
        this.heroUseItems = heroUseItems;
        this.heroUseModel = heroUseModel;
        this.sourcePage = sourcePage;
        maxNums = heroUseModel.getMaxNums();
        maxKDAs = heroUseModel.getMaxKDAs();
        maxWinRates = heroUseModel.getMaxWinRates();
        this.playerId = playerId;
        this.reportKey = reportKey;
        this.pagePath = pagePath;
        this.eventId = eventId;
    }

    @Override
    public int getItemCount() {
        if(heroUseItems == null)
            return 0;
        return heroUseItems.size();
    }
    /**
     * Removes a trailing ".0" left by the "#.0" pattern. For example, 0 formats as ".0" and
     * becomes "0", 50.0 becomes "50", and 45.6 is left as it is.
     */
    private String trim(String value) {
        if (value.equals(".0"))
            return "0";
        if (value.endsWith(".0"))
            return value.substring(0, value.length() - 2);
        return value;
    }
    @Override
    public void onBindViewHolder(HeroUseViewHolder holder, int position) {
        final PlayerDetailHeroUseModel.HeroUseItem item = heroUseItems.get(position);

        holder.heroNameView.setText(item.getHeroName());
        holder.usageNumView.setText(""+item.getTotalnum());
        holder.kdaView.setText(item.getKda());

        DecimalFormat format = new DecimalFormat("#.0");
        // The win rate is a fraction stored as a string. For example, "0.456" becomes 45.6 after
        // multiplying by 100 and is shown as "45.6%", while "0.5" is shown as "50%".
        // Float.parseFloat throws if the string cannot be parsed.
        holder.winRateView.setText(trim(format.format(Float.parseFloat(item.getWinrate()) * 100.0F)) + "%");

        // The icon URL is stored as the tag of the image view before Glide loads it.
        holder.iconView.setTag(item.getHeroicon());
        // The hero id is stored as the row's tag, and the click handler casts it back to Integer
        // when it opens the hero page.
        holder.rootLayout.setTag(item.getHeroid());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportService.reportClickWithRefer(v.getContext(),reportKey, new HashMap<String, String>(){{
                    put("path", pagePath);
                    put("slot_id", "data_event_hero_use_all");
                    put("playerid", playerId);
                    // Written with the outer this to reach the adapter's eventId from inside the
                    // anonymous map.
                    put("eid", ""+PlayerDetailHeroUserListAdapter.this.eventId);
                    put("heroid", item.getHeroid()+"");
                }});
                ActivityLauncher.changeToHeroDetailActivityByHeroId(context,(Integer)v.getTag() ,pagePath,sourcePage);
            }
        });

        GlideImageLoader.getInstance().loadImage(item.getHeroicon(),holder.iconView);
        // Even positions (0, 2, …) get the gray background and odd ones get white, so rows
        // alternate.
        if (0 == position % 2)
            holder.rootLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.team_item_gray_bg));
        else
            holder.rootLayout.setBackgroundColor(Color.WHITE);

        // Both colors are set every time, so a reused row never keeps red from a previous bind.
        if (maxNums.contains(item.getTotalnum()))
            holder.usageNumView.setTextColor(Color.RED);
        else
            holder.usageNumView.setTextColor(Color.BLACK);
        if (maxKDAs.contains(item.getKda()))
            holder.kdaView.setTextColor(Color.RED);
        else
            holder.kdaView.setTextColor(Color.BLACK);

        // This checks the raw win-rate string from the model, not the formatted percentage, so it
        // matches only if the max list uses the same string form.
        if (maxWinRates.contains(item.getWinrate()))
            holder.winRateView.setTextColor(Color.RED);
        else
            holder.winRateView.setTextColor(Color.BLACK);
    }

    @Override
    public HeroUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's stored context rather than the parent's, and inflates without
        // attaching to a parent.
        return new HeroUseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.player_detail_hero_use_list_item, null));
    }
    public static class HeroUseViewHolder extends RecyclerView.ViewHolder {

        private TextView heroNameView;
        private TextView usageNumView;
        private TextView kdaView;
        private TextView winRateView;
        private ImageView iconView;
        private LinearLayout rootLayout;

        public HeroUseViewHolder(View itemView) {
            super(itemView);
            heroNameView = itemView.findViewById(R.id.item_text_heroname);
            usageNumView = itemView.findViewById(R.id.item_text_usernum);
            kdaView = itemView.findViewById(R.id.item_text_kda);
            winRateView = itemView.findViewById(R.id.item_text_winrate);
            iconView = itemView.findViewById(R.id.item_image_icon);
            rootLayout = itemView.findViewById(R.id.team_detail_layout_title);
        }
    }

}
