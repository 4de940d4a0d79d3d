/*
 * Shows group categories as a RecyclerView list, drawing the selected row's name in black and
 * hiding categories whose first detail holds no groups. Each row stores its position in its tag; a
 * click moves the selection, rebinds the old and new rows, and reports the new position to the
 * listener. The starting selection is recentJoinPos minus one.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSAllGroupsModel;

import java.util.ArrayList;

public class GroupCategoryAdapter extends RecyclerView.Adapter<GroupCategoryAdapter.CategoryItemHolder> implements View.OnClickListener {

    private Context context;
    private OnCategorySelectedListener listener;
    private ArrayList<BBSAllGroupsModel.DataBean.GroupsBean> groups;
    private int selectedPosition = 0;

    public GroupCategoryAdapter(Context context,ArrayList<BBSAllGroupsModel.DataBean.GroupsBean> groups, OnCategorySelectedListener listener,int recentJoinPos) {
        this.context = context;
        this.groups =groups;
        // recentJoinPos counts from 1; passing 0 gives -1, so no row starts highlighted and
        // onClick skips refreshing a previous row.
        selectedPosition = recentJoinPos - 1;
        this.listener = listener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    @Override
    public void onBindViewHolder(CategoryItemHolder holder, int position) {
        if (position == selectedPosition) {
            holder.nameText.setTextColor(Color.BLACK);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#5C000000"));
        }
        //如果某一栏里没有任何群：隐藏
        if(groups.get(position).getDetails().get(0).getDetails().size()==0){
            // A hidden row keeps its adapter position, so positions still line up with the groups
            // list.
            holder.itemView.setVisibility(View.GONE);
        }else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setBackgroundColor(Color.WHITE);
        holder.nameText.setText(groups.get(position).getName()+"("+groups.get(position).getCount()+")");
        holder.itemView.setOnClickListener(this);
        // The position stored here is read back in onClick to find the tapped row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Yields 0 when groups is null or size() throws.
        try {
            return groups.size();
        }catch (Exception e){
            return 0;
        }

    }

    @Override
    public void onClick(View view) {
        int selected = (int) view.getTag();

        int oldSelected = selectedPosition;

        selectedPosition = selected;

        // Both rows are rebound so the new one turns black and the old one loses its highlight; -1
        // means there was no old row.
        notifyItemChanged(selected);
        if (oldSelected >= 0) {
            notifyItemChanged(oldSelected);
        }

        if (listener != null) {
            listener.onCategorySelected(selectedPosition);
        }

    }


    @Override
    public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view yet.
        return new CategoryItemHolder(LayoutInflater.from(context).inflate(R.layout.fragment_main_bbs_all_groups_category_item, parent, false));
    }

    public static class CategoryItemHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public CategoryItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.bbs_all_groups_category_item_name);
        }
    }
}
