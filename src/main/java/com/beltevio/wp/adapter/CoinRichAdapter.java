/*
 * Renders a coin ranking list in which each row shows an avatar, nickname, signature, coin amount
 * and rank, and a tap opens that user's page. Binding stores the row's item on its container as a
 * tag and sets the adapter itself as the click listener, so onClick reads the item back from the
 * tag. The first three positions show medal icons from RANK_ICONS, and later rows show the item's
 * rank number as text. VIP rows get a red nickname and a VIP icon, plus a badge icon when one is
 * given.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.CoinRichModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;

public class CoinRichAdapter extends RecyclerView.Adapter<CoinRichAdapter.RichViewHolder> implements View.OnClickListener {
    /**
     * Indexed by adapter position 0 to 2 for the top three rows.
     */
    private static final int[] RANK_ICONS = new int[]{R.drawable.rich_1, R.drawable.rich_2, R.drawable.rich_3};
    private Context context;
    private ArrayList<CoinRichModel.RichItem> items;

    public CoinRichAdapter(Context context, ArrayList<CoinRichModel.RichItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RichViewHolder holder, int position) {
        CoinRichModel.RichItem item = items.get(position);
        // The placeholder is set before the remote load so a recycled row does not briefly show
        // the previous user's avatar.
        holder.avatar.setImageResource(R.drawable.icon_round);
        GlideImageLoader.getInstance().loadImage(item.getAvatar(), holder.avatar);
        holder.nicknameText.setText(item.getNickname());
        // The colour is reset on every bind because VIP rows change it below and holders are
        // reused.
        holder.nicknameText.setTextColor(0xFF333333);
        // Without a VIP icon the badge is hidden too, so a badge only appears next to a VIP icon.
        // INVISIBLE keeps the icons' space in the layout.
        if (TextUtils.isEmpty(item.getVipicon())) {
            holder.vipIcon.setVisibility(View.INVISIBLE);
            holder.badgeIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(item.getVipicon(), holder.vipIcon);
            holder.nicknameText.setTextColor(0xFFFF382E);
            if (TextUtils.isEmpty(item.getBadgeicon())) {
                holder.badgeIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(item.getBadgeicon(), holder.badgeIcon);
            }
        }
        holder.signatureText.setText(item.getSig());
        holder.container.setTag(item);
        holder.container.setOnClickListener(this);
        // The coin string must parse as an int; a non-numeric or empty value throws
        // NumberFormatException during binding.
        CoinViewHelper.setCoinView(holder.coinView, Integer.parseInt(item.getCoin()));
        // Positions 0, 1 and 2 use the medal icons, while position 3 shows the item's own rank,
        // for example "4." when getRank returns 4.
        if (position <= 2) {
            holder.rankText.setVisibility(View.GONE);
            holder.rankIcon.setImageResource(RANK_ICONS[position]);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(item.getRank() + ".");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only clicks on the row container are handled; its tag holds the RichItem set in
        // onBindViewHolder.
        if (id == R.id.main_container) {
            CoinRichModel.RichItem item = (CoinRichModel.RichItem) v.getTag();
            // The uid string is parsed as an int, so a non-numeric uid throws here before any page
            // opens.
            int uid = Integer.parseInt(item.getUid());
            ActivityLauncher.startOtherMainPage(context, uid, "MainUser.MyCoin.CoinRank");
        }
    }

    @Override
    public RichViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params declared on the layout's root are not
        // applied.
        return new RichViewHolder(LayoutInflater.from(context).inflate(R.layout.user_coin_rank_list_item, null));
    }

    /**
     * goldText, silverText and copperText are found inside coinView, and binding fills coinView
     * only through CoinViewHelper.
     */
    public static class RichViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankIcon;
        private CircleImageView avatar;
        private TextView rankText;
        private TextView nicknameText;
        private TextView signatureText;
        private ImageView vipIcon;
        private ImageView badgeIcon;
        private View coinView;
        private TextView goldText;
        private TextView silverText;
        private TextView copperText;

        private RelativeLayout container;

        public RichViewHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.item_image_rank);
            avatar = (CircleImageView) itemView.findViewById(R.id.item_image_icon);
            rankText = (TextView) itemView.findViewById(R.id.item_text_rank);
            nicknameText = (TextView) itemView.findViewById(R.id.item_text_nickname);
            signatureText = (TextView) itemView.findViewById(R.id.item_text_signame);
            coinView = itemView.findViewById(R.id.item_view_coin);
            goldText = (TextView) coinView.findViewById(R.id.coin_text_gold);
            silverText = (TextView) coinView.findViewById(R.id.coin_text_silver);
            copperText = (TextView) coinView.findViewById(R.id.coin_text_cu);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
            container = (RelativeLayout) itemView.findViewById(R.id.main_container);
        }
    }
}
