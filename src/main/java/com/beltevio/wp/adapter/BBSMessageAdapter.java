/*
 * Shows the user's community messages of action type 1 or 2 in a RecyclerView and handles taps on
 * their avatar, reply button and body. onBindViewHolder fills each row and stores a tag on each
 * clickable view: the first sender's uid on the avatar, and the row position on the reply button
 * and container. It then registers the adapter as their click listener, and onClick reads those
 * tags back. Tapping the body marks the message read locally and on the server, then opens a
 * conversation page or follows the message URL.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BaseReplyActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WebCommentActivity;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.model.BBSMessageModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * One adapter instance is the click listener for every row; it dispatches on the clicked view's
 * id.
 */
public class BBSMessageAdapter extends RecyclerView.Adapter<BBSMessageAdapter.MessageViewHolder> implements View.OnClickListener {
    /**
     * Server path of the request that marks a message as read, posted with the message id.
     */
    public static final String READ_PROMPT_PATH = "c=App_Member&m=readPrompt";
    private String articleType;
    /**
     * Holds the last conversation URL built in onClick; it is rebuilt on every container tap of an
     * action-type 1 message.
     */
    private String commentUrl;
    private Context context;
    private ArrayList<BBSMessageModel.BBSMessageItem> messages;
    private String pageSource;

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private ImageView badgeIconView;
        private ImageView commentButton;
        private TextView contentView;
        private LinearLayout containerView;
        private TextView nicknameView;
        private ImageView thumbsUpView;
        private TextView timeView;
        private TextView titleView;
        private ImageView vipIconView;

