/*
 * Shows the followed groups as rows with a round icon and a name. Each bound row carries its group
 * object as its view tag, and a tap on the row opens that group's detail screen by id through the
 * shared click handler.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSFollowModel;
import com.beltevio.wp.tools.UITransitionUtils;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;

/**
 * 我的关注里横排的小组：图标和名字，点开小组详情
 */
public class BBSFollowGroupAdapter extends RecyclerView.Adapter<BBSFollowGroupAdapter.GroupViewHolder> implements View.OnClickListener {

    private Activity activity;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private ArrayList<BBSFollowModel.FollowGroupItem> groups;

    public BBSFollowGroupAdapter(Activity activity, ArrayList<BBSFollowModel.FollowGroupItem> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.bbs_follow_group_item, parent, false);
        // The adapter is the click listener for every row; the group comes from the view tag, not
        // from a position.
        v.setOnClickListener(this);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        BBSFollowModel.FollowGroupItem group = groups.get(position);
        // The group object itself is the tag, so a click still finds the right group even if
        // positions shift before a rebind.
        holder.itemView.setTag(group);
        GlideImageLoader.getInstance().loadImage(group.getIcon(), holder.icon);
        holder.nameText.setText(group.getName());
    }

    @Override
    public void onClick(View v) {
        BBSFollowModel.FollowGroupItem group = (BBSFollowModel.FollowGroupItem) v.getTag();
        // Only the group id goes to the detail screen; the name and icon shown here are not passed
        // along.
        UITransitionUtils.startBBSGroupDetailActivityByGroupId(activity, group.getId());
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView nameText;

        GroupViewHolder(View v) {
            super(v);
            icon = (CircleImageView) v.findViewById(R.id.bbs_follow_group_item_icon);
            nameText = (TextView) v.findViewById(R.id.bbs_follow_group_item_name);
        }
    }
}
