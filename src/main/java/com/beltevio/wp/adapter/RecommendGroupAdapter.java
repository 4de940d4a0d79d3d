/*
 * Lists recommended follows in a RecyclerView. Each entry is either a user, with a nonzero uid, or
 * a tag, with uid 0, and both are drawn into the same row layout with different views shown.
 * Following from a row removes that item from the list, refreshes every row, and calls
 * OnListEmptyListener once no items remain. For tags, clicks are also reported through
 * ReportService when reportFlag is "1", and the tag icon opens DetailActivity for the related
 * content or for the tag itself.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.follow.FollowTagApi;
import com.beltevio.wp.model.BBSArticleListModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;

import java.util.HashMap;
import java.util.List;

public class RecommendGroupAdapter extends RecyclerView.Adapter<RecommendGroupAdapter.RecommendGroupViewHolder> {

    /**
     * This is the caller's list, not a copy, so the removals done by follow clicks change it too.
     */
    List<BBSArticleListModel.DataBean.RecommendBean.ListBean> items;
    private Context context;
    /**
     * Must be non-null whenever a follow click can empty the list, because that call is made
     * directly.
     */
    private OnListEmptyListener listener;
    /**
     * Only the value "1" turns on click reporting; the three-argument constructor leaves it null,
     * which turns reporting off.
     */
    private String reportFlag;

    public class RecommendGroupViewHolder extends RecyclerView.ViewHolder
    {
        private TextView followButton;
        private TextView countText;
        private  TextView introText;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView authImage;
        private CardView labelCard;
        /**
         * The spacer appears above the first row only.
         */
        private Space spacer;
        private ImageView labelIcon;
        public RecommendGroupViewHolder(View itemView) {
            super(itemView);
            followButton =(TextView) itemView.findViewById(R.id.tv_recommend_group_follow);
            countText = (TextView) itemView.findViewById(R.id.tv_recommend_group_count);
            introText = (TextView)itemView.findViewById(R.id.tv_introduce);
            nameText = (TextView)itemView.findViewById(R.id.tv_recommend_group_name);
            iconImage = (ImageView)itemView.findViewById(R.id.iv_recommend_group_icon);
            labelCard = (CardView) itemView.findViewById(R.id.cv_recommend_label_icon);
            labelIcon = (ImageView) itemView.findViewById(R.id.iv_recommend_label_icon);
            authImage = (ImageView) itemView.findViewById(R.id.user_image_auth);
            spacer = (Space) itemView.findViewById(R.id.space);
        }
    }

    public RecommendGroupAdapter(List<BBSArticleListModel.DataBean.RecommendBean.ListBean> items, Context context, OnListEmptyListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public RecommendGroupAdapter(List<BBSArticleListModel.DataBean.RecommendBean.ListBean> items, Context context, OnListEmptyListener listener, String reportFlag) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.reportFlag = reportFlag;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecommendGroupViewHolder holder, final int position) {
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state.
        if (position == 0) {
            holder.spacer.setVisibility(View.VISIBLE);
        } else {
            holder.spacer.setVisibility(View.GONE);
        }
        //判断是否为标签推荐
        if(items.get(position).getUid() != 0){
            // The avatar must be non-null; an empty string falls back to the default avatar.
            if(!items.get(position).getAvatar().equals("")){
                GlideImageLoader.getInstance().loadImage(items.get(position).getAvatar(),
                        holder.iconImage);
            }else{
                holder.iconImage.setImageResource(R.drawable.wp_avatar_default);
            }
            // Listeners are reassigned on every bind, replacing those left over from the item the
            // holder showed before.
            holder.iconImage.setOnClickListener(view -> {
                //进入作者主页
                ActivityLauncher.startOtherMainPage(
                        context,
                        items.get(position).getUid(),
                        "");
            });
            //玩家用户推荐
            holder.nameText.setText(items.get(position).getNickname());
            // Each branch sets every view the other branch toggles, because the holder may last
            // have shown the other kind of entry.
            holder.labelCard.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.labelIcon.setVisibility(View.GONE);
            // Only the exact string "1" shows the verified badge, and the value must be non-null.
            if(items.get(position).getVerified().equals("1")){
                holder.authImage.setVisibility(View.VISIBLE);
            }else{
                holder.authImage.setVisibility(View.GONE);
            }
            holder.introText.setText(items.get(position).getIntroduce());
            holder.countText.setText(items.get(position).getFansnum() + " 粉丝");
            //设置点击事件
            holder.followButton.setOnClickListener(view -> {
                //关注玩家或机构
                FollowTagApi.followUser(
                        context,
                        items.get(position).getUid(),
                        0,
                        "Community.Follow",
                        "Community.Follow");
                //移除当前项目
                items.remove(position);
                // The row is removed as soon as the request is sent, without waiting for a result.
                // notifyDataSetChanged rebinds every row, so later items move up: removing index 1
                // of 3 moves the old index 2 to index 1.
                notifyDataSetChanged();
                // Following the last remaining item empties the list, which triggers the listener.
                if(items.size() == 0){
                    listener.onListEmpty();
                }
            });
        }else{
            holder.labelCard.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.authImage.setVisibility(View.GONE);
            // An empty tag image URL falls back to the default group icon, and the value must be
            // non-null.
            if(!items.get(position).getTagImg().equals("")){
                GlideImageLoader.getInstance().loadImage(items.get(position).getTagImg(),
                        holder.labelIcon);
            }else{
                holder.labelIcon.setImageResource(R.drawable.wp_default_bbs_follow_group);
            }
            holder.nameText.setText(items.get(position).getTitle());
            holder.countText.setText(items.get(position).getFollowNum() + " 组员");
            //设置点击事件
            holder.labelIcon.setOnClickListener(view -> {
                // Only tags with a non-empty title navigate, so for a null or empty title the icon
                // click does nothing.
                if(items.get(position).getTitle() != null && !items.get(position).getTitle().equals(
                        "")){
                    if("1".equals(reportFlag)) {
                        // The reported position is the zero-based adapter position, and both
                        // trace_ids and tagid carry the tag id.
                        HashMap<String, String> params = new HashMap<String, String>(){{
                            put("path", "community");
                            put("slot_id", "follow_tag_recommend");
                            put("position", String.valueOf(position));
                            put("trace_ids", String.valueOf(items.get(position).getTagId()));
                            put("tagid", String.valueOf(items.get(position).getTagId()));
                        }};
                        ReportService.reportClickWithRefer(context,
                                reportFlag,
                                params);
                    }
                    // relateType must be numeric text, or parseInt throws NumberFormatException.
                    // Types 2, 3 and 5 open the related content: for example, "3" launches
                    // DetailActivity with relateId and "3" for both type arguments. Any other type
                    // opens the tag itself with type "7".
                    int relateType = Integer.parseInt(items.get(position).getRelateType());
                    if(relateType == 2 || relateType == 3 || relateType == 5){
                        DetailActivity.launch(context,
                                Integer.parseInt(items.get(position).getRelateId()),
                                items.get(position).getRelateType() + "",
                                items.get(position).getRelateType() + "",
                                items.get(position).getGm(),
                                "community");
                    }else{
                        DetailActivity.launch(context,
                                items.get(position).getTagId(),
                                "7",
                                "tag",
                                items.get(position).getGm() ,
                                "community");
                    }
                }
            });
            //关注标签
            holder.followButton.setOnClickListener(view -> {
                if("1".equals(reportFlag)) {
                    HashMap<String, String> params = new HashMap<String, String>() {{
                        put("path", "community");
                        put("slot_id", "follow_tag_recommend_follow");
                        put("position", String.valueOf(position));
                        put("trace_ids", String.valueOf(items.get(position).getTagId()));
                        put("tagid", String.valueOf(items.get(position).getTagId()));
                    }};
                    ReportService.reportClickWithRefer(context,
                            reportFlag,
                            params);
                }

                // The request is labelled with the game's name from GameManager, a hyphen, and the
                // tag title.
                String tagTitle  = GameManager.getInstance(context).getGMName(
                        items.get(position).getGm()) + "-" + items.get(position).getTitle();
                // Inside a lambda, this still refers to the adapter, which is what
                // FollowActionCallback takes.
                FollowTagApi.followTag(context,
                        items.get(position).getTagId(),
                        "0",
                        0, new FollowActionCallback(this), tagTitle);
                // As with users, the row disappears at once, before the callback reports.
                items.remove(position);
                notifyDataSetChanged();
                if(items.size() == 0){
                    listener.onListEmpty();
                }
            });
        }
    }

    @Override
    public RecommendGroupViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // Passing the parent with false gives the row its layout params without attaching it,
        // because RecyclerView attaches rows itself.
        return new RecommendGroupViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_remmend_group,
                parent, false));
    }

    /**
     * Lets the owner of the list react once every recommendation has been followed and removed.
     */
    public interface OnListEmptyListener {
        void onListEmpty();
    }

}
