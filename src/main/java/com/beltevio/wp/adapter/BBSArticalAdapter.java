/*
 * Turns one feed model into RecyclerView rows: an optional live strip at adapter position 0, then
 * one row per article bean, shown as a plain article, a match schedule, a horizontal collection,
 * an in-house ad, a third-party express ad, or a hidden emoji/GIF row. getItemViewType chooses the
 * row type from bean fields, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it, sending exposure reports and noting viewed article ids. Clicks come back to onClick
 * through view tags that hold the article index; onClick reports the click, records the URL as
 * read and in the footprint store, then hands off to the listener or starts an activity. Adapter
 * positions and article indices differ by one whenever liveCount is positive, so articles and
 * liveCount must match what the RecyclerView was last told. setViewPositions must be called before
 * any third-party ad row binds, because binding writes into that map.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.AdActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.ReadedArticleDao;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.decoration.LinearLeadingEdgeDivider;
import com.beltevio.wp.decoration.LinearTrailingEdgeDivider;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.ApkDownloadManager;
import com.beltevio.wp.tools.GameManager;

import app.location.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BBSArticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ArticleExtraAdapter.OnUrlSelectListener {

    /**
     * Maps each third-party ad view to the adapter position it was last bound at, including the
     * live-row offset. The map comes from the caller through setViewPositions, and this class only
     * writes to it.
     */
    private HashMap<View, Integer> viewPositions;

    /**
     * One layout serves both article and schedule rows: the schedule block and the dividers sit
     * above the shared news body, and each bind decides which parts are visible.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        // schedule
        View topDivider;
        View bottomDivider;
        View scheduleLayout;
        TextView teamOneName;
        TextView teamTwoName;
        TextView teamOneScore;
        TextView teamTwoScore;
        TextView scheduleName;
        TextView statusText;
        ImageView teamOneIcon;
        ImageView teamTwoIcon;
        // news
        RelativeLayout contentLayout;
        ImageView coverImage;
        TextView titleText;
        TextView timeText;
        ImageView gameIcon;
        TextView durationText;
        ImageView durationIcon;
        TextView toppingText;
        TextView voteText;

        public ArticleViewHolder(View v) {
            super(v);

            topDivider = v.findViewById(R.id.divider_top);
            bottomDivider = v.findViewById(R.id.divider_bottom);

            scheduleLayout = v.findViewById(R.id.schedule_layout);
            teamOneIcon = v.findViewById(R.id.team_one_icon);
            teamOneName = v.findViewById(R.id.team_one_name);
            teamOneScore = v.findViewById(R.id.team_one_score);
            statusText = v.findViewById(R.id.status);
            teamTwoScore = v.findViewById(R.id.team_two_score);
            scheduleName = v.findViewById(R.id.schedule_name);
            teamTwoIcon = v.findViewById(R.id.team_two_icon);
            teamTwoName = v.findViewById(R.id.team_two_name);

            gameIcon = v.findViewById(R.id.bbs_artical_item_game_icon);
            // Always made visible here, because bindArticleBody sets an icon for every game type,
            // falling back to a remote icon for unknown ones.
            gameIcon.setVisibility(View.VISIBLE);

            titleText = v.findViewById(R.id.bbs_artical_item_text_actical);
            timeText = v.findViewById(R.id.bbs_artical_item_text_time);
            coverImage = v.findViewById(R.id.bbs_artical_item_image);
            contentLayout = v.findViewById(R.id.layout1);

            durationText = v.findViewById(R.id.bbs_video_detail_druation);
            durationIcon = v.findViewById(R.id.duration_layout);

            toppingText = v.findViewById(R.id.tv_topping);
            voteText = v.findViewById(R.id.tv_vote);

            // Both parts share the adapter's onClick, which tells them apart by view id. Their
            // tags are set during binding, and the schedule layout only gets one on schedule rows.
            contentLayout.setOnClickListener(BBSArticalAdapter.this);
            scheduleLayout.setOnClickListener(BBSArticalAdapter.this);
        }
    }

    /**
     * Holds a collection row: a title and a nested horizontal list whose adapter is rebuilt on
     * each bind.
     */
    public class ArticleExtraViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;

        public ArticleExtraViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            recyclerView = v.findViewById(R.id.recycler_view);

            // The decorations are added once, when the holder is built, so rebinding a recycled
            // holder does not stack another set of dividers. They use the outer adapter's context
            // field.
            recyclerView.addItemDecoration(new LinearLeadingEdgeDivider(context
                    .getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
            recyclerView.addItemDecoration(new LinearInnerDivider(ContextCompat
                    .getDrawable(context, R.drawable.divider_8dp)));
            recyclerView.addItemDecoration(new LinearTrailingEdgeDivider(context
                    .getResources().getDimensionPixelOffset(R.dimen.margin_12dp)));
        }
    }

    /**
     * The whole ad item is clickable, and binding stores the article index in its tag for onClick.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private TextView owner;

        public AdViewHolder(View v) {
            super(v);
            v.setOnClickListener(BBSArticalAdapter.this);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            owner = v.findViewById(R.id.owner);
        }
    }

    /**
     * Looks up a different set of child views depending on viewType: TYPE_EMOJI reads the emoji
     * ids, and any other type reads the GIF ids plus the CardView. Fields from the set it skips
     * stay null.
     */
    class EmojiGifViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private ImageView avatar;
        private TextView titleText;
        private RelativeLayout itemContainer;
        private CardView cardView;

        public EmojiGifViewHolder(View v, int viewType) {
            super(v);
            if (viewType == TYPE_EMOJI){
                icon = v.findViewById(R.id.iv_emoji);
                avatar = v.findViewById(R.id.avatar);
                titleText = v.findViewById(R.id.tv_emoji_username);
                itemContainer = v.findViewById(R.id.rl_emoji_item);
            } else {
                cardView = v.findViewById(R.id.cv_emoji);
                itemContainer = v.findViewById(R.id.rl_gif_item);
                icon = v.findViewById(R.id.iv_gif_img);
                titleText = v.findViewById(R.id.tv_gif_title);
            }
        }
    }

    /**
     * The live strip: binding clears liveContainer and inflates one child per live entry, and
     * moreView opens the full live listing.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private View moreView;
        private LinearLayout liveContainer;

        public LiveViewHolder(View v) {
            super(v);
            moreView = v.findViewById(R.id.more_live_view);
            liveContainer = v.findViewById(R.id.live_item_container);
        }
    }

    /**
     * Built in onCreateViewHolder from a root whose children have already been removed. Binding
     * never reads these fields and only hides the row.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView emojiList;

        public EmojiViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_bbs_emoji_right);
            emojiList = v.findViewById(R.id.bbs_xv_emoji);
        }
    }

    /**
     * Built the same way as EmojiViewHolder, from a root with its children removed. Binding only
     * hides the row.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView gifList;


        public GifViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_bbs_gif_right);
            gifList = v.findViewById(R.id.bbs_xv_gif);
        }
    }

    /**
     * container receives the third-party express ad view, which binding moves in from wherever it
     * was attached before.
     */
    public class AllianceAdViewHolder extends RecyclerView.ViewHolder {
        public AllianceAdViewHolder(View v) {
            super(v);
            v.setOnClickListener(BBSArticalAdapter.this);
            container = v.findViewById(R.id.express_ad_container);
        }

        public ViewGroup container;
    }

    /**
     * Receives article and URL selections from onClick and onUrlSelected. It must be non-null,
     * because both call sites call it without a check.
     */
    private OnItemActionListener listener;

    /**
     * Used for Glide, colors, reports and WebActivity. When a TTNativeExpressAd row binds, it is
     * cast to Activity for the dislike dialog.
     */
    private Context context;
    /**
     * The values 5 and 6 match the itemtype numbers that getItemViewType compares against, and
     * insertItem stamps itemtype 6 on wrapped ad objects.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_SCHEDULE = 3;
    private static final int TYPE_COLLECTION = 4;
    private static final int TYPE_AD = 5;
    private static final int TYPE_ALLIANCE_AD = 6;
    private static final int TYPE_EMOJI = 9;
    private static final int TYPE_GIF = 10;
    private static final int TYPE_LIVE = 99;

    /**
     * The live backing list taken from the model, not a copy. insertItem, removeItem and the
     * dislike callback change it, and bindArticleBody writes duration and banner back into its
     * beans.
     */
    private List<MainBBSArticalModel.DataBean.ArticleListBean> articles;
    private List<MainBBSArticalModel.DataBean.LiveListBean> liveList;
    /**
     * Fixed in the constructor as 0 or the size of liveList. Only whether it is positive matters,
     * because the whole live list takes exactly one row.
     */
    private int liveCount;

    /**
     * The caller's list, not a copy. bindArticleBody appends each bound article id once, skipping
     * ids already present.
     */
    private List<Integer> viewedArticleIds;
    private List<Integer> filterIds;
    /**
     * Article index to "1" once an exposure report has been sent for that index. Each index is
     * reported at most once for the adapter's lifetime, even if a different article later sits at
     * that index.
     */
    private Map<Integer, String> reportedPositions = new HashMap<>();

    /**
     * URLs read for this slot. Titles whose URL is in this list are drawn gray, and each
     * collection adapter gets the current list when it is built.
     */
    private ArrayList<String> visitedUrls;
    /**
     * "0" is the recommend slot: reports send "recommend_list" for it and "<slotId>_list" for
     * others. Emoji/GIF typing also applies only on this slot.
     */
    private final String slotId;
    private final String pageId;

    private View inflatedView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The model's article and live lists are kept by reference, and the visited URLs are loaded
     * only after slotId has been normalized, because the query is keyed by it.
     */
    public BBSArticalAdapter(Context context, MainBBSArticalModel data, OnItemActionListener listener, String slotId, List<Integer> viewedArticleIds, List<Integer> filterIds) {
        this.context = context;
        this.pageId = FileUtils.getId();
        // An empty slot id is stored as "0", so a caller passing "" gets the recommend-list
        // reports. A null slot id throws here.
        this.slotId = slotId.equals("") ? "0" : slotId;
        this.articles = data.getData().getList();
        this.liveList = data.getData().getLive();
        // A null or empty live list both give liveCount 0, which removes the live row and the
        // index offset everywhere.
        if (liveList == null || liveList.size() == 0) {
            liveCount = 0;
        } else {
            liveCount = liveList.size();
        }
        this.viewedArticleIds = viewedArticleIds;
        this.filterIds = filterIds;
        this.listener = listener;
        // This empty list is replaced straight away by loadVisitedUrls, which needs slotId to
        // already be set.
        this.visitedUrls = new ArrayList<>();
        loadVisitedUrls();
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public int getItemCount() {
        // For example, 3 live entries and 10 articles give 11 rows, because all live entries share
        // a single row. A null articles list counts as zero articles.
        int count = (liveCount > 0 ? 1 : 0) + (articles != null ? articles.size() : 0);
        Log.d(TAG, "count: " + count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType position: " + position);
        // Position 0 is the live strip only when there is at least one live entry. Otherwise
        // position 0 is the first article.
        if (liveCount > 0 && position == 0) {
            return TYPE_LIVE;
        }

        // Converts the adapter position to an article index. With a live row, adapter position 5
        // becomes article 4.
        position -= (liveCount > 0 ? 1 : 0);
        // An in-house ad wins before any media-type or collection check.
        if (articles.get(position).getItemtype() == TYPE_AD) {
            return TYPE_AD;
        }

        // Emoji and GIF rows exist only on slot "0": media type "brow" gives TYPE_EMOJI and
        // "handle" gives TYPE_GIF. Any other non-empty media type falls through to the checks
        // below.
        if (slotId.equals("0") &&
                articles.get(position).getMediaType() != null && !articles.get(position).getMediaType().equals("")) {
            if (articles.get(position).getMediaType().equals("brow")) {
                return TYPE_EMOJI;
            } else if (articles.get(position).getMediaType().equals("handle")) {
                return TYPE_GIF;
            }
        }

        // Priority order: third-party ad, then collection (which needs a non-empty sub-list), then
        // schedule (which needs a schedule object and an id that is neither empty nor "0"), then
        // plain article.
        if (articles.get(position).getItemtype() == 6) {
            return TYPE_ALLIANCE_AD;
        } else if (articles.get(position).getIscollection() == 1
                && articles.get(position).getList() != null
                && articles.get(position).getList().size() != 0) {
            return TYPE_COLLECTION;
        } else if (articles.get(position).getSchedule() != null
                && !TextUtils.isEmpty(articles.get(position).getScheduleid())
                && !"0".equals(articles.get(position).getScheduleid())) { //赛程
            return TYPE_SCHEDULE;
        } else { //文章
            return TYPE_ARTICLE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        int type = viewHolder.getItemViewType();
        int position;
        if (type == TYPE_LIVE) {
            LiveViewHolder liveViewHolder = (LiveViewHolder) viewHolder;
            // The click listener is set again on every bind. It builds the all-live URL through
            // BaseRequest with empty parameter maps.
            liveViewHolder.moreView.setOnClickListener(v -> {
                String url = BaseRequest.buildUrl("c=App_Live&m=allLive", new HashMap<String, Object>(), new HashSet<String>());
                WpWebViewActivity.start(v.getContext(), url, "", "pgc");
            });
            // Clearing first keeps a rebind from adding a second copy of every live item.
            liveViewHolder.liveContainer.removeAllViews();
            for (MainBBSArticalModel.DataBean.LiveListBean live : liveList) {
                View liveItemView = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.bbs_live_item, liveViewHolder.liveContainer, false);
                TextView title = liveItemView.findViewById(R.id.live_title);
                TextView number = liveItemView.findViewById(R.id.live_num);
                ImageView image = liveItemView.findViewById(R.id.live_image);

                title.setText(live.getTitle());
                number.setText(String.valueOf(live.getJoiners()) + "人参与");

                // An empty picture URL leaves the image view as inflated. A null URL would throw
                // here.
                if (!live.getPic().equals("")) {
                    Glide.with(context).load(live.getPic())
                            .placeholder(R.drawable.wp_bbs_baner_default)
                            .error(R.drawable.wp_bbs_baner_default)
                            .into(image);
                }

                // Copied into a final local so the anonymous listener opens the live entry it was
                // built for.
                final int liveId = live.getLiveid();
                liveItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WPLiveActivity.start(v.getContext(), liveId, "MainArticleList");
                    }
                });

                liveViewHolder.liveContainer.addView(liveItemView);
            }
            return;
        } else {
            position = pos - (liveCount > 0 ? 1 : 0);
        }

        // Skips binding when the article index is past the end of the list, which leaves the
        // holder showing whatever it held before.
        if (position >= articles.size()) return;

        final MainBBSArticalModel.DataBean.ArticleListBean bean = articles.get(position);
        if (bean == null) {
            return;
        }

        // Schedule rows use ArticleViewHolder too, so this covers both: the topping tag shows when
        // isTop is "1", and the vote tag shows when hasvote is 2.
        if (viewHolder instanceof ArticleViewHolder) {
            if ("1".equals(bean.getIsTop())) {
                ((ArticleViewHolder) viewHolder).toppingText.setVisibility(View.VISIBLE);
            } else {
                ((ArticleViewHolder) viewHolder).toppingText.setVisibility(View.GONE);
            }
            if (2 == bean.getHasvote()) {
                ((ArticleViewHolder) viewHolder).voteText.setVisibility(View.VISIBLE);
            } else {
                ((ArticleViewHolder) viewHolder).voteText.setVisibility(View.GONE);
            }


        }

        switch (type) {
            case TYPE_ARTICLE: {
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) viewHolder;

                // Plain articles use the same layout as schedules, so the schedule block and its
                // dividers are hidden here.
                articleViewHolder.topDivider.setVisibility(View.GONE);
                articleViewHolder.bottomDivider.setVisibility(View.GONE);
                articleViewHolder.scheduleLayout.setVisibility(View.GONE);

                // 新闻项
                bindArticleBody(articleViewHolder, position);
                break;
            }
            case TYPE_SCHEDULE: {
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) viewHolder;

                // The top divider is hidden on the first article and hidden when the previous
                // article is a schedule or a collection, so neighbouring rows of those kinds do
                // not get double lines. For example, an article followed by a schedule shows the
                // line, and two schedules in a row show it only above the first.
                if (position == 0) {
                    articleViewHolder.topDivider.setVisibility(View.GONE);
                } else if (position - 1 < 0 || !((articles.get(position - 1).getSchedule() != null
                        && !TextUtils.isEmpty(articles.get(position - 1).getScheduleid()) && !"0".equals(articles.get(position - 1).getScheduleid()))
                        || (articles.get(position - 1).getIscollection() == 1
                        && articles.get(position - 1).getList() != null
                        && articles.get(position - 1).getList().size() != 0))) {
                    articleViewHolder.topDivider.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.topDivider.setVisibility(View.GONE);
                }

                // 下一条不是合集时显示底部分割线
                if (position + 1 >= articles.size() || !(articles.get(position + 1).getIscollection() == 1
                        && articles.get(position + 1).getList() != null
                        && articles.get(position + 1).getList().size() != 0)) {
                    articleViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    articleViewHolder.bottomDivider.setVisibility(View.GONE);
                }

                // 赛程
                articleViewHolder.scheduleLayout.setVisibility(View.VISIBLE);
                // Any exception while filling the schedule block is printed and swallowed, and the
                // news body below is still bound.
                try {
                    articleViewHolder.teamOneName.setText(bean.getSchedule().getOneteam());
                    GlideImageLoader.getInstance().loadImage(bean.getSchedule().getOneicon(), articleViewHolder.teamOneIcon);
                    articleViewHolder.teamTwoName.setText(bean.getSchedule().getTwoteam());
                    GlideImageLoader.getInstance().loadImage(bean.getSchedule().getTwoicon(), articleViewHolder.teamTwoIcon);
                    articleViewHolder.teamOneScore.setText(String.valueOf(bean.getSchedule().getOnewin()));
                    // Status 2 draws red scores and a white "LIVE" label on red at 10dip. Every
                    // other status draws black scores and a black ":" at 20dip on a transparent
                    // background. Both branches set all four properties, so a recycled holder
                    // keeps nothing from its last bind.
                    if (bean.getSchedule().getStatus() == 2) {
                        articleViewHolder.teamOneScore.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_red));
                        articleViewHolder.teamTwoScore.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_red));

                        articleViewHolder.statusText.setText("LIVE");
                        articleViewHolder.statusText.setTextColor(Color.WHITE);
                        articleViewHolder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.wp_new_color_red));
                        articleViewHolder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    } else {
                        articleViewHolder.teamOneScore.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                        articleViewHolder.teamTwoScore.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                        articleViewHolder.statusText.setText(":");
                        articleViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                        articleViewHolder.statusText.setBackgroundColor(Color.TRANSPARENT);
                        articleViewHolder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    articleViewHolder.teamTwoScore.setText(String.valueOf(bean.getSchedule().getTwowin()));
                    articleViewHolder.scheduleName.setText(bean.getSchedule().getEname());
                    // The tag holds the article index that onClick reads.
                    articleViewHolder.scheduleLayout.setTag(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Schedule rows also show the article body under the match block.
                bindArticleBody(articleViewHolder, position);
                break;
            }
            case TYPE_AD: {
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                adViewHolder.title.setText(bean.getTitle());

                // An empty image URL leaves the image view unchanged, and a null one would throw.
                if (!bean.getImage().equals("")) {
                    Glide.with(context).load(bean.getImage())
                            .placeholder(R.drawable.wp_bbs_baner_default)
                            .error(R.drawable.wp_bbs_baner_default)
                            .into(adViewHolder.image);
                }

                adViewHolder.owner.setText(bean.getAdvertiser());

                // The article index, not the adapter position, goes into both the click tag and
                // the report.
                int finalPosition = position;
                adViewHolder.itemView.setTag(finalPosition);

                // In-house ad exposure is reported on every bind; there is no reportedPositions
                // check as there is for articles.
                ReportService.reportHotTag(viewHolder.itemView.getContext(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                        put("position", String.valueOf(finalPosition));
                        put("source", "beltevio");
                        put("adid", bean.getAdvertid());
                    }
                });

                break;
            }
            case TYPE_ALLIANCE_AD: {
                final int finalPosition = position;
                AllianceAdViewHolder allianceAdHolder = (AllianceAdViewHolder) viewHolder;
                // Holds either a NativeExpressADView or a TTNativeExpressAd, and the branch below
                // picks by type.
                Object nativeAd = bean.getAlliance();

                // Reported on every bind. The same source and ad id are sent for both branches
                // below.
                ReportService.reportHotTag(viewHolder.itemView.getContext(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                        put("position", String.valueOf(finalPosition));
                        put("source", "gdt");
                        put("adid", "101260218");
                    }
                });

                if (nativeAd instanceof NativeExpressADView) {
                    NativeExpressADView express = (NativeExpressADView) bean.getAlliance();
                    // Records the adapter position (pos, live offset included), not the article
                    // index that other rows use.
                    viewPositions.put(express, pos);
                    // If this ad view is already in the container, binding stops here, so a rebind
                    // does not remove, re-add and re-render it.
                    if (allianceAdHolder.container.getChildCount() > 0
                            && allianceAdHolder.container.getChildAt(0) == express) {
                        return;
                    }

                    if (allianceAdHolder.container.getChildCount() > 0) {
                        allianceAdHolder.container.removeAllViews();
                    }

                    // An Android view can have only one parent, and addView throws if the child is
                    // still attached, so the ad view is detached from any earlier holder first.
                    if (express.getParent() != null) {
                        ((ViewGroup) express.getParent()).removeView(express);
                    }

                    allianceAdHolder.container.addView(express);
                    express.render();
                } else { // TTNativeExpressAd
                    // Any object that is not a NativeExpressADView is cast here, so a different
                    // type throws ClassCastException.
                    TTNativeExpressAd express = (TTNativeExpressAd) bean.getAlliance();
                    // Rendered before the early-return check, so this branch renders on every
                    // bind, while the other branch renders only after adding the view.
                    express.render();

                    View expressView = express.getExpressAdView();
                    viewPositions.put(expressView, pos);
                    if (allianceAdHolder.container.getChildCount() > 0
                            && allianceAdHolder.container.getChildAt(0) == expressView) {
                        return;
                    }

                    if (allianceAdHolder.container.getChildCount() > 0) {
                        allianceAdHolder.container.removeAllViews();
                    }

                    if (expressView.getParent() != null) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }

                    // The context must be an Activity for this cast. Choosing a dislike reason
                    // removes this bean's row at its current index.
                    express.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            // Looks the bean up again instead of using the bound index, because
                            // insertions or removals since binding may have moved it. Adding the
                            // live offset turns the index back into an adapter position, and the
                            // full-range refresh rebinds the rows so their tags hold current
                            // indices.
                            int index = articles.indexOf(bean);
                            if (index >= 0) {
                                articles.remove(index);
                                notifyItemRemoved(index + (liveCount > 0 ? 1 : 0));
                                notifyItemRangeChanged(0, getItemCount());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });

                    allianceAdHolder.container.addView(expressView);
                }
                break;
            }
            case TYPE_COLLECTION: {
                ArticleExtraViewHolder extraViewHolder = (ArticleExtraViewHolder) viewHolder;
                try {
                    extraViewHolder.title.setText(bean.getTitle());

                    // A new layout manager and adapter are made on every bind. This adapter is
                    // passed as the URL listener, so taps inside the collection come back through
                    // onUrlSelected.
                    extraViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(extraViewHolder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                    ArticleExtraAdapter adapter = new ArticleExtraAdapter(bean.getList(), this, visitedUrls);
                    extraViewHolder.recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Emoji and GIF rows are only made invisible: they still count in getItemCount and
            // keep their space in the position arithmetic.
            case TYPE_EMOJI:
            case TYPE_GIF: {
                viewHolder.itemView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view's tag is an article index set during binding: the schedule layout,
        // the content layout and the ad item. A view with no tag, such as the alliance ad row, is
        // ignored.
        if (v.getTag() == null) return;
        // The tag is an article index, so it indexes articles directly with no live offset.
        int position = (Integer)v.getTag();
        final MainBBSArticalModel.DataBean.ArticleListBean bean = articles.get(position);

        String url;

        switch (v.getId()) {
            case R.id.schedule_layout: {
                ReportService.reportClickWithRefer(context, getReferrer(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                        put("bid", bean.getId());
                        put("aid", "" + bean.getArticleid());
                        put("position", "" + position);
                    }
                });

                // Schedule rows open a schedule page built from the schedule id, not the article
                // URL, and that URL is what gets saved as read below.
                url = "esports.example/schedule/" + articles.get(position).getScheduleid();
                break;
            }
            default: {
                url = articles.get(position).getUrl();
                // In-house ads are handled fully here and return early, so they are never saved as
                // read or added to the footprint.
                if (articles.get(position).getItemtype() == TYPE_AD) {
                    String finalPosition = String.valueOf(position);
                    ReportService.reportClickWithRefer(v.getContext(), getReferrer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                            put("position", finalPosition);
                            put("source", "beltevio");
                            put("adid", bean.getAdvertid());
                        }
                    });
                    // Any URL containing ".apk" is downloaded instead of opened.
                    if (url.contains(".apk")) {
                        ApkDownloadManager.getInstance().download(url, false);
                    } else {
                        // The click flag is appended only if the URL does not already contain it.
                        // Uri.Builder adds it with "?" or "&" as needed, so the key appears once.
                        if (!url.contains(AdUrlUtil.AD_CLICK_KEY)) {
                            url = Uri.parse(url).buildUpon()
                                    .appendQueryParameter(AdUrlUtil.AD_CLICK_KEY, "1").build()
                                    .toString();
                        }
                        AdActivity.start(v.getContext(), url, "pgc");
                    }
                    return;
                }

                // Regular articles and schedules both report with bid, aid and the article index.
                ReportService.reportClickWithRefer(context, getReferrer(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                        put("bid", bean.getId());
                        put("aid", String.valueOf(bean.getArticleid()));
                        put("position", String.valueOf(position));
                    }
                });

                break;
            }
        }

        // Saves the URL as read under this slot. This call is separate from visitedUrls, which is
        // refreshed only by loadVisitedUrls.
        ReadedArticleDao.getInstance().save(url, slotId);

        // Footprint type is "3" for videos and "1" otherwise, and the time is the current epoch
        // milliseconds. Banner and duration may already have been replaced by the video values in
        // bindArticleBody.
        ArticleFootprintDao.getInstance().saveArticle(
                new LocalArticleRecordModel.Builder()
                        .aId(String.valueOf(bean.getArticleid()))
                        .type(bean.getIsVideo() == 1 ? "3" : "1")
                        .title(bean.getTitle())
                        .imageUrl(bean.getBanner())
                        .time(String.valueOf(System.currentTimeMillis()))
                        .gameType(String.valueOf(bean.getGametype()))
                        .duration(bean.getDuration())
                        .aUrl(url)
                        .builder()
        );

        // Non-video items go to the listener as a URL. Videos go to the listener as the article
        // when the review switch is 0, and otherwise open in WebActivity.
        if (articles.get(position).getIsVideo() == 0) {
            listener.onUrlSelected(url);
        } else if (BelteVioApp.getReviewSwitch() == 0) {
            listener.onArticleSelected(articles.get(position));
        } else {
            WebActivity.start(context, url, "pgc");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        // Any unrecognized view type falls back to the plain article layout.
        switch (type) {
            case TYPE_ARTICLE: {
                inflatedView = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_artical_item, group, false);
                return new ArticleViewHolder(inflatedView);
            }
            case TYPE_ALLIANCE_AD: {
                return new AllianceAdViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_alliancead_item, group, false));
            }
            case TYPE_COLLECTION: {
                return new ArticleExtraViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_article_item_extra, group, false));
            }
            case TYPE_AD: {
                return new AdViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_ad_item, group, false));
            }
            case TYPE_EMOJI: {
                // The inflated root's children are all removed before the holder is built, and
                // binding only hides these rows.
                ViewGroup emoji = (ViewGroup) LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_emoji_item, group, false);
                emoji.removeAllViews();
                return new EmojiViewHolder(emoji);
            }
            case TYPE_GIF: {
                ViewGroup gif = (ViewGroup) LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_gif_item, group, false);
                gif.removeAllViews();
                return new GifViewHolder(gif);
            }
            case TYPE_LIVE: {
                return new LiveViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.bbs_live_item_parent, group, false));
            }
            default: {
                inflatedView = LayoutInflater.from(group.getContext())
                            .inflate(R.layout.bbs_artical_item, group, false);
                return new ArticleViewHolder(inflatedView);
            }
        }
    }

    /**
     * Wraps any object as a bean with itemtype 6, so getItemViewType reports it as a third-party
     * ad. pos is an article index and must be in [0, size), so appending at the end is not
     * accepted. A rejected position or a null object still triggers the full refresh.
     */
    public void insertItem(int pos, Object object) {
        if (pos >= 0 && pos < articles.size() && object != null) {
            MainBBSArticalModel.DataBean.ArticleListBean item = new MainBBSArticalModel.DataBean.ArticleListBean(object);
            item.setItemtype(6);
            articles.add(pos, item);
        }
        notifyDataSetChanged();
    }

    /**
     * pos indexes articles directly, and an out-of-range pos throws from List.remove.
     */
    public void removeItem(int pos, View view) {
        articles.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(0, articles.size() - 1);
    }

    /**
     * Replaces the list reference. Collection adapters built earlier keep the old list until their
     * row is bound again.
     */
    public void loadVisitedUrls() {
        visitedUrls = ReadedArticleDao.getInstance().queryByGame(slotId);
    }

    /**
     * Log tag for the count and view-type debug output.
     */
    static String TAG = "BBSArticalAdapter";

    /**
     * Sends one exposure report per article index, adds the id to viewedArticleIds, writes video
     * values into the bean, and then fills the news body and its click tag.
     */
    private void bindArticleBody(ArticleViewHolder articleViewHolder, int pos) {
        final MainBBSArticalModel.DataBean.ArticleListBean bean = articles.get(pos);

        if (TextUtils.isEmpty(reportedPositions.get(pos))) {
            final int position = pos;
            reportedPositions.put(pos, "1");
            ReportService.reportHotTag(context, new HashMap<String, String>() {
                {
                    put("path", "pgc");
                    put("slot_id", "0".equals(slotId) ? "recommend_list" : (slotId + "_list"));
                    put("aid", String.valueOf(bean.getArticleid()));
                    put("position", String.valueOf(position));
                    put("bid", bean.getId());
                }
            });
        }

        if (!viewedArticleIds.contains(articles.get(pos).getArticleid())) {
            viewedArticleIds.add(articles.get(pos).getArticleid());
        }

        // For videos, the bean takes the video's duration, and its banner is swapped for the video
        // image unless that image is empty. This changes the shared model, so the footprint saved
        // later sees these values.
        if (articles.get(pos).getIsVideo() == 1) {
            articles.get(pos).setDuration(articles.get(pos).getVideo().getDurationX());
            articles.get(pos).setBanner(articles.get(pos).getVideo().getImg().equals("") ? articles.get(pos).getBanner() : articles.get(pos).getVideo().getImg());
        }

        // Duration text is hidden when the duration is empty or the review switch is 1. In that
        // case the icon still shows for videos, and in every other case both icon and text show,
        // with a leading space before the duration.
        if (articles.get(pos).getDuration().equals("") || BelteVioApp.getReviewSwitch() == 1) {
            articleViewHolder.durationText.setVisibility(View.GONE);

            if (articles.get(pos).getIsVideo() == 1) {
                articleViewHolder.durationIcon.setVisibility(View.VISIBLE);
            } else {
                articleViewHolder.durationIcon.setVisibility(View.GONE);
            }
        } else {
            articleViewHolder.durationIcon.setVisibility(View.VISIBLE);

            if (!articles.get(pos).getDuration().equals("")) {
                articleViewHolder.durationText.setVisibility(View.VISIBLE);
                articleViewHolder.durationText.setText(" " + articles.get(pos).getDuration());
            }
        }

        StatService.setContentTitle(articleViewHolder.itemView, articles.get(pos).getTitle());
        articleViewHolder.titleText.setText(articles.get(pos).getTitle());
        articleViewHolder.timeText.setText(articles.get(pos).getCreated());
        // An empty banner uses the bundled blur default. Otherwise Glide loads the banner with the
        // banner default as placeholder and error image.
        if (articles.get(pos).getBanner().equals("")) {//  无视频详情封面
            articleViewHolder.coverImage.setImageResource(R.drawable.wp_video_blur_default_big);
        } else {
            Glide.with(context).load(articles.get(pos).getBanner())
                    .placeholder(R.drawable.wp_bbs_baner_default)
                    .error(R.drawable.wp_bbs_baner_default)
                    .into(articleViewHolder.coverImage);
        }
        articleViewHolder.contentLayout.setVisibility(View.VISIBLE);

        // Read articles get gray titles, and unread ones get opaque 0xFF333333.
        if (visitedUrls.contains(articles.get(pos).getUrl())) {
            articleViewHolder.titleText.setTextColor(Color.GRAY);
        } else {
            articleViewHolder.titleText.setTextColor(0xFF333333);
        }

        articleViewHolder.contentLayout.setTag(pos);

        int gameType = articles.get(pos).getGametype();
        // Known game types use bundled drawables. Any other type loads an icon URL from
        // GameManager, keyed by the type number as text, so type 3 looks up "3".
        switch (gameType) {
            case 1:
                articleViewHolder.gameIcon.setImageResource(R.drawable.dota2);
                break;
            case 2:
                articleViewHolder.gameIcon.setImageResource(R.drawable.lol);
                break;
            case 4:
                articleViewHolder.gameIcon.setImageResource(R.drawable.csgo);
                break;
            case 5:
                articleViewHolder.gameIcon.setImageResource(R.drawable.sw);
                break;
            case 6:
                articleViewHolder.gameIcon.setImageResource(R.drawable.wz);
                break;
            case 7:
                articleViewHolder.gameIcon.setImageResource(R.drawable.qiuqiu);
                break;
            case 9:
                articleViewHolder.gameIcon.setImageResource(R.drawable.group);
                break;
            case -1:
                articleViewHolder.gameIcon.setImageResource(R.drawable.all_game);
                break;
            default:
                GlideImageLoader.getInstance().loadImage(GameManager.getInstance(context).getGmIconUrl(articles.get(pos).getGametype() + ""), articleViewHolder.gameIcon);
                break;
        }
    }

    /**
     * Must be called before any third-party ad row binds, because that binding writes into this
     * map.
     */
    public void setViewPositions(HashMap<View, Integer> viewPositions) {
        this.viewPositions = viewPositions;
    }

    /**
     * Taps inside a collection are saved as read under this slot and forwarded, without a click
     * report or footprint record.
     */
    @Override
    public void onUrlSelected(String url) {
        ReadedArticleDao.getInstance().save(url, slotId);
        listener.onUrlSelected(url);
    }

    /**
     * Implemented by the host to open a URL or an article, as chosen in onClick.
     */
    public interface OnItemActionListener {
        void onArticleSelected(MainBBSArticalModel.DataBean.ArticleListBean article);

        void onUrlSelected(String url);
    }

    /**
     * Supplies the referrer for every click report, and it always returns an empty string.
     */
    private String getReferrer() {
        String referer = "";
        return referer;
    }
}
