/*
 * Feeds a list of community articles into a RecyclerView. Each article gets a row layout by type:
 * image/text, video or a recommend-group strip. Binding fills author info, the title, media and
 * counters, and wires the follow, dislike/report, like, share and open handlers. The caller's
 * articles and articleIdList lists are held by reference and changed in place: binding appends
 * each shown aid, and the dislike and close handlers remove rows and then call
 * notifyDataSetChanged. One adapter-wide thumbUpPending flag stops new like taps until reset()
 * clears it. Opening an article saves a footprint and a read key, and a later bind uses that key
 * to grey the title.
 */
package com.beltevio.wp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.ui.widget.AutoLinefeedLayout;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.ReadedArticleDao;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.SelectPopupDialog;
import com.beltevio.wp.fragment.MainCommunityFindFragment;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.BBSArticleListModel;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CenteredImageSpan;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.DateUtils;
import com.beltevio.wp.tools.NetworkUtils;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.SampleCoverVideo;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import network.http.request.callback.ResultCallback;
import app.location.FileUtils;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row types come from getItemViewType. Every non-recommend row goes through the same long branch
 * of onBindViewHolder, which splits on isVideo inside it.
 */
public class CommunityFindArticleAdapter extends RecyclerView.Adapter<CommunityFindArticleAdapter.ViewHolder> {
    /**
     * Platforms offered in the share dialog, in display order. The share handler maps each one to
     * a numeric platform code for the click report.
     */
    private final SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * View types returned by getItemViewType. TYPE_TEXT is returned for any isVideo value other
     * than 0 or 1, and it takes the default branch of onCreateViewHolder.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_RECOMMEND_GROUP = 4;

    /**
     * Passed as the play tag to the option builder for every inline player started in bindVideo.
     */
    public static final String x = "FragmentList2";

    /**
     * Shared with the caller. onBindViewHolder appends each non-recommend article's aid the first
     * time that article is bound, so the list ends up holding the aids shown so far.
     */
    private List<Integer> articleIdList;
    FragmentActivity activity;
    /**
     * Backing list owned by the caller. getItemCount reads its size, and the dislike, close and
     * group-empty handlers remove entries from it directly.
     */
    private List<BBSArticleListModel.DataBean.ListBean> articles;
    /**
     * Pages of recommended items for the recommend row; the change button cycles through them.
     * Only the first constructor sets this.
     */
    private List<List<BBSArticleListModel.DataBean.RecommendBean.ListBean>> recommendGroups;
    /**
     * Read keys in the form tagid&aid for the "bbsquare" group. A bound title is greyed when its
     * key is in this list.
     */
    private ArrayList<String> readRecords;
    private RequestManager glideManager;
    /**
     * Session id fetched once at construction and sent with every click event passed to
     * VideoDownloadService.
     */
    private final String sessionId;
    private Bitmap bt;
    /**
     * aid of the article being reported. It is set when the report item is picked and read later
     * by reportDislikeTag.
     */
    private String reportAid;
    private String imageSizeTag;
    /**
     * Base share link. The share handler appends "&aid=" and the id for non-video articles and for
     * videos with an empty source url.
     */
    static final String SHARE_URL = AppGlobals.apiBaseUrl + "c=App_Club&m=clubArt";
    /**
     * The feed tab this adapter serves. It is compared with MainCommunityFindFragment.TYPE_FOLLOW
     * and TYPE_FIND to choose report slots and event labels, and whether the dislike icon shows.
     */
    final String tabSource;
    pl.droidsonroids.gif.GifDrawable gifDrawable;

    /**
     * Called when the refresh strip of an update-flagged row is tapped. setRefreshListener must be
     * called before such a tap.
     */
    private OnRefreshListener refreshListener;
    private RecommendGroupAdapter.OnListEmptyListener recommendCallback;
    /**
     * aid of the article whose share button was tapped last; it is handed to
     * MainActivity.setShareInfo.
     */
    private int selectedAid;

