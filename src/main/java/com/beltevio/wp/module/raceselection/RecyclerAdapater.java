/*
 * Binds event groups (a game with its events) and their child rows for the selection page, and
 * changes each entry's followed, checkAll and open flags when the user taps. Group taps come in
 * through onExpandChanged and child taps through onChildClick. Both edit the shared group objects
 * in place and report newly opened ids. They then call notifyDataSetChanged, so both row kinds
 * redraw from the flags.
 */
package com.beltevio.wp.module.raceselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//赛事选择页面适配器
public class RecyclerAdapater extends ExpandableRaceAdapter<RecyclerAdapater.GroupViewHolder, RecyclerAdapater.ChildViewHolder> {

    private Context context;
    private List<ExpandableRaceAdapter.ExpandableGroup<RaceSelectModel.DataBean, RaceSelectModel.DataBean.ListBean>> groups2 = new ArrayList<>();

    /**
     * groups2 keeps the same list passed to setData, and every bind and click reads from it by
     * position.
     */
    public RecyclerAdapater(Context context, List<ExpandableRaceAdapter.ExpandableGroup<RaceSelectModel.DataBean, RaceSelectModel.DataBean.ListBean>> groups) {
        groups2 = groups;
        setData(groups);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.event_select_item, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.event_select_gitem, parent, false);
        return new GroupViewHolder(itemView);
    }

    /**
     * The checkbox image depends on two flags. Followed with checkAll shows checked. Followed
     * without checkAll, or not followed with checkAll, shows empty. Neither shows
     * wp_open_checkbox.
     */
    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, final int groupPosition) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.title.setText(groups2.get(groupPosition).getKey().getGame_name());
        // Shows the number of events in the group, e.g. 5 events give "近期的5个赛事".
        groupViewHolder.count.setText("近期的" + groups2.get(groupPosition).getKey().getList().size() + "个赛事");
        ImageLoader.getInstance().displayImage(groups2.get(groupPosition).getKey().getIcon(), groupViewHolder.icon);
        if (groups2.get(groupPosition).getKey().isIsfollowed()) {
            if (groups2.get(groupPosition).getKey().isCheckAll()) {
                groupViewHolder.checkBox.setImageResource(R.drawable.wp_checkbox_checked);
            } else {
                groupViewHolder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);
            }
        } else {
            if (groups2.get(groupPosition).getKey().isCheckAll()) {
                groupViewHolder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);
            } else {
                groupViewHolder.checkBox.setImageResource(R.drawable.wp_open_checkbox);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.name.setText(groups2.get(groupPosition).getItems().get(childPosition).getName());

        // A child's checkbox mirrors its open flag.
        if (groups2.get(groupPosition).getItems().get(childPosition).isOpen()) {
            childViewHolder.checkBox.setImageResource(R.drawable.wp_checkbox_checked);
        } else {
            childViewHolder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);
        }
    }

    public void initExpandedStates(List list) {

    }

    @Override
    public void onExpandChanged(Boolean isExpanded, GroupViewHolder holder, final int groupPosition, Boolean isChecked) {
        //全部选中的事件
        if (isChecked) {
            holder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);
            groups2.get(groupPosition).getKey().setIsfollowed(true);
        } else {
            // Not all checked yet: opens every event, marks the group followed, and reports the
            // ids joined with trailing commas.
            if (!groups2.get(groupPosition).getKey().isCheckAll()) {
                holder.checkBox.setImageResource(R.drawable.wp_checkbox_checked);

                final StringBuffer eids = new StringBuffer();

                for (int i = 0; i < groups2.get(groupPosition).getItems().size(); i++) {
                    groups2.get(groupPosition).getKey().setIsfollowed(true);
                    RaceSelectModel.DataBean.ListBean ch = groups2.get(groupPosition).getItems().get(i);
                    ch.setOpen(true);
                    eids.append(ch.getEid() + ",");
                }

                ReportService.reportClickWithRefer(context, getReferer(), new HashMap<String, String>() {{
                    put("path", "event");
                    put("slot_id", "Check_Out_Event");
                    put("eid", eids.toString());
                }});

            } else {
                // Already all checked: every event is closed again, and the followed flag is left
                // as it was.
                holder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);

                for (int i = 0; i < groups2.get(groupPosition).getItems().size(); i++) {
                    RaceSelectModel.DataBean.ListBean ch = groups2.get(groupPosition).getItems().get(i);
                    ch.setOpen(false);
                }
            }
            // checkAll is flipped after the children are changed, so it matches them when
            // notifyDataSetChanged rebinds.
            groups2.get(groupPosition).getKey().setCheckAll(!groups2.get(groupPosition).getKey().isCheckAll());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onChildClick(ChildViewHolder childHolder, final int groupPosition, final int childPosition) {
        //选中子项的事件
        if (!groups2.get(groupPosition).getItems().get(childPosition).isOpen()) {
            childHolder.checkBox.setImageResource(R.drawable.wp_checkbox_checked);

            ReportService.reportClickWithRefer(context, getReferer(), new HashMap<String, String>() {{
                put("path", "event");
                put("slot_id", "Check_Out_Event");
                put("eid", groups2.get(groupPosition).getKey().getList().get(childPosition).getEid() + "");
            }});

            // The clicked child counts as open because its flag flips only after this loop. The
            // walk stops at the first other closed event, and reaching the last index sets
            // checkAll. For example, with 3 events where 0 and 2 are open and 1 is clicked, i runs
            // 0, 1, 2 and checkAll becomes true.
            for (int i = 0; i < groups2.get(groupPosition).getItems().size(); i++) {
                if (childPosition == i || groups2.get(groupPosition).getItems().get(i).isOpen()) {
                    if (i == groups2.get(groupPosition).getItems().size() - 1) {
                        groups2.get(groupPosition).getKey().setCheckAll(true);
                    }
                }else break;
            }

            groups2.get(groupPosition).getKey().setIsfollowed(true);
        } else {
            childHolder.checkBox.setImageResource(R.drawable.wp_checkbox_empty);
            // Closing any event means not all are checked; the followed flag stays set.
            groups2.get(groupPosition).getKey().setCheckAll(false);
        }
        // Flips the open flag last, after both branches have read its old value.
        groups2.get(groupPosition).getItems().get(childPosition).setOpen(!groups2.get(groupPosition).getItems().get(childPosition).isOpen());

        notifyDataSetChanged();
    }

    /**
     * Reports from this adapter always carry an empty referer.
     */
    private String getReferer() {
        return "";
    }

    /**
     * Holds the title, event count, game icon and select-all image of a group row.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView count;
        ImageView icon;
        ImageView checkBox;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.text_all_event);
            count = (TextView) itemView.findViewById(R.id.text_all_event2);
            icon = (ImageView) itemView.findViewById(R.id.image_game_icon);
            checkBox = (ImageView) itemView.findViewById(R.id.image_all_event);

        }
    }

    /**
     * Holds the event name and its checkbox image.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text1);
            checkBox = (ImageView) itemView.findViewById(R.id.select_event_dialog_image);
        }
    }

}
