/*
 * Lists per-player hero entries from a match's mastery stats, each row showing hero and player
 * avatars and names. Row taps are passed to a TalentClickListener as the adapter position stored
 * in the row's tag when it was bound. The list is held by reference and can be swapped with
 * setTalents.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.request.BaseRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TalentAdapter extends RecyclerView.Adapter<TalentAdapter.TalentViewHolder> implements View.OnClickListener {
    private Context context;
    private List<LiveDetailModel.StatsBean.DataBean.MasteriesBean> talents;

    private TalentClickListener listener;

    public TalentAdapter(Context context, List<LiveDetailModel.StatsBean.DataBean.MasteriesBean> talents, TalentClickListener listener) {
        this.context = context;
        this.talents = talents;
        this.listener = listener;
    }

    /**
     * Only replaces the reference; rows are not refreshed until the caller notifies the adapter,
     * and a null list yields zero items.
     */
    public void setTalents(List<LiveDetailModel.StatsBean.DataBean.MasteriesBean> talents) {
        this.talents = talents;
    }

    @Override
    public int getItemCount() {
        return talents == null ? 0 : talents.size();
    }

    @Override
    public TalentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new TalentViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_match_data_talent_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TalentViewHolder holder, int position) {
        // Defaults are set before each load so a recycled holder does not show the previous row's
        // images while the new ones load.
        holder.heroIcon.setImageResource(R.drawable.icon_hero_default);
        holder.playerIcon.setImageResource(R.drawable.wp_player_default);
        GlideImageLoader.getInstance().loadImage(talents.get(position).getHeroavatar(), holder.heroIcon);
        GlideImageLoader.getInstance().loadImage(talents.get(position).getPlayeravatar(), holder.playerIcon);
        holder.playerName.setText(talents.get(position).getPlayername());
        holder.heroName.setText(talents.get(position).getHeroname());
        // One adapter-wide listener serves every row; the position tag tells onClick which row was
        // tapped.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    public static class TalentViewHolder extends RecyclerView.ViewHolder {
        private ImageView heroIcon;
        private ImageView playerIcon;
        private TextView playerName;
        private TextView heroName;
        /**
         * Keeps the row view passed in; this field hides the inherited itemView of the same name,
         * and both refer to the same view.
         */
        private View itemView;

        public TalentViewHolder(View item) {
            super(item);
            heroIcon = (ImageView) item.findViewById(R.id.hero_icon);
            playerIcon = (ImageView) item.findViewById(R.id.player_icon);
            playerName = (TextView) item.findViewById(R.id.player_name);
            heroName = (TextView) item.findViewById(R.id.hero_name);
            itemView = item;
        }

        public ImageView getHeroIcon() {
            return heroIcon;
        }

        public void setHeroIcon(ImageView heroIcon) {
            this.heroIcon = heroIcon;
        }

        public ImageView getPlayerIcon() {
            return playerIcon;
        }

        public void setPlayerIcon(ImageView playerIcon) {
            this.playerIcon = playerIcon;
        }

        public TextView getPlayerName() {
            return playerName;
        }

        public void setPlayerName(TextView playerName) {
            this.playerName = playerName;
        }

        public TextView getHeroName() {
            return heroName;
        }

        public void setHeroName(TextView heroName) {
            this.heroName = heroName;
        }
    }

    @Override
    public void onClick(View v) {
        // A missing listener or an untagged view is ignored; the position comes from the tag set
        // in onBindViewHolder, so it reflects binding time rather than any later move.
        if (listener != null && v.getTag() != null) {
            int position = (int) v.getTag();
            listener.onItemClick(position);
        }
    }

    public interface TalentClickListener {
        void onItemClick(int position);
    }

    /**
     * Puts the c, m and pdid values into a map and has BaseRequest.buildSignedUrl turn them into a
     * signed URL, passing an empty set as the second argument.
     */
    private String buildSignedParams(long pdid){
        HashMap<String, Object> signedParams = new HashMap<>();
        signedParams.put("c", "App_Event");
        signedParams.put("m", "runeMastery");
        signedParams.put("pdid", pdid);
        return BaseRequest.buildSignedUrl(signedParams, new HashSet<>());
    }
}
