/*
 * Binds a flat list of group entries into a RecyclerView where each entry is either a section
 * title row or a group row, chosen per item by isTitle. Group rows work in one of two modes fixed
 * at construction. In join mode, tapping a row opens the group detail screen for the group id held
 * in the row's tag, and the join button sends a request whose result goes to JoinGroupCallback.
 * Otherwise each row shows a checkbox, and taps are reported to the OnGroupActionListener, which
 * must be set before a selectable row is tapped.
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
import com.beltevio.wp.model.BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 吧列表的群组适配器
 */
public class BbsGroupAdapter extends RecyclerView.Adapter<BbsGroupAdapter.GroupViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<DetailsBean> groups;
    /**
     * Set once in the constructor; picks join-button rows over checkbox rows in onBindViewHolder
     * and decides whether onClick navigates.
     */
    private boolean joinMode;
    /**
     * Package-visible; replaced through setType, which also rebinds every row.
     */
    int type;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after a
     * notify call on this adapter.
     */
    public BbsGroupAdapter(Context context, ArrayList<DetailsBean> groups, int type,
                           boolean joinMode) {
        this.context = context;
        this.groups = groups;
        this.joinMode = joinMode;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list throws here and is reported as zero rows.
        try {
            return groups.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the group id set in onBindViewHolder; title rows drop their click listener,
        // so only group rows reach this cast.
        int tag = (Integer) view.getTag();
        // In selection mode a row tap does nothing here; selection goes through groupLayout's own
        // listener.
        if (joinMode) {
            ActivityLauncher.startBBSGroupDetailActivityByGroupId(context, tag, "MainGroupList");
        }
    }

    OnGroupActionListener listener;

    public void setListener(OnGroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(
                LayoutInflater.from(context).inflate(R.layout.fragment_main_bbs_all_groups_group_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder,
                                 final int groupPosition) {
        final DetailsBean group = groups.get(groupPosition);
        // Title rows reuse the group layout, so the group part is hidden and the click handler and
        // tag that a recycled group row may have left are cleared.
        if (group.isTitle()) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.GONE);
            holder.titleText.setText(group.getName());
            holder.itemView.setOnClickListener(null);
            holder.itemView.setTag(null);
        } else {
            if (group.isIsnew()) {//设置新圈标签的显示与隐藏
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            holder.titleText.setVisibility(View.GONE);
            holder.groupLayout.setVisibility(View.VISIBLE);
            // The default icon is set first so a recycled row does not show the previous group's
            // image while the new one loads.
            holder.icon.setImageResource(R.drawable.wp_default_bbs_follow_group);
            GlideImageLoader.getInstance().loadFourDpRoundedImage(context, group.getIcon(), holder.icon);
            holder.nameText.setText(group.getName());
            holder.memberCountText.setText(group.getMembers() + "组员");
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(group.getGroupid());
            if (joinMode) {
                holder.joinText.setVisibility(View.VISIBLE);
                holder.selectIcon.setVisibility(View.GONE);
                if (group.isJoined()) {
                    holder.joinText.setText("已加入");
                    holder.joinText.setTextColor(Color.parseColor("#61000000"));
                    holder.joinText.setBackgroundResource(R.drawable.rectangle_frame_66_8);
                } else {
                    holder.joinText.setText("加入");
                    holder.joinText.setTextColor(Color.parseColor("#FFFA4531"));
                    holder.joinText.setBackgroundResource(R.drawable.rectangle_frame_reb_8);
                }
                // The button's text and colour above come from isJoined at bind time; the request
                // type below reads isJoined again when the button is tapped.
                holder.joinText.setOnClickListener(v -> {
                    BaseRequest request = RequestFactory.getInstance()
                            .createF2Request(false, false);
                    HashMap<String, Object> requestParam = new HashMap<>();
                    requestParam.put("groupid", group.getGroupid());
                    // optype is 5 when the group is already joined and 1 otherwise.
                    requestParam.put("optype", group.isJoined() ? 5 : 1);
                    // JoinGroupCallback receives this adapter, the bound group, its position and
                    // this holder along with the request result.
                    request.execute(requestParam, new JoinGroupCallback(this, group, groupPosition, holder));
                });
            } else {
                holder.joinText.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.VISIBLE);
                if (group.isSelect()) {
                    holder.selectIcon.setImageResource(R.drawable.wp_checkbox_checked);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.wp_checkbox_empty);
                }
                // The checkbox image flips at once, but the group's select flag is not changed
                // here. The listener receives the requested new state (an unselected group reports
                // true) and must update the model for the next bind to match.
                holder.groupLayout.setOnClickListener(v -> {
                    if (!group.isSelect()) {
                        holder.selectIcon.setImageResource(R.drawable.wp_checkbox_checked);
                    } else {
                        holder.selectIcon.setImageResource(R.drawable.wp_checkbox_empty);
                    }
                    listener.onItemSelected(group, groupPosition, !group.isSelect());
                });
            }
        }
    }

    /**
     * Looks up the child views once per inflated row; every row uses one layout, so both title and
     * group views exist on each holder.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView newBadge;
        private ImageView selectIcon;
        private TextView nameText;
        private TextView titleText;
        TextView joinText;
        TextView memberCountText;
        private RelativeLayout groupLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bbs_all_groups_group_item_icon);
            newBadge = (ImageView) itemView.findViewById(R.id.iv_group_new);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_post_select);
            joinText = (TextView) itemView.findViewById(R.id.tv_plate_select);
            nameText = (TextView) itemView.findViewById(R.id.bbs_all_groups_group_item_name);
            memberCountText = (TextView) itemView.findViewById(R.id.bbs_all_groups_group_item_num);
            titleText = itemView.findViewById(R.id.tv_groups_title);
            groupLayout = itemView.findViewById(R.id.rl_groups_group);
        }
    }

    /**
     * onItemSelected is called from selection-mode row taps with the negated select flag;
     * onJoinStatusChanged is not called anywhere in this class.
     */
    public interface OnGroupActionListener {
        void onJoinStatusChanged(DetailsBean detail, boolean isJoined, int groupPosition,
                                 int group);

        void onItemSelected(DetailsBean detail, int groupPosition, boolean isSelect);
    }

    /**
     * Stores the new value and rebinds every visible row through notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
