/*
 * Lists the players who used a hero, with each row's use count, KDA and win rate. The model passed
 * to the constructor supplies three lists of values to highlight; a row's field is drawn red when
 * its raw value appears in the matching list. Rows alternate gray and white backgrounds. Tapping a
 * row opens that player's detail page using the owner id stored as the row's tag, plus the source
 * given at construction.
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
import com.beltevio.wp.model.HeroDetailPlayerUseModel;
import com.beltevio.wp.tools.ActivityLauncher;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlayerHeroUseAdapter extends RecyclerView.Adapter<PlayerHeroUseAdapter.PlayerUseViewHolder>
        implements View.OnClickListener {

    private Context context;
    private ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> items;
    HeroDetailPlayerUseModel model;
    private final String source;
    private ArrayList<Integer> highlightTotalNums;
    private ArrayList<String> highlightKdas;
    private ArrayList<String> highlightWinRates;

    public PlayerHeroUseAdapter(Context context, HeroDetailPlayerUseModel model,
                                ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> items,
                                String source){
        this.context = context;
        this.items = items;
        this.model = model;
        this.source = source;
        // The highlight lists are taken from the model here, so the model must be non-null when
        // the adapter is created.
        highlightTotalNums = model.getTotalnums();
        highlightKdas = model.getKdas();
        highlightWinRates = model.getWinrates();
    }

    /**
     * Strips the trailing .0 left by the #.0 pattern: ".0" becomes "0", "50.0" becomes "50", and
     * "52.5" is returned unchanged.
     */
    private String dropZero(String target) {
        if (target.equals(".0")) return "0";
        if (target.endsWith(".0")) return target.substring(0, target.length() - 2);
        return target;
    }

    @Override
    public PlayerUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.player_detail_hero_use_list_item, null);
        return new PlayerUseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayerUseViewHolder holder, int position) {
        HeroDetailPlayerUseModel.PlayerUseItem item = items.get(position);
        holder.playerName.setText(item.getPlayername());
        holder.useNum.setText(item.getTotalnum() + "");
        holder.kda.setText(item.getKda());
        DecimalFormat df = new DecimalFormat("#.0");
        // The win rate string is a fraction, scaled to a percent and formatted to one decimal. For
        // "0.525" the steps give 52.5, then "52.5", then "52.5%". For "0" the pattern yields ".0",
        // which dropZero turns into "0%". A non-numeric string throws NumberFormatException here.
        holder.winRate.setText(dropZero(df.format(Float.parseFloat(item.getWinrate())*100)) + "%");
        holder.avatar.setTag(item.getAvatar());
        // The placeholder is set first so a recycled row does not show the previous player's
        // avatar.
        holder.avatar.setImageResource(R.drawable.wp_bbs_icon_default);
        holder.container.setTag(item.getOwnerid());
        holder.container.setOnClickListener(this);
        GlideImageLoader.getInstance().loadImage(item.getAvatar(), holder.avatar);
        // Even positions get the gray background and odd ones white; both branches are needed
        // because holders are recycled.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }
        if (highlightTotalNums.contains(item.getTotalnum())) {
            holder.useNum.setTextColor(Color.RED);
        } else {
            holder.useNum.setTextColor(Color.BLACK);
        }

        if (highlightKdas.contains(item.getKda())) {
            holder.kda.setTextColor(Color.RED);
        } else {
            holder.kda.setTextColor(Color.BLACK);
        }

        // The check uses the unformatted win rate string, not the percent shown, so highlight
        // entries must be in the same raw form.
        if (highlightWinRates.contains(item.getWinrate())) {
            holder.winRate.setTextColor(Color.RED);
        } else {
            holder.winRate.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The container carries this id, and its tag is the owner id set in onBindViewHolder; the
        // int cast requires that tag to be an Integer.
        if(id == R.id.team_detail_layout_title) {
            ActivityLauncher.changeToPlayerDetailActivityByPlayerId(context,
                    (int)v.getTag(), "Hero", source);
        }
    }

    public static class PlayerUseViewHolder extends RecyclerView.ViewHolder {

        private TextView playerName;
        private TextView useNum;
        private TextView kda;
        private TextView winRate;
        private ImageView avatar;
        private LinearLayout container;

        public PlayerUseViewHolder(View v) {
            super(v);
            playerName = (TextView)v.findViewById(R.id.item_text_heroname);
            useNum = (TextView)v.findViewById(R.id.item_text_usernum);
            kda = (TextView)v.findViewById(R.id.item_text_kda);
            winRate = (TextView)v.findViewById(R.id.item_text_winrate);
            avatar = (ImageView)v.findViewById(R.id.item_image_icon);
            container = v.findViewById(R.id.team_detail_layout_title);
        }
    }
}
