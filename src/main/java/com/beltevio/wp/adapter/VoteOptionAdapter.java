/*
 * Lists the vote drafts attached to a post being published, each row showing the vote title and a
 * summary of option count, single or multiple choice, and duration. Tapping a row reports its
 * position to the OnVoteActionListener. Tapping the delete icon opens a confirmation dialog that
 * removes the vote from the list, refreshes every row and passes the list to onVotesChanged. The
 * list given to the constructor is the one changed, so the caller sees deletions directly.
 */
package com.beltevio.wp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.model.VoteModel;

import java.util.ArrayList;

public class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.VoteViewHolder> {
    private ArrayList<VoteModel> votes;
    private BBSPublishActivity activity;
    private OnVoteActionListener listener;

    public VoteOptionAdapter(BBSPublishActivity activity, ArrayList<VoteModel> votes) {
        this.activity = activity;
        this.votes = votes;
    }

    /**
     * The list changes only in the positive-button action: first the removal, then a full refresh,
     * then the optional listener callback. The negative-button action does nothing.
     */
    public void showDeleteDialog(final int postion) {
        CommonAlertDialog dialog = new CommonAlertDialog();
        dialog.setMessage("确认删除投票？").setPositiveButton("确定", () -> {
            votes.remove(postion);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onVotesChanged(votes);
            }
        },-1).setNegativeButton("取消", () -> {

        },1).setPositiveButton("确定",1).show(activity.getSupportFragmentManager(),"s");

    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since its size is read directly.
        return votes.size();
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {
        VoteModel model = votes.get(position);
        holder.titleText.setText(model.getTitle());
        //间隔时间
        String timeSelect = model.getTimeSelect();
        if (TextUtils.isEmpty(timeSelect)) {
            timeSelect = model.getCustomTime();
        }
        //多选个数
        String desc;
        // A choice count above 1 means multi-select. With 3 options, a choice count of 2 and a
        // chosen time, the text reads "3个选项/最多选2项/" followed by that time.
        if (model.getChoice() > 1) {
            desc = model.getOptionStrList().size() + "个选项/最多选" + model.getChoice() + "项/" + timeSelect;
        } else {
            desc = model.getOptionStrList().size() + "个选项/单选/" + timeSelect;
        }
        holder.descText.setText(desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the reported index follows the row's
                // current place in the list.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onVoteItemClick(pos);
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete path passes the position captured when this row was bound.
                showDeleteDialog(position);
            }
        });
    }

    @NonNull
    @Override
    public VoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.vote_popwindow, parent, false);
        return new VoteViewHolder(view);
    }

    public void setVoteActionListener(OnVoteActionListener l) {
        this.listener = l;
    }

    class VoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descText;
        public ImageView deleteIcon;

        public VoteViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_vote_title_pop);
            descText = itemView.findViewById(R.id.tv_vote_desc);
            deleteIcon = itemView.findViewById(R.id.iv_vote_delete_two);
        }
    }

    public interface OnVoteActionListener {
        void onVoteItemClick(int position);

        void onVotesChanged(ArrayList<VoteModel> votes);
    }

}
