/*
 * Renders a user's article list from a UserArticleModel into card rows and handles the actions on
 * each row. Binding builds one styled text block from title and content, picks a video cover or an
 * article image, shows an optional tag link, and sets the like icon and counts. Tapping like flips
 * the local like state and count at once, then sends a support request. Tapping the row saves a
 * footprint record, opens the article detail page and sends a click report, in that order.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.UserArticleModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CenteredImageSpan;
import com.beltevio.wp.tools.CommonUtils;

import java.util.HashMap;

public class UserArticleAdapter extends RecyclerView.Adapter<UserArticleAdapter.ArticleHolder> implements View.OnClickListener {

    private Context context;
    private UserArticleModel model;
    private String path;
    @Override
    public int getItemCount() {
        // Any exception while reaching the list, such as a null model, data or list, is treated as
        // a list of zero rows.
        try
        {
            return model.getData().getList().size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {

    }


    public UserArticleAdapter(Context context, UserArticleModel model, String path) {
        this.context = context;
        this.model = model;
        this.path = path;
    }

    @Override
    public void onBindViewHolder(final ArticleHolder holder, final int position) {
        final UserArticleModel.DataBean.ListBean article = model.getData().getList().get(position);
        // The time is shown as given, followed by a fixed update suffix.
        holder.ctime.setText(article.getCtime() + "  更新");
        // 取消V标显示逻辑
        holder.userAuthIcon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.name.setVisibility(View.GONE);
        String title = article.getTitle();
        String content = article.getContent();
        // Settles title and content before styling. With neither, the title becomes a fixed
        // placeholder. With only content, the content moves into the title and content is cleared.
        // With both, the title gains a trailing newline, which the spans below expect at
        // title.length() - 1.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(content)) {
                title = "发表了图片";
            } else {
                title = content + "\n";
                content = "";
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                title += "\n";
            }
        }
        boolean isVote = article.getHasvote() == 2;
        if (isVote) {
            // The two leading spaces leave room for the vote icon, whose span covers the first of
            // them.
            title = "  " + title;
        }
        // Content starts with its own newline, so the combined text holds two line breaks, and the
        // second one gets the small 6sp size below as a spacer.
        if (!TextUtils.isEmpty(content)) {
            content = "\n" + content;
        }
        SpannableString highTitle = new SpannableString(title + content);
        if (isVote) {
            highTitle = new SpannableString(title + content);
            CenteredImageSpan span = new CenteredImageSpan(holder.title.getContext(), R.drawable.article_vote, ImageSpan.ALIGN_BASELINE);
            highTitle.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Worked example with title "Hi" and content "Body": the text is "Hi\n\nBody", 8
        // characters, and title.length() is 3. Black 15sp covers 0 to 2 ("Hi"), 6sp covers 3 to 4
        // (the second newline), grey covers 3 to 8, and 13sp covers 4 to 8 ("Body").
        highTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wp_new_color_black)), 0, title.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        highTitle.setSpan(new AbsoluteSizeSpan(15, true), 0, title.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(content)) {
            highTitle.setSpan(new AbsoluteSizeSpan(6, true), title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wp_new_color_dark_grey)), title.length(), title.length() + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highTitle.setSpan(new AbsoluteSizeSpan(13, true), title.length() + 1, title.length() + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.title.setText(highTitle);
        // A video cover makes the image branch below run even when there is no image.
        boolean hasVideoCover = article.getVideo() != null && article.getVideo().getImg() != null && !article.getVideo().getImg().equals("");
        if (TextUtils.isEmpty(article.getImg()) && !hasVideoCover) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.duration.setVisibility(View.GONE);
        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // The video cover and icon show only when the item is a video and the app's review
            // switch is 0. Otherwise the article image is loaded, falling back to the video cover
            // when the article has no image.
            if (article.getIsVideo() == 1 && BelteVioApp.getReviewSwitch() == 0) {
                GlideImageLoader.getInstance().loadImage(article.getVideo().getImg(), holder.image);
                holder.videoIcon.setVisibility(View.VISIBLE);
                if (!article.getVideo().getDurationX().equals("")){
                    holder.duration.setVisibility(View.VISIBLE);
                    holder.duration.setText(""+article.getVideo().getDurationX());
                }
            } else {
                GlideImageLoader.getInstance().loadImage(TextUtils.isEmpty(article.getImg()) ? article.getVideo().getImg() : article.getImg(), holder.image);
                holder.videoIcon.setVisibility(View.GONE);
                holder.duration.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            if (article.getMoreimgs() == 1) {
                holder.moreImage.setVisibility(View.VISIBLE);
            } else {
                holder.moreImage.setVisibility(View.INVISIBLE);
            }
        }
        // A null tag name hides the label but keeps its space. An empty name shows the label with
        // blank text, and any other name is shown with a leading "#".
        if (article.getTagname() != null) {
            holder.groupName.setVisibility(View.VISIBLE);
            String tagname = "";
            if (!article.getTagname().equals("")) {
                tagname = "#" + article.getTagname();
            }
            holder.groupName.setText(tagname);
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relate types 2, 3 and 5 open the related item and pass the relate type as
                    // both type arguments. Every other type opens the tag page by tag id with type
                    // "7".
                    if (article.getRelatetype() == 2 || article.getRelatetype() == 3 || article.getRelatetype() == 5) {
                        DetailActivity.launch(context, article.getRelateid(), article.getRelatetype() + "", article.getRelatetype()+"", article.getGametype(), "my_home");
                    } else {
                        DetailActivity.launch(context, article.getTagid(), "7", "tag", article.getGametype(), "my_home");
                    }
                }
            });
        } else {
            holder.groupName.setVisibility(View.INVISIBLE);
        }
        if (article.getIsup() == 1) {
            holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
        } else {
            holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
        }
        // Icon, count text and local like state change at once, without waiting for the request.
        // The count text set here is the plain number, while binding uses the K-unit form.
        holder.thumbUp.setOnClickListener(v -> {
            if (article.getIsup() == 1) {
                holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                holder.thumbUpNum.setText(article.getSupportnum() - 1 + "");
                article.setSupportnum(article.getSupportnum() - 1);
                model.getData().getList().get(position).setIsup(0);
            } else {
                holder.thumbUp.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                holder.thumbUpNum.setText(article.getSupportnum() + 1 + "");
                article.setSupportnum(article.getSupportnum() + 1);
                model.getData().getList().get(position).setIsup(1);
            }
            BaseRequest request = RequestFactory.getInstance()
                    .createQ1Request(false, false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", article.getArticleid());
            params.put("type", 9);
            params.put("action", "support");
            // After the toggle above, isup already holds the new state, which is sent.
            params.put("isup", article.getIsup() == 1 ? 1 : 0);
            // Inside the lambda, this refers to the adapter, so SupportCallback receives the
            // adapter and not the clicked view.
            request.execute(params, new SupportCallback(this));
        });

        //点赞数处理
        holder.thumbUpNum.setText(CommonUtils.transferNumToStringInKUnit(article.getSupportnum()));

        //评论数处理
        holder.commentNum.setText(CommonUtils.transferNumToStringInKUnit(article.getReplynum()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video articles are recorded as type "3" and take their image, URL and duration
                // from the video. Other articles use type "1" with the article image and leave URL
                // and duration empty.
                final String type = article.getIsVideo() == 1 ? "3" : "1";
                String imgUrl = "";
                String aUrl = "";
                String duration = "";
                if("3".equals(type)){
                    imgUrl = article.getVideo().getImg();
                    aUrl = article.getVideo().getUrlX();
                    duration = article.getVideo().getDurationX();
                }else {
                    imgUrl = article.getImg();
                }
                //写入数据库
                ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                        .aId(String.valueOf(article.getArticleid()))
                        .type(type)
                        .title(article.getTitle())
                        .imageUrl(imgUrl)
                        .time(String.valueOf(System.currentTimeMillis()))
                        .gameType(String.valueOf(article.getGametype()))
                        .duration(duration)
                        .aUrl(aUrl)
                        .builder());
                //跳转至文章详情
                ActivityLauncher.startBBSArticalDetailActivity(context, article.getArticleid(), 0, "People");

                // 上报点击事件
                ReportService.reportClickWithRefer(context, getPath(), new HashMap<String, String>() {
                    {
                        put("path", "my_home");
                        put("slot_id", "article_list");
                        // nid carries the number of articles in the list, not an article id.
                        put("nid", model.getData().getList().size() + "");
                        put("position", position + "");
                    }
                });
            }
        });
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the XML layout params apply
        // without adding the view yet.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_main_bbs_square_article_item, parent, false);
        return new ArticleHolder(v);
    }

    private String getPath() {
        return path;
    }

    public static class ArticleHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private ImageView userAuthIcon;
        private ImageView videoIcon;
        private TextView name;
        private TextView ctime;
        private TextView duration;
        private TextView title;
        private View imageLayout;
        private ImageView image;
        private View moreImage;
        private TextView groupName;
        private ImageView thumbUp;
        private TextView thumbUpNum;
        private ImageView comment;
        private TextView commentNum;

        public ArticleHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            userAuthIcon = (ImageView) itemView.findViewById(R.id.user_image_auth);
            videoIcon = (ImageView)itemView.findViewById(R.id.image_video);
            name = (TextView) itemView.findViewById(R.id.name);
            ctime = (TextView) itemView.findViewById(R.id.ctime);
            duration = (TextView) itemView.findViewById(R.id.tv_detail_druation);
            title = (TextView) itemView.findViewById(R.id.title);
            imageLayout = itemView.findViewById(R.id.layout_image);
            image = (ImageView) itemView.findViewById(R.id.image);
            moreImage = itemView.findViewById(R.id.more_image);

            groupName = (TextView) itemView.findViewById(R.id.group_name);
            thumbUp = (ImageView) itemView.findViewById(R.id.thumb_up);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            comment = (ImageView) itemView.findViewById(R.id.comment);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num);
        }
    }

}
