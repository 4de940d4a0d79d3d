/*
 * Feeds a RecyclerView with community article rows, choosing a video layout when an article's
 * media marks it as video and an image layout otherwise. onCreateViewHolder inflates the layout
 * for the type from getItemViewType, and the ViewHolder binds its views. onBindViewHolder fills in
 * author, hot reply, tag, like counts, title and media, and wires click listeners that change the
 * shared article items, send like requests, open detail screens and send reports through
 * ReportService. Every report carries pagePath, a slot_id built from slotType, and the extra id
 * from buildTrackParams, whose key depends on which detail page pagePath names. Read state comes
 * from ReadedArticleDao into readArticleKeys at construction and on each loadReadRecords call.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.ui.widget.AutoLinefeedLayout;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.ReadedArticleDao;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.NEWArticleModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CenteredImageSpan;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.NetworkUtils;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.SampleCoverVideo;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import app.location.FileUtils;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 广场 recyclerview adapter
 */
public class CommunityArticleAdapter extends RecyclerView.Adapter<CommunityArticleAdapter.ViewHolder> {

    /**
     * Both image constants equal 6, so the image type returned by getItemViewType matches the
     * VIEW_TYPE_IMAGE branch in onCreateViewHolder and in the ViewHolder constructor; 3 selects
     * the video layout.
     */
    private final static int VIEW_TYPE_IMAGE_GROUP = 6, VIEW_TYPE_IMAGE = 6, VIEW_TYPE_VIDEO = 3, MEDIA_TYPE_GIF = 5;
    static final String CLUB_ARTICLE_URL = AppGlobals.apiBaseUrl + "c=App_Club&m=clubArt";
    GifDrawable gifView;
    Activity activity;
    /**
     * The backing list is assigned directly, not copied. getItemCount and every bind index into
     * it, and click handlers write like and follow state back into its items.
     */
    List<NEWArticleModel.DataBean.ListBean> articleList;
    /**
     * Compared against the fixed PlayerTeamHeroTagDetail names to decide which id key
     * buildTrackParams adds; also passed to launched screens as the referring path.
     */
    String pagePath;
    private String fromPage;
    /**
     * Id of the team, player or hero the list belongs to, sent under the key that buildTrackParams
     * chooses.
     */
    private String targetId;
    private int viewMode;
    private final String channelId;
    /**
     * Fixed set of five share targets, handed to the share dialog.
     */
    private final SHARE_MEDIA[] SHARE_PLATFORMS = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Prefix for every report slot_id, giving for example "feed_list". The value "video" also
     * makes reports send the article id as vid instead of aid.
     */
    String slotType = "feed";
    /**
     * Shared by every row: once a like tap sets it, taps on any row's like button return early
     * while it stays true. The like request callback receives this adapter.
     */
    boolean likeInProgress;
    private String apiHost;
    /**
     * Keys of the form tagId&articleId for articles already opened; the titles of matching rows
     * are drawn grey.
     */
    private ArrayList<String> readArticleKeys;
    private final Bitmap defaultBitmap;
    private OnCommunityActionListener actionListener;
    private boolean reportEnabled;

