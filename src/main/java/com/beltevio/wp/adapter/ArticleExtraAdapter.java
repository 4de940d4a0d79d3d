/*
 * Binds a list of article detail entries into cards with a rounded image, a title and a duration,
 * and reports taps as URLs. Each view holder registers the adapter itself as the item click
 * listener. onBindViewHolder stores the entry's URL as the item view's tag, and onClick reads that
 * tag back and hands it to the OnUrlSelectListener. The readUrls list comes from the caller and is
 * only read here: titles whose URL is in it are drawn gray.
 */
package com.beltevio.wp.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleExtraAdapter extends RecyclerView.Adapter<ArticleExtraAdapter.ArticleViewHolder>
        implements View.OnClickListener {

    private List<MainBBSArticalModel.DataBean.ArticleListBean.DetailListBean> articles;

    private OnUrlSelectListener listener;

    private ArrayList<String> readUrls;

    /**
     * Receives the URL string that was stored on the tapped item view.
     */
    interface OnUrlSelectListener {

        void onUrlSelected(String url);
    }

    public ArticleExtraAdapter(List<MainBBSArticalModel.DataBean.ArticleListBean.DetailListBean> model,
                               OnUrlSelectListener listener, ArrayList<String> readUrls) {
        this.articles = model;
        this.listener = listener;
        this.readUrls = readUrls;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bbs_article_item_extra_item, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        holder.title.setText(articles.get(position).getTitle());
        // A light gray placeholder shows until the picture loads; the corner radius is the 2dp
        // margin dimension converted to pixels.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
        GlideImageLoader.getInstance()
                .loadRoundedImageWithPlaceholder(articles.get(position).getPic(),
                        holder.banner,
                        holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_2dp),
                        drawable);

        // An entry with a null or empty duration is labeled with the fixed text GIF instead.
        if(!TextUtils.isEmpty(articles.get(position).getDuration())){
            holder.duration.setText(articles.get(position).getDuration());
        }else{
            holder.duration.setText("GIF");
        }

        // The title color is set in both branches because holders are recycled; otherwise a gray
        // title from a read article would carry over to an unread one.
        if (readUrls.contains(articles.get(position).getUrl())) {
            holder.title.setTextColor(Color.GRAY);
        } else {
            holder.title.setTextColor(0xff333333);
        }

        // This tag is the only link between the bound position and onClick; a null URL leaves the
        // tag null, so the tap is ignored.
        holder.itemView.setTag(articles.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onClick(View v) {
        if(listener != null && v.getTag() != null) {
            String url = (String) v.getTag();
            listener.onUrlSelected(url);
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView banner;
        TextView duration;
        TextView title;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(ArticleExtraAdapter.this);
        }
    }

}
