/*
 * Shows a user's favourited articles as rows with a title, a time and an image, and handles taps
 * on them. The adapter itself is the click listener for every row. A tap on a row reads the item
 * from the view's tag, sends a click report, saves a local footprint record and opens the article
 * detail screen. A tap on a support view reads the row position from its tag and stores it in
 * supportPosition; supportArticle then sends the request, and its success callback updates the
 * item at that position. A long press stores the row's adapter position, which
 * getLongPressPosition returns.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.SupportModel;
import com.beltevio.wp.model.UserMyFavouriteModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.CircleImageView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMyFavouriteAricleAdapter extends RecyclerView.Adapter<UserMyFavouriteAricleAdapter.ArticleViewHolder> implements View.OnClickListener{
    /**
     * View-type constants; getItemViewType returns TYPE_ARTICLE for every position, so
     * onCreateViewHolder and ArticleViewHolder only ever take their article branch.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_HOT_ITEM = 1;
    private static final int TYPE_EVENT = 2;
    private static final int TYPE_EXTRA = 2;

    /**
     * Passed to setLineSpacing together with 2.4 px of extra spacing for the TextViews that
     * addTitleText and addStyledText build.
     */
    public static final float LINE_SPACING_MULTIPLIER = 1.1f;
    /**
     * Backing list, kept by reference; onClick calls indexOf on it to find a tapped item's
     * position, and the support callback writes updated items back into it.
     */
    private ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> articleItems;
    /**
     * Static so the static ArticleViewHolder can reach it in onCreateContextMenu; each new adapter
     * overwrites it for all instances.
     */
    private static Context context;
    private int boundPosition;
    /**
     * Adapter position of the row most recently long-pressed, written just before the context menu
     * for that row is built.
     */
    private int longPressPosition;
    /**
     * Row index of the item whose support request is in flight; the success callback reads the
     * item at this index rather than the item that was passed in.
     */
    private int supportPosition;

    private static final String SHARE_IMAGE_LABEL = "分享了图片";

    /**
     * Referrer string passed with every click report.
     */
    String sourcePage;

    private String getSourcePage() {
        return sourcePage;
    }

    /**
     * Stores the list as given; a null list is allowed, and getItemCount then reports 0.
     */
    public UserMyFavouriteAricleAdapter(Context context, ArrayList<UserMyFavouriteModel.UserMyFavouriteItem> articleItems, String sourcePage){
        UserMyFavouriteAricleAdapter.context = context;
        this.articleItems = articleItems;
        this.sourcePage = sourcePage;
    }

    @Override
    public int getItemCount() {
        return articleItems == null?0:articleItems.size();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all rows, so the view id picks the action; support views carry a row
        // position as their tag, while row containers carry the item itself.
        switch (v.getId()){
            case R.id.bbs_follow_hot_item_text_favorate_num:
                // Prefixing with "" turns any tag object into a string for parseInt, so an Integer
                // 3 and a String "3" both give 3; a missing tag becomes "null" and parseInt throws
                // NumberFormatException.
                supportPosition = Integer.parseInt(""+v.getTag());
                supportArticle(articleItems.get(Integer.parseInt(""+v.getTag())));
                break;
            // The tag is the item set in onBindViewHolder; indexOf gives its current index in the
            // list, or −1 if it is no longer there, and that index is reported as position.
            case R.id.layout1: {
                UserMyFavouriteModel.UserMyFavouriteItem item = (UserMyFavouriteModel.UserMyFavouriteItem) v.getTag();
                int mPosition = articleItems.indexOf(item);
                // Double-brace HashMap with the report fields; with 12 favourites and a tap on the
                // fourth row, nid is "12" and position is "3".
                ReportService.reportClickWithRefer(context, getSourcePage(), new HashMap<String, String>() {
                    {
                        put("path", "my_favorite");
                        put("slot_id", "article_content");
                        put("aid", item.getArticleId() +"");
                        put("uid", item.getAuthorId()+"");
                        put("nid", articleItems.size()+"");
                        put("position", mPosition+"");
                    }
                });
                // The footprint is written before the detail screen is launched with the source
                // label my_favorite.
                recordView(item);
                ActivityLauncher.startBBSArticalDetailActivity(context,item.getArticleId(),0,"my_favorite");
                break;
            }
            // Same report, footprint and launch as the layout1 case, but they run only when the
            // context is a UserMyFavouriteActivity.
            case R.id.main_container: {
                UserMyFavouriteModel.UserMyFavouriteItem item = (UserMyFavouriteModel.UserMyFavouriteItem) v.getTag();
                int mPosition2 = articleItems.indexOf(item);
                if (context instanceof UserMyFavouriteActivity) {
                    ReportService.reportClickWithRefer(context, getSourcePage(), new HashMap<String, String>() {
                        {
                            put("path", "my_favorite");
                            put("slot_id", "article_content");
                            put("aid", item.getArticleId() +"");
                            put("uid", item.getAuthorId()+"");
                            put("nid", articleItems.size()+"");
                            put("position", mPosition2+"");
                        }
                    });
                    recordView(item);
                    ActivityLauncher.startBBSArticalDetailActivity(context, item.getArticleId(), 0, "my_favorite");
                }
                break;
            }
            case R.id.thumb_up:
                supportPosition = Integer.parseInt(""+v.getTag());
                supportArticle(articleItems.get(Integer.parseInt(""+v.getTag())));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ARTICLE;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        ArticleViewHolder holder = null;
        switch (viewType) {
            case TYPE_ARTICLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_artical_item, parent, false);
                holder = new ArticleViewHolder(view, TYPE_ARTICLE);
                break;
            case TYPE_HOT_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_follow_hot_item, parent, false);
                holder = new ArticleViewHolder(view, TYPE_HOT_ITEM);
                break;
        }
        return holder;
    }

    /**
     * Saves a type "1" footprint with the article id, title, image URL and the current epoch
     * milliseconds, all as strings; game type, duration and URL are stored empty.
     */
    private void recordView(UserMyFavouriteModel.UserMyFavouriteItem item) {
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(item.getArticleId()))
                .type("1")
                .title(item.getIdTitle())
                .imageUrl(item.getImage())
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType("")
                .duration("")
                .aUrl("")
                .builder());
    }

    public int getLongPressPosition() {
        return longPressPosition;
    }

    @Override
    public void onBindViewHolder(final ArticleViewHolder holder, int position) {
        this.boundPosition = position;
        UserMyFavouriteModel.UserMyFavouriteItem item = articleItems.get(position);

        //重写背景区域的大小和坐标
        FrameLayout.LayoutParams layoutParams;
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.bbs_artical_item_height)));
        layoutParams.setMargins(0, 0, 0, 0);
        holder.articleRootLayout.setLayoutParams(layoutParams);
        holder.articleRootLayout.setTag(item);
        holder.articleRootLayout.setOnClickListener(this);
        // A new listener is attached on each bind; it reads getAdapterPosition at press time, so
        // the stored position stays current if the row moved after binding. Returning false leaves
        // the long click unconsumed, so the view still shows the holder's context menu.
        holder.articleRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressPosition = holder.getAdapterPosition();
                return false;
            }
        });
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.bbs_artical_item_image_width)), (int) (context.getResources().getDimension(R.dimen.bbs_artical_item_height)));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageLayoutParams.setMargins(
                (int)(context.getResources().getDimension(R.dimen.bbs_artical_item_image_icon_margin_bottom)),
                (int)(context.getResources().getDimension(R.dimen.bbs_artical_item_image_icon_margin_bottom)),
                (int)(context.getResources().getDimension(R.dimen.bbs_follow_text_group_margin_left)),
                (int)(context.getResources().getDimension(R.dimen.bbs_artical_item_image_icon_margin_bottom)));

        holder.articleTitleText.setText(item.getIdTitle());
        holder.articleTimeText.setText(item.getCTime());

        // Setting the placeholder before starting the load keeps a recycled row from showing the
        // previous item's image while the new one loads.
        holder.articleImage.setTag(item.getImage());
        holder.articleImage.setImageResource(R.drawable.wp_default_bbs_follow_group);
        GlideImageLoader.getInstance().loadImage(item.getImage(), holder.articleImage);
    }

    /**
     * Adds a title capped at two lines with no bottom margin.
     */
    private void addTitleLine(LinearLayout ll, LinearLayout.LayoutParams lp, String content) {
        addTitleText(ll, lp, content, 2, 0);
    }

    /**
     * Sends isup 1 when the item is not yet supported and 0 when it is, so each call asks the
     * server for the opposite of the current state. Progress and failure callbacks do nothing.
     */
    private void supportArticle(final UserMyFavouriteModel.UserMyFavouriteItem item) {
        BaseRequest request = RequestFactory.getInstance().createQ1Request(false, false);
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("id", item.getArticleId());
        requestParam.put("type", 9);
        requestParam.put("action", "support");
        requestParam.put("isup", (item.isIsUp()?0:1));
        request.execute (requestParam, new ResultCallback<SupportModel>() {
            @Override
            public void onSucceed(SupportModel result, boolean isCache) {
                // A code of 0 counts as success: an item that is supported with 5 becomes
                // unsupported with 4, and an unsupported item with 5 becomes supported with 6; the
                // whole list is then redrawn.
                if (result.getCode() == 0) {
                    UserMyFavouriteModel.UserMyFavouriteItem item = articleItems.get(supportPosition);
                    if (item.isIsUp()) {
                        item.setSupportNum(item.getSupportNum() - 1);
                        item.setIsUp(false);
                    }else {
                        item.setSupportNum(item.getSupportNum() + 1);
                        item.setIsUp(true);
                    }
                    articleItems.set(supportPosition,item);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressUpdate(SupportModel update, boolean isCache) {

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Newlines become spaces so the text wraps as one paragraph. The maxlines cap applies only
     * when the title has 16 or more characters, and ellipsizing cuts off the end. The margins are
     * set on the caller's lp, so the caller's object changes: the top margin comes from
     * bbs_follow_text_group_margin_left and the bottom margin is ext pixels.
     */
    private void addTitleText(LinearLayout ll, LinearLayout.LayoutParams lp, String title, int maxlines, int ext) {
        TextView titleText = new TextView(context);
        title = title.replace("\n", " ");
        titleText.setText(title);
        if (title.length() >= 16) {
            titleText.setMaxLines(maxlines);
        }
        titleText.setLineSpacing(2.4f, LINE_SPACING_MULTIPLIER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bbs_follow_hot_text_title_size));
        titleText.setTextColor(0xff333333);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        lp.setMargins(0, (int) (context.getResources().getDimension(R.dimen.bbs_follow_text_group_margin_left)), 0, ext);
        ll.addView(titleText, lp);
    }

    /**
     * Adds a summary in the grey content style, capped at two lines.
     */
    private void addSummaryLine(LinearLayout ll, LinearLayout.LayoutParams lp, String content) {
        addStyledText(ll, lp, content, 2, true);
    }

    /**
     * Unlike addTitleText, this always applies maxlines. isSummary picks the grey content size or
     * the black title size, and the shared lp gets fixed top and bottom margins from dimension
     * resources.
     */
    private void addStyledText(LinearLayout ll, LinearLayout.LayoutParams lp, String title, int maxlines, boolean isSummary) {
        TextView titleText = new TextView(context);
        title = title.replace("\n", " ");
        titleText.setText(title);
        titleText.setLineSpacing(2.4f, LINE_SPACING_MULTIPLIER);
        titleText.setMaxLines(maxlines);
        if (isSummary) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.bbs_follow_hot_text_content_size));
            titleText.setTextColor(0xff848585);
        } else {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bbs_follow_hot_text_title_size));
            titleText.setTextColor(Color.BLACK);
        }
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        lp.setMargins(
                0,
                (int) (context.getResources().getDimension(R.dimen.bbs_hot_margin_top_6dp)),
                0,
                (int) (context.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom)));
        ll.addView(titleText, lp);
    }

    /**
     * Each view type fills only its own fields, and the others stay null. The holder is also the
     * context-menu listener for its row's root container.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        /**
         * View type 0 for bbs Artical item
         * View type 1 for hot item
         */

        private CircleImageView avatarImage;    //用户头像小号
        private ImageView vipIcon;        //vip身份标识
        private ImageView badgeIcon;
        private TextView nameText;
        private TextView groupNameText;
        private TextView ctimeText;

        private ImageView thumbUpIcon;    //点赞
        private TextView favorateNumText;
        private ImageView commentIcon;
        private TextView commentNumText;

        private TextView moreImageText;
        private ImageView hotItemImage;   //帖子大图
        private LinearLayout topLayout;
        private LinearLayout bottomLayout1;
        private RelativeLayout bottomLayout2;
        private LinearLayout mainContainer;
        private LinearLayout centerLayout;
        private LinearLayout centerLayout2;
        private RelativeLayout centerImageLayout;



        /* LIST ITEM LAYOUT */
        private TextView articleTitleText;
        private TextView articleTimeText;
        private ImageView articleImage;
        private RelativeLayout articleRootLayout;
        private RelativeLayout articleImageLayout;
        private LinearLayout articleContainer;

        public ArticleViewHolder(View v, int type) {
            super(v);
            switch (type) {
                // Hides the top divider, the schedule area and the bottom divider of the article
                // layout.
                case TYPE_ARTICLE:
                    articleTitleText = (TextView)v.findViewById(R.id.bbs_artical_item_text_actical);
                    articleTimeText = (TextView)v.findViewById(R.id.bbs_artical_item_text_time);
                    articleImage = (ImageView)v.findViewById(R.id.bbs_artical_item_image);
                    articleRootLayout = (RelativeLayout)v.findViewById(R.id.layout1);
                    articleRootLayout.setOnCreateContextMenuListener(this);
                    articleImageLayout = (RelativeLayout)v.findViewById(R.id.bbs_artical_item_image_layout);
                    articleContainer = (LinearLayout)v.findViewById(R.id.item_main_container);

                    v.findViewById(R.id.divider_top).setVisibility(View.GONE);
                    v.findViewById(R.id.schedule_layout).setVisibility(View.GONE);
                    v.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
                    break;
                // Hides the group name and the bottom2 area of the hot-item layout.
                case TYPE_HOT_ITEM:
                    avatarImage = (CircleImageView)v.findViewById(R.id.bbs_follow_hot_item_image_icon);
                    nameText = (TextView) v.findViewById(R.id.bbs_follow_hot_item_text_name);
                    groupNameText = (TextView) v.findViewById(R.id.bbs_follow_hot_item_text_group_name);
                    groupNameText.setVisibility(View.GONE);
                    ctimeText = (TextView) v.findViewById(R.id.ctime);

                    vipIcon = (ImageView) v.findViewById(R.id.vip_icon);
                    badgeIcon = (ImageView) v.findViewById(R.id.badge_icon);
                    thumbUpIcon = (ImageView) v.findViewById(R.id.thumb_up);
                    favorateNumText = (TextView) v.findViewById(R.id.bbs_follow_hot_item_text_favorate_num);
                    commentIcon = (ImageView) v.findViewById(R.id.comment);

                    centerLayout = (LinearLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center);
                    centerLayout2 = (LinearLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center2);
                    centerImageLayout = (RelativeLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center_has_iamge);
                    moreImageText = (TextView) v.findViewById(R.id.bbs_follow_hot_item_text_more_image);
                    hotItemImage = (ImageView) v.findViewById(R.id.bbs_follow_hot_item_image);
                    topLayout = (LinearLayout) v.findViewById(R.id.top_layout);
                    mainContainer = (LinearLayout) v.findViewById(R.id.main_container);
                    mainContainer.setOnCreateContextMenuListener(this);
                    commentNumText = (TextView) v.findViewById(R.id.comment_num);
                    bottomLayout1 = (LinearLayout) v.findViewById(R.id.bottom1);
                    bottomLayout2 = (RelativeLayout) v.findViewById(R.id.bottom2);
                    bottomLayout2.setVisibility(View.GONE);

                    break;
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            MenuInflater inflater = ((UserMyFavouriteActivity) context).getMenuInflater();
            inflater.inflate(R.menu.user_myfavourite_context_menu, menu);
            menu.findItem(R.id.user_myfavourite_context_menu_delete_event).setVisible(false);
            menu.findItem(R.id.user_myfavourite_context_menu_delete_video).setVisible(false);
        }
    }
}