    /**
     * pagePath and slotType must be non-null, since later code calls equals on them. The default
     * bitmap and the ReadedArticleDao read keys are loaded right here, on the calling thread.
     */
    public CommunityArticleAdapter(FragmentActivity activity, List<NEWArticleModel.DataBean.ListBean> articleList, String fromPage, String pagePath, String id, String slotType, boolean reportEnabled) {
        this.activity = activity;
        this.channelId = FileUtils.getChannelId();
        this.fromPage = fromPage;
        this.slotType = slotType;
        this.pagePath = pagePath;
        this.targetId = id;
        this.reportEnabled = reportEnabled;
        this.articleList = articleList;
        this.defaultBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.wp_default_bbs_follow_group);
        // Keeps the text of the display value before its first "x", so for "AxB" it keeps "A". If
        // there is no "x", indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        this.apiHost = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        readArticleKeys = new ArrayList<>();
        loadReadRecords();
    }

    private String getFromPage() {
        return this.fromPage;
    }

    /**
     * The count comes straight from the backing list, so changes to that list must be followed by
     * a RecyclerView notify call.
     */
    @Override
    public int getItemCount() {
        return articleList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only isVideo exactly 1 yields the video type 3; every other value, including 0, yields
        // the image type 6. getMedia must not return null here.
        if (articleList.get(position).getMedia().getIsVideo() == 1) {
            return VIEW_TYPE_VIDEO;
        } else {
            return VIEW_TYPE_IMAGE_GROUP;
        }

    }

    boolean isTeamPage() {
        return pagePath.equals("PlayerTeamHeroTagDetail.team");
    }

    /**
     * Replaces the list rather than merging into it. Keys saved by row taps show up grey only
     * after this runs again and the rows are rebound.
     */
    public void loadReadRecords() {
        readArticleKeys = ReadedArticleDao.getInstance().queryByGame("bbsquare");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes the value from getItemViewType. Type 6 and any unknown type inflate
        // the image layout and 3 inflates the video layout. The type is also handed to the
        // ViewHolder so it knows which extra views to look up.
        if (viewType == VIEW_TYPE_IMAGE) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_img, parent, false), viewType, targetId, fromPage, slotType, pagePath);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_video, parent, false), viewType, targetId, fromPage, slotType, pagePath);
        }
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_img, parent, false), viewType, targetId, fromPage, slotType, pagePath);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ViewHolder) {
            // 设置接近图片右边能容纳字的时候，标题就和图片对齐
            if (holder.tvArticleTitle != null && holder.contentText != null && holder.contentText.getVisibility() == View.VISIBLE && holder.contentImage != null && holder.contentImage.getVisibility() == View.VISIBLE) {
                // Posted so it runs after layout, when getWidth returns the laid-out width. If the
                // title drawn on one line is wider than the view, the title gets two lines and the
                // summary one; otherwise the title gets one and the summary two. For example, a
                // 900px title in a 600px view gives title 2, summary 1.
                holder.tvArticleTitle.post(() -> {
                    Logger2.debug(" ---------- " + holder.tvArticleTitle.getText());
                    Logger2.debug(" ---------- " + (holder.tvArticleTitle.getPaint().measureText(holder.tvArticleTitle.getText().toString())));
                    Logger2.debug(" ---------- " + holder.tvArticleTitle.getWidth() + "  " + holder.tvArticleTitle.getHeight() + "  " + holder.tvArticleTitle.getLineCount());
                    if (holder.tvArticleTitle.getPaint().measureText(holder.tvArticleTitle.getText().toString()) > holder.tvArticleTitle.getWidth()) {
                        holder.contentText.setMaxLines(1);
                        holder.tvArticleTitle.setMaxLines(2);
                    } else {
                        holder.tvArticleTitle.setMaxLines(1);
                        holder.contentText.setMaxLines(2);
                    }
                    // Changing max lines alone may not resize the row, so the parent is asked to
                    // lay out again.
                    if (holder.tvArticleTitle.getParent() != null) {
                        holder.tvArticleTitle.getParent().requestLayout();
                    }
                });
            }
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                NEWArticleModel.DataBean.ListBean article = articleList.get(position);
        // With reporting on, every bind of a row sends a list exposure report, so rebinding the
        // same position reports it again.
        if (reportEnabled) {
            // 列表页上报
            ReportService.reportHotTagWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                {
                    put("path", pagePath);
                    // For slotType "feed" this gives "feed_list". The article id goes under vid
                    // when slotType is "video" and under aid otherwise.
                    put("slot_id", slotType + "_list");
                    putAll(buildTrackParams());
                    put("position", position + "");
                    if (slotType.equals("video")) {
                        put("vid", article.getArticleid() + "");
                    } else {
                        put("aid", article.getArticleid() + "");
                    }
                }
            });
        }
        // 关注
        viewHolder.clFollow.setVisibility(View.GONE);
        viewHolder.ivFollowAdd.setVisibility(View.GONE);
        viewHolder.tvFollow.setVisibility(View.GONE);
        viewHolder.tvFollow.setOnClickListener(v -> {
            // Returns on a quick second tap so one gesture doesn't toggle follow twice.
            if (ClickUtils.isFastDoubleClick(R.id.tv_follow)) {
                return;
            }
            // Sends the state from before the toggle, and the lines below then flip the local
            // flag. A followed author (1) becomes unfollowed, with label 关注 and report action 610.
            // Any other value becomes followed, with label 已关注 and action 609.
            FollowTagApi.followUser(activity, article.getUserInfo().getAuthorid(), article.getUserInfo().getIsUserfollow(), "Community.Follow", fromPage);
            if (article.getUserInfo().getIsUserfollow() == 1) {
                viewHolder.ivFollowAdd.setVisibility(View.VISIBLE);
                viewHolder.tvFollow.setText("关注");
                article.getUserInfo().setIsUserfollow(0);
                viewHolder.tvFollow.setTextColor(Color.parseColor("#333333"));
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", pagePath);
                        put("slot_id", slotType + "_author_unfollow");
                        putAll(buildTrackParams());
                        put("action", "610");
                        put("authorid", articleList.get(position).getAuthorid());
                    }
                });
            } else {
                article.getUserInfo().setIsUserfollow(1);
                viewHolder.tvFollow.setText(" 已关注");
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", pagePath);
                        put("slot_id", slotType + "_author_follow");
                        put("action", "609");
                        putAll(buildTrackParams());
                        put("authorid", articleList.get(position).getAuthorid());
                    }
                });
                viewHolder.ivFollowAdd.setVisibility(View.GONE);
                viewHolder.tvFollow.setTextColor(Color.parseColor("#61000000"));
            }
        });
        // Resets to the default avatar before the async load, so a recycled row doesn't show the
        // previous author's picture while loading.
        viewHolder.avatar.setImageResource(R.drawable.wp_avatar_default);
        GlideImageLoader.getInstance().loadImage(article.getUserInfo().getAvatar(), viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(v -> {
            ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                {
                    put("path", pagePath);
                    if (isPlayerPage()) {
                        put("slot_id", "post_author");
                    } else {
                        put("slot_id", slotType + "_author");
                        if (slotType.equals("video")) {
                            put("vid", article.getArticleid() + "");
                        } else {
                            put("aid", article.getArticleid() + "");
                        }
                        put("position", position + "");
                    }
                    putAll(buildTrackParams());
                    put("authorid", article.getAuthorid());
                }
            });
            ActivityLauncher.startOtherMainPage(activity, article.getUserInfo().getAuthorid(), pagePath);
        });
        viewHolder.name.setText(article.getUserInfo().getNickname());
        // Every bind resets the colour and badge visibility because recycled holders keep the last
        // row's values. A non-empty vip icon turns the name red, and only then can the badge
        // appear.
        viewHolder.name.setTextColor(0xff333333);
        if (TextUtils.isEmpty(article.getUserInfo().getVipicon())) {
            viewHolder.vipIcon.setVisibility(View.GONE);
            viewHolder.badgeIcon.setVisibility(View.GONE);
        } else {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(article.getUserInfo().getVipicon(), viewHolder.vipIcon);
            viewHolder.name.setTextColor(0xffff382e);
            if (TextUtils.isEmpty(article.getUserInfo().getBadgeicon())) {
                viewHolder.badgeIcon.setVisibility(View.GONE);
            } else {
                viewHolder.badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(article.getUserInfo().getBadgeicon(), viewHolder.badgeIcon);
            }
        }
        // Verified authors get the auth icon and a " · introduce" line, which is hidden when the
        // introduction is empty. The time text is set in both branches.
        if (article.getUserInfo().getVerified() == 1) {
            viewHolder.userImageAuth.setVisibility(View.VISIBLE);
            viewHolder.authDesc.setVisibility(View.VISIBLE);
            if (article.getUserInfo().getIntroduce().equals("")) {
                viewHolder.authDesc.setVisibility(View.GONE);
            }
            viewHolder.authDesc.setText(" · " + article.getUserInfo().getIntroduce());
            viewHolder.ctime.setText(article.getUpdated());
        } else {
            viewHolder.userImageAuth.setVisibility(View.GONE);
            viewHolder.authDesc.setVisibility(View.GONE);
            viewHolder.ctime.setText(article.getUpdated());
        }

        // 热门评论处理

        if (article.getReply() == null || article.getReply().getId() == 0) {
            viewHolder.rl_hot_reply.setVisibility(View.GONE);
        } else {
            viewHolder.rl_hot_reply.setVisibility(View.VISIBLE);
            // The nick prefix plus the reply is kept within 45 characters before the ellipsis.
            // With prefix "Tom: " (5 characters), a 60-character reply keeps its first 40
            // characters and gains "...", so 48 characters are shown.
            String prefix = article.getReply().getNick() + ": ";

            String hotStr = article.getReply().getContent();
            if (hotStr.length() > 45 - prefix.length()) {
                hotStr = hotStr.substring(0, 45 - prefix.length()) + "...";
            }
            hotStr = prefix + hotStr;
            SpannableString commentContentSpanString = new SpannableString(hotStr);
            //生成特定文本字符格式
            commentContentSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.wp_new_color_black)), 0, prefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //生成粗体字符格式
            commentContentSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The prefix already has the black colour and bold style. This span runs from the end
            // of the prefix to hotStr.length(), which is what the end expression reduces to, so
            // the rest is black without bold.
            commentContentSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.wp_new_color_black)), prefix.length(), prefix.length() + hotStr.length() - prefix.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvCommentUsetname.setText(commentContentSpanString);
            // The reply image shows only for a non-null, non-empty URL and is hidden otherwise, so
            // a recycled row doesn't keep an old one.
            if (article.getReply().getImgurl() != null && !article.getReply().getImgurl().equals("")) {
                viewHolder.ivHotCommentImg.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(article.getReply().getImgurl(), viewHolder.ivHotCommentImg);
            } else {
                viewHolder.ivHotCommentImg.setVisibility(View.GONE);
            }

            // Opens the profile page for the reply's id, with the fixed path "Lable".
            viewHolder.tv_reply_name.setOnClickListener(v ->
                    ActivityLauncher.startOtherMainPage(activity, article.getReply().getId(), "Lable"));


            // Shows the reply's support count followed by 赞, for example 12赞.
            viewHolder.tvHotCommmentThumupCount.setText(article.getReply().getSupportnum() + "赞");
        }


        // When the article has a single tag but no tag list, this writes a one-item list built
        // from that tag into the model. It therefore runs once per item, and later binds find the
        // list already filled.
        if ((article.getTagListNew() == null || article.getTagListNew().size() == 0) && article.getTag() != null) {
            article.setTagListNew(Arrays.asList(new NEWArticleModel.DataBean.ListBean.TagListBean() {
                {
                    setId(article.getTag().getId());
                    setName(article.getTag().getTitle());
                }
            }));
        }


        // The tag chip opens the tag detail screen with type "7" and "tag", then reports the click
        // with the tag id.
        if (article.getTag() != null) {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            viewHolder.tvTag.setText(article.getTag().getTitle());
            viewHolder.tvTag.setOnClickListener(v -> {
                DetailActivity.launch(activity, article.getTag().getId(), "7", "tag", article.getTag().getGameType(), pagePath);
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", pagePath);
                        put("slot_id", slotType + "_tag");
                        if (slotType.equals("video")) {
                            put("vid", article.getArticleid() + "");
                        } else {
                            put("aid", article.getArticleid() + "");
                        }
                        putAll(buildTrackParams());
                        put("position", position + "");
                        put("tagid", article.getTag().getId() + "");
                    }
                });
            });
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }
        // Sets the like icon and count colour from the stored isup flag, so recycled rows show
        // this article's state.
        if (article.getIsup() == 1) {
            viewHolder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
            viewHolder.thumbUpNum.setTextColor(Color.parseColor("#FA4531"));
        } else {
            viewHolder.thumbUpNum.setTextColor(Color.parseColor("#999999"));
            viewHolder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
        }
        viewHolder.llThumbUp.setOnClickListener(v -> {
            if (likeInProgress) {
                // 已有处理，忽略
                return;
            }

            likeInProgress = true;
            // Toggles optimistically: the UI and the model change before the request is sent.
            // Unliking from 5 gives 4; unliking from 1 gives 0, which is shown as 点赞.
            if (article.getIsup() == 1) {
                viewHolder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                int supportNum = article.getSupportnum() - 1;
                viewHolder.thumbUpNum.setText(supportNum == 0 ? "点赞" : CommonUtils.transferNumToStringInKUnit(supportNum));
                viewHolder.thumbUpNum.setTextColor(Color.parseColor("#999999"));
                article.setSupportnum(article.getSupportnum() - 1);
                articleList.get(position).setIsup(0);
            } else {
                // Liking shows the new count as plain digits rather than the K-unit form used
                // elsewhere, and reports action 601. Unliking sends no report.
                viewHolder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                viewHolder.thumbUpNum.setText(article.getSupportnum() + 1 + "");
                viewHolder.thumbUpNum.setTextColor(Color.parseColor("#FA4531"));
                article.setSupportnum(article.getSupportnum() + 1);
                articleList.get(position).setIsup(1);
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", pagePath);
                        put("slot_id", slotType + "_like");
                        put("action", "601");
                        putAll(buildTrackParams());
                        if (slotType.equals("video")) {
                            put("vid", article.getArticleid() + "");
                        } else {
                            put("aid", article.getArticleid() + "");
                        }
                        put("position", position + "");
                    }
                });
            }

            // The request is built after the toggle, so isup carries the new state: 1 after a
            // like, 0 after an unlike. Type 9 and action "support" are sent in both directions.
            BaseRequest request = RequestFactory.getInstance().createQ1Request(false, false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", article.getArticleid());
            params.put("type", 9);
            params.put("action", "support");
            params.put("isup", article.getIsup());
            request.execute(params, new ArticleSupportCallback(this));
        });
        // Zero counts show the action label instead of a number; other counts go through the
        // K-unit formatter.
        viewHolder.thumbUpNum.setText(article.getSupportnum() == 0 ? "点赞" : CommonUtils.transferNumToStringInKUnit(article.getSupportnum()));
        viewHolder.commentNum.setText(article.getReplynum() == 0 ? "评论" : CommonUtils.transferNumToStringInKUnit(article.getReplynum()));
        viewHolder.shareNum.setText(article.getSharenum() == 0 ? "分享" : CommonUtils.transferNumToStringInKUnit(article.getSharenum()));

        // A row tap records a footprint and marks the article read under tagId&articleId when it
        // has a tag. It then reports the click and opens either the video screen or the article
        // screen.
        viewHolder.itemView.setOnClickListener(v -> {
            recordArticleView(article);
            if (article.getTag() != null) {
                ReadedArticleDao.getInstance().save(article.getTag().getId() + "&" + article.getArticleid(), "bbsquare");
            }
            ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                {
                    put("path", pagePath);
                    put("slot_id", slotType + "_list_click");
                    putAll(buildTrackParams());
                    if (slotType.equals("video")) {
                        put("vid", article.getArticleid() + "");
                    } else {
                        put("aid", article.getArticleid() + "");
                    }
                    put("position", position + "");
                }
            });
            // The video detail screen opens only when the review switch is 0. Otherwise, and for
            // non-video articles, the article detail screen opens. The boolean argument is true
            // when the author is the current user.
            if (article.getMedia().getIsVideo() == 1 && BelteVioApp.getReviewSwitch() == 0) {

                VideoDetailActivity.startVideoBySidSelf(activity, article.getMedia().getVideo().getSource_vid(), article.getMedia().getVideo().getPlatform() + "", article.getArticleid(),
                        article.getMedia().getVideo().getUrl(), pagePath, article.getUserInfo().getAuthorid() == UserSettingsHelper.getUserId(), pagePath);
            } else {
                ActivityLauncher.startBBSArticalDetailActivity(activity, article.getArticleid(), 0, pagePath);
            }

        });
        if (article.getTag() != null) {
            // Only tagged articles can be matched, since the key needs the tag id. Already-read
            // keys give grey, the rest dark.
            if (readArticleKeys.contains(article.getTag().getId() + "&" + article.getArticleid())) {
                viewHolder.tvArticleTitle.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.tvArticleTitle.setTextColor(Color.parseColor("#333333"));
            }
        }
        // 设置标题
        String title = article.getTitle();
        String content = article.getContent();
        // The title wins. An empty title falls back to the content, and when both are empty the
        // fixed text 发表了图片 is used.
        String contentTitle = !TextUtils.isEmpty(title) ? title : TextUtils.isEmpty(content) ? "发表了图片" : content;
        boolean hasVote = article.getHasvote();
        if (hasVote) {
            // Three leading spaces reserve room for the vote icon placed over the first character
            // below.
            contentTitle = "   " + contentTitle;
        }
        SpannableString spanString;
        // Texts over 121 characters are cut to exactly 121: characters 0 to 113, "..." at 114 to
        // 116, and 查看全部 at 117 to 120, which the span from 117 to 121 colours blue-grey. The cut
        // counts the vote spaces too.
        if (contentTitle.length() > 121) {
            spanString = new SpannableString(contentTitle.substring(0, 114) + "..." + "查看全部");
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#6E87A3")), 117, 121, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spanString = new SpannableString(contentTitle);
        }
        if (hasVote) {
            // Covers the first of the three spaces with the vote image, centred in the line. This
            // runs after truncation, so it applies to either string.
            spanString.setSpan(new CenteredImageSpan(viewHolder.tvArticleTitle.getContext(), R.drawable.article_vote, 1), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.tvArticleTitle.setText(spanString);

        // 分享框
        viewHolder.shareNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上报
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", "team");
                        put("slot_id", slotType + "_list_share");
                        put("action", "607");

                        putAll(buildTrackParams());
                        put("authorid", articleList.get(position).getAuthorid());
                        put("platform", SHARE_PLATFORMS + "");
                        put("position", position + "");

                    }
                });
            }
        });

        // 评论框
        viewHolder.commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上报
                ReportService.reportClickWithRefer(activity, getFromPage(), new HashMap<String, String>() {
                    {
                        put("path", pagePath);
                        put("slot_id", slotType + "_list_comment");
                        put("action", "602");
                        putAll(buildTrackParams());
                        put("authorid", articleList.get(position).getAuthorid());
                        put("position", position + "");
                    }
                });
            }
        });


        // 设置图片/视频区域
        if (article.getMedia().getIsVideo() != 1) {
            // Image rows hide every media view first because the holder is reused, then make at
            // most one layout visible.
            viewHolder.gifLayout.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.imagesLayout.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentMore.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);

            // Without thumbnails only text can show. The content is skipped when it equals
            // contentTitle, which happens when the title was empty and the content already filled
            // the title line.
            if (article.getMedia().getThumbnail() == null || article.getMedia().getThumbnail().size() == 0) {
                if (!TextUtils.isEmpty(content)) {
                    //  如果标题显示过了就不显示内容了
                    if (!content.equals(contentTitle)) {
                        viewHolder.contentText.setMaxLines(2);
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        viewHolder.contentText.setText(content.trim());
                    }
                }

            } else {
                // 摘要+配图     字数大于100字，单张
                if (article.getMedia().getThumbnail() != null && article.getMedia().getThumbnail().size() > 0) {
                    // The summary layout needs a title and more than 100 characters of content.
                    // The content goes beside the first thumbnail, with the thumbnail count shown
                    // when there are two or more.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && content.length() > 100) {
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        viewHolder.contentText.setText(content.trim());
                        viewHolder.contentImage.setVisibility(View.VISIBLE);
                        if (article.getMedia().getThumbnail().size() > 1) {
                            viewHolder.contentMore.setVisibility(View.VISIBLE);
                            viewHolder.contentMore.setText(article.getMedia().getThumbnail().size() + "");
                        }
                        Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.contentImage);
                    } else if (article.getMedia().getThumbnail() != null && article.getMedia().getThumbnail().size() != 0) {
                        // 多图
                        if (article.getMedia().getThumbnail() != null && article.getMedia().getThumbnail().size() > 1) {
                            // Two or more thumbnails use the grid. Three or more fill all three
                            // cells and show the total when there are over three. Exactly two
                            // leave the third cell INVISIBLE, so its space is kept.
                            viewHolder.imagesLayout.setVisibility(View.VISIBLE);
                            viewHolder.image.setVisibility(View.GONE);
                            if (article.getMedia().getThumbnail().size() > 2) {
                                viewHolder.image3.setVisibility(View.VISIBLE);

                                if (article.getMedia().getThumbnail().size() > 3) {
                                    viewHolder.moreImgsText.setVisibility(View.VISIBLE);
                                    viewHolder.moreImgsText.setText(article.getMedia().getThumbnail().size() + "");
                                } else {
                                    viewHolder.moreImgsText.setVisibility(View.GONE);
                                }
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image1);
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(1)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image2);
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(2)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image3);
                            } else {
                                viewHolder.moreImgsText.setVisibility(View.GONE);
                                viewHolder.image3.setVisibility(View.INVISIBLE);

                                Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image1);
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(1)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image2);
                            }
                        } else {
                            // 单图
                            viewHolder.imagesLayout.setVisibility(View.GONE);
                            // A single thumbnail is sized to a quarter of the screen width minus
                            // 38dp, at a 4:3 ratio. On a 1080px screen where 38dp is 114px, width
                            // is 966/4 = 241.5, cast to 241, and height is 181.125, cast to 181.
                            // An empty URL leaves the image hidden.
                            ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
                            if (!article.getMedia().getThumbnail().get(0).equals("")) {
                                float width = (DensityUtils.getScreenWidth(activity) - (DensityUtils.dp2px(activity, 38.0F))) * 1.0f / 4.0f;
                                float height = width * 0.75f;
                                layoutParams.width = (int) width;
                                layoutParams.height = (int) height;
                                viewHolder.image.setLayoutParams(layoutParams);
                                viewHolder.image.setVisibility(View.VISIBLE);
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.image);
                            }
                        }
                    }
                }
            }
        } else if (article.getMedia().getIsVideo() == 1) {
            // Video rows hand the media area to the holder, which sets up the cover and the
            // player.
            viewHolder.setupVideoPlayer(position, article, activity);
        } else if (article.getMediatype() == MEDIA_TYPE_GIF) {
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentMore.setVisibility(View.GONE);
            viewHolder.gifNotWifi.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.imagesLayout.setVisibility(View.GONE);
            viewHolder.gifImage.setVisibility(View.VISIBLE);
            viewHolder.gifDrawableImage.setVisibility(View.GONE);

            if (article.getMedia().getThumbnail() != null && article.getMedia().getThumbnail().size() > 0
                    && article.getMedia().getThumbnail().get(0).contains("gif")) {
                if (article.getMedia().getThumbnail().size() > 1) {
                    viewHolder.gifMoreImgsText.setVisibility(View.VISIBLE);
                    viewHolder.gifMoreImgsText.setText(article.getMedia().getThumbnail().size() + "");
                } else {
                    viewHolder.gifMoreImgsText.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams layoutParams = viewHolder.gifLayout.getLayoutParams();
                float width = (DensityUtils.getScreenWidth(activity) - (DensityUtils.dp2px(activity, 38.0F))) * 1.0f / 4.0f;
                float height = width * 0.75f;
                if (!article.getMedia().getThumbnail().get(0).equals("")) {
                    if (article.getWidth() != 0) {
                        layoutParams.width = (int) width;
                        layoutParams.height = (int) height;
                        viewHolder.gifLayout.setLayoutParams(layoutParams);
                        viewHolder.gifLayout.setVisibility(View.VISIBLE);

                        if (article.getMedia().getThumbnail().get(0).equals(viewHolder.gifImage.getTag())) {
                            Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group)
                                    .into(viewHolder.gifImage);
                        }
                    } else {
                        GlideImageLoader.getInstance().loadBitmap(activity, article.getMedia().getThumbnail().get(0), new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                layoutParams.width = (int) width;
                                layoutParams.height = (int) height;
                                article.setWidth(layoutParams.width);
                                article.setHeight(layoutParams.height);
                                viewHolder.gifLayout.setLayoutParams(layoutParams);
                                viewHolder.gifLayout.setVisibility(View.VISIBLE);
                                Glide.with(activity).load(article.getMedia().getThumbnail().get(0)).placeholder(R.drawable.wp_default_bbs_follow_group).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.gifImage);
                                return false;
                            }
                        });
                    }
                }

                viewHolder.gifImage.setOnClickListener(v -> {
                    viewHolder.gifLoading.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(article.getMedia().getImgs().get(0), new CommunityImageListener(this, viewHolder));
                });

            } else {
                viewHolder.gifLayout.setVisibility(View.GONE);
            }

        }

        // 处理分享链接
        if (viewHolder.articleUrlLayout != null && (article.getMedia().getOutLink() != null && article.getMedia().getOutLink().getArtLink() != null) && !article.getMedia().getOutLink().getArtLink().equals("")) {
            viewHolder.articleUrlLayout.setVisibility(View.VISIBLE);
            viewHolder.articleUrlTitle.setText(article.getMedia().getOutLink().getArtTitle());
            Glide.with(activity).load(article.getMedia().getOutLink().getArtIcon()).error(R.drawable.wp_default_bbs_follow_group).into(viewHolder.articleUrlImage);
            viewHolder.articleUrlLayout.setOnClickListener(v -> {
                WebActivity.start(activity, article.getMedia().getOutLink().getArtLink(), pagePath);
            });
        } else if (article.getMedia().getIsVideo() != 1) {
            viewHolder.articleUrlLayout.setVisibility(View.GONE);
        }

        // The share button opens the share dialog for this article, over the platforms in
        // SHARE_PLATFORMS.
        viewHolder.videoItemShare.setOnClickListener(v -> {
            int articleId = article.getArticleid();
            ((DetailActivity) activity).setupEmptyView(articleId, position);
            new ShareDialog.ShareDialogBuilder().setListener(new SharePlatformListener(this, article)).setTransparent(false).setFullScreen(false).setContext(activity).setPlatforms(SHARE_PLATFORMS).build().show();
        });
    }

    boolean isPlayerPage() {
        return pagePath.equals("PlayerTeamHeroTagDetail.player");
    }

    boolean isHeroPage() {
        return pagePath.equals("PlayerTeamHeroTagDetail.hero");
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Adds one id under a key chosen by pagePath: "PlayerTeamHeroTagDetail.team" gives teamid,
     * ".player" gives playerid and ".hero" gives heroid. Any other page yields an empty map, so
     * putAll adds nothing.
     */
    public Map<String, String> buildTrackParams() {
        Map<String, String> paramsMap = new HashMap<>();
        if (isTeamPage()) {
            paramsMap.put("teamid", targetId);
        } else if (isPlayerPage()) {
            paramsMap.put("playerid", targetId);
        } else if (isHeroPage()) {
            paramsMap.put("heroid", targetId);
        }
        return paramsMap;
    }

    public void setActionListener(OnCommunityActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Static nested class, so it keeps its own copies of pagePath, targetId, report page and slot
     * prefix for the report sent from the video cover.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Passed to setPlayTag, together with the row position, for each player built in
         * setupVideoPlayer.
         */
        public static final String PLAY_TAG = "FragmentList3";
        @BindView(R.id.comment)
        ImageView comment;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.share_num)
        TextView shareNum;
        @BindView(R.id.video_item_share)
        LinearLayout videoItemShare;
        @BindView(R.id.tv_comment_usetname)
        TextView tvCommentUsetname;
        @BindView(R.id.iv_hot_comment_img)
        ImageView ivHotCommentImg;
        @BindView(R.id.rl_hot_reply)
        RelativeLayout rl_hot_reply;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_hot_commment_thumup_count)
        TextView tvHotCommmentThumupCount;
        @BindView(R.id.tv_dislike)
        ImageView tvDislike;
        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.user_image_auth)
        ImageView userImageAuth;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.vip_icon)
        ImageView vipIcon;
        @BindView(R.id.badge_icon)
        ImageView badgeIcon;
        @BindView(R.id.auth_desc)
        TextView authDesc;
        @BindView(R.id.ll_tag_list)
        AutoLinefeedLayout llTagList;
        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;
        @BindView(R.id.tv_reply_name)
        TextView tv_reply_name;
        @BindView(R.id.layout_top)
        ConstraintLayout layoutTop;
        @BindView(R.id.thumb_up)
        ImageView thumbUp;
        @BindView(R.id.thumb_up_num)
        TextView thumbUpNum;
        @BindView(R.id.ll_thumb_up)
        LinearLayout llThumbUp;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.cl_follow)
        ConstraintLayout clFollow;
        @BindView(R.id.iv_follow_add)
        View ivFollowAdd;
        @BindView(R.id.ctime)
        TextView ctime;
        /**
         * These fields are filled by findViewById in the constructor, only for the matching view
         * type. The image-only fields stay null in video holders, and the video fields stay null
         * in image holders.
         */
        ImageView previewImage;
        private ImageView contentImage;
        private TextView contentMore;
        private TextView contentText;
        RelativeLayout previewLayout;
        private RecyclerView recommendList;
        private TextView recommendChange;
        private ImageView recommendClose;
        String targetId;
        String pagePath, trackPage, slotPrefix;
        TextView moreImgsText, gifMoreImgsText;
        View topLine1, topLine2;
        ImageView image, image1, image2, image3, gifNotWifi, gifImage, gifDrawableImage;
        ProgressBar gifLoading;
        RelativeLayout gifLayout;
        LinearLayout imagesLayout;
        RelativeLayout articleUrlLayout;
        ImageView articleUrlImage;
        TextView articleUrlTitle;
        SampleCoverVideo videoPlayer;
        GSYVideoOptionBuilder videoBuilder;

        /**
         * Binds the annotated fields first, which throws if the inflated layout lacks any of them,
         * then looks up the type-specific views.
         */
        public ViewHolder(View view, int viewType, String targetId, String trackPage, String slotPrefix, String pagePath) {
            super(view);
            this.pagePath = pagePath;
            this.trackPage = trackPage;
            this.slotPrefix = slotPrefix;
            this.targetId = targetId;
            ButterKnife.bind(this, view);
            if (viewType == VIEW_TYPE_VIDEO) {
                videoPlayer = view.findViewById(R.id.video_item_player);
                previewImage = view.findViewById(R.id.iv_preview);
                previewLayout = view.findViewById(R.id.rl_preview);
                videoBuilder = new GSYVideoOptionBuilder();
                topLine1 = view.findViewById(R.id.v_top_line1);
                topLine2 = view.findViewById(R.id.v_top_line2);
            } else if (viewType == VIEW_TYPE_IMAGE) {
                ButterKnife.bind(this, view);
                tvCommentUsetname = view.findViewById(R.id.tv_comment_usetname);
                moreImgsText = view.findViewById(R.id.tv_moreimgs);
                gifMoreImgsText = view.findViewById(R.id.tv_gif_moreimgs);
                image = view.findViewById(R.id.iv_image);
                image1 = view.findViewById(R.id.ll_iv_images1);
                image2 = view.findViewById(R.id.ll_iv_images2);
                image3 = view.findViewById(R.id.ll_iv_images3);
                gifNotWifi = view.findViewById(R.id.iv_gif_notwifi);
                gifImage = view.findViewById(R.id.iv_gif_img);
                gifDrawableImage = view.findViewById(R.id.giv_gif_img);
                gifLoading = view.findViewById(R.id.pb_gif_loadding);
                gifLayout = view.findViewById(R.id.fl_article_item_gif);
                imagesLayout = view.findViewById(R.id.ll_images);
                articleUrlTitle = view.findViewById(R.id.iv_article_url_title);
                articleUrlImage = view.findViewById(R.id.iv_article_url_img);
                articleUrlLayout = view.findViewById(R.id.rl_article_url);
                topLine1 = view.findViewById(R.id.v_top_line1);
                topLine2 = view.findViewById(R.id.v_top_line2);
                contentText = view.findViewById(R.id.tv_article_content);
                contentImage = view.findViewById(R.id.iv_content);
                contentMore = view.findViewById(R.id.tv_content_more);
            } else {
                recommendList = view.findViewById(R.id.rv_bbs_recommend_group_list);
                recommendChange = view.findViewById(R.id.tv_bbs_recommend_group_change);
                recommendClose = view.findViewById(R.id.iv_bbs_recommend_group_close);
            }
        }


        /**
         * The holder must have been created with the video type, since previewLayout, previewImage
         * and videoPlayer are assigned only then. This shows the cover and waits until the cover
         * is tapped before loading the stream.
         */
        public void setupVideoPlayer(int position, NEWArticleModel.DataBean.ListBean article, Context context) {
            // A separate ImageView for the player's thumbnail, loaded with the same cover URL as
            // the preview.
            ImageView coverImage = new ImageView(context);


            //增加封面
            previewLayout.setVisibility(View.VISIBLE);
            previewImage.setImageResource(R.drawable.wp_video_blur_default_big);
            GlideImageLoader.getInstance().loadImageWithPlaceholder(article.getMedia().getVideo().getImg() + "", previewImage, R.drawable.wp_video_blur_default_big);
            GlideImageLoader.getInstance().loadImageWithPlaceholder(article.getMedia().getVideo().getImg() + "", coverImage, R.drawable.wp_video_blur_default_big);
            String title = article.getTitle();
            previewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a quick second tap so one gesture doesn't start two source loads.
                    if (ClickUtils.isFastDoubleClick())
                        return;
                    ReportService.reportClickWithRefer(context, trackPage, new HashMap<String, String>() {
                        {
                            put("path", pagePath);
                            // Team pages use slot "<prefix>_click_media" and other pages
                            // "<prefix>_list_click_media". These checks and buildTrackParams are
                            // the holder's own.
                            if (isTeamPage()) {
                                put("slot_id", slotPrefix + "_click_media");
                            } else {
                                put("slot_id", slotPrefix + "_list_click_media");
                            }
                            putAll(buildTrackParams());
                            put("vid", article.getMedia().getVideo().getSource_vid());
                            put("position", position + "");
                        }
                    });

                    VideoSourceLoader loader = VideoSourceLoader.create(String.valueOf(article.getMedia().getVideo().getSource_vid()),
                            false, new VideoSourceLoader.VideoSourceListener() {
                        @Override
                        public void onLoaded(VideoSourceModel model) {
                            // An empty source list falls back to opening the video detail screen
                            // instead of playing inline.
                            if (model.getData().getSrcList().size() == 0) {
                                VideoDetailActivity.startVideoBySid(context, article.getMedia().getVideo().getSource_vid(), article.getMedia().getVideo().getPlatform() + "", article.getArticleid(),
                                        article.getMedia().getVideo().getUrl(), pagePath);

                                return;
                            }
                            // Headers from the source response are passed to the player; a null
                            // map is replaced with an empty one.
                            Map<String, String> map = model.getData().getHeaders();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            // Plays only the first source URL, without caching during playback.
                            // The holder position and PLAY_TAG identify this player.
                            videoBuilder.setIsTouchWiget(false).setUrl(model.getData().getSrcList().get(0)).setVideoTitle(title).
                                    setCacheWithPlay(false) //不边播放边缓存
                                    .setRotateViewAuto(true).setLockLand(true)
                                    .setMapHeadData(map).setThumbImageView(coverImage)
                                    .setPlayTag(PLAY_TAG).setStartAfterPrepared(true).setShowFullAnimation(false).setNeedLockFull(true).setPlayPosition(position)
                                    .setVideoAllCallBack(new GSYSampleCallBack() {
                                        @Override
                                        public void onAutoComplete(String s, Object... objects) {
                                            super.onAutoComplete(s, objects);
                                        }

                                        @Override
                                        public void onPlayError(String s, Object... objects) {
                                            AppToast.getInstance().showMessage("网络不稳定稍后再试");
                                            super.onPlayError(s, objects);
                                        }

                                        @Override
                                        public void onQuitFullscreen(String s, Object... objects) {
                                            super.onQuitFullscreen(s, objects);
                                            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                                        }

                                        @Override
                                        public void onPrepared(String s, Object... objects) {
                                            super.onPrepared(s, objects);
                                            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                                            }
                                        }

                                        @Override
                                        public void onClickStartIcon(String s, Object... objects) {
                                            super.onClickStartIcon(s, objects);
                                        }

                                        @Override
                                        public void onEnterFullscreen(String s, Object... objects) {
                                            super.onEnterFullscreen(s, objects);
                                            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                                            // Expects the first callback argument to be the title
                                            // string and shows it in the fullscreen player's title
                                            // bar.
                                            videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                        }
                                    }).build(videoPlayer);
                            // The cover is hidden only once a source has been found. Network type
                            // 4 starts playback at once; any other type shows the player's wifi
                            // dialog first.
                            previewLayout.setVisibility(View.GONE);
                            int netWorkType = NetworkUtils.getNetWorkType(context);
                            if (netWorkType != 4) {
                                videoPlayer.showWifiDialog();
                            } else {
                                videoPlayer.startPlayLogic();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            AppToast.getInstance().showMessage(msg);
                        }

                        @Override
                        public void onMessage(String msg) {
                            AppToast.getInstance().showMessage(msg);
                        }
                    }, this);

                    // The loader is given the vid, platform, type "2" and URL. load then starts
                    // the request, whose result arrives in the listener above.
                    loader.setUseFullParams(true);
                    loader.setSourceVid(article.getMedia().getVideo().getSource_vid() + "");
                    loader.setPlatform(article.getMedia().getVideo().getPlatform() + "");
                    loader.setVideoType("2");
                    loader.setUrl(article.getMedia().getVideo().getUrl());
                    loader.load();



                }

            });


            // 设置播放属性
            videoPlayer.initUIState();
            // The player UI is set up at bind time: title and back button hidden, and the
            // fullscreen button opens the player fullscreen in a window.
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);

            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startWindowFullscreen(context, true, true);
                }
            });
        }

        /**
         * Same mapping as the adapter's buildTrackParams, using this holder's pagePath and
         * targetId.
         */
        public Map<String, String> buildTrackParams() {
            Map<String, String> paramsMap = new HashMap<>();
            if (isTeamPage()) {
                paramsMap.put("teamid", targetId);
            } else if (isPlayerPage()) {
                paramsMap.put("playerid", targetId);
            } else if (isHeroPage()) {
                paramsMap.put("heroid", targetId);
            }
            return paramsMap;
        }

        boolean isHeroPage() {
            return this.pagePath.equals("PlayerTeamHeroTagDetail.hero");
        }

        boolean isPlayerPage() {
            return this.pagePath.equals("PlayerTeamHeroTagDetail.player");
        }

        boolean isTeamPage() {
            return this.pagePath.equals("PlayerTeamHeroTagDetail.team");
        }

    }


    /**
     * Saves a footprint with the article id, type "3" for video or "1" otherwise, the title (or
     * the content when the title is empty), a thumbnail and the current time in milliseconds. Any
     * exception while reading the thumbnail, such as an empty thumbnail list, is printed and
     * leaves the URL empty. Articles without a tag get an empty game type.
     */
    private void recordArticleView(final NEWArticleModel.DataBean.ListBean articleBean) {
        String thumbnail = "";
        try {
            if (articleBean.getMedia().getIsVideo() == 1) {
                thumbnail = articleBean.getMedia().getVideo().getImg();
            } else {
                thumbnail = articleBean.getMedia().getThumbnail().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String gameType = "";
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(articleBean.getArticleid()))
                .type(articleBean.getMedia().getIsVideo() == 1 ? "3" : "1")
                .title(TextUtils.isEmpty(articleBean.getTitle()) ? articleBean.getContent() : articleBean.getTitle())
                .imageUrl(thumbnail)
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(articleBean.getTag() != null ? articleBean.getTag().getGameType() : gameType)
                .builder());
    }

    /**
     * Callback for item clicks and item appearance by position, stored through setActionListener.
     */
    public interface OnCommunityActionListener {
        void onItemClicked(int position);

        void onItemShown(int position);
    }

    /**
     * Only switching reporting on triggers a full rebind, which makes every bound row send its
     * list report again. Switching it off just stops future reports.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        if (reportEnabled) {
            notifyDataSetChanged();
        }
    }
}
