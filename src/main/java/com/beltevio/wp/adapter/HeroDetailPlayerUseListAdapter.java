/*
 * Shows the players who use one hero in a RecyclerView, one row each with name, use count, KDA,
 * win rate and avatar. onBindViewHolder fills a row, tags the avatar with its URL and the row with
 * the owner id, then asks LruCacheUtils to load the avatar with this adapter as listener.
 * onLoadingComplete applies a bitmap only while the tag still matches, and onClick reads the row
 * tag to open that player's detail screen. Values found in the model's total-num, KDA and win-rate
 * lists are drawn in red.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.HeroDetailPlayerUseModel;
import com.beltevio.wp.tools.LruCacheUtils;
import com.beltevio.wp.tools.UITransitionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HeroDetailPlayerUseListAdapter extends RecyclerView.Adapter<HeroDetailPlayerUseListAdapter.ViewHolder>
        implements ImageLoader.ImageLoaderListener, View.OnClickListener {

    private Context mContext;
    private ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> playerUseItems;
    HeroDetailPlayerUseModel model;
    /**
     * Values that mark a cell as a top value; onBindViewHolder calls contains on each one, so the
     * model must return non-null lists.
     */
    private ArrayList<Integer> maxNums;
    private ArrayList<String> maxKDAs, maxWinRates;


    public HeroDetailPlayerUseListAdapter(Context context, HeroDetailPlayerUseModel model, ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> playerUseItems) {
        mContext = context;
        this.playerUseItems = playerUseItems;
        this.model = model;
        maxNums = model.getTotalnums();
        maxKDAs = model.getKdas();
        maxWinRates = model.getWinrates();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.player_detail_hero_use_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HeroDetailPlayerUseModel.PlayerUseItem item = playerUseItems.get(position);
        holder.textHeroName.setText(item.getPlayername());
        holder.textUseNum.setText(item.getTotalnum() + "");
        holder.textKDA.setText(item.getKda());
        DecimalFormat df = new DecimalFormat("#.0");
        // The raw win rate is a fraction string: "0.5" becomes 50.0, formats as "50.0", is trimmed
        // to "50" and shows as "50%"; "0.523" shows as "52.3%". A non-numeric string makes
        // parseFloat throw.
        holder.textWinRate.setText(checkFloatString(df.format(Float.parseFloat(item.getWinrate()) * 100)) + "%");
        // The tag records which URL this view now wants, so onLoadingComplete can drop a bitmap
        // that arrives for a row this holder showed before.
        holder.imageHeroIcon.setTag(item.getAvatar());
        // Reset to the placeholder first so a recycled holder does not keep the previous player's
        // avatar while the new one loads.
        holder.imageHeroIcon.setImageResource(R.drawable.wp_bbs_icon_default);
        holder.layoutBg.setTag(item.getOwnerid());
        holder.layoutBg.setOnClickListener(this);
        LruCacheUtils.loadImage(mContext, item.getAvatar(), holder.imageHeroIcon, this);

        // Even positions get the gray background and odd ones white, striping the list.
        if (position % 2 == 0) {
            holder.layoutBg.setBackgroundColor(mContext.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.layoutBg.setBackgroundColor(Color.WHITE);
        }

        if(maxNums.contains(item.getTotalnum())){
            holder.textUseNum.setTextColor(Color.RED);
        }else{
            holder.textUseNum.setTextColor(Color.BLACK);
        }

        if(maxKDAs.contains(item.getKda())){
            holder.textKDA.setTextColor(Color.RED);
        }else{
            holder.textKDA.setTextColor(Color.BLACK);
        }

        // Matched against the raw fraction string, not the formatted percentage shown in the cell.
        if(maxWinRates.contains(item.getWinrate())){
            holder.textWinRate.setTextColor(Color.RED);
        }else{
            holder.textWinRate.setTextColor(Color.BLACK);
        }

    }


    /**
     * Removes a trailing ".0" from a "#.0" result: "52.0" gives "52", and ".0", which
     * DecimalFormat yields for zero, gives "0"; any other string is returned as is.
     */
    private String checkFloatString(String inputString) {

        String outputString = "";
        if (inputString.equals(".0")) {
            outputString = "0";
        } else if (inputString.endsWith(".0")) {
            outputString = inputString.substring(0, inputString.length() - 2);
        } else {
            outputString = inputString;
        }

        return outputString;
    }

    @Override
    public int getItemCount() {
        return playerUseItems == null ? 0 : playerUseItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textHeroName, textUseNum, textKDA, textWinRate;
        private ImageView imageHeroIcon;

        private LinearLayout layoutBg;

        public ViewHolder(View view) {
            super(view);

            textHeroName = (TextView) view.findViewById(R.id.item_text_heroname);
            textUseNum = (TextView) view.findViewById(R.id.item_text_usernum);
            textKDA = (TextView) view.findViewById(R.id.item_text_kda);
            textWinRate = (TextView) view.findViewById(R.id.item_text_winrate);
            imageHeroIcon = (ImageView) view.findViewById(R.id.item_image_icon);
            layoutBg = (LinearLayout) view.findViewById(R.id.team_detail_layout_title);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        // Ignores callbacks with no URL or no bitmap, leaving the placeholder in place.
        if (imageUri == null || loadedImage == null) {
            return;
        }
        if (targetView.getTag().equals(imageUri)) {
            ((ImageView) targetView).setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.team_detail_layout_title:

                // The tag is the owner id set in onBindViewHolder, unboxed here as an Integer.
                int playerid = (Integer) v.getTag();
                UITransitionUtils.changeToPlayerDetailActivityByPlayerId(mContext, playerid);

                break;

            default:
                break;

        }

    }
}
