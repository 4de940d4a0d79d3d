/*
 * Binds group member records into rows showing avatar, nickname, signature and optional VIP and
 * badge icons. Each row's container carries its MemberItem as a tag. The adapter's single click
 * handler reads the uid from that tag and opens that member's profile page.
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
import com.beltevio.wp.model.BBSAllMemberModel.MemberItem;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;

/**
 * @description 吧的组员列表的适配器
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder>
        implements View.OnClickListener {

    private Context context;
    /**
     * A null list is reported as zero rows by getItemCount.
     */
    private ArrayList<MemberItem> members;

    public MemberAdapter(Context context, ArrayList<MemberItem> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        MemberItem member = members.get(position);
        // Set on every bind because holders are recycled and onClick reads the member from this
        // tag.
        holder.container.setTag(member);
        holder.container.setOnClickListener(this);
        holder.nameText.setText(member.getNick());
        // The default name colour is restored on each bind so the red of a recycled VIP row does
        // not carry over.
        holder.nameText.setTextColor(0xFF333333);
        // An empty VIP icon hides the badge as well, so a badge shows only for members who also
        // have a VIP icon.
        if (TextUtils.isEmpty(member.getVipicon())) {
            holder.vipIcon.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance()
                    .loadImage(member.getVipicon(), holder.vipIcon);
            holder.nameText.setTextColor(0xFFFF382E);
            if (TextUtils.isEmpty(member.getBadgeicon())) {
                holder.badgeIcon.setVisibility(View.GONE);
            } else {
                holder.badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance()
                        .loadImage(member.getBadgeicon(), holder.badgeIcon);
            }
        }
        holder.signText.setText(member.getSign());
        // The placeholder is set before loading so the previous member's avatar is not shown
        // meanwhile; the avatar URL is kept in the tag and read back for the load.
        holder.avatar.setImageResource(R.drawable.wp_avatar_default);
        holder.avatar.setTag(member.getAvatar());
        GlideImageLoader.getInstance().loadImage(holder.avatar.getTag() + "", holder.avatar);
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row container resolve a member, and the tag there must be the
        // MemberItem set at bind time.
        if (v.getId() == R.id.main_container) {
            int uid = ((MemberItem) v.getTag()).getUid();
            ActivityLauncher.startOtherMainPage(context, uid, "GroupMember");
        }
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(
                LayoutInflater.from(context).inflate(R.layout.bbs_all_members_item, null));
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView signText;
        private RelativeLayout container;
        private ImageView vipIcon;
        private ImageView badgeIcon;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.bbs_all_members_image);
            nameText = (TextView) itemView.findViewById(R.id.bbs_all_members_item_text_name);
            signText = (TextView) itemView.findViewById(R.id.bbs_all_members_item_text_sig);
            container = (RelativeLayout) itemView.findViewById(R.id.main_container);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
        }
    }
}
