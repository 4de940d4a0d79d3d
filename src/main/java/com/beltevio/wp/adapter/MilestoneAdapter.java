/*
 * Binds a list of milestone items to RecyclerView rows, showing each milestone's icon, title, goal
 * and unit. The now and goal strings are parsed as floats on every bind and compared. A reached
 * milestone (now at or above goal) shows a claim view that reports the milestone id to the
 * OnMilestoneClickListener. An unreached milestone whose type is not 1 shows a progress bar
 * instead. The fullWidth flag is read only when rows are created and stretches each row to the
 * parent's width.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainDataModel;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;

public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.MilestoneViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<MainDataModel.MileStoneItemModel> items;
    private OnMilestoneClickListener listener;
    /**
     * When true, rows are stretched to MATCH_PARENT width at creation; false keeps the layout's
     * own width.
     */
    private boolean fullWidth;

    public MilestoneAdapter(final Context context, final ArrayList<MainDataModel.MileStoneItemModel> items, final OnMilestoneClickListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.fullWidth = false;
    }

    public MilestoneAdapter(final Context context, final ArrayList<MainDataModel.MileStoneItemModel> items, final OnMilestoneClickListener listener, final boolean fullWidth) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.fullWidth = fullWidth;
    }

    /**
     * Only swaps the list reference, so the caller must notify the adapter before rows redraw; a
     * null list gives a count of zero.
     */
    public void setItems(final ArrayList<MainDataModel.MileStoneItemModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(MilestoneViewHolder holder, final int position) {
        final MainDataModel.MileStoneItemModel item = items.get(position);
        // The default drawable is set first so a recycled row does not keep the previous item's
        // icon while the new one loads.
        holder.iconView.setImageResource(R.drawable.wp_video_blur_default_big);
        GlideImageLoader.getInstance().loadImage(item.getIcon(), holder.iconView);
        holder.titleView.setText(item.getTitle());
        holder.numView.setText(String.valueOf(item.getGoal()));
        holder.unitView.setText(item.getDisplaytypename());
        // Both strings must parse as numbers: Float.parseFloat throws NumberFormatException on
        // text such as an empty string and NullPointerException on null, which aborts the bind.
        Float now = Float.parseFloat(item.getNow());
        Float goal = Float.parseFloat(item.getGoal());
        // The claim view appears only once the goal is met, and its click listener is set again on
        // each bind so it reports the item now in this row.
        if (now < goal) {
            holder.getCardView.setVisibility(View.GONE);
        } else {
            holder.getCardView.setVisibility(View.VISIBLE);
            holder.getCardView.setOnClickListener(l -> {
                if (listener != null)
                    listener.onMilestoneClicked(item.getMilestoneid());
            });
        }

        // Progress is shown only for an unreached milestone whose type is not 1; for example, now
        // 3 and goal 10 give progress (int)(300 / 10) = 30 and the text "3/10".
        if (item.getType() == 1 || !(now < goal)) {
            holder.progressBar.setVisibility(View.GONE);
            holder.ratioView.setVisibility(View.GONE);
        } else {
            holder.ratioView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.ratioView.setText(item.getNow() + "/" + item.getGoal());
            holder.progressBar.setProgress((int) (now * 100 / goal));
        }
        holder.ratioView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        ActivityLauncher.startLiveEventDetailActivity(this.context, position, "DataMilestoneList", "");
    }

    @Override
    public MilestoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, so
        // getLayoutParams below is non-null and can be widened.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_mile_stone_item, parent, false);
        if (this.fullWidth) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(layoutParams);
        }

        return new MilestoneViewHolder(v);
    }

    /**
     * Receives the milestone id of a reached milestone whose claim view was tapped.
     */
    public interface OnMilestoneClickListener {
        public void onMilestoneClicked(final int milestoneID);
    }

    public static class MilestoneViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView unitView;
        private TextView numView;
        private TextView getCardView;
        private TextView ratioView;
        private ProgressBar progressBar;

        public MilestoneViewHolder(final View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.data_mile_stone_item_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.data_mile_stone_item_title);
            this.unitView = (TextView) itemView.findViewById(R.id.data_mile_stone_item_unit);
            this.numView = (TextView) itemView.findViewById(R.id.data_mile_stone_item_num);
            this.getCardView = (TextView) itemView.findViewById(R.id.data_mile_stone_item_get_card);
            this.ratioView = (TextView) itemView.findViewById(R.id.data_mile_stone_item_ratio);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
