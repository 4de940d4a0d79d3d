/*
 * Shows a guess leaderboard in which each row has a rank, an avatar, a nickname with optional VIP
 * and badge icons, a signature and an income amount. onBindViewHolder first lets the holder's bind
 * fill the text and icons. It then loads the avatar and stores the row's bean as the container
 * tag, with the adapter as the click listener. A tap on the container reads the bean back and
 * opens that user's page, passing the source string GuessRank.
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
import com.beltevio.wp.model.GuessBandModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.CircleImageView;

import java.util.List;

public class GuessBandAdapter extends RecyclerView.Adapter<GuessBandAdapter.GuessViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<GuessBandModel.ListBean> items;

    public GuessBandAdapter(Context context,List<GuessBandModel.ListBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public GuessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.guess_band_list, null);
        return new GuessViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GuessViewHolder holder, int position) {
        GuessBandModel.ListBean bean = items.get(position);
        holder.bind(bean);
        // The default avatar is set first so a recycled row does not show the previous user's
        // picture while the new one loads.
        holder.avatar.setImageResource(R.drawable.wp_avatar_default);
        GlideImageLoader.getInstance().loadImage(bean.getAvatar(), holder.avatar);
        holder.container.setTag(bean);
        // One listener instance serves every row; onClick tells rows apart only by the tag set
        // just above.
        holder.container.setOnClickListener(this);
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
        // Only the container view is registered, so the check matches it by its layout id before
        // casting the tag to a bean.
        if(id == R.id.main_container) {
            GuessBandModel.ListBean bean = (GuessBandModel.ListBean) v.getTag();
            ActivityLauncher.startOtherMainPage(context, bean.getUid(), "GuessRank");
        }
    }

    public static class GuessViewHolder extends RecyclerView.ViewHolder {

        private ImageView rankImage;
        private TextView rankText;
        private CircleImageView avatar;
        private TextView nickname;
        private TextView signature;
        private TextView winCoinText;
        private RelativeLayout winCoinLayout;
        private RelativeLayout container;

        private ImageView vipIcon;
        private ImageView badgeIcon;


        public GuessViewHolder(View v) {
            super(v);
            rankImage = (ImageView)v.findViewById(R.id.item_image_rank);
            rankText = (TextView)v.findViewById(R.id.item_text_rank);
            avatar = (CircleImageView)v.findViewById(R.id.item_image_icon);
            nickname = (TextView)v.findViewById(R.id.item_text_nickname);
            signature = (TextView)v.findViewById(R.id.item_text_signame);
            winCoinText = (TextView)v.findViewById(R.id.item_text_win_coin);
            // The coin layout is looked up inside the win view rather than from the row root.
            winCoinLayout = (RelativeLayout) v.findViewById(R.id.item_view_win).findViewById(R.id.item_view_win_coin);

            vipIcon = (ImageView)itemView.findViewById(R.id.vip_icon);
            badgeIcon = (ImageView)itemView.findViewById(R.id.badge_icon);

            container = (RelativeLayout)v.findViewById(R.id.main_container);
        }

        public void bind(GuessBandModel.ListBean model) {

            // Ranks 1 to 3 show a medal image and hide the number. Any other value, including 0 or
            // a negative, shows the number as text. INVISIBLE rather than GONE keeps the column
            // width the same across rows.
            switch (model.getRank()) {
                case 1:
                    rankText.setVisibility(View.INVISIBLE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.wp_honor1);
                    break;
                case 2:
                    rankText.setVisibility(View.INVISIBLE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.wp_honor2);
                    break;
                case 3:
                    rankText.setVisibility(View.INVISIBLE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.drawable.wp_honor3);
                    break;
                default:
                    rankText.setVisibility(View.VISIBLE);
                    rankImage.setVisibility(View.INVISIBLE);
                    rankText.setText(model.getRank() + "");
                    break;
            }


            nickname.setText(model.getNickname());
            // The nickname color is reset on every bind so a VIP red does not stay on a recycled
            // non-VIP row.
            nickname.setTextColor(0xFF333333);
            // The badge is shown only on rows that have a VIP icon; without one, both icons are
            // hidden whatever the badge URL is.
            if(TextUtils.isEmpty(model.getVipicon())){
                vipIcon.setVisibility(View.INVISIBLE);
                badgeIcon.setVisibility(View.INVISIBLE);

            }else{
                vipIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(model.getVipicon(), vipIcon);

                nickname.setTextColor(0xFFFF382E);
                if(TextUtils.isEmpty(model.getBadgeicon())){
                    badgeIcon.setVisibility(View.INVISIBLE);
                }else{
                    badgeIcon.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(model.getBadgeicon(),badgeIcon);
                }
            }



            signature.setText(model.getSightml());

            CoinViewHelper helper = new CoinViewHelper();
            // A new helper fills the coin layout with the income value on each bind.
            helper.setCoinView(winCoinLayout,model.getIncome());
            // The label is chosen by sign: a negative income gets the first label, and zero or a
            // positive income gets the second.
            String text = model.getIncome() < 0? "亏损" : "收入";
            winCoinText.setText(text);
        }
    }
}