    /**
     * Constructor for feeds that contain recommend rows; it also keeps the recommend pages and
     * their callback. Both constructors load the read records right away, so the first bind
     * already greys titles that were read.
     */
    public CommunityFindArticleAdapter(FragmentActivity activity, List<List<BBSArticleListModel.DataBean.RecommendBean.ListBean>> recommendGroups,
                                       RecommendGroupAdapter.OnListEmptyListener recommendCallback,
                                       List<BBSArticleListModel.DataBean.ListBean> articles, String tabSource,
                                       List<Integer> articleIdList, RequestManager glideManager) {
        this.activity = activity;
        this.tabSource = tabSource;
        this.sessionId = FileUtils.getSessionId();
        this.bt = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.wp_default_bbs_follow_group);
        this.glideManager = glideManager;
        this.articleIdList = articleIdList;
        this.articles = articles;
        // The display string must contain an "x", or indexOf returns -1 and substring(0, -1)
        // throws. For "1080x1920" this keeps "1080".
        this.imageSizeTag = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        this.recommendCallback = recommendCallback;
        this.recommendGroups = recommendGroups;
        readRecords = new ArrayList<>();
        loadReadRecords();
    }

    /**
     * Constructor without recommend data: recommendGroups and recommendCallback stay null.
     */
    public CommunityFindArticleAdapter(FragmentActivity activity, List<BBSArticleListModel.DataBean.ListBean> articles, String tabSource, List<Integer> articleIdList, RequestManager glideManager) {
        this.activity = activity;
        this.tabSource = tabSource;
        this.bt = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.wp_default_bbs_follow_group);
        this.sessionId = FileUtils.getSessionId();
        this.glideManager = glideManager;
        this.imageSizeTag = GlobalKvStore.getInstance().getDisplay().substring(0, GlobalKvStore.getInstance().getDisplay().indexOf("x"));
        this.articleIdList = articleIdList;
        this.articles = articles;
        readRecords = new ArrayList<>();
        loadReadRecords();
    }
    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * The uitype check comes first, so a flagged row is always a recommend group whatever its
     * isVideo. Otherwise isVideo 0 gives TYPE_IMAGE, 1 gives TYPE_VIDEO, and any other value (for
     * example 2) gives TYPE_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        if (articles.get(position).isUitype()) {
            return TYPE_RECOMMEND_GROUP;
        }
        if (articles.get(position).getIsVideo() == 0) {
            return TYPE_IMAGE;
        } else if (articles.get(position).getIsVideo() == 1) {
            return TYPE_VIDEO;
        } else {
            return TYPE_TEXT;
        }
    }

    /**
     * Clears the like lock so the next like tap is sent, and reloads read records so keys saved
     * since the last load take effect on the next bind.
     */
    public void reset() {
        thumbUpPending = false;
        loadReadRecords();
    }

    /**
     * Replaces the list with a fresh query result, discarding the empty ArrayList made in the
     * constructor.
     */
    public void loadReadRecords() {
        readRecords = ReadedArticleDao.getInstance().queryByGame("bbsquare");
    }
    /**
     * For image and video types, both tab branches inflate the same layout. Every other type,
     * TYPE_TEXT included, inflates the recommend layout. Each holder gets tabSource as its play
     * tag, which bindVideo passes on when it falls back to the video detail screen.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_IMAGE:
                if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                    view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_img, parent, false);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_img, parent, false);
                }
                break;
            case TYPE_VIDEO:
                if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                    view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_video, parent, false);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_square_item_video, parent, false);
                }
                break;
            case TYPE_RECOMMEND_GROUP:
                view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_bbs_hot_recommend, parent, false);
                break;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_bbs_hot_recommend, parent, false);
                break;
        }
        // The view type decides which holder fields are bound; see the ViewHolder constructor.
        ViewHolder holder = new ViewHolder(view, viewType);
        holder.setPlayTag(tabSource);
        return holder;

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder instanceof ViewHolder) {
            Object tag = holder.itemView.getTag();
        }
    }

    /**
     * Once a row is on screen, this shares lines between the title and the content text. It acts
     * only when both the content text and its image are visible. Recommend rows leave
     * tvArticleTitle null and video rows leave tvContent null, so both return early here.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder instanceof ViewHolder) {
            Object tag = holder.itemView.getTag();
        }

        if (holder instanceof ViewHolder) {
            if (holder.tvArticleTitle == null) {
                return;
            }
            if (holder.tvContent == null) {
                return;
            }
            if (holder.tvContent.getVisibility() != View.VISIBLE) {
                return;
            }
            if (holder.ivContent == null) {
                return;
            }
            if (holder.ivContent.getVisibility() != View.VISIBLE) {
                return;
            }
            // 标题超过一行时标题占两行、正文占一行，否则反之
            holder.tvArticleTitle.post(() -> {
                Logger2.debug(" ---------- " + holder.tvArticleTitle.getText());
                Logger2.debug(" ---------- " + holder.tvArticleTitle.getPaint().measureText(holder.tvArticleTitle.getText().toString()));
                Logger2.debug(" ---------- " + holder.tvArticleTitle.getWidth() + "  " + holder.tvArticleTitle.getHeight() + "  " + holder.tvArticleTitle.getLineCount());
                if (holder.tvArticleTitle.getPaint().measureText(holder.tvArticleTitle.getText().toString()) > holder.tvArticleTitle.getWidth()) {
                    holder.tvContent.setMaxLines(1);
                    holder.tvArticleTitle.setMaxLines(2);
                } else {
                    holder.tvArticleTitle.setMaxLines(1);
                    holder.tvContent.setMaxLines(2);
                }
                // Asks the parent for a new layout pass so the changed max-line limits take
                // effect.
                ViewParent p = holder.tvArticleTitle.getParent();
                if (p != null) {
                    p.requestLayout();
                }
            });
        }
    }

    private RecommendGroupAdapter recommendAdapter;
    private List<BBSArticleListModel.DataBean.RecommendBean.ListBean> recommendList;
    private int currentGroupIndex;
    /**
     * Removes the first recommend-group row in the feed, wherever it sits.
     */
    RecommendGroupAdapter.OnListEmptyListener groupChangeListener = () -> {
        // Passed to every RecommendGroupAdapter made for the recommend row. The break stops after
        // the first removal; if no such row exists, nothing is removed but the list still
        // refreshes.
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).isUitype()) {
                articles.remove(i);
                break;
            }
        }
        // A full refresh is used because the removal shifts every later position, and the click
        // handlers hold the position captured at bind time.
        notifyDataSetChanged();
    };

    /**
     * On success shows the server's message and on failure shows the failure text; progress
     * updates are ignored.
     */
    private ResultCallback<ReportModel> reportCallback = new ResultCallback<ReportModel>() {
        @Override
        public void onProgressUpdate(ReportModel dataModel, boolean allFinished) {

        }

        @Override
        public void onSucceed(ReportModel dataModel, boolean allFinished) {
            AppToast.getInstance().showFormattedMessage(dataModel.getMsg(), 0);

        }

        @Override
        public void onFailed(String message) {
            AppToast.getInstance().showFormattedMessage(message, 0);
        }
    };


    /**
     * 举报当前文章
     * @param tag 所选的举报原因
     */
    final void reportDislikeTag(String tag){
        // reportAid is sent as rpId, so the report menu item must have set it before this runs.
        // The chosen reason travels in a separate map under "tag".
        Map<String, Object> params = new HashMap<>();
        BaseRequest reportRequest = RequestFactory.getInstance().createReportRequest(false, false);
        params.put("rpId", reportAid);
        params.put("rpType", 4);
        Map<String, Object> dic = new HashMap<>();
        dic.put("tag", tag);
        reportRequest.execute(params, dic, reportCallback);
    }

    /**
     * Binds one row. A non-recommend row reports an impression and records its aid, sets the
     * visibility of dislike and follow, wires its click handlers, fills author, tag, counters and
     * title, and then lays out media by type. A recommend row builds a horizontal list from the
     * first recommend page. Handlers capture position at bind time; every removal calls
     * notifyDataSetChanged so rows are rebound with current positions.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The first row hides both top divider lines. Layouts without those views leave them null
        // and are skipped.
        if (position == 0 && holder.topLine1 != null && holder.topLine2 != null) {
            holder.topLine1.setVisibility(View.GONE);
            holder.topLine2.setVisibility(View.GONE);
        } else if (holder.topLine1 != null && holder.topLine2 != null) {
            holder.topLine1.setVisibility(View.VISIBLE);
            holder.topLine2.setVisibility(View.VISIBLE);
        }
        final BBSArticleListModel.DataBean.ListBean article = articles.get(position);
        // An impression is reported for every bound row, recommend rows included. Its slot_id is
        // TYPE_FOLLOW plus "_list".
        ReportService.reportHotTag(activity, new HashMap<String, String>(){
            {put("path", "community");
                put("slot_id", MainCommunityFindFragment.TYPE_FOLLOW + "_list");
                put("aid", String.valueOf(article.getAid()));
                put("position", String.valueOf(position));
            }
        });
        if (!article.isUitype()) {
            // The row's itemView tag holds its bound position.
            holder.itemView.setTag(position);
            // The contains check keeps articleIdList free of duplicates when a row is bound again
            // after scrolling.
            if (!articleIdList.contains(article.getAid())) {
                articleIdList.add(article.getAid());
            }

            // The dislike icon shows only on the find tab, and only for articles written by
            // someone other than the logged-in user.
            if (tabSource.equals(MainCommunityFindFragment.TYPE_FIND)) {
                if (article.getAuid() != UserSettingsHelper.getUserId()) {
                    holder.tvDislike.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDislike.setVisibility(View.GONE);
                }
            } else {
                holder.tvDislike.setVisibility(View.GONE);
            }
            // All three follow views are hidden for every row. The follow handler below still
            // flips their text and icon when its container is tapped.
            holder.clFollow.setVisibility(View.GONE);
            holder.ivFollowAdd.setVisibility(View.GONE);
            holder.tvFollow.setVisibility(View.GONE);


            // Double taps are filtered under the tv_follow id key. The follow API gets the
            // isFollow value from before the flip, and the event label differs by tab. The local
            // state then flips: 1 becomes 0 with the plus icon shown, and 0 becomes 1 with a grey
            // label and no icon.
            holder.llv_follow.setOnClickListener((View view) -> {
                if (ClickUtils.isFastDoubleClick(R.id.tv_follow)) {
                    return;
                }
                if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                    FollowTagApi.followUser(activity, article.getFollowUid(), article.getIsFollow(), "Community.Follow", "community");
                } else {

                    FollowTagApi.followUser(activity, article.getFollowUid(), article.getIsFollow(), "Community.Find", "community");
                }
                if (article.getIsFollow() == 1) {
                    holder.tvFollow.setText("关注");
                    holder.ivFollowAdd.setVisibility(View.VISIBLE);
                    holder.tvFollow.setTextColor(Color.parseColor("#333333"));
                    article.setIsFollow(0);
                } else {
                    holder.tvFollow.setTextColor(Color.parseColor("#61000000"));
                    article.setIsFollow(1);
                    holder.tvFollow.setText("已关注");
                    holder.ivFollowAdd.setVisibility(View.GONE);
                }
            });

            // Both tab branches open the author's page with the same arguments.
            holder.layoutTop.setOnClickListener((View view) -> {
                if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                    ActivityLauncher.startOtherMainPage(activity, article.getAuid(), "community");
                } else {
                    ActivityLauncher.startOtherMainPage(activity, article.getAuid(), "community");
                }
            });
            // Opens a popup at the icon's on-screen position. Choice 1 drops this article, choice
            // 2 drops every article by its author, and choice 3 starts a report.
            holder.tvDislike.setOnClickListener((View v) -> {
                int[] location = new int[2];
                holder.tvDislike.getLocationOnScreen(location);
                SelectPopupDialog popupDialog = new SelectPopupDialog(activity);
                popupDialog.setOnSelectListener((int index) -> {
                    // not_interest
                    if (index == 1){
                        ReportService.reportClickWithRefer(activity, getReportSource(), new HashMap<String, String>(){
                            {put("path", "community");
                                put("slot_id", tabSource + "_list_ban_post");
                                put("aid", String.valueOf(article.getAid()));
                                put("position", String.valueOf(position));
                                put("action", "300");
                            }
                        });
                        // Removes by the position captured at bind time. The full refresh then
                        // rebinds the rows, so the remaining handlers get current positions.
                        articles.remove(position);
                        notifyDataSetChanged();
                        AppToast.getInstance().showMessage("将为你减少类似推荐");
                    }
                    // not_like_author
                    else if(index == 2){
                        ReportService.reportClickWithRefer(activity, getReportSource(), new HashMap<String, String>(){
                            {put("path", "community");
                                put("slot_id", tabSource + "_author_more_ban_author");
                                put("trace_ids", String.valueOf(article.getAuid()));
                                put("authorid", String.valueOf(article.getAuid()));
                                put("exp_id", article.getExp_id());
                                put("action", "400");
                            }
                        });
                        VideoDownloadService.startClickFull(activity, "forbidden_author", "", "Community.Find", "" + article.getAuid(), "400", sessionId, article.getExp_id());
                        AppToast.getInstance().showMessage("将为你减少类似推荐");
                        // The author id is read before the row is removed. In the loop, i-- keeps
                        // the index on the element that slid into the freed slot. For example,
                        // authors [A,B,A,A] with row 0 tapped: removing row 0 leaves [B,A,A], then
                        // index 1 is removed twice, leaving [B].
                        int auid = articles.get(position).getAuid();
                        articles.remove(position);
                        for (int i = 0; i < articles.size(); i++) {
                            if (auid == articles.get(i).getAuid()) {
                                articles.remove(i);
                                i--;
                            }
                        }
                        notifyDataSetChanged();
                    }
                    // report
                    else if (index == 3) {
                        ReportService.reportClickWithRefer(activity, getReportSource(), new HashMap<String, String>(){
                            {put("path", "community");
                                put("slot_id", tabSource + "_list_report");
                                put("authorid", String.valueOf(article.getAuid()));
                                put("action", "604");
                            }
                        });

                        // Kept for reportDislikeTag, which runs later from the reason sheet or
                        // from the dialog's callback.
                        reportAid = article.getAid() + "";
                        // Reasons 0 to 3 are sent directly through reportDislikeTag. Any later
                        // index opens ReportReasonDialog with a FindArticleReportCallback that
                        // holds this adapter.
                        new ListBottomSheetDialog2(BaseActivity.getCurrent(), Arrays.asList(ReportRequest.reportReasons), 0, (pos, which) -> {
                            if (pos < 4){
                                reportDislikeTag(ReportRequest.reportReasons[pos]);
                            }else {
                                ReportReasonDialog dialog = ReportReasonDialog.newInstance(new FindArticleReportCallback(this));
                                dialog.show(activity.getSupportFragmentManager(), ReportReasonDialog.class.getSimpleName());
                            }
                        }).show();
                    }
                });
                popupDialog.showPopup(R.layout.find_dialog_x, location[0], location[1], -1);
            });
            // The default avatar is set first so a recycled row does not show the previous author
            // while the new image loads.
            holder.avatar.setImageResource(R.drawable.wp_avatar_default);
            GlideImageLoader.getInstance().loadImage(article.getAvatar(), holder.avatar);

            holder.name.setText(article.getAuthor());
            // The name colour is reset here and made red below only for VIP authors, so a recycled
            // row does not keep the VIP colour.
            holder.name.setTextColor(0xff333333);
            // The badge depends on the VIP icon: without a VIP icon both views hide, even if the
            // article has a badge url.
            if (TextUtils.isEmpty(article.getVipicon())) {//不是vip
                holder.vipIcon.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.GONE);
            } else {//vip
                holder.vipIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(article.getVipicon(), holder.vipIcon);//vip 徽章
                holder.name.setTextColor(0xffff382e);
                if (TextUtils.isEmpty(article.getBadgeicon())) {
                    holder.badgeIcon.setVisibility(View.GONE);
                } else {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(article.getBadgeicon(), holder.badgeIcon);//badge 徽章
                }
            }
            // Verified authors show the badge and the intro. An empty intro hides the intro view,
            // but its text is still set. getIntroduce must not return null here, since equals is
            // called on it.
            if (article.getVerified() == 1) {
                holder.userImageAuth.setVisibility(View.VISIBLE);
                holder.authDesc.setVisibility(View.VISIBLE);
                if (article.getIntroduce().equals("")) {
                    holder.authDesc.setVisibility(View.GONE);
                }
                holder.authDesc.setText(" · " + article.getIntroduce());
                holder.ctime.setText(article.getCtime());
            } else {
                holder.userImageAuth.setVisibility(View.GONE);
                holder.authDesc.setVisibility(View.GONE);
                holder.ctime.setText(article.getCtime());
            }
            // Only the first tag in the list is shown. Tapping it opens DetailActivity for that
            // tag's id.
            if (holder.tvTag != null && article.getTagList() != null && article.getTagList().size() > 0) {
                holder.tvTag.setVisibility(View.VISIBLE);
                final BBSArticleListModel.DataBean.ListBean.TagListBean bean = article.getTagList().get(0);
                holder.tvTag.setText(bean.getName());
                holder.tvTag.setOnClickListener((View v) -> {
                    DetailActivity.launch(activity, bean.getId(), "7","tag",article.getGm(),"community");
                });
            } else if (holder.tvTag != null) {
                holder.tvTag.setVisibility(View.GONE);
            }
            // Sets the like icon and count colour from isUp on every bind, so recycled rows show
            // the right state.
            if (article.isIsUp()) {
                holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                holder.thumbUpNum.setTextColor(Color.parseColor("#FA4531"));
            } else {
                holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                holder.thumbUpNum.setTextColor(Color.parseColor("#61000000"));
            }
            // thumbUpPending belongs to the whole adapter, so one pending like blocks taps on
            // every row until the flag is cleared; reset() does this. The icon, count and model
            // flip first, and then the request is sent with the new state.
            holder.llThumbUp.setOnClickListener((View v) -> {
                if (thumbUpPending) {
                    return;
                }
                thumbUpPending = true;
                if (article.isIsUp()) {
                    holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                    holder.thumbUpNum.setTextColor(Color.parseColor("#61000000"));
                    // For example, unliking with supportnum 1 leaves 0, so the text label shows
                    // instead of "0"; larger counts go through the K-unit formatter.
                    int tempNum = article.getSupportnum() - 1;
                    holder.thumbUpNum.setText(tempNum == 0 ? "点赞" : CommonUtils.transferNumToStringInKUnit(tempNum));
                    article.setSupportnum(article.getSupportnum() - 1);
                    articles.get(position).setIsUp(false);
                    if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                        VideoDownloadService.startClickFull(activity, "notThumbUp.Article", "", "Community.Find", "" + article.getAid(), "605", sessionId, article.getExp_id());
                    } else {
                        VideoDownloadService.startClickFull(activity, "notThumbUp.Article", "", "Community.Follow", "" + article.getAid(), "605", sessionId, article.getExp_id());
                    }
                } else {
                    if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                        VideoDownloadService.startClickFull(activity, "thumbUp.Article", "", "Community.Find", "" + article.getAid(), "601", sessionId, article.getExp_id());
                    } else {
                        VideoDownloadService.startClickFull(activity, "thumbUp.Article", "", "Community.Follow", "" + article.getAid(), "601", sessionId, article.getExp_id());
                    }
                    holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                    holder.thumbUpNum.setTextColor(Color.parseColor("#FA4531"));
                    // For example, liking with supportnum 1200 shows "1201", because the count is
                    // written here as a plain number.
                    holder.thumbUpNum.setText((article.getSupportnum() + 1) + "");
                    article.setSupportnum(article.getSupportnum() + 1);
                    articles.get(position).setIsUp(true);
                }
                BaseRequest thumbUpBaseRequest = RequestFactory.getInstance().createSupportRequest(false, false);
                Map<String, Object> params = new HashMap<>();
                params.put("id", article.getAid());
                params.put("type", 9);
                params.put("action", "support");
                // isup carries the new local state: 1 adds the like, 0 withdraws it.
                params.put("isup", article.isIsUp() ? 1 : 0);
                thumbUpBaseRequest.execute(params, new FindArticleSupportCallback(this));
            });
            // A count of zero shows a text label instead of a number. Other counts are formatted
            // in K units.
            holder.thumbUpNum.setText(article.getSupportnum() == 0 ? "点赞" : CommonUtils.transferNumToStringInKUnit(article.getSupportnum()));
            holder.commentNum.setText(article.getReplynum() == 0 ? "评论" : CommonUtils.transferNumToStringInKUnit(article.getReplynum()));
            holder.shareNum.setText(article.getSharenum() == 0 ? "分享" : CommonUtils.transferNumToStringInKUnit(article.getSharenum()));
            // The refresh strip shows only on rows flagged update. A tap clears the flag first, so
            // the strip is hidden when the row is bound again.
            if (holder.refreshLayout != null && article.isUpdate()) {
                holder.refreshLayout.setVisibility(View.VISIBLE);
                holder.refreshLayout.setOnClickListener((View v) -> {
                    article.setUpdate(false);
                    refreshListener.onRefresh();
                });
            } else if (holder.refreshLayout != null) {
                holder.refreshLayout.setVisibility(View.GONE);
            }
            if (holder.llComment != null) {
                holder.llComment.setOnClickListener((View v) -> {
                    CommunityFindArticleAdapter.this.openArticle(holder, article);
                });
            }

            // A row tap reports a click under tabSource plus "_list_click" and then opens the
            // article, as the comment area does without the report.
            holder.itemView.setOnClickListener((View v) -> {
                Map<String, String> pageTags = new HashMap<String, String>(){{
                    put("path", "community");
                    put("aid", String.valueOf(article.getAid()));
                    put("position", String.valueOf(position));
                }};
                pageTags.put("slot_id", tabSource + "_list_click");
                ReportService.reportClickWithRefer(activity, getReportSource(), pageTags);
                CommunityFindArticleAdapter.this.openArticle(holder, article);
            });

            // A read article gets a lighter title colour. The hot-reply block starts hidden in
            // both cases; only openArticle fills it and shows it.
            if (readRecords.contains(article.getTagid() + "&" + article.getAid())) {
                holder.tvArticleTitle.setTextColor(Color.parseColor("#999999"));
                holder.rl_hot_reply.setVisibility(View.GONE);
            } else {
                holder.tvArticleTitle.setTextColor(Color.parseColor("#333333"));
                holder.rl_hot_reply.setVisibility(View.GONE);
            }

            // The title takes priority over desc, and a fixed placeholder is used when both are
            // empty. Text over 114 chars is cut to 114 plus a 7-char suffix, and chars 117 to 121,
            // the suffix's last four, are coloured. For example, a 200-char title becomes 121
            // chars.
            final String title = article.getTitle();
            final String desc = article.getDesc();
            SpannableString titleString;
            String shownText;
            if (!TextUtils.isEmpty(title)) {
                shownText = title;
            } else if (!TextUtils.isEmpty(desc)) {
                shownText = desc;
            } else {
                shownText = "发表了图片";
            }
            if (shownText.length() > 114) {
                titleString = new SpannableString(shownText.substring(0, 114) + "...查看全部");
                titleString.setSpan(new ForegroundColorSpan(Color.parseColor("#6E87A3")), 117, 121, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                titleString = new SpannableString(shownText);
            }

            // A vote article replaces that text with two spaces, the full text and a trailing
            // space, with the vote icon over the first character. Any truncation above is
            // therefore dropped for vote articles.
            if (article.getHasvote() == 2){
                titleString = new SpannableString("  " + shownText + " ");
                titleString.setSpan(new CenteredImageSpan(holder.tvArticleTitle.getContext(), R.drawable.article_vote, 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.tvArticleTitle.setText(titleString);
            // Non-video rows hide every media view first and then show only the ones their case
            // needs, so a recycled row never keeps old media.
            if (article.getIsVideo() != 1) {
                holder.gifContainer.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
                holder.imagesLayout.setVisibility(View.GONE);
                holder.ivContent.setVisibility(View.GONE);
                holder.tvContentMore.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
                // Without an image, desc is shown in up to two lines, and only when it differs
                // from the text already used as the title.
                if (TextUtils.isEmpty(article.getImg())) {
                    // 无图
                    if (!TextUtils.isEmpty(desc) && !desc.equals(shownText)) {
                        holder.tvContent.setMaxLines(2);
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(desc.trim());
                    }
                } else {

                    // Each thumbnail is a quarter of (screen width minus 38dp), in a 4:3 shape.
                    // For example, 1080px with 38dp equal to 114px gives (1080-114)/4 = 241.5, so
                    // the view is 241 by 181.
                    float screenWidth = DensityUtils.getScreenWidth(activity);
                    float ivSize = 1.0f * (screenWidth - DensityUtils.dp2px(activity, 38)) / 4;
                    float imgHeight = 0.75f * ivSize;
                    // With no title, no desc, or a desc of at most 100 chars, thumbnails show as
                    // images. Otherwise the desc text shows together with ivContent and the first
                    // thumbnail.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || desc.length() <= 100) {
                        // 1图
                        if (article.getThumbnail() == null || article.getThumbnail().size() <= 1) {
                            ViewGroup.LayoutParams ivParams = holder.ivImage.getLayoutParams();
                            // A null or empty thumbnail list skips this block.
                            if (article.getThumbnail() != null && !article.getThumbnail().isEmpty() && !article.getThumbnail().get(0).equals("")) {
                                ivParams.width = (int) ivSize;
                                ivParams.height = (int) imgHeight;
                                holder.ivImage.setLayoutParams(ivParams);
                                holder.ivImage.setTag(article.getImg());
                                if (article.getImg().equals(holder.ivImage.getTag())) {
                                    holder.ivImage.setVisibility(View.VISIBLE);
                                }
                                Glide.with(activity)
                                        .load(article.getThumbnail().get(0))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImage);
                            }
                        } else {
                            // 多图
                            holder.imagesLayout.setVisibility(View.VISIBLE);
                            holder.ivImage.setVisibility(View.GONE);

                            // With three or more thumbnails, all three slots are filled, and when
                            // moreimgs is set the badge shows the total. For example, 5 thumbnails
                            // load the first three and show the badge "5".
                            if (article.getThumbnail().size() > 2) {
                                holder.ivImages3.setVisibility(View.VISIBLE);
                                holder.ivImage.setVisibility(View.GONE);
                                if (article.isMoreimgs()) {
                                    holder.tvMoreImgs.setVisibility(View.VISIBLE);
                                    holder.tvMoreImgs.setText(article.getThumbnail().size() + "");
                                } else {
                                    holder.tvMoreImgs.setVisibility(View.GONE);
                                }
                                Glide.with(activity)
                                        .load(article.getThumbnail().get(0))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImages1);

                                Glide.with(activity)
                                        .load(article.getThumbnail().get(1))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImages2);

                                Glide.with(activity)
                                        .load(article.getThumbnail().get(2))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImages3);
                            } else {
                                // With exactly two thumbnails, the third slot is INVISIBLE rather
                                // than GONE, so it keeps its space in the layout.
                                holder.tvMoreImgs.setVisibility(View.GONE);
                                holder.ivImages3.setVisibility(View.INVISIBLE);
                                holder.ivImage.setVisibility(View.GONE);
                                Glide.with(activity)
                                        .load(article.getThumbnail().get(0))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImages1);
                                Glide.with(activity)
                                        .load(article.getThumbnail().get(1))
                                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                                        .error(R.drawable.wp_default_bbs_follow_group)
                                        .into(holder.ivImages2);
                            }
                        }
                    } else {
                        // Thumbnail 0 is read without a size check, so this case needs at least
                        // one thumbnail. The count badge appears only when there is more than one.
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(desc.trim());
                        holder.ivContent.setVisibility(View.VISIBLE);
                        if (article.getThumbnail().size() > 1) {
                            holder.tvContentMore.setVisibility(View.VISIBLE);
                            holder.tvContentMore.setText(article.getThumbnail().size() + "");
                        }
                        Glide.with(activity)
                                .load(article.getThumbnail().get(0))
                                .placeholder(R.drawable.wp_default_bbs_follow_group)
                                .error(R.drawable.wp_default_bbs_follow_group)
                                .into(holder.ivContent);
                    }
                }
            } else if (article.getIsVideo() == 1) {
                // Video rows hand cover, player and click setup over to the holder.
                holder.bindVideo(position, article, activity);
            } else if (article.getMediatype() == 5) {
                holder.tvContent.setVisibility(View.GONE);
                holder.ivContent.setVisibility(View.GONE);
                holder.tvContentMore.setVisibility(View.GONE);
                holder.imagesLayout.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
                holder.ivGifNotWifi.setVisibility(View.GONE);
                holder.ivGifImg.setVisibility(View.VISIBLE);
                holder.gifImageView.setVisibility(View.GONE);
                if (article.getThumbnail() != null && article.getThumbnail().size() > 0 && article.getThumbnail().get(0).contains("gif")) {
                    if (article.getThumbnail().size() > 1) {
                        holder.tvGifMoreImgs.setVisibility(View.VISIBLE);
                        holder.tvGifMoreImgs.setText(article.getThumbnail().size() + "");
                    } else {
                        holder.tvGifMoreImgs.setVisibility(View.GONE);
                    }
                    ViewGroup.LayoutParams params = holder.gifContainer.getLayoutParams();
                    float screenWidth = DensityUtils.getScreenWidth(activity);
                    float ivSize = 1.0f * (screenWidth - DensityUtils.dp2px(activity, 38)) / 4;
                    float imgHeight = 0.75f * ivSize;
                    if (!article.getThumbnail().get(0).equals("")) {
                        if (article.getWidth() != 0) {
                            params.width = (int) ivSize;
                            params.height = (int) imgHeight;
                            holder.gifContainer.setLayoutParams(params);
                            holder.gifContainer.setVisibility(View.VISIBLE);
                            Glide.with(activity)
                                    .load(article.getThumbnail().get(0))
                                    .placeholder(R.drawable.wp_default_bbs_follow_group)
                                    .error(R.drawable.wp_default_bbs_follow_group)
                                    .into(holder.ivImage);
                        } else {
                            GlideImageLoader.getInstance().loadBitmap(activity, article.getThumbnail().get(0),  new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    params.width = (int) ivSize;
                                    params.height = (int) imgHeight;
                                    int width = params.width;
                                    article.setWidth(width);
                                    article.setHeight(params.height);
                                    holder.gifContainer.setLayoutParams(params);
                                    holder.gifContainer.setVisibility(View.VISIBLE);
                                    Glide.with(activity)
                                            .load(article.getThumbnail().get(0))
                                            .placeholder(R.drawable.wp_default_bbs_follow_group)
                                            .error(R.drawable.wp_default_bbs_follow_group)
                                            .into(holder.ivGifImg);
                                    return false;
                                }
                            });
                        }
                    }

                    holder.ivGifImg.setOnClickListener((View v) -> {
                        holder.gifProgress.setVisibility(View.VISIBLE);
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(article.getImgs().get(0), new ArticleImageLoadingListener(this, holder));
                    });


                } else {
                    holder.gifContainer.setVisibility(View.GONE);
                }
            }

            // The link card shows only for a non-empty artLink. Video rows have no urlLayout, so
            // they skip both branches.
            if (holder.urlLayout != null && article.getOutlink() != null && article.getOutlink().getArtLink() != null && !article.getOutlink().getArtLink().equals("")) {
                holder.urlLayout.setVisibility(View.VISIBLE);
                holder.tvUrlTitle.setText(article.getOutlink().getArtTitle());
                Glide.with(activity)
                        .load(article.getOutlink().getArtIcon())
                        .error(R.drawable.wp_default_bbs_follow_group)
                        .into(holder.ivUrlImg);
                holder.urlLayout.setOnClickListener((View v) -> {
                    WebActivity.open(activity, article.getOutlink().getArtLink(), "acticle");
                });
            } else if (article.getIsVideo() != 1) {
                holder.urlLayout.setVisibility(View.GONE);
            }
            // The activity is cast to MainActivity, so sharing works only when this adapter is
            // hosted there. Platform codes for the report are: WEIXIN_CIRCLE 0, WEIXIN 1, QQ 2,
            // QZONE 3, SINA 4.
            holder.videoItemShare.setOnClickListener((View v) -> {
                selectedAid = article.getAid();
                MainActivity activitya = (MainActivity) activity;
                activitya.setShareInfo(selectedAid, article.getExp_id(), position);
                ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
                builder.setListener(new ShareDialog.OnSharePlatformListener() {
                    @Override
                    public void OnSharePlatformClick(SHARE_MEDIA platform) {
                        Map<String, String> pageTags = new HashMap<String, String>(){{
                            put("path", "community");
                            put("trace_ids", String.valueOf(article.getAid()));
                            put("aid", String.valueOf(article.getAid()));
                            put("position", String.valueOf(position));
                            put("action", "607");
                        }};
                        switch (platform) {
                            case WEIXIN:
                                pageTags.put("platform","1");
                                break;
                            case WEIXIN_CIRCLE:
                                pageTags.put("platform","0");
                                break;
                            case QQ:
                                pageTags.put("platform","2");
                                break;
                            case QZONE:
                                pageTags.put("platform","3");
                                break;
                            case SINA:
                                pageTags.put("platform","4");
                                break;
                        }
                        // The follow tab reports its own slot without exp_id; other tabs add the
                        // article's exp_id.
                        if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
                            pageTags.put("slot_id", "follow_list.share");
                        } else {
                            pageTags.put("exp_id", article.getExp_id());
                            pageTags.put("slot_id", "find_list_share");
                        }
                        ReportService.reportClickWithRefer(activity, getReportSource(), pageTags);
                        // Non-video articles, and videos with an empty source url, share SHARE_URL
                        // with "&aid=" and the id; other videos share their source url. An empty
                        // title falls back to desc, and the image comes from img or from the
                        // video's img.
                        ShareUtils.shareUrlWithImage( activity, platform,
                                article.getIsVideo() != 1 ? SHARE_URL + "&aid=" + article.getAid() : (article.getVideo().getSourceurl().equals("") ? SHARE_URL + "&aid=" + article.getAid() : article.getVideo().getSourceurl()),
                                article.getTitle().equals("") ? article.getDesc() : article.getTitle(), "玩加电竞，讲道理的电竞社区", ShareUtils.getShareImage(activity, article.getIsVideo() != 1 ? article.getImg() : article.getVideo().getImg()), ((MainActivity) activity).shareListener);
                    }
                }).setTransparent(false).setFullScreen(false).setContext(activity).setPlatforms(shareMediaList).build().show();
            });
        } else {
            // Each bind starts over at page 0, with a new inner adapter over a copy of that page.
            // An empty recommendGroups leaves the row's views unset.
            if (recommendGroups.size() > 0) {
                currentGroupIndex = 0;
                holder.recommendList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recommendList = new ArrayList<>(recommendGroups.get(currentGroupIndex));
                recommendAdapter = new RecommendGroupAdapter(recommendList, activity, groupChangeListener, "1");
                holder.recommendList.setAdapter(recommendAdapter);
                // mediatype 1 selects one heading and any other value selects the other.
                if (article.getMediatype() != 1){
                    holder.tvRecommendTitle.setText("标签推荐");
                }else {
                    holder.tvRecommendTitle.setText("加友推荐");
                }

                // Cycles through the pages in place. For example, with 3 pages the index goes 0,
                // 1, 2, 0. The page is refilled into the same list object the inner adapter holds,
                // and then that adapter is notified.
                holder.tvRecommendChange.setOnClickListener((View v) -> {
                    currentGroupIndex++;
                    if (currentGroupIndex == recommendGroups.size()) {
                        currentGroupIndex = 0;
                    }
                    recommendList.clear();
                    recommendList.addAll(recommendGroups.get(currentGroupIndex));
                    recommendAdapter.notifyDataSetChanged();

                });
                // Removes the row and stores today's date under "recommendgroup" with SpHelper.
                holder.ivRecommendClose.setOnClickListener((View v) -> {
                    articles.remove(position);
                    notifyDataSetChanged();
                    SpHelper.saveData(activity, "recommendgroup", DateUtils.getDate());
                });
            }
        }
    }

    /**
     * Saves a footprint and a read key, then opens a detail screen. Both tab branches make the
     * same calls: video articles go to the video screen only when the review switch is 0, and all
     * others go to the article detail. After that the row is updated in place with a greyed title
     * and the hot reply, so it looks read without being rebound.
     */
    private void openArticle(ViewHolder holder, BBSArticleListModel.DataBean.ListBean article) {
        recordArticleView(article);
        int articleId = article.getAid();
        // Same key format as the check in onBindViewHolder. The in-memory readRecords picks the
        // key up only after loadReadRecords runs again.
        ReadedArticleDao.getInstance().save(article.getTagid() + "&" + articleId, "bbsquare");
        if (tabSource.equals(MainCommunityFindFragment.TYPE_FOLLOW)) {
            if (article.getIsVideo() == 1 && BelteVioApp.getReviewSwitch() == 0) {
                VideoDetailActivity.startVideoBySidSelfWithExp(activity,
                        article.getVideo().getSource_vid(), article.getVideo().getPlatform() + "", article.getAid(), article.getVideo().getUrl(),
                        "community", article.getAuid() == UserSettingsHelper.getUserId(), article.getExp_id(), tabSource);
            } else {
                ActivityLauncher.startBBSArticalDetailActivity(CommunityFindArticleAdapter.this.activity, article.getAid(), 0, "community", article.getExp_id(), tabSource);
            }
        } else {
            if (article.getIsVideo() == 1 && BelteVioApp.getReviewSwitch() == 0) {
                VideoDetailActivity.startVideoBySidSelfWithExp(activity,
                        article.getVideo().getSource_vid(), article.getVideo().getPlatform() + "", article.getAid(), article.getVideo().getUrl(),
                        "community", article.getAuid() == UserSettingsHelper.getUserId(), article.getExp_id(), tabSource);
            } else {
                ActivityLauncher.startBBSArticalDetailActivity(CommunityFindArticleAdapter.this.activity, article.getAid(), 0, "community", article.getExp_id(), tabSource);
            }
        }
        holder.tvArticleTitle.setTextColor(Color.parseColor("#999999"));
        final String title = article.getTitle();
        final String desc = article.getDesc();
        final SpannableString titleString;

        {
            String shownText;
            if (!TextUtils.isEmpty(title)) {
                shownText = title;
            } else if (!TextUtils.isEmpty(desc)) {
                shownText = desc;
            } else {
                shownText = "发表了图片";
            }
            // Truncation starts only above 121 chars here. For example, a 118-char text stays
            // whole, and a 130-char text becomes 114 chars plus the suffix.
            if (shownText.length() > 121) {
                titleString = new SpannableString(shownText.substring(0, 114) + "...查看全部");
                titleString.setSpan(new ForegroundColorSpan(Color.parseColor("#6E87A3")), 117, 121, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                titleString = new SpannableString(shownText);
            }

            if (article.getHasvote() == 2){
                SpannableString spannableString = new SpannableString("  " + shownText + " ");
                spannableString.setSpan(new CenteredImageSpan(holder.tvArticleTitle.getContext(), R.drawable.article_vote, 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvArticleTitle.setText(spannableString);
            }else {
                holder.tvArticleTitle.setText(titleString);
            }

        }
        // Shown only when a hot reply with a non-zero id exists. The nick plus ": " and the
        // content share a 45-char budget. For example, a 5-char prefix leaves 40, so longer
        // content is cut to 40 chars plus "...".
        if (article.getHotReply() != null && article.getHotReply().getReplyid() != 0) {
            holder.rl_hot_reply.setVisibility(View.VISIBLE);
            String nickName = article.getHotReply().getNick() + ": ";
            String content = article.getHotReply().getContent();
            if (content.length() > 45 - nickName.length()) {
                content = content.substring(0, 45 - nickName.length()) + "...";
            }
            SpannableString spannableString = new SpannableString(nickName + content);
            // Both parts use the same colour; only the nick prefix is made bold.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.wp_new_color_black)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.wp_new_color_black)), nickName.length(),nickName.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCommentUsetname.setText(spannableString);
            if (article.getHotReply().getAttach() != null && !article.getHotReply().getAttach().equals("")) {
                holder.ivHotCommentImg.setVisibility(View.VISIBLE);
                holder.ivHotCommentImg.setTag(article.getHotReply().getAttach());
                Glide.with(activity)
                        .load(article.getHotReply().getAttach())
                        .placeholder(R.drawable.wp_default_bbs_follow_group)
                        .error(R.drawable.wp_default_bbs_follow_group)
                        .into(holder.ivHotCommentImg);
            } else {
                holder.ivHotCommentImg.setVisibility(View.GONE);
            }
            holder.tv_reply_name.setOnClickListener((View v) -> {
                ActivityLauncher.startOtherMainPage(activity, article.getHotReply().getReplyid(), "Lable");
            });
            holder.tvHotCommmentThumupCount.setText(article.getHotReply().getSupportnum() + "赞");
        } else {
            holder.rl_hot_reply.setVisibility(View.GONE);
        }
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The adapter-wide like lock: set by a like tap and cleared by reset(). It has package access,
     * not private.
     */
    boolean thumbUpPending;

    /**
     * The image url is the video's img for a video and thumbnail 0 otherwise. Any exception, such
     * as a missing list or entry, is caught and leaves the url empty. The title falls back to
     * desc, and type is "3" for a video and "1" for anything else.
     */
    private void recordArticleView(BBSArticleListModel.DataBean.ListBean article) {
        String url = "";
        try {
            if (article.getIsVideo() == 1) {
                url = article.getVideo().getImg();
            } else {
                url = article.getThumbnail().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalArticleRecordModel localArticleRecordModel = new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(article.getAid()))
                .type(article.getIsVideo() == 1 ? "3" : "1")
                .title(TextUtils.isEmpty(article.getTitle()) ? article.getDesc() : article.getTitle())
                .imageUrl(url)
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType(article.getGm() == null ? "" : article.getGm())
                .builder();
        ArticleFootprintDao.getInstance().saveArticle(localArticleRecordModel);
    }

    /**
     * Which fields get set depends on the type passed to the constructor. Fields not bound for a
     * type stay null, so the bind code checks several of them for null before use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContentMore;
        private RecyclerView recommendList;
        private TextView tvRecommendChange;
        private TextView tvRecommendTitle;
        private ImageView ivRecommendClose;
        String playTag;

        /**
         * Must be set through setGifCallback before loadGif is called.
         */
        private GifLoadCallback gifCallback;

        public void setGifCallback(GifLoadCallback gifCallback) {
            this.gifCallback = gifCallback;
        }

        public String getPlayTag() {
            return playTag;
        }

        /**
         * Hands the four GIF views to the callback. Without setGifCallback first, this throws
         * NullPointerException.
         */
        public void loadGif(){
            gifCallback.updateGifState(gifProgress, ivGifImg, ivGifNotWifi, gifImageView);
        }

        public void setPlayTag(String playTag) {
            this.playTag = playTag;
        }

        @BindView(R.id.user_image_auth)
        ImageView userImageAuth;

        @BindView(R.id.avatar)
        CircleImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.vip_icon)
        ImageView vipIcon;

        @BindView(R.id.badge_icon)
        ImageView badgeIcon;

        @BindView(R.id.auth_desc)
        TextView authDesc;

        @BindView(R.id.ctime)
        TextView ctime;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.cl_follow)
        ConstraintLayout clFollow;

        @BindView(R.id.iv_follow_add)
        View ivFollowAdd;

        @BindView(R.id.tv_dislike)
        ImageView tvDislike;

        @BindView(R.id.layout_top)
        ConstraintLayout layoutTop;

        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;

        @BindView(R.id.tv_tag)
        TextView tvTag;

        @BindView(R.id.thumb_up)
        ImageView thumbUp;

        @BindView(R.id.thumb_up_num)
        TextView thumbUpNum;

        @BindView(R.id.ll_thumb_up)
        LinearLayout llThumbUp;

        @BindView(R.id.comment)
        ImageView comment;

        @BindView(R.id.comment_num)
        TextView commentNum;

        @BindView(R.id.ll_comment)
        LinearLayout llComment;

        @BindView(R.id.llv_follow)
        LinearLayout llv_follow;

        @BindView(R.id.share_num)
        TextView shareNum;

        @BindView(R.id.video_item_share)
        LinearLayout videoItemShare;

        @BindView(R.id.rl_hot_reply)
        RelativeLayout rl_hot_reply;
        @BindView(R.id.tv_hot_commment_thumup_count)
        TextView tvHotCommmentThumupCount;

        @BindView(R.id.tv_reply_name)
        TextView tv_reply_name;

        @BindView(R.id.tv_comment_usetname)
        TextView tvCommentUsetname;

        @BindView(R.id.iv_hot_comment_img)
        ImageView ivHotCommentImg;

        @BindView(R.id.ll_tag_list)
        AutoLinefeedLayout llTagList;

        /**
         * Set only for TYPE_VIDEO rows; null otherwise.
         */
        SampleCoverVideo videoPlayer;
        ImageView videoThumb;
        RelativeLayout videoPreviewLayout;
        GSYVideoOptionBuilder videoManager;

        /**
         * These media, GIF, link and content views are set only for TYPE_IMAGE rows.
         */
        TextView tvMoreImgs;
        TextView tvGifMoreImgs;

        ImageView ivImage;
        ImageView ivImages1;
        ImageView ivImages2;
        ImageView ivImages3;

        ImageView ivGifNotWifi;
        ImageView ivGifImg;
        ImageView gifImageView;
        ProgressBar gifProgress;
        RelativeLayout gifContainer;

        LinearLayout imagesLayout;

        LinearLayout refreshLayout;
        View topLine1;
        View topLine2;

        TextView tvUrlTitle;
        ImageView ivUrlImg;
        RelativeLayout urlLayout;

        private TextView tvContent;
        private ImageView ivContent;


        /**
         * Video and image rows bind the annotated fields through ButterKnife, so both layouts must
         * contain every annotated id. Recommend rows skip ButterKnife and leave those fields null.
         */
        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_VIDEO) {
                ButterKnife.bind(this, itemView);
                videoPlayer = (SampleCoverVideo) itemView.findViewById(R.id.video_item_player);
                videoThumb = (ImageView) itemView.findViewById(R.id.iv_preview);
                videoPreviewLayout = (RelativeLayout) itemView.findViewById(R.id.rl_preview);
                videoManager = new GSYVideoOptionBuilder();
                refreshLayout = (LinearLayout) itemView.findViewById(R.id.ll_find_refresh);
                topLine1 = itemView.findViewById(R.id.v_top_line1);
                topLine2 = itemView.findViewById(R.id.v_top_line2);
            } else if (type == TYPE_IMAGE) {
                ButterKnife.bind(this, itemView);
                tvCommentUsetname = (TextView) itemView.findViewById(R.id.tv_comment_usetname);
                tvMoreImgs = (TextView) itemView.findViewById(R.id.tv_moreimgs);
                tvGifMoreImgs = (TextView) itemView.findViewById(R.id.tv_gif_moreimgs);
                ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
                ivImages1 = (ImageView) itemView.findViewById(R.id.ll_iv_images1);
                ivImages2 = (ImageView) itemView.findViewById(R.id.ll_iv_images2);
                ivImages3 = (ImageView) itemView.findViewById(R.id.ll_iv_images3);
                ivGifNotWifi = (ImageView) itemView.findViewById(R.id.iv_gif_notwifi);
                ivGifImg = (ImageView) itemView.findViewById(R.id.iv_gif_img);
                gifImageView = (ImageView) itemView.findViewById(R.id.giv_gif_img);
                gifProgress = (ProgressBar) itemView.findViewById(R.id.pb_gif_loadding);
                gifContainer = (RelativeLayout) itemView.findViewById(R.id.fl_article_item_gif);
                imagesLayout = (LinearLayout) itemView.findViewById(R.id.ll_images);
                refreshLayout = (LinearLayout) itemView.findViewById(R.id.ll_find_refresh);
                tvUrlTitle = (TextView) itemView.findViewById(R.id.iv_article_url_title);
                ivUrlImg = (ImageView) itemView.findViewById(R.id.iv_article_url_img);
                urlLayout = (RelativeLayout) itemView.findViewById(R.id.rl_article_url);
                topLine1 = itemView.findViewById(R.id.v_top_line1);
                topLine2 = itemView.findViewById(R.id.v_top_line2);
                tvContent = (TextView) itemView.findViewById(R.id.tv_article_content);
                ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
                tvContentMore = (TextView) itemView.findViewById(R.id.tv_content_more);
            } else if (type == TYPE_RECOMMEND_GROUP) {
                recommendList = (RecyclerView) itemView.findViewById(R.id.rv_bbs_recommend_group_list);
                tvRecommendChange = (TextView) itemView.findViewById(R.id.tv_bbs_recommend_group_change);
                tvRecommendTitle = (TextView) itemView.findViewById(R.id.tv_community_recommend);
                ivRecommendClose = (ImageView) itemView.findViewById(R.id.iv_bbs_recommend_group_close);
            }
        }

        /**
         * Shows the cover and wires a tap to load the video's source. An empty source list opens
         * the detail screen; otherwise the inline player is built and started. Needs a row built
         * as TYPE_VIDEO, because it uses the player and preview views.
         */
        public void bindVideo(int position, final BBSArticleListModel.DataBean.ListBean article, final Context context) {
            // A separate ImageView, loaded from the same image as the cover, becomes the player's
            // thumbnail.
            final ImageView thumb = new ImageView(context);
            videoPreviewLayout.setVisibility(View.VISIBLE);
            videoThumb.setImageResource(R.drawable.wp_video_blur_default_big);
            GlideImageLoader.getInstance().loadImageWithPlaceholder("" + article.getVideo().getImg(), videoThumb, R.drawable.wp_video_blur_default_big);
            GlideImageLoader.getInstance().loadImageWithPlaceholder("" + article.getVideo().getImg(), thumb, R.drawable.wp_video_blur_default_big);

            final String title = article.getTitle();

            videoPreviewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps are ignored, so only one load starts.
                    if (!ClickUtils.isFastDoubleClick()) {
                        VideoSourceLoader loader = VideoSourceLoader.create(String.valueOf(article.getVideo().getSource_vid()), false, new VideoSourceLoader.VideoSourceListener() {
                            @Override
                            public void onLoaded(final VideoSourceModel v) {

                                // Saves the same footprint record as recordArticleView before
                                // playing.
                                String url = "";
                                try {
                                    if (article.getIsVideo() == 1) {
                                        url = article.getVideo().getImg();
                                    } else {
                                        url = article.getThumbnail().get(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LocalArticleRecordModel localArticleRecordModel = new LocalArticleRecordModel.Builder()
                                        .aId(String.valueOf(article.getAid()))
                                        .type(article.getIsVideo() == 1 ? "3" : "1")
                                        .title(TextUtils.isEmpty(article.getTitle()) ? article.getDesc() : article.getTitle())
                                        .imageUrl(url)
                                        .time(String.valueOf(System.currentTimeMillis()))
                                        .gameType(article.getGm() == null ? "" : article.getGm())
                                        .builder();
                                ArticleFootprintDao.getInstance().saveArticle(localArticleRecordModel);
                                // With no playable sources, it falls back to VideoDetailActivity
                                // with the holder's play tag.
                                if (v.getData().getSrcList().size() == 0) {
                                    VideoDetailActivity.startVideoBySidWithReferUrl(context,
                                            article.getVideo().getSource_vid(), article.getVideo().getPlatform() + "", article.getAid(), article.getVideo().getUrl(),
                                            "Community", getPlayTag());
                                } else {

                                    // Null headers become an empty map before they are passed to
                                    // the builder.
                                    Map<String, String> header = v.getData().getHeaders();
                                    if (header == null) {
                                        header = new HashMap<>();
                                    }
                                    // The option builder is reused across taps on this holder. It
                                    // plays the first source with the title, headers, the
                                    // thumbnail ImageView and this row's position.
                                    videoManager.setIsTouchWiget(false).setUrl(v.getData().getSrcList().get(0))
                                            .setVideoTitle(title)
                                            .setCacheWithPlay(false).setRotateViewAuto(true).setLockLand(true)
                                            .setMapHeadData(header)
                                            .setThumbImageView(thumb).setPlayTag(x).setStartAfterPrepared(true)
                                            .setShowFullAnimation(false).setNeedLockFull(true).setPlayPosition(position)
                                            .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                                                @Override
                                                public void onAutoComplete(String url, Object... objects) {
                                                    super.onAutoComplete(url, objects);
                                                }

                                                @Override
                                                public void onPlayError(String url, Object... objects) {
                                                    AppToast.getInstance().showMessage("网络不稳定稍后再试");
                                                    super.onPlayError(url, objects);
                                                }

                                                @Override
                                                public void onQuitFullscreen(String url, Object... objects) {
                                                    super.onQuitFullscreen(url, objects);
                                                    GSYVideoManager.instance().setNeedMute(false);
                                                    ImmersionBar.with((Activity) context).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.white).init();
                                                }

                                                @Override
                                                public void onPrepared(String url, Object... objects) {
                                                    super.onPrepared(url, objects);
                                                    if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                                        GSYVideoManager.instance().setNeedMute(false);

                                                    }
                                                }

                                                @Override
                                                public void onClickStartIcon(String url, Object... objects) {
                                                    super.onClickStartIcon(url, objects);
                                                }

                                                @Override
                                                public void onEnterFullscreen(String url, Object... objects) {
                                                    super.onEnterFullscreen(url, objects);
                                                    GSYVideoManager.instance().setNeedMute(false);
                                                    ImmersionBar.with((Activity) context).transparentStatusBar().transparentNavigationBar()
                                                            .init();
                                                    // The title shown in fullscreen comes from the first
                                                    // callback argument.
                                                    videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                                }
                                            }).build(videoPlayer);
                                    // The preview is hidden once the player is built, so the
                                    // player is uncovered.
                                    videoPreviewLayout.setVisibility(View.GONE);
                                    // Playback starts at once only for network type 4; any other
                                    // type asks first through the player's wifi dialog.
                                    if (NetworkUtils.getNetWorkType(context) == 4) {
                                        videoPlayer.startPlayLogic();
                                    } else {
                                        videoPlayer.showWifiDialog();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                AppToast.getInstance().showMessage(message);
                            }

                            @Override
                            public void onMessage(String message) {
                                AppToast.getInstance().showMessage(message);
                            }
                        }, this);

                        // The loader needs the video's source id, platform and url. load() starts
                        // the request, and the listener above gets the result.
                        loader.setUseFullParams(true);
                        loader.setSourceVid(article.getVideo().getSource_vid() + "");
                        loader.setPlatform(article.getVideo().getPlatform() + "");
                        loader.setVideoType("2");
                        loader.setUrl(article.getVideo().getUrl());
                        loader.load();
                    }
                }
            });

            // Resets the player UI on every bind and hides its title and back button. The
            // fullscreen button opens fullscreen in this context.
            videoPlayer.initUIState();
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startWindowFullscreen(context, true, true);
                }
            });

        }
    }

    /**
     * Refer value sent with every click report; it always returns an empty string.
     */
    final String getReportSource(){
        return "";
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Gets the GIF progress bar, image, not-wifi icon and preview views from ViewHolder.loadGif.
     */
    public interface GifLoadCallback {
        void updateGifState(ProgressBar pb, ImageView iv, ImageView gifNotWifiIV, ImageView gifPreviewIV);
    }
}
