/*
 * Shows a player's match history in a RecyclerView, one row per match with the two team names,
 * time, KDA, hero avatar, a win or loss badge and nine icon slots. onBindViewHolder stores each
 * icon's URL as the ImageView tag, hides slots whose tag is null or empty, and loads the rest
 * through LruCacheUtils with this adapter as listener. onLoadingComplete sets a bitmap only while
 * the tag still matches. The row is tagged with the schedule id, and onClick parses it to open the
 * live detail screen for that match.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.PlayerHistoryModel;
import com.beltevio.wp.tools.LruCacheUtils;
import com.beltevio.wp.tools.UITransitionUtils;

import java.util.ArrayList;

public class PlayerHistoryListAdapter extends RecyclerView.Adapter<PlayerHistoryListAdapter.ViewHolder>
        implements ImageLoader.ImageLoaderListener, View.OnClickListener {

    private Context mContext;
    private ArrayList<PlayerHistoryModel.PlayerHistoryItem> items;

    public PlayerHistoryListAdapter(Context context, ArrayList<PlayerHistoryModel.PlayerHistoryItem> items) {

        mContext = context;
        this.items = items;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.player_history_item, null));
    }

    /**
     * Slot counts: the first six slots take equipment from the item cache, and the nine slots in
     * total add one more item and two skills.
     */
    private static final int EQUIP_NUM = 6, IMAGE_SKILL_NUM = 9;

    /**
     * Layout ids in slot order; the ViewHolder looks them up by index, so index 6 is the extra
     * item and indexes 7 and 8 are the skills.
     */
    private static int[] imageSklillIds = new int[]{R.id.player_history_item_image1, R.id.player_history_item_image2, R.id.player_history_item_image3, R.id.player_history_item_image4,
            R.id.player_history_item_image5, R.id.player_history_item_image6, R.id.player_history_item_image7, R.id.player_history_item_image8, R.id.player_history_item_image9};

    @Override
    public void onBindViewHolder(ViewHolder h, int pos) {

        PlayerHistoryModel.PlayerHistoryItem item = items.get(pos);

        h.textTeamNameInfo.setText(item.getOneseedname() + " VS " + item.getTwoseedname());
        h.textTime.setText(item.getTime());
        h.textKDA.setText(item.getKda());
        h.imageHeroIcon.setTag(item.getAvatar());
        LruCacheUtils.loadImage(mContext, item.getAvatar(), h.imageHeroIcon, this);

        // Clears the six equipment tags so a recycled holder keeps no icons from its previous
        // match when the cache has fewer than six entries; with three entries, for example, slots
        // 3 to 5 stay empty and are hidden below.
        for (int i = 0; i < EQUIP_NUM; i++) {
            h.imageSkills[i].setTag("");
        }

        for (int i = 0; i < item.getItemcache().size(); i++) {

            h.imageSkills[i].setTag(item.getItemcache().get(i));

        }

        // Slots 6 to 8 are overwritten on every bind, so they need no reset; a null value hides
        // the slot.
        h.imageSkills[6].setTag(item.getItem_7());
        h.imageSkills[7].setTag(item.getSkill_1());
        h.imageSkills[8].setTag(item.getSkill_2());

        for (int i = 0; i < IMAGE_SKILL_NUM; i++) {

            // The placeholder is set first so the previous bitmap is not left showing while the
            // new icon loads.
            h.imageSkills[i].setImageResource(R.drawable.wp_bbs_icon_default);

            if (h.imageSkills[i].getTag() == null || h.imageSkills[i].getTag().equals("")) {

                // INVISIBLE keeps the slot's space in the layout, unlike GONE.
                h.imageSkills[i].setVisibility(View.INVISIBLE);

            } else {

                h.imageSkills[i].setVisibility(View.VISIBLE);
                LruCacheUtils.loadImage(mContext, (String) h.imageSkills[i].getTag(), h.imageSkills[i], this);

            }

        }

        // The white text sits on a win or loss background chosen below.
        h.textWin.setTextColor(Color.WHITE);

        if (item.iswinner()) {

            h.textWin.setText("胜");
            h.textWin.setBackgroundResource(R.drawable.player_history_text_win_bg);

        } else {

            h.textWin.setText("负");
            h.textWin.setBackgroundResource(R.drawable.player_history_text_loss_bg);

        }

        // Even positions get the gray background and odd ones white, striping the list.
        if (pos % 2 == 0) {
            h.layoutBg.setBackgroundColor(mContext.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            h.layoutBg.setBackgroundColor(Color.WHITE);
        }

        // Schedule id tag that onClick reads to pick the match to open.
        h.layoutBg.setTag(item.getScheduleid());
        h.layoutBg.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textTeamNameInfo, textTime, textKDA,textWin;
        private ImageView imageHeroIcon;
        private ImageView[] imageSkills;

        private RelativeLayout layoutBg;

        public ViewHolder(View view) {
            super(view);

            textTeamNameInfo = (TextView) view.findViewById(R.id.player_history_item_text_name);
            textTime = (TextView) view.findViewById(R.id.player_history_item_text_time);
            textKDA = (TextView) view.findViewById(R.id.player_history_item_text_kda);
            imageHeroIcon = (ImageView) view.findViewById(R.id.player_history_item_image_kda);

            imageSkills = new ImageView[IMAGE_SKILL_NUM];

            for (int i = 0; i < IMAGE_SKILL_NUM; i++) {

                imageSkills[i] = (ImageView) view.findViewById(imageSklillIds[i]);

            }

            layoutBg = (RelativeLayout) view.findViewById(R.id.player_history_item_layout);
            textWin = (TextView) view.findViewById(R.id.player_history_item_text_win);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {

        if (imageUri == null || loadedImage == null) {
            return;
        }
        // Drops a bitmap that arrives after the view has been rebound to another URL.
        if (targetView.getTag().equals(imageUri)) {
            ((ImageView) targetView).setImageBitmap(loadedImage);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.player_history_item_layout:

                // A tag that is not an integer string, such as an empty or missing id, opens nothing.
                int sid;
                try {
                    sid = Integer.parseInt(v.getTag() + "");
                } catch (NumberFormatException e) {
                    break;
                }
                UITransitionUtils.changeToLiveDetailActivityById(mContext, sid);

                break;

            default:
                break;
        }


    }
}
