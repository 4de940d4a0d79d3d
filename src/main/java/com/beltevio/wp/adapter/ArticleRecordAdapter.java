/*
 * Shows a list of locally recorded article visits in a RecyclerView and routes taps on them. Each
 * bound row gets its position as the item view's tag. The holder's click handler reads that tag
 * back, opens a video, article or web page for the record, then saves the record again through the
 * footprint DAO and sends a click report. Rows show a truncated title, a relative time plus game
 * name, an optional duration and an optional thumbnail with a play icon.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.UrlJumpUtil;

import java.util.HashMap;
import java.util.List;

public class ArticleRecordAdapter extends RecyclerView.Adapter<ArticleRecordAdapter.Holder> {
    private Context context;
    private List<LocalArticleRecordModel> items;
    private String pageSource;

    public ArticleRecordAdapter(Context context, List<LocalArticleRecordModel> items, String pageSource) {
        this.context = context;
        this.items = items;
        this.pageSource = pageSource;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns "" for an empty key, which leaves the time text without a game suffix.
     */
    private String getGameName(String gameKey) {
        if (TextUtils.isEmpty(gameKey)) {
            return "";
        }
        String gameName;
        try {
            // The parsed value is discarded; the parse only tests whether the key is numeric, and
            // a failure sends the key through the game-type lookup in the catch.
            Integer.parseInt(gameKey);
            gameName = GameManager.getInstance(context).getGMName(gameKey);
        } catch (Exception e) {
            // not a numeric id: resolve the game type first
            int gameType = GameManager.getInstance(context).getGMTYPE(gameKey);
            gameName = GameManager.getInstance(context).getGMName(String.valueOf(gameType));
        }
        return gameName;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LocalArticleRecordModel localArticleRecordModel = items.get(position);
        // The position tag is what Holder.onClick uses to find this record.
        holder.itemView.setTag(position);
        String title = localArticleRecordModel.getTitle();
        // Titles longer than 36 characters are cut to 36 and given "...", so at most 39 characters
        // are shown.
        if (title.length() > 36) {
            title = title.substring(0, 36) + "...";
        }
        holder.titleView.setText(title);
        // The record's time is a string of epoch milliseconds that is turned into the time elapsed
        // since then; Long.parseLong throws if it is not numeric.
        String timeAndGame = formatTimeAgo(System.currentTimeMillis() - Long.parseLong(localArticleRecordModel.getTime()));
        String gameName = getGameName(localArticleRecordModel.getGameType());
        if (!TextUtils.isEmpty(gameName)) {
            timeAndGame = timeAndGame + "·" + gameName;
        }
        holder.timeAndGameView.setText(timeAndGame);
        if (TextUtils.isEmpty(localArticleRecordModel.getDuration())) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(localArticleRecordModel.getDuration());
        }
        if (TextUtils.isEmpty(localArticleRecordModel.getImageUrl())) {
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.imageView.setTag(localArticleRecordModel.getImageUrl());
            GlideImageLoader.getInstance().loadImageWithPlaceholder(localArticleRecordModel.getImageUrl(), holder.imageView, R.drawable.wp_bbs_baner_default);
            // The play icon is shown for types "3" and "2" or for any record with a duration; it
            // is only set when an image exists, since without one the whole card is hidden.
            if (localArticleRecordModel.getType().equals("3") || localArticleRecordModel.getType().equals("2") || !TextUtils.isEmpty(localArticleRecordModel.getDuration())) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        }
        // Only the last row shows the end marker.
        if (position == items.size() - 1) {
            holder.endView.setVisibility(View.VISIBLE);
        } else {
            holder.endView.setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_recorrd, parent, false), pageSource);
    }

    /**
     * Picks the first unit whose threshold the elapsed time is under and truncates; weeks, 30-day
     * months and 365-day years are counted from days. For example, 864,000,000 ms (10 days) is
     * past the 7-day limit, so it gives 10 / 7 = 1 week, and 90,000 ms gives 1 minute.
     */
    private String formatTimeAgo(long elapsedMillis) {
        if (elapsedMillis < 60000) {
            return (elapsedMillis / 1000) + "秒前";
        } else if (elapsedMillis < 3600000) {
            return ((elapsedMillis / 1000) / 60) + "分钟前";
        } else if (elapsedMillis < 86400000) {
            return (((elapsedMillis / 1000) / 60) / 60) + "小时前";
        } else if (elapsedMillis < 604800000) {
            return ((((elapsedMillis / 1000) / 60) / 60) / 24) + "天前";
        } else if (elapsedMillis < 2592000000L) {
            return (((((elapsedMillis / 1000) / 60) / 60) / 24) / 7) + "周前";
        } else if (elapsedMillis < 31536000000L) {
            return (((((elapsedMillis / 1000) / 60) / 60) / 24) / 30) + "月前";
        } else {
            return (((((elapsedMillis / 1000) / 60) / 60) / 24) / 365) + "年前";
        }
    }

    /**
     * Holds one row's views and handles taps on the whole item view, using the adapter's items
     * list and context.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        ImageView imageView;
        ImageView playIcon;
        String pageSource;
        TextView timeAndGameView;
        TextView titleView;
        TextView durationView;
        TextView endView;

        public Holder(View view, String pageSource) {
            super(view);
            view.setOnClickListener(this);
            cardView = (CardView) view.findViewById(R.id.cv_image);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeAndGameView = (TextView) view.findViewById(R.id.tv_time_and_game);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            endView = (TextView) view.findViewById(R.id.tv_end);
            this.pageSource = pageSource;
        }

        @Override
        public void onClick(final View view) {
            // The tag is the position from the last bind, so the record looked up is the one
            // currently shown in this row.
            final int position = (Integer) view.getTag();
            final LocalArticleRecordModel localArticleRecordModel = items.get(position);
            if ("2".equals(localArticleRecordModel.getType())) {
                VideoDetailActivity.start2(context, Integer.parseInt(localArticleRecordModel.getaId()), "my_record");
            } else {
                // An aId of 0 marks a URL-only record; an aId that does not parse leaves -1, which
                // still goes to the article detail screen.
                int articleId = -1;
                try {
                    articleId = Integer.parseInt(localArticleRecordModel.getaId());
                } catch (Exception unused) {
                }
                if (articleId == 0) {
                    // When UrlJumpUtil cannot handle the URL, it is opened in the in-app web page
                    // instead.
                    if (!UrlJumpUtil.doUrlJump(context, localArticleRecordModel.getaUrl())) {
                        WebActivity.start(context, localArticleRecordModel.getaUrl(), "my_record");
                    }
                    // URL records return here, so they are neither saved again nor reported.
                    return;
                } else {
                    ActivityLauncher.startBBSArticalDetailActivity(context, articleId, -1, "my_record");
                }
            }
            // A copy of the record is saved through the footprint DAO before the click is
            // reported.
            ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel(localArticleRecordModel));
            ReportService.reportClickWithRefer(context, pageSource, new HashMap<String, String>() {
                {
                    put("path", "my_record");
                    put("slot_id", "content");
                    put("aid", localArticleRecordModel.getaId());
                    put("uid", "");
                    // nid is 1-based and position 0-based: the first row reports nid "1" and
                    // position "0".
                    put("nid", "" + (position + 1));
                    put("position", "" + position);
                }
            });
        }
    }
}
