/*
 * Shows a player's match history rows: the match name or third-party match details, KDA with an
 * avatar, up to nine item and skill icons, a win or loss badge, and a hero or player name. Image
 * URLs are kept in each ImageView's tag, and an icon is shown only when its tag is non-empty. A
 * row tap reads the position back from the row's tag. If the item has both cpmatchid and
 * platformid, the tap opens a third-party match detail; otherwise it opens a live detail screen by
 * schedule id.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.PlayerHistoryModel;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PlayerHistoryAdapter extends RecyclerView.Adapter<PlayerHistoryAdapter.PlayerHistoryViewHolder> implements View.OnClickListener {
    /**
     * The first six icon views take item slots from itemcache, and ICON_COUNT adds three more
     * views for item_7, skill_1 and skill_2.
     */
    private static final int ITEM_SLOT_COUNT = 6;
    private static final int ICON_COUNT = 9;

    /**
     * Order matters: index i of heroIcons is bound to ICON_IDS[i], so indices 6 to 8 must stay the
     * views used for item_7, skill_1 and skill_2.
     */
    private static int[] ICON_IDS = {
            R.id.player_history_item_image1,
            R.id.player_history_item_image2,
            R.id.player_history_item_image3,
            R.id.player_history_item_image4,
            R.id.player_history_item_image5,
            R.id.player_history_item_image6,
            R.id.player_history_item_image7,
            R.id.player_history_item_image8,
            R.id.player_history_item_image9,};
    private Context context;
    private ArrayList<PlayerHistoryModel.PlayerHistoryItem> items;
    /**
     * Passed on unchanged to the third-party match detail launch.
     */
    private final String sourcePage;

    public PlayerHistoryAdapter(final Context context, final ArrayList<PlayerHistoryModel.PlayerHistoryItem> items, final String sourcePage) {
        super();
        this.context = context;
        this.items = items;
        this.sourcePage = sourcePage;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onClick(final View v) {
        // The tag is the Integer set during bind; concatenating it with an empty string and
        // parsing the result turns it back into an int.
        final int position = Integer.parseInt("" + v.getTag());
        final PlayerHistoryModel.PlayerHistoryItem item = items.get(position);

        if (!TextUtils.isEmpty(item.getCpmatchid()) && !TextUtils.isEmpty(item.getPlatformid())) {
            // Builds the detail URL from this query string, passing an empty map and an empty set
            // as the other two arguments.
            final String url = BaseRequest.buildUrl("c=App_Event&m=cpmatchDetail&platformid=" + item.getPlatformid() + "&cpmatchid=" + item.getCpmatchid(), new HashMap<String, Object>(), new HashSet<>());
            ActivityLauncher.startDetailMatchAfterActivity(this.context, url, "", item.getCpmatchid(), "PlayerMatchHistory", this.sourcePage, item.getScheduleid(), "");
        } else if (!TextUtils.isEmpty(item.getScheduleid())) {
            // The schedule id must be numeric here, because Integer.parseInt throws on other text;
            // an item with none of these ids does nothing on tap.
            ActivityLauncher.changeToLiveDetailActivityById(this.context, Integer.parseInt(item.getScheduleid()), "Player");
        }
    }

    @Override
    public void onBindViewHolder(PlayerHistoryViewHolder holder, int position) {
        final PlayerHistoryModel.PlayerHistoryItem item = items.get(position);
        // A row with neither both seed names nor the third-party ids shows empty name and time text.
        // Third-party rows hide the name, and seed-name rows show it again.
        if (!TextUtils.isEmpty(item.getOneseedname()) && !TextUtils.isEmpty(item.getTwoseedname())) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.getOneseedname() + " VS " + item.getTwoseedname());
            holder.timeText.setText("/ " + item.getTime());
        } else if (!TextUtils.isEmpty(item.getCpmatchid()) && !TextUtils.isEmpty(item.getPlatformid())) {
            //三方选手赛事
            holder.nameText.setVisibility(View.GONE);
            // An empty type or duration is left out: for time "10:20", an empty type and duration
            // "35m", the text is "10:20 / 35m".
            holder.timeText.setText(item.getTime() + (TextUtils.isEmpty(item.getType()) ? "" : " / " + item.getType()) + (TextUtils.isEmpty(item.getDuration()) ? "" : " / " + item.getDuration()));
        } else {
            holder.nameText.setText("");
            holder.timeText.setText("");
        }

        holder.kdaText.setText(item.getKda());
        holder.kdaIcon.setTag(item.getAvatar());
        holder.kdaIcon.setImageResource(R.drawable.wp_player_default);
        GlideImageLoader.getInstance().loadRoundedImageWithPlaceholder(item.getAvatar(),
                holder.kdaIcon, 4, R.drawable.wp_default_bbs_follow_group);

        // All six item slots are cleared first because itemcache may hold fewer entries; with four
        // entries, slots 4 and 5 stay empty and are hidden below.
        for (int i = 0; i < ITEM_SLOT_COUNT; i++) {
            holder.heroIcons[i].setTag("");
        }

        // itemcache must hold at most nine entries or the index runs past heroIcons; any entry at
        // index 6 to 8 is replaced by the tags set just after.
        for (int i = 0; i < item.getItemcache().size(); i++) {
            holder.heroIcons[i].setTag(item.getItemcache().get(i));
        }

        holder.heroIcons[6].setTag(item.getItem_7());
        holder.heroIcons[7].setTag(item.getSkill_1());
        holder.heroIcons[8].setTag(item.getSkill_2());

        // Each icon is reset to the default drawable before loading; a null or empty tag, such as
        // a missing skill, makes the icon INVISIBLE so it still keeps its space in the row.
        for (int i = 0; i < ICON_COUNT; i++) {
            holder.heroIcons[i].setImageResource(R.drawable.wp_bbs_icon_default);
            if (holder.heroIcons[i].getTag() == null || holder.heroIcons[i].getTag().equals("")) {
                holder.heroIcons[i].setVisibility(View.INVISIBLE);
            } else {
                GlideImageLoader.getInstance().loadRoundedImageWithPlaceholder((String) holder.heroIcons[i].getTag(),
                        holder.heroIcons[i], 4, R.drawable.wp_default_bbs_follow_group);
                holder.heroIcons[i].setVisibility(View.VISIBLE);
            }
        }

        holder.resultText.setTextColor(Color.WHITE);
        if (item.iswinner()) {
            holder.resultText.setText("胜利");
            holder.resultText.setBackgroundResource(R.drawable.player_history_text_win_bg);
        } else {
            holder.resultText.setText("失败");
            holder.resultText.setBackgroundResource(R.drawable.player_history_text_loss_bg);
        }

        // The player name is used when it is non-empty, otherwise the hero name; getPlayername
        // must not return null, since equals is called on it.
        holder.heroNameText.setText(item.getPlayername().equals("") ? item.getHeroname() : item.getPlayername());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public PlayerHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.player_history_item, parent, false);
        return new PlayerHistoryViewHolder(v);
    }

    public static class PlayerHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView kdaText;
        private ImageView kdaIcon;
        private ImageView[] heroIcons;
        private TextView resultText;
        private TextView heroNameText;

        public PlayerHistoryViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.player_history_item_text_name);
            this.timeText = (TextView) itemView.findViewById(R.id.player_history_item_text_time);
            this.kdaText = (TextView) itemView.findViewById(R.id.player_history_item_text_kda);
            this.kdaIcon = (ImageView) itemView.findViewById(R.id.player_history_item_image_kda);
            this.heroIcons = new ImageView[ICON_COUNT];

            for (int i = 0; i < ICON_COUNT; i++) {
                this.heroIcons[i] = (ImageView) itemView.findViewById(ICON_IDS[i]);
            }

            this.resultText = (TextView) itemView.findViewById(R.id.player_history_item_text_win);
            this.heroNameText = (TextView) itemView.findViewById(R.id.player_history_item_text_hero);
        }
    }
}
