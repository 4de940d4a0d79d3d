/*
 * Lists forum articles with cover, title and time. A tapped row's URL is saved as read for the
 * current game, and a read article's title is drawn grey. Read URLs are loaded into memory by b()
 * when the adapter is built and again whenever it is called later, so a new read mark shows only
 * after b() and a rebind.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.database.ReadedArticleDao;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.tools.GameManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子列表：点过的帖子记为已读，标题变灰
 */
public class BBSArticleAdapter extends RecyclerView.Adapter<BBSArticleAdapter.ArticleViewHolder> implements View.OnClickListener {

    private Activity activity;
    private List<MainBBSArticalModel.DataBean.ArticleListBean> articles;
    private OnArticleClickListener listener;
    /**
     * Game type fixed at construction; it selects which read records are loaded and under which
     * game new ones are saved.
     */
    private String game;
    /**
     * In-memory snapshot of read URLs; it is not updated by onClick, only by b().
     */
    private ArrayList<String> readUrls;

    public BBSArticleAdapter(Activity activity, List<MainBBSArticalModel.DataBean.ArticleListBean> articles,
            OnArticleClickListener listener) {
        this.activity = activity;
        this.articles = articles;
        this.listener = listener;
        this.game = GameManager.getInstance(activity).getGameType();
        // Fills readUrls before the first bind, because onBindViewHolder calls contains on it.
        b();
    }

    /**
     * 重新读取已读记录，从详情页回来时调用
     */
    public void b() {
        // Replaces the whole snapshot; callers must still notify the adapter for rows already on
        // screen to recolor.
        readUrls = ReadedArticleDao.getInstance().queryByGame(game);
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.bbs_article_item, parent, false);
        // One listener, the adapter itself, serves every row and finds the item through the tag
        // set during binding.
        v.setOnClickListener(this);
        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        MainBBSArticalModel.DataBean.ArticleListBean article = articles.get(position);
        // The position tag is rewritten on each bind, so a recycled view always reports the row it
        // now shows.
        holder.itemView.setTag(position);
        holder.titleText.setText(article.getTitle());
        // Read titles turn grey and all others use the fixed opaque dark text color; the check is
        // an exact string match on the URL.
        holder.titleText.setTextColor(readUrls.contains(article.getUrl()) ? Color.GRAY : 0xFF333333);
        holder.timeText.setText(article.getCreated());
        GlideImageLoader.getInstance().loadImageWithPlaceholder(article.getBanner(), holder.coverImage,
                R.drawable.wp_bbs_baner_default);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The read mark is saved before the listener runs, so a detail page opened by the listener
        // already counts as read once b() runs again.
        ReadedArticleDao.getInstance().save(articles.get(position).getUrl(), game);
        listener.onArticleClick(position);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView timeText;

        ArticleViewHolder(View v) {
            super(v);
            coverImage = (ImageView) v.findViewById(R.id.bbs_artical_item_image);
            titleText = (TextView) v.findViewById(R.id.bbs_artical_item_text_actical);
            timeText = (TextView) v.findViewById(R.id.bbs_artical_item_text_time);
        }
    }

    public interface OnArticleClickListener {
        void onArticleClick(int position);
    }
}
