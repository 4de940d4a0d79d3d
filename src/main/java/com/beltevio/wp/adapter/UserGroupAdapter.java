/*
 * Shows a list of groups with an icon, a name and a member count, and opens the group detail
 * screen when a row is tapped. Binding stores each row's item as the item view tag and sets the
 * adapter as click listener. onClick then reads the item back and launches the detail activity
 * with its group id. The holder hides the selection box in every row.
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
import com.beltevio.wp.model.UserGroupModel;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;

public class UserGroupAdapter extends RecyclerView.Adapter<UserGroupAdapter.GroupViewHolder> implements View.OnClickListener {
    private ArrayList<UserGroupModel.AddGroupItem> groups;
    private OnGroupClickListener listener;
    private Context context;

    public UserGroupAdapter(Context context, ArrayList<UserGroupModel.AddGroupItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the AddGroupItem set in onBindViewHolder. Clicks go straight to
        // ActivityLauncher and are not passed to an OnGroupClickListener.
        UserGroupModel.AddGroupItem item = (UserGroupModel.AddGroupItem) v.getTag();
        ActivityLauncher.startBBSGroupDetailActivityByGroupId(context, item.getGroupid(), "People");
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        UserGroupModel.AddGroupItem item = groups.get(position);
        // The icon URL is kept as the image view tag and read back for the load; joining it with
        // an empty string turns a null URL into the text "null".
        holder.icon.setTag(item.getIcon());
        GlideImageLoader.getInstance().loadImage(holder.icon.getTag() + "", holder.icon);
        holder.nameText.setText(item.getGroupname());
        // String.valueOf turns the count into text; an int passed straight to setText would
        // instead be looked up as a string resource id.
        holder.numText.setText(String.valueOf(item.getMembers()));
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_main_bbs_all_groups_group_item, parent, false));
    }

    public interface OnGroupClickListener {
        void onGroupClick(UserGroupModel.AddGroupItem item);
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView numText;
        private TextView selectBox;

        public GroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bbs_all_groups_group_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.bbs_all_groups_group_item_name);
            numText = (TextView) itemView.findViewById(R.id.bbs_all_groups_group_item_num);
            selectBox = (TextView) itemView.findViewById(R.id.tv_plate_select);
            // The selection box from the layout is hidden for every row of this list.
            selectBox.setVisibility(View.GONE);
        }
    }
}
