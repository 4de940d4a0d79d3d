/*
 * Shows the hot tags on the discovery page as rows with an icon and a title. Each bound view's tag
 * holds its row position, which the shared click handler reads and passes to an optional
 * OnTagClickListener. The last row also shows an extra spacer view.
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

//发现页热门标签列表的适配器
public class HotTagAdapter extends RecyclerView.Adapter<HotTagAdapter.TagViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private final List<BBSArticleListModel.DataBean.FollowTagListBean> tags;
    private Context context;
    /**
     * Optional; taps are ignored until one is set.
     */
    private OnTagClickListener listener;

    public HotTagAdapter(Context context, List<BBSArticleListModel.DataBean.FollowTagListBean> hotTagList) {
        this.context = context;
        this.tags = hotTagList;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.follow_lable_data_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        BBSArticleListModel.DataBean.FollowTagListBean tag = tags.get(position);
        holder.itemView.setTag(position);
        // Only the last row, for example index 4 of 5 items, shows the spacer; all other rows hide
        // it.
        holder.spaceView.setVisibility(position == tags.size() - 1 ? View.VISIBLE : View.GONE);
        // Resetting to the default icon first stops a recycled row from keeping the previous tag's
        // icon when this tag has none.
        holder.icon.setImageResource(R.drawable.wp_lable_default);
        // Only a non-null, non-empty icon URL is loaded; otherwise the default image stays.
        if (tag.getIcon() != null && !tag.getIcon().equals("")) {
            GlideImageLoader.getInstance().loadImage(tag.getIcon(), holder.icon);
        }
        holder.nameText.setText(tag.getTitle());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag set in onBindViewHolder is the position of the row at its last bind.
            listener.onTagClick((int) v.getTag());
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        View spaceView;

        TagViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_follow_lable);
            nameText = view.findViewById(R.id.tv_follow_name);
            spaceView = view.findViewById(R.id.v_space);
            // Every holder shares the adapter as its click listener, so a view is hooked up once,
            // when it is created.
            view.setOnClickListener(HotTagAdapter.this);
        }
    }
}
