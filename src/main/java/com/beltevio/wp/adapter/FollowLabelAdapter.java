/*
 * Shows a header row followed by one row per followed tag, so adapter position p maps to list
 * index p − 1. The header and every label row share one click handler, which reports the adapter
 * position stored in the view tag to OnLabelClickListener; the listener therefore has to subtract
 * one to reach a label. A label whose tag id is 0 is drawn as a blank row, and only the last row
 * shows the extra spacer view.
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
import com.beltevio.wp.model.BBSArticleListModel;

import java.util.List;

//用于显示用户关注的标签列表的RecyclerView的适配器
public class FollowLabelAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    //数据
    private final List<BBSArticleListModel.DataBean.FollowTagListBean> labels;
    //上下文
    private Context context;

    /**
     * Keeps the caller's list; a null list still yields the header row alone.
     */
    public FollowLabelAdapter(Context context, List<BBSArticleListModel.DataBean.FollowTagListBean> followTagList) {
        labels = followTagList;
        this.context = context;
    }

    // 定义一个item点击事件的接口
    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }

    private OnLabelClickListener listener;

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only position 0 gets the header type; every other position is a label.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;

    @Override
    public int getItemCount() {
        // One more than the label count, for the header: three labels give four rows.
        return labels != null ? labels.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the adapter position, header included, and is what onClick reports.
        holder.itemView.setTag(position);
        if (getItemViewType(position) != TYPE_HEADER) {
            // With three labels the last row is position 3, which equals labels.size(), so only
            // that row shows the spacer.
            if (position == labels.size()) {//如果在列表的末尾
                ((LabelViewHolder) holder).spaceView.setVisibility(View.VISIBLE);
            } else {
                ((LabelViewHolder) holder).spaceView.setVisibility(View.GONE);
            }
            // Shifted by one for the header: position 1 reads the first label.
            BBSArticleListModel.DataBean.FollowTagListBean label = labels.get(position - 1);
            // A tag id of 0 means no real tag, so the row shows a white icon and empty text.
            if (label.getTagId() != 0) {
                ((LabelViewHolder) holder).icon.setImageResource(R.drawable.wp_lable_default);
                // A null or empty icon URL leaves the default icon set just above.
                if (label.getIcon() != null && !label.getIcon().equals("")) {
                    GlideImageLoader.getInstance().loadImage(label.getIcon(), ((LabelViewHolder) holder).icon);
                }
                ((LabelViewHolder) holder).nameText.setText(label.getTitle());
            } else {//无标签的项显示为空白
                ((LabelViewHolder) holder).icon.setImageResource(R.color.white);
                ((LabelViewHolder) holder).nameText.setText(label.getTitle());
                ((LabelViewHolder) holder).nameText.setText("");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Position 0 means the header was tapped; a label's position is one past its list
            // index.
            listener.onLabelClick((int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_follow_lable_list_header, parent, false)
            );
        }
        return new LabelViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_lable_data_list_item, parent, false)
        );
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        View spaceView;

        public LabelViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_follow_lable);
            nameText = view.findViewById(R.id.tv_follow_name);
            spaceView = view.findViewById(R.id.v_space);
            // The adapter itself handles clicks and reads the position tag set at bind time.
            view.setOnClickListener(FollowLabelAdapter.this);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
            view.setOnClickListener(FollowLabelAdapter.this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }
}
