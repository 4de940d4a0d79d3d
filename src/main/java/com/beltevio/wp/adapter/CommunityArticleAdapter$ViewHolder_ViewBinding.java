/*
 * Connects a CommunityArticleAdapter.ViewHolder to the views of its inflated row. The constructor
 * looks up each of 27 view ids in the row and stores the result in the matching holder field.
 * unbind later sets those same fields back to null. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name and calls the constructor, and unbind may run only
 * once.
 */
package com.beltevio.wp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.framework.ui.widget.AutoLinefeedLayout;
import com.beltevio.wp.R;
import com.beltevio.wp.view.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the returned object can release the holder's
 * view references.
 */
public class CommunityArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled, kept only so unbind can reach it; it is null once unbind has run.
     */
    private CommunityArticleAdapter.ViewHolder target;

    /**
     * Must run on the UI thread because it reads the view tree. Each lookup searches source for an
     * id and casts the view to the given class. It throws IllegalStateException naming the quoted
     * field if the id is absent or the view has another type, so any layout used with this holder
     * must contain all of these ids.
     */
    @UiThread
    public CommunityArticleAdapter$ViewHolder_ViewBinding(CommunityArticleAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.userImageAuth = Utils.findRequiredViewAsType(source, R.id.user_image_auth, "field 'userImageAuth'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
        target.badgeIcon = Utils.findRequiredViewAsType(source, R.id.badge_icon, "field 'badgeIcon'", ImageView.class);
        target.authDesc = Utils.findRequiredViewAsType(source, R.id.auth_desc, "field 'authDesc'", TextView.class);
        target.ctime = Utils.findRequiredViewAsType(source, R.id.ctime, "field 'ctime'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.clFollow = Utils.findRequiredViewAsType(source, R.id.cl_follow, "field 'clFollow'", ConstraintLayout.class);
        // The holder field is a plain View, so this uses the untyped lookup, which still fails
        // when the id is missing.
        target.ivFollowAdd = Utils.findRequiredView(source, R.id.iv_follow_add, "field 'ivFollowAdd'");
        target.tvDislike = Utils.findRequiredViewAsType(source, R.id.tv_dislike, "field 'tvDislike'", ImageView.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", ConstraintLayout.class);
        target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
        target.tv_reply_name = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tv_reply_name'", TextView.class);
        target.thumbUp = Utils.findRequiredViewAsType(source, R.id.thumb_up, "field 'thumbUp'", ImageView.class);
        target.thumbUpNum = Utils.findRequiredViewAsType(source, R.id.thumb_up_num, "field 'thumbUpNum'", TextView.class);
        target.llThumbUp = Utils.findRequiredViewAsType(source, R.id.ll_thumb_up, "field 'llThumbUp'", LinearLayout.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
        target.shareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'shareNum'", TextView.class);
        target.videoItemShare = Utils.findRequiredViewAsType(source, R.id.video_item_share, "field 'videoItemShare'", LinearLayout.class);
        target.rl_hot_reply = Utils.findRequiredViewAsType(source, R.id.rl_hot_reply, "field 'rl_hot_reply'", RelativeLayout.class);
        target.tvHotCommmentThumupCount = Utils.findRequiredViewAsType(source, R.id.tv_hot_commment_thumup_count, "field 'tvHotCommmentThumupCount'", TextView.class);
        target.tvCommentUsetname = Utils.findRequiredViewAsType(source, R.id.tv_comment_usetname, "field 'tvCommentUsetname'", TextView.class);
        target.ivHotCommentImg = Utils.findRequiredViewAsType(source, R.id.iv_hot_comment_img, "field 'ivHotCommentImg'", ImageView.class);
        target.llTagList = Utils.findRequiredViewAsType(source, R.id.ll_tag_list, "field 'llTagList'", AutoLinefeedLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityArticleAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the holder; the local copy is
        // used for the rest of the method.
        this.target = null;

        // Nulling each field drops the holder's references to the row's views; using these fields
        // again on this holder requires a new bind.
        target.avatar = null;
        target.userImageAuth = null;
        target.name = null;
        target.vipIcon = null;
        target.badgeIcon = null;
        target.authDesc = null;
        target.ctime = null;
        target.tvFollow = null;
        target.clFollow = null;
        target.ivFollowAdd = null;
        target.tvDislike = null;
        target.layoutTop = null;
        target.tvArticleTitle = null;
        target.tv_reply_name = null;
        target.thumbUp = null;
        target.thumbUpNum = null;
        target.llThumbUp = null;
        target.comment = null;
        target.commentNum = null;
        target.shareNum = null;
        target.videoItemShare = null;
        target.rl_hot_reply = null;
        target.tvHotCommmentThumupCount = null;
        target.tvCommentUsetname = null;
        target.ivHotCommentImg = null;
        target.llTagList = null;
        target.tvTag = null;
    }
}
