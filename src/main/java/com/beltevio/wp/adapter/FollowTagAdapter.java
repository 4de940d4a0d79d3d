/*
 * Lists followed tags in a RecyclerView with an icon and a title for each row. The constructor
 * builds one set of Universal Image Loader display options, with a light grey placeholder for
 * loading, empty and failed images, a rounded fade displayer, and memory and disk caching. Each
 * row stores its position as the item view's tag, and the holder registers the adapter as click
 * listener, so onClick forwards that position to the optional OnTagClickListener. Items whose tag
 * id is zero get a white icon and an empty title.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSArticleListModel;
import com.beltevio.wp.view.RoundedFadeDisplayer;

import java.util.List;

public class FollowTagAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;
    private final List<BBSArticleListModel.DataBean.FollowTagListBean> tags;
    private Context context;
    private OnTagClickListener listener;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    public FollowTagAdapter(Context context, List<BBSArticleListModel.DataBean.FollowTagListBean> tags) {
        this.tags = tags;
        this.context = context;
        ColorDrawable defaultDrawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
        // Built once and shared by every bind, so every icon load uses the same placeholder and
        // cache settings.
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .displayer(new RoundedFadeDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.margin_8dp), 0, 400, true, true, false))
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onClick reads this tag, so it must be set on each bind; otherwise a reused holder would
        // report its old position.
        holder.itemView.setTag(position);
        if (position == tags.size()) {
            ((TagViewHolder) holder).space.setVisibility(View.VISIBLE);
        } else {
            ((TagViewHolder) holder).space.setVisibility(View.GONE);
        }
        final BBSArticleListModel.DataBean.FollowTagListBean tagItem = tags.get(position);
        // A tag id of zero marks a row with no real tag, and the else branch blanks both its icon
        // and its title.
        if (tagItem.getTagId() != 0) {
            final TagViewHolder tagHolder = (TagViewHolder) holder;
            // The default label drawable is set first so a recycled row does not keep the previous
            // icon; it stays when the icon URL is null or empty.
            tagHolder.icon.setImageResource(R.drawable.wp_lable_default);
            if (tagItem.getIcon() != null && !tagItem.getIcon().equals("")) {
                // Failed and cancelled loads put the default label drawable back, while the grey
                // placeholder from imageOptions shows during loading.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(tagItem.getIcon(), tagHolder.icon, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ((TagViewHolder) holder).icon.setImageResource(R.drawable.wp_lable_default);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        ((TagViewHolder) holder).icon.setImageResource(R.drawable.wp_lable_default);

                    }
                });
            }
            tagHolder.title.setText(tagItem.getTitle());
        } else {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            tagHolder.icon.setImageResource(R.color.white);
            tagHolder.title.setText(tagItem.getTitle());
            tagHolder.title.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (listener != null) {
            // The tag is the Integer stored in onBindViewHolder, unboxed to the adapter position;
            // an untagged view would fail this cast.
            listener.onTagClick((int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follow_lable_data_list_item, parent, false));
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Registers the adapter as the click listener on its item view, as TagViewHolder also does.
     */
    class ClickableHolder extends RecyclerView.ViewHolder {

        public ClickableHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(FollowTagAdapter.this);
        }
    }

    /**
     * Looks up the icon, title and spacer views once and sends every row click to the adapter's
     * onClick.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View space;

        public TagViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_follow_lable);
            title = (TextView) itemView.findViewById(R.id.tv_follow_name);
            space = itemView.findViewById(R.id.v_space);
            itemView.setOnClickListener(FollowTagAdapter.this);
        }
    }
}
