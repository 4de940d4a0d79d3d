/*
 * Shows system notifications in a RecyclerView and handles taps on them. onBindViewHolder builds
 * each item's text from content segments, coloring and underlining the segments that carry a
 * color, shows an optional attachment image and colors the text by read state; the container's tag
 * holds the position. On a tap on an unread item, onClick calls the OnReadListener, marks the item
 * read locally, refreshes the list and posts the read mark to the server. On every tap it then
 * routes by link type and page to an in-app page or a whitelisted web page and sends a click
 * report.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.AppealActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.model.UserMyNotificationModel;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.view.CircleImageView;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 站内信
 */
public class UserMyNotificationAdapter extends RecyclerView.Adapter<UserMyNotificationAdapter.NotificationViewHolder>
        implements View.OnClickListener {

    private Context context;
    private ArrayList<UserMyNotificationModel.UserMyNotificationItem> notificationList;
    /**
     * Optional; onClick checks it for null before calling it.
     */
    private OnReadListener readListener;
    /**
     * Page source passed to click reports through getSource.
     */
    private String source;

    // 设置为已读的 action
    public static final String SET_READ_PROMPT_ACTION = "c=App_Common&m=setReadPrompt";

    public UserMyNotificationAdapter(Context context, ArrayList<UserMyNotificationModel.UserMyNotificationItem> notificationList, OnReadListener readListener, String source) {
        this.context = context;
        // Keeps the caller's list itself; onClick updates its items in place.
        this.notificationList = notificationList;
        this.readListener = readListener;
        this.source = source;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        UserMyNotificationModel.UserMyNotificationItem notificationItem = notificationList.get(position);
        // 系统通知，固定头像
        holder.avatarView.setImageResource(R.drawable.wp_sysmsg_icon);
        holder.createdView.setText(notificationItem.getCreated());

        List<UserMyNotificationModel.UserMyNotificationItem.Content> contentItems = notificationItem.getContent();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // A null or empty content list leaves the text empty; otherwise each segment is appended
        // in order.
        if (null != contentItems && contentItems.size() > 0) {
            for (UserMyNotificationModel.UserMyNotificationItem.Content item : contentItems) {
                // Segments with no color stay plain; a colored segment gets an underline and that
                // color over its whole length, and Color.parseColor throws
                // IllegalArgumentException for a color string it cannot parse.
                if (TextUtils.isEmpty(item.getColor())) {
                    sb.append(item.getData());
                } else {
                    SpannableString spannableString = new SpannableString(item.getData());
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(item.getColor()));
                    spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(spannableString);
                }
            }
        }
        holder.contentView.setText(sb);

        // 加载附件（图片）
        if (null != notificationItem.getAttachment() && notificationItem.getAttachment().length() > 0) {
            // The URL is kept in the view's tag, and the placeholder is set before loading so a
            // recycled row does not keep an older attachment.
            holder.attachmentView.setTag(notificationItem.getAttachment());
            holder.attachmentView.setImageResource(R.drawable.wp_default_bbs_follow_group);
            GlideImageLoader.getInstance().loadImage(notificationItem.getAttachment(), holder.attachmentView);
            holder.attachmentView.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentView.setVisibility(View.GONE);
        }

        // 外层容器，保存当前条目position，供点击事件回调时取用
        holder.containerView.setTag(position);
        // Every row uses this adapter as its click listener; the tag read back in onClick is the
        // position at bind time.
        holder.containerView.setOnClickListener(this);

        //阅读和未阅读消息
        if (notificationItem.getIsRead() == 1) {
            // Read items (isRead 1) use light grey for source, time and content; any other value
            // gives a dark grey source and black content, while the time stays light grey either
            // way.
            holder.sourceView.setTextColor(context.getResources().getColor(R.color.wp_new_color_light_grey));
            holder.createdView.setTextColor(context.getResources().getColor(R.color.wp_new_color_light_grey));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.wp_new_color_light_grey));
        } else {
            holder.sourceView.setTextColor(context.getResources().getColor(R.color.wp_new_color_dark_grey));
            holder.createdView.setTextColor(context.getResources().getColor(R.color.wp_new_color_light_grey));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.wp_new_color_black));
        }

    }

    /**
     * @return the number of items in this data adapter.
     */
    @Override
    public int getItemCount() {
        return notificationList == null ? 0 : notificationList.size();
    }

    @Override
    public void onClick(View v) {
        // Only the container view is given this listener, so this is the only case handled.
        switch (v.getId()) {
            case R.id.user_mynotification_container:
                int position = (int) v.getTag();
                UserMyNotificationModel.UserMyNotificationItem item = notificationList.get(position);
                // Unread (isRead 0) items are marked before the server call: first the listener,
                // then the local flag and a full refresh, then the post; the reply is only logged
                // and the failure callback is empty, so the item stays read locally either way.
                if (item.getIsRead() == 0) {
                    /** 更新阅读记录 */
                    // 回调
                    if (null != readListener) {
                        readListener.onRead();
                    }
                    item.setIsRead(1);
                    notificationList.set(position, item);
                    this.notifyDataSetChanged();
                    // 网络请求
                    HashMap<String, Object> params = new HashMap<>();
                    // The request carries only the item's id, posted to the action held in
                    // SET_READ_PROMPT_ACTION.
                    params.put("id", item.getId());
                    RequestHelper.postParams(SET_READ_PROMPT_ACTION, params, new RequestHelper.ResultCallback() {
                        @Override
                        public void onPostExecute(String result) {
                            Logger2.log(result);
                        }

                        @Override
                        public void onProgressFailed(String errMsg) {

                        }
                    });
                }
                //根据系统信息，跳转相关页面
                int linkType = item.getLinkType();
                // Link type 1 opens an in-app page chosen by link page: 1 a post detail (only for
                // a nonzero link id), 2 the check-in list, 3 the appeal page for this item's id;
                // type 2 opens the URL in a web page only if it is non-empty and passes
                // AdUrlUtil's whitelist; other values open nothing.
                int linkPage = item.getLinkPage();
                int linkId = item.getLinkId();
                if (linkType == 1) {// 站内页面
                    if (linkPage == 1) {//跳转到帖子详情
                        if (linkId != 0)
                            ActivityLauncher.startBBSArticalDetailActivity(context, linkId, 0,"MyMessage");
                    } else if (linkPage == 2) {// 跳转到用戶簽到列表
                        ActivityLauncher.startUserCoinMyCheckFragment(context);
                    } else if (linkPage == 3) {// 申诉页面
                        // A StatService event is logged before the appeal page opens.
                        StatService.onEvent(context, "button.message.system.appeal", "点击进入申诉中心");
                        AppealActivity.start(context, item.getId());
                    }
                } else if (linkType == 2) {// 外链网页
                    String url = item.getUrl();
                    //仅白名单内的链接才跳转
                    if (null != url && !"".equals(url) && AdUrlUtil.isUrlInWhiteList(url)) {
                        WebActivity.start(context, url, "MainUser.MyMessage");
                    }
                }
                // The click report is sent for every container tap, whether the item was read or
                // unread and whatever its link, with the item's uid as noticeid.
                ReportService.reportClickWithRefer(context, getSource(), new HashMap<String, String>() {{
                    put("path", "my_message");
                    put("slot_id", "system_notification");
                    put("noticeid", "" + item.getUid());
                }});
                break;
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_mynotification_item, parent, false);
        NotificationViewHolder holder = new NotificationViewHolder(view);
        return holder;
    }

    /**
     * Looks up the row's views once, so binding does not search the view tree each time.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView sourceView;
        private TextView createdView;
        private TextView contentView;
        private ImageView attachmentView;
        private LinearLayout containerView;

        public NotificationViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.user_mynotification_avatar);
            sourceView = (TextView) view.findViewById(R.id.user_mynotification_source);
            createdView = (TextView) view.findViewById(R.id.user_mynotification_created);
            contentView = (TextView) view.findViewById(R.id.user_mynotification_content);
            attachmentView = (ImageView) view.findViewById(R.id.user_mynotification_attachment);
            containerView = (LinearLayout) view.findViewById(R.id.user_mynotification_container);
        }
    }

    /**
     * Returns the source given to the constructor, passed into click reports.
     */
    private String getSource() {
        return source;
    }

    /**
     * 阅读回调
     */
    public interface OnReadListener {
        /**
         * Called once for each tap on an unread item, before the item is marked read and the list
         * refreshed.
         */
        void onRead();
    }

}