        public MessageViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.bbs_message_avatar);
            nicknameView = (TextView) view.findViewById(R.id.bbs_message_nickname);
            timeView = (TextView) view.findViewById(R.id.bbs_message_ctime);
            contentView = (TextView) view.findViewById(R.id.bbs_message_content);
            thumbsUpView = (ImageView) view.findViewById(R.id.bbs_message_thumbsup);
            titleView = (TextView) view.findViewById(R.id.bbs_message_title);
            commentButton = (ImageView) view.findViewById(R.id.bbs_message_comment_button);
            vipIconView = (ImageView) view.findViewById(R.id.vip_icon);
            badgeIconView = (ImageView) view.findViewById(R.id.badge_icon);
            containerView = (LinearLayout) view.findViewById(R.id.bbs_message_container);
        }
    }

    public BBSMessageAdapter(Context context, ArrayList<BBSMessageModel.BBSMessageItem> messages, String pageSource) {
        this.context = context;
        // articleType is read from stored preferences once, when the adapter is created.
        this.articleType = SpHelper.getData(context, "articleType");
        this.messages = messages;
        this.pageSource = pageSource;
    }

    @Override
    public int getItemCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bbs_message_avatar:
                // The avatar's tag is the first sender's uid, set in onBindViewHolder.
                ActivityLauncher.startOtherMainPage(this.context, (Integer) view.getTag(), "my_message");
                ReportService.reportClickWithRefer(this.context, getPageSource(), new HashMap<String, String>() {
                    {
                        put("path", "my_message");
                        put("slot_id", "community_user");
                    }
                });
                return;
            case R.id.bbs_message_comment_button:
                // Users who have not passed the test get an invite dialog instead, and its
                // positive button opens the test page. The context must be a BaseActivity here for
                // the dialog's fragment manager.
                if (!UserSettingsHelper.isPastTest()) {
                    UserTestInviteDialog.newInstance(new UserTestInviteDialog.PositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            WebActivity.start(BBSMessageAdapter.this.context, BaseRequest.buildUrl("c=App_Club&m=test", new HashMap<String, Object>(), new HashSet()), true, "");
                        }
                    }).show(((BaseActivity) this.context).getSupportFragmentManager(), UserTestInviteDialog.class.getSimpleName());
                    return;
                }
                int position = (Integer) view.getTag();
                // Messages whose URL contains "video" reply with article type 10 and others with
                // 8; the same rule picks article_type in the conversation URL below.
                int replyArticleType = messages.get(position).getUrl().contains("video") ? 10 : 8;
                int subjectId = messages.get(position).getSubjectId();
                // The reply is addressed to the first sender only, so a message with several
                // senders replies to the first of them.
                int uid = messages.get(position).getSenders().get(0).getUid();
                String avatar = messages.get(position).getSenders().get(0).getAvatar();
                String name = messages.get(position).getSenders().get(0).getName();
                int rid = messages.get(position).getRid();
                String senderContent = messages.get(position).getSenderContent();
                // Only a BaseReplyActivity context receives the reply; elsewhere the tap does
                // nothing further.
                if (this.context instanceof BaseReplyActivity) {
                    ((BaseReplyActivity) this.context).onNewReply(replyArticleType, rid, uid, name, senderContent, avatar, subjectId);
                    return;
                }
                return;
            case R.id.bbs_message_container:
                ReportService.reportClickWithRefer(this.context, getPageSource(), new HashMap<String, String>() {
                    {
                        put("path", "my_message");
                        put("slot_id", "community_comment");
                    }
                });
                int itemPosition = (Integer) view.getTag();
                BBSMessageModel.BBSMessageItem messageItem = messages.get(itemPosition);
                // The message is marked read and the list rebound before the server request, so
                // the row updates at once whatever the request returns.
                messageItem.setIsRead(1);
                messages.set(itemPosition, messageItem);
                notifyDataSetChanged();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", messageItem.getMsgId());
                // Failure of the read request is ignored and the result is only logged; the local
                // read flag stays set either way.
                RequestHelper.postParams(READ_PROMPT_PATH, hashMap, new RequestHelper.ResultCallback() {
                    @Override
                    public void onProgressFailed(String error) {
                    }

                    @Override
                    public void onPostExecute(String result) {
                        Logger2.log(result);
                    }
                });
                // Action type 1 opens the conversation page for the reply; any other type follows
                // the message URL through UrlJumpUtil.
                if (messageItem.getActionType() == 1) {
                    if (messageItem.getUrl().contains("video")) {
                        // For rid 42 on a video message this builds apiHost +
                        // "static/app/article/comment_reply_list_pre.html?replyid=42&type=2&article_type=10&msg_type=1".
                        StringBuilder sb = new StringBuilder();
                        sb.append(AppGlobals.apiHost);
                        sb.append("static/app/article/comment_reply_list_pre.html?replyid=");
                        sb.append(messageItem.getRid());
                        sb.append("&type=2&article_type=");
                        sb.append(10);
                        sb.append("&msg_type=");
                        sb.append(1);
                        commentUrl = sb.toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(AppGlobals.apiHost);
                        sb.append("static/app/article/comment_reply_list_pre.html?replyid=");
                        sb.append(messageItem.getRid());
                        sb.append("&type=2&article_type=");
                        sb.append(8);
                        sb.append("&msg_type=");
                        sb.append(1);
                        commentUrl = sb.toString();
                    }
                    // The page opens with a fixed title and the "my_message" source.
                    WebCommentActivity.startWebCommentWithTitle(this.context, commentUrl, "my_message", "\u5bf9\u8bdd\u5217\u8868");
                } else {
                    UrlJumpUtil.doUrlJump(this.context, messageItem.getUrl());
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int position) {
        BBSMessageModel.BBSMessageItem messageItem = this.messages.get(position);
        messageViewHolder.nicknameView.setTextColor(-13421773);
        ArrayList<BBSMessageModel.BBSMessageItem.Sender> senders = messageItem.getSenders();
        // A single sender shows their avatar, name and VIP icon; the badge is only considered when
        // a VIP icon is present, otherwise both icons are hidden.
        if (senders.size() == 1) {
            messageViewHolder.avatarView.setImageResource(R.drawable.wp_avatar_default);
            messageViewHolder.avatarView.setTag(senders.get(0).getAvatar());
            GlideImageLoader.getInstance().loadImage(senders.get(0).getAvatar(), messageViewHolder.avatarView);
            messageViewHolder.nicknameView.setText(senders.get(0).getName());
            if (TextUtils.isEmpty(senders.get(0).getVipicon())) {
                messageViewHolder.vipIconView.setVisibility(View.GONE);
                messageViewHolder.badgeIconView.setVisibility(View.GONE);
            } else {
                messageViewHolder.vipIconView.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(senders.get(0).getVipicon(), messageViewHolder.vipIconView);
                messageViewHolder.nicknameView.setTextColor(-51154);
                if (TextUtils.isEmpty(senders.get(0).getBadgeicon())) {
                    messageViewHolder.badgeIconView.setVisibility(View.GONE);
                } else {
                    messageViewHolder.badgeIconView.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(senders.get(0).getBadgeicon(), messageViewHolder.badgeIconView);
                }
            }
        } else {
            // Several senders are listed by name joined with "、", the trailing separator dropped,
            // then a count suffix, so senders A and B give "A、B等2人". The avatar becomes a fixed
            // notification icon.
            StringBuffer stringBuffer = new StringBuffer();
            Iterator<BBSMessageModel.BBSMessageItem.Sender> it = senders.iterator();
            while (it.hasNext()) {
                stringBuffer.append(it.next().getName());
                stringBuffer.append("、");
            }
            if ('、' == stringBuffer.charAt(stringBuffer.length() - 1)) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            stringBuffer.append("等").append(String.valueOf(senders.size())).append("人");
            messageViewHolder.nicknameView.setText(stringBuffer);
            messageViewHolder.avatarView.setImageResource(R.drawable.wp_titlebar_menu_notification);
            messageViewHolder.vipIconView.setVisibility(View.GONE);
            messageViewHolder.badgeIconView.setVisibility(View.GONE);
        }
        messageViewHolder.timeView.setText(messageItem.getCreated());
        // This replaces the avatar URL tag set above with the first sender's uid, which the avatar
        // click reads.
        messageViewHolder.avatarView.setTag(senders.get(0).getUid());
        messageViewHolder.avatarView.setOnClickListener(this);
        // Action type 1 shows the sender's text; type 2 shows the thumbs-up icon instead.
        if (messageItem.getActionType() == 1) {
            messageViewHolder.thumbsUpView.setVisibility(View.GONE);
            messageViewHolder.contentView.setVisibility(View.VISIBLE);
            messageViewHolder.contentView.setText(messageItem.getSenderContent());
        } else if (messageItem.getActionType() == 2) {
            messageViewHolder.thumbsUpView.setVisibility(View.VISIBLE);
            messageViewHolder.contentView.setVisibility(View.GONE);
        }
        String replyNick = messageItem.getReplyNick();
        String title = messageItem.getTitle();
        int userId = UserSettingsHelper.getUserId();
        String prefix;
        // For type 1, the prefix in the final else is used only when replyNick is non-empty and
        // the reply targets the current user; for other types the second prefix is used whenever
        // replyNick is non-empty. Every prefix is 8 characters ending in a newline.
        if (messageItem.getActionType() == 1) {
            if (TextUtils.isEmpty(replyNick)) {
                prefix = "\u56de\u590d\u6211\u7684" + "\u4e3b\u9898\uff1a\n";
            } else if (userId != messageItem.getReplyUid()) {
                prefix = "\u56de\u590d\u6211\u7684" + "\u4e3b\u9898\uff1a\n";
            } else {
                prefix = "\u56de\u590d\u6211\u7684" + "\u8bc4\u8bba\uff1a\n";
            }
        } else if (TextUtils.isEmpty(replyNick)) {
            prefix = "\u8d5e\u4e86\u6211\u7684" + "\u4e3b\u9898\uff1a\n";
        } else {
            prefix = "\u8d5e\u4e86\u6211\u7684" + "\u8bc4\u8bba\uff1a\n";
        }
        // The nickname is dropped when the reply targets the current user or the message is type
        // 2; otherwise a full-width colon is appended before it joins the title.
        if (messageItem.getReplyNick().length() > 0) {
            if (userId == messageItem.getReplyUid() || messageItem.getActionType() == 2) {
                replyNick = "";
            } else {
                replyNick = replyNick + "：";
            }
            SpannableString spannableString = new SpannableString(prefix + replyNick + title);
            // Both spans start or end at prefix.length() - 1, the prefix's trailing newline. The
            // colour covers the prefix without the newline; the bold runs from the newline
            // through the nickname, leaving its last character, the colon, plain.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6f95ce")), 0, prefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With an 8-character prefix and replyNick "Tom：", the colour covers 0 to 7 and the
            // bold 7 to 11.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), prefix.length() - 1, (replyNick.length() + prefix.length()) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageViewHolder.titleView.setText(spannableString);
        } else {
            // Without a nickname only the prefix colour is applied.
            SpannableString spannableString = new SpannableString(prefix + title);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6f95ce")), 0, prefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageViewHolder.titleView.setText(spannableString);
        }
        // Only type 1 messages get the reply button, tagged with the row position for onClick.
        if (messageItem.getActionType() == 1) {
            messageViewHolder.commentButton.setTag(position);
            messageViewHolder.commentButton.setOnClickListener(this);
            messageViewHolder.commentButton.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.commentButton.setVisibility(View.GONE);
        }
        // The container tag is the row position, which onClick uses to find and update the
        // message.
        messageViewHolder.containerView.setTag(position);
        messageViewHolder.containerView.setOnClickListener(this);
        messageViewHolder.nicknameView.setTextColor(this.context.getResources().getColor(R.color.wp_new_color_black));
        messageViewHolder.timeView.setTextColor(this.context.getResources().getColor(R.color.wp_new_color_dark_grey));
        messageViewHolder.contentView.setTextColor(this.context.getResources().getColor(R.color.wp_new_color_black));
        messageViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.wp_new_color_dark_grey));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_message_item, parent, false));
    }

    private String getPageSource() {
        return this.pageSource;
    }
}
