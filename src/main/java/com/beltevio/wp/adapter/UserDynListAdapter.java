/*
 * Shows a user's activity feed in a RecyclerView, where each entry is either an article card or a
 * comment/reply row, chosen by the item's type. onBindViewHolder fills the card, building title
 * and summary TextViews in code through addTitleViewWithMargin and addDescText. The adapter is
 * also the click listener for every tappable view. Tags on those views carry either the model item
 * or its position back to onClick. Tapping a row reports the click, saves an article footprint for
 * articles, and opens the detail screen; like taps go to the registered OnSupportClickListener.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.UserDynModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CenteredImageSpan;
import com.beltevio.wp.view.CircleImageView;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class UserDynListAdapter extends RecyclerView.Adapter<UserDynListAdapter.DynViewHolder> implements View.OnClickListener {

    /**
     * View types follow the item's getType(): type 1 is an article and every other type uses the
     * comment layout.
     */
    private static final int VIEW_TYPE_ARTICLE = 1;
    private static final int VIEW_TYPE_COMMENT = 2;

    /**
     * Line limits passed to the built TextViews; the summary limit applies when only one of title
     * or description is shown.
     */
    private static final int MAX_LINES_TITLE = 2;
    private static final int MAX_LINES_CONTENT = 2;
    private static final int MAX_LINES_SUMMARY = 3;//摘要最大行数
    public static final float LINE_SPACING_MULTIPLIER = 1.1f;
    private static final String DEFAULT_SHARE_TEXT = "分享了图片";

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up here once the adapter is
     * notified.
     */
    private ArrayList<UserDynModel.DynItem> items;
    private String userId;
    /**
     * Only a like tap sets this, so the position sent with a row-click report is the last liked
     * position, or 0 if nothing has been liked yet.
     */
    private int clickedPosition;

    public UserDynListAdapter(Context context, ArrayList<UserDynModel.DynItem> items, String uid) {
        this.context = context;
        this.items = items;
        this.userId = uid;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the getType() test in onBindViewHolder, because each holder only looks up the
        // views for its own layout.
        return items.get(position).getType() == 1 ? VIEW_TYPE_ARTICLE : VIEW_TYPE_COMMENT;
    }

    @Override
    public void onClick(View v) {
        // Row and group views carry their DynItem as the tag, while like views carry the adapter
        // position as an Integer.
        switch (v.getId()) {

            case R.id.main://评论条目
            case R.id.main_container://文章条目
                UserDynModel.DynItem item = (UserDynModel.DynItem) v.getTag();
                // The double-brace map is an anonymous subclass whose initializer reads
                // items.size() and clickedPosition at the moment of the click.
                ReportService.reportClickWithRefer(context, getUserId(), new HashMap<String, String>() {
                    {
                        put("path", "my_home");
                        put("slot_id", "news_list");
                        put("nid", "" + items.size());
                        put("position", "" + clickedPosition);
                    }
                });
                // Only articles (type 1) are written to the footprint store; comments and replies
                // go straight to the detail screen.
                if (item.getType() == 1) {
                    String duration = "";
                    String type = "";
                    String img = "";
                    String url = "";
                    // Footprint type "3" marks a video and takes cover, URL and duration from the
                    // video object; "1" keeps the article cover and leaves URL and duration empty.
                    type = item.getIsVideo() == 1 ? "3" : "1";
                    if ("3".equals(type)) {
                        img = item.getVideo().getImg();//视频封面
                        url = item.getVideo().getUrlX();
                        duration = item.getVideo().getDurationX();
                    } else {
                        img = item.getImg();//文章封面
                    }

                    // The record time is the current epoch millis as a string, so repeated taps
                    // save records with newer times.
                    LocalArticleRecordModel model = new LocalArticleRecordModel.Builder().aId(String.valueOf(item.getArticleid())).
                            type(type).
                            title(item.getTitle()).
                            imageUrl(img).
                            time(String.valueOf(System.currentTimeMillis())).
                            gameType("").
                            duration(duration).
                            aUrl(url).
                            builder();
                    ArticleFootprintDao.getInstance().saveArticle(model);
                }
                // Both article and comment rows open the same article detail screen by article id.
                ActivityLauncher.startBBSArticalDetailActivity(context, item.getArticleid(), 0, "People");
                break;

            case R.id.bbs_follow_hot_item_text_group_name:
                item = (UserDynModel.DynItem) v.getTag();
                ActivityLauncher.startBBSGroupDetailActivityByGroupId(context, item.getGroupid(), "People");
                break;

            // Tapping either the count or the thumb icon has the same effect; with no listener
            // set, the tap does nothing.
            case R.id.bbs_follow_hot_item_text_favorate_num://点赞
            case R.id.thumb_up://点赞
                if (listener != null) {
                    clickedPosition = (int) v.getTag();
                    listener.onSupportClick((int) v.getTag());
                }
        }
    }

    private OnSupportClickListener listener;

    public void setOnSupportClickListener(OnSupportClickListener listener) {
        this.listener = listener;
    }

    public interface OnSupportClickListener {
        public void onSupportClick(int position);
    }

    /**
     * Each holder is built with the view type so its constructor knows which view ids to look up.
     */
    @Override
    public DynViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ARTICLE) {
            DynViewHolder holder = new DynViewHolder(LayoutInflater.
                    from(context).
                    inflate(R.layout.bbs_follow_hot_item, null), VIEW_TYPE_ARTICLE);
            return holder;
        } else {
            DynViewHolder holder = new DynViewHolder(LayoutInflater.
                    from(context).
                    inflate(R.layout.user_dyn_item_comment, null), VIEW_TYPE_COMMENT);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(DynViewHolder holder, int position) {
        UserDynModel.DynItem model = items.get(position);
        // Article branch: each visibility set here is reset on every bind so a recycled holder
        // does not keep the previous item's state.
        if (model.getType() == 1) {
            holder.containerLayout.setTag(model);
            holder.containerLayout.setOnClickListener(this);
            // The leading spaces keep the time and action text apart from whatever sits before it
            // in the layout.
            holder.ctimeText.setText("   " + model.getCtime() + "  " + model.getAction());
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout1.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.groupNameText.setVisibility(View.VISIBLE);

            String articleImageUrl = model.getImg();//文章封面
            String articleTitle = model.getTitle();//文章标题
            String articleContent = model.getDesc();//文章简介

            // Title and summary TextViews are added on every bind, so both containers are cleared
            // first; without this a recycled card would stack old text views.
            holder.centerLayout.removeAllViews();
            holder.centerLayout2.removeAllViews();
            // A non-empty video cover makes articleImageUrl non-empty only so that the image
            // branch below is taken; the variable is not read after that test.
            if (model.getVideo()!=null&&model.getVideo().getImg()!=null&&!model.getVideo().getImg().equals("")){
                articleImageUrl = "123";
            }
            if (articleImageUrl != null && !articleImageUrl.equals("")) {//有图片
                holder.centerLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                // When the review switch is nonzero, a video item shows as a plain image card with
                // the article cover and no play icon.
                if (model.getIsVideo() == 1
                        && BelteVioApp.getReviewSwitch() == 0) {//视频
                    holder.videoPlayIcon.setVisibility(View.VISIBLE);
                    // Duration text is shown only when the duration string is non-empty.
                    if (!model.getVideo().getDurationX().equals("")) {
                        holder.durationText.setVisibility(View.VISIBLE);
                        holder.durationText.setText(" " + model.getVideo().getDurationX());
                    }
                    // The URL is kept in the tag and read back for the load, and the default
                    // drawable is set first so the old image is not seen while the new one loads.
                    holder.articleImage.setTag(model.getVideo().getImg());
                    holder.articleImage.setImageResource(R.drawable.wp_default_bbs_follow_group);
                    ImageLoader.getInstance().displayImage(holder.articleImage.getTag() + "", holder.articleImage);
                } else {//图文
                    holder.videoPlayIcon.setVisibility(View.GONE);
                    holder.durationText.setVisibility(View.GONE);

                    holder.articleImage.setTag(model.getImg());
                    holder.articleImage.setImageResource(R.drawable.wp_default_bbs_follow_group);
                    ImageLoader.getInstance().displayImage(holder.articleImage.getTag() + "", holder.articleImage);
                }
                // Two separate params objects are needed because setMargins changes the object it
                // is called on, and the title and description must each keep their own margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Cases with an image: title only gives a title of up to three lines; description
                // only gives a three-line head-style text; both empty gives the default share
                // text; both present gives a two-line title plus a one-line content text.
                if (articleTitle == null || articleTitle.equals("") || articleContent == null || articleContent.equals("")) {//标题或简介为空
                    if (articleTitle != null && !articleTitle.equals("") && articleContent.equals("")) {//title
                        addTitleViewWithMargin(holder.centerLayout2, params, model, MAX_LINES_SUMMARY,
                                (int) context.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom));
                    } else if (articleTitle.equals("") && articleContent != null && !articleContent.equals("")) {//content
                        addDescText(holder.centerLayout2, params, model.getDesc(), MAX_LINES_SUMMARY, false);
                    } else if (articleTitle.equals("") && articleContent.equals("")) {//都为空
                        addDescText(holder.centerLayout2, params, DEFAULT_SHARE_TEXT, MAX_LINES_SUMMARY, false);
                    }
                } else {//都有
                    addTitleView(holder.centerLayout2, params, model);
                    addDescText(holder.centerLayout2, descParam, model.getDesc(), 1, true);
                }
            } else {//无图
                holder.centerLayout.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Cases without an image match the ones above, except that nothing is added when
                // both are empty and the description gets two lines.
                if (articleTitle == null || articleTitle.equals("") || articleContent == null || articleContent.equals("")) {//标题或简介为空
                    if (articleTitle != null && !articleTitle.equals("") && articleContent.equals("")) {//title
                        addTitleViewWithMargin(holder.centerLayout, params, model, MAX_LINES_SUMMARY,
                                (int) context.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom));
                    } else if (articleTitle.equals("") && articleContent != null && !articleContent.equals("")) {//content
                        addDescText(holder.centerLayout, params, model.getDesc(), MAX_LINES_SUMMARY, false);
                    }
                } else {//都有
                    addTitleView(holder.centerLayout, params, model);
                    addDescText(holder.centerLayout, descParam, model.getDesc(), MAX_LINES_TITLE, true);
                }
            }
            // An empty group name hides the label; otherwise it gets a "#" prefix, so "Travel"
            // shows as "#Travel".
            if (model.getGroupname() != null && !model.getGroupname().equals("")) {
                holder.groupNameText.setText("#" + model.getGroupname());
            } else {
                holder.groupNameText.setVisibility(View.GONE);
            }
            holder.groupNameText.setTag(model);
            holder.groupNameText.setOnClickListener(this);

            holder.favoriteNumText.setText("" + model.getSupportnum());//赞
            // The like views carry the bound position, which onClick passes to the listener.
            holder.favoriteNumText.setTag(position);
            holder.thumbUpImage.setTag(position);
            holder.thumbUpImage.setOnClickListener(this);
            holder.favoriteNumText.setOnClickListener(this);
            // The thumb icon and the count colour together show whether the item is already liked.
            if (model.isUp()) {
                holder.thumbUpImage.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                holder.favoriteNumText.setTextColor(context.getResources().getColor(R.color.wp_new_color_red));
            } else {
                holder.thumbUpImage.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                holder.favoriteNumText.setTextColor(context.getResources().getColor(R.color.wp_new_color_dark_grey));
            }

            holder.commentNumText.setText(model.getReplynum() + "");//评论
            Logger2.log("num : " + model.getReplynum());
            if (model.isMoreimgs()) {//是否多图
                holder.moreImageText.setVisibility(View.VISIBLE);
            } else {
                holder.moreImageText.setVisibility(View.GONE);
            }
        } else {//评论
            holder.timeText.setText(model.getCtime() + "  " + model.getAction());
            holder.titleText.setText(model.getContent());
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                    getDimension(R.dimen.bbs_follow_hot_text_title_size));
            if (model.getType() == 3) {//回复
                holder.commentText.setText(model.getReplynick() + " : " + model.getQuote());
            } else {//评论
                holder.commentText.setText(model.getQuote());
            }
            holder.mainLayout.setTag(model);
            holder.mainLayout.setOnClickListener(this);
        }

    }

    private void addTitleView(LinearLayout layout, LinearLayout.LayoutParams params, UserDynModel.DynItem item) {
        addTitleViewWithMargin(layout, params, item, MAX_LINES_TITLE, 0);
    }

    /**
     * Builds the title TextView: an empty title becomes a default caption, line breaks become
     * spaces, and a vote item gets an icon in front. maxLines is applied only to titles of 16 or
     * more characters, and the top margin is a fixed dimension.
     */
    private void addTitleViewWithMargin(LinearLayout layout, LinearLayout.LayoutParams params, UserDynModel.DynItem item, int maxLines, int marginBottom) {
        TextView textView = new TextView(context);
        String rawTitle = TextUtils.isEmpty(item.getTitle()) ? "发表了图片" : item.getTitle();
        rawTitle = rawTitle.replace("\n", " ");
        boolean isVote = item.getHasvote();
        // These three spaces make room for the vote icon; the first space is later replaced by the
        // image span, and the prefix counts toward the length limit.
        if (isVote) rawTitle = "   " + rawTitle;

        SpannableString ss;
        // Over 121 characters, the title keeps its first 114, adds "..." (117), then a
        // four-character "see all" suffix, giving exactly 121. For example, a 200-character title
        // becomes 121 characters with characters 117 to 120 coloured.
        if (rawTitle.length() > 121) {//超过了最大长度
            rawTitle = rawTitle.substring(0, 114) + "..." + "查看全部";
            ss = new SpannableString(rawTitle);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6E87A3")), 117, 121, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {//未超过最大长度
            ss = new SpannableString(rawTitle);
        }

        // The span covers index 0, one of the three spaces added for votes, so no title text is
        // hidden.
        if (isVote)
            ss.setSpan(new CenteredImageSpan(layout.getContext(), R.drawable.article_vote, 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        // Titles shorter than 16 characters keep the TextView's default of no line limit.
        if (ss.toString().length() >= 16) {
            textView.setMaxLines(maxLines);
        }
        // Adds 2.4 px of extra spacing on top of a 1.1 multiplier for each line.
        textView.setLineSpacing(2.4f, LINE_SPACING_MULTIPLIER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                getDimension(R.dimen.bbs_follow_hot_text_title_size));
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // This changes the caller's params object, which is why each added view needs its own
        // instance.
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.bbs_follow_text_group_margin_left), 0, marginBottom);
        layout.addView(textView, params);
    }

    private void addDescView(LinearLayout layout, LinearLayout.LayoutParams params,
                             String description) {
        addDescText(layout, params, description, MAX_LINES_CONTENT, true);
    }

    /**
     * isContent picks the smaller content size and the false case picks the title size; both use
     * the same grey. maxLines is always applied, with end ellipsis.
     */
    private void addDescText(LinearLayout layout, LinearLayout.LayoutParams params,
                             String description, int maxLines, boolean isContent) {
        TextView textViewDesc = new TextView(context);
        // Replacing line breaks lets the text fill the line limit instead of stopping at its first
        // break.
        description = description.replace("\n", " ");
        textViewDesc.setText(description);

        textViewDesc.setLineSpacing(2.4f, LINE_SPACING_MULTIPLIER);
        textViewDesc.setMaxLines(maxLines);
        if (isContent) {
            textViewDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                    getDimension(R.dimen.bbs_follow_hot_text_content_size));
            textViewDesc.setTextColor(Color.rgb(0x84, 0x85, 0x85));
        } else {//head的desc
            textViewDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                    getDimension(R.dimen.bbs_follow_hot_text_title_size));
            textViewDesc.setTextColor(Color.rgb(0x84, 0x85, 0x85));
        }
        textViewDesc.setEllipsize(TextUtils.TruncateAt.END);
        // The top and bottom margins come from dimensions, and like in the title builder this
        // changes the caller's params object.
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.bbs_hot_margin_top_6dp), 0, (int) context.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom));
        layout.addView(textViewDesc, params);
    }

    /**
     * Only the fields for the layout it was built with get looked up, and the others stay null, so
     * binding must follow the same type test.
     */
    public static class DynViewHolder extends RecyclerView.ViewHolder {
        private TextView ctimeText, nameText, nameText2, groupNameText, titleText, durationText;
        private TextView favoriteNumText, moreImageText, commentNumText, timeText, commentText;
        private ImageView thumbUpImage, commentImage, videoPlayIcon, articleImage,badgeIcon,vipIcon;
        private LinearLayout centerLayout, centerLayout2, containerLayout;
        private View topLayout, bottomLayout1;
        private RelativeLayout imageLayout, bottomLayout2, mainLayout;
        private CircleImageView avatarImage, secondAvatarImage;
        private ImageView placeholderImage;

        public DynViewHolder(View itemView, int type) {
            super(itemView);
            if (type == VIEW_TYPE_ARTICLE) {//文章
                avatarImage = (CircleImageView) itemView.findViewById(R.id.bbs_follow_hot_item_image_icon);
                // The article layout's first avatar is always hidden, since feed items show no
                // author.
                avatarImage.setVisibility(View.GONE);
                secondAvatarImage = (CircleImageView) itemView.findViewById(R.id.bbs_follow_hot_item_image_icon2);
                nameText = (TextView) itemView.findViewById(R.id.bbs_follow_hot_item_text_name);
                ctimeText = (TextView) itemView.findViewById(R.id.ctime);
                nameText2 = (TextView) itemView.findViewById(R.id.bbs_follow_hot_item_text_name2);
                groupNameText = (TextView) itemView.findViewById(R.id.bbs_follow_hot_item_text_group_name);
                durationText = (TextView) itemView.findViewById(R.id.bbs_video_detail_druation);
                thumbUpImage = (ImageView) itemView.findViewById(R.id.thumb_up);
                badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
                vipIcon = (ImageView) itemView.findViewById(R.id.vip_icon);
                favoriteNumText = (TextView) itemView.findViewById(R.id.bbs_follow_hot_item_text_favorate_num);
                commentImage = (ImageView) itemView.findViewById(R.id.comment);
                centerLayout = (LinearLayout) itemView.findViewById(R.id.bbs_follow_hot_item_layout_center);
                centerLayout2 = (LinearLayout) itemView.findViewById(R.id.bbs_follow_hot_item_layout_center2);
                imageLayout = (RelativeLayout) itemView.findViewById(R.id.bbs_follow_hot_item_layout_center_has_iamge);
                articleImage = (ImageView) itemView.findViewById(R.id.bbs_follow_hot_item_image);
                videoPlayIcon = (ImageView) itemView.findViewById(R.id.video_play);
                containerLayout = itemView.findViewById(R.id.main_container);
                commentNumText = (TextView) itemView.findViewById(R.id.comment_num);
                moreImageText = (TextView) itemView.findViewById(R.id.bbs_follow_hot_item_text_more_image);
                topLayout = itemView.findViewById(R.id.top_layout);
                bottomLayout1 = itemView.findViewById(R.id.bottom1);
                bottomLayout2 = itemView.findViewById(R.id.bottom2);
            } else {//评论
                timeText = itemView.findViewById(R.id.user_dyn_item_text_time);
                titleText = itemView.findViewById(R.id.user_dyn_item_text_title);
                commentText = itemView.findViewById(R.id.user_dyn_item_text_comment);
                mainLayout = itemView.findViewById(R.id.main);
            }
        }
    }

    /**
     * Supplies the user id sent with click reports.
     */
    private String getUserId() {
        return this.userId;
    }
}
