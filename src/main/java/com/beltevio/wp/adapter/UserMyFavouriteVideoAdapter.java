/*
 * Lists the user's favourite videos in a RecyclerView and handles taps and long presses on each
 * row. onBindViewHolder fills the title, time, optional cover and optional duration, stores the
 * row's ListBean in the root view's tag and makes the adapter its click listener. onClick reads
 * that tag to record the video in the local footprint store, open its detail page and send a click
 * report. A long press records the row's position and lets the holder's context menu open.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.model.UserMyFavouriteVideoModel;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏-视频 Adapter
 */
public class UserMyFavouriteVideoAdapter extends RecyclerView.Adapter<UserMyFavouriteVideoAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private ArrayList<UserMyFavouriteVideoModel.DataBean.ListBean> videoList;
    /**
     * Last position recorded by a long press; it is 0 until the first one.
     */
    private int longClickPosition;
    String pageSource;

    public UserMyFavouriteVideoAdapter(Context context, ArrayList<UserMyFavouriteVideoModel.DataBean.ListBean> videoList, String source) {
        this.context = context;
        // Keeps the caller's list itself, so changes the caller makes show up after a notify call.
        this.videoList = videoList;
        this.pageSource = source;
    }

    /**
     * @return the number of items in this data adapter.
     */
    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    // 点击视频条目跳转详情页
    @Override
    public void onClick(View v) {
        // The tag is the ListBean stored for this row's root view in onBindViewHolder.
        UserMyFavouriteVideoModel.DataBean.ListBean listBean = (UserMyFavouriteVideoModel.DataBean.ListBean) v.getTag();
        // The footprint entry uses type "2", an empty game type and URL, and the current time in
        // milliseconds.
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder()
                .aId(String.valueOf(listBean.getVid()))
                .type("2")
                .title(listBean.getTitle())
                .imageUrl(listBean.getImg())
                .time(String.valueOf(System.currentTimeMillis()))
                .gameType("")
                .duration(listBean.getDuration())
                .aUrl("")
                .builder());
        // The vid string is parsed with Integer.valueOf, which throws NumberFormatException if it
        // is not a whole number.
        VideoDetailActivity.start2(context,Integer.valueOf(listBean.getVid()), "my_favorite");
        // indexOf finds the bean by equals at tap time and gives -1 if it is no longer in the
        // list.
        int position = videoList.indexOf(listBean);
        ReportService.reportClickWithRefer(v.getContext(), pageSource
                , new HashMap<String, String>() {{
                    put("path", "my_favorite");
                    put("slot_id", "video_content");
                    put("vid", listBean.getVid());
                    put("uid", "1");
                    put("nid", "" + videoList.size());
                    put("position", "" + position);
                }});
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bbs_artical_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserMyFavouriteVideoModel.DataBean.ListBean listBean = videoList.get(position);
        holder.mTitle.setText(listBean.getTitle());
        holder.mCTime.setText(listBean.getCtime());
        // Rows without an image URL hide the whole image area; otherwise the placeholder is set
        // before loading, so a recycled row does not show the previous cover.
        if (TextUtils.isEmpty(listBean.getImg())) {
            holder.mImageLayout.setVisibility(View.GONE);
        } else {
            holder.mImageLayout.setVisibility(View.VISIBLE);
            holder.mImage.setImageResource(R.drawable.wp_bbs_baner_default);
            GlideImageLoader.getInstance().loadImage(listBean.getImg(), holder.mImage);
        }

        // An empty or "00:00" duration hides both duration views; "03:15" is shown as " 03:15"
        // with a leading space.
        if (TextUtils.isEmpty(listBean.getDuration()) || listBean.getDuration().equals("00:00")) {
            holder.mDurationLayout.setVisibility(View.GONE);
            holder.mDuration.setVisibility(View.GONE);
        } else {
            holder.mDurationLayout.setVisibility(View.VISIBLE);
            holder.mDuration.setVisibility(View.VISIBLE);
            holder.mDuration.setText(" " + listBean.getDuration());
        }

        holder.mRootView.setTag(listBean);
        holder.mRootView.setOnClickListener(this);
        // 记录长按位置，供上下文菜单使用
        holder.mRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // getAdapterPosition is read at press time, so it stays right if rows moved after
                // binding; returning false leaves the long click unconsumed, so the context menu
                // still opens.
                longClickPosition = holder.getAdapterPosition();
                return false;
            }
        });
    }

    public int getLongClickPosition() {
        return longClickPosition;
    }

    /**
     * Binds its fields with ButterKnife, makes itself the context-menu creator for the root view,
     * and hides the top divider, schedule area and bottom divider of the shared row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        @BindView(R.id.duration_layout)
        ImageView mDurationLayout;
        @BindView(R.id.bbs_video_detail_druation)
        TextView mDuration;
        @BindView(R.id.layout1)
        RelativeLayout mRootView;
        @BindView(R.id.bbs_artical_item_text_actical)
        TextView mTitle;
        @BindView(R.id.bbs_artical_item_image)
        ImageView mImage;
        @BindView(R.id.bbs_artical_item_image_layout)
        RelativeLayout mImageLayout;
        @BindView(R.id.bbs_artical_item_text_time)
        TextView mCTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRootView.setOnCreateContextMenuListener(this);
            view.findViewById(R.id.divider_top).setVisibility(View.GONE);
            view.findViewById(R.id.schedule_layout).setVisibility(View.GONE);
            view.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            ((UserMyFavouriteActivity) view.getContext()).getMenuInflater().inflate(R.menu.user_myfavourite_context_menu, menu);
            // The menu is inflated through the view's context cast to UserMyFavouriteActivity,
            // which throws ClassCastException in any other host; the article and event delete
            // items are then hidden.
            menu.findItem(R.id.user_myfavourite_context_menu_delete_article).setVisible(false);
            menu.findItem(R.id.user_myfavourite_context_menu_delete_event).setVisible(false);
        }
    }
}
