/*
 * Base for screens that post comments. onNewReply opens a CommentDialog, which asks the activity
 * to pick an image and gets the path back through onActivityResult. A published comment is
 * forwarded to the subclass's onReplyPublished. The latest dialog is kept in a field so the picker
 * result can reach it.
 */
package com.beltevio.wp.activity;

import android.content.Intent;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.dialog.CommentDialog;
import com.beltevio.wp.tools.JsUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 能发评论的页面（文章、视频详情和评论列表）：H5 里点回复或底部评论框时弹出评论框，
 * 发布成功后由 onReplyPublished 把新评论加到页面里
 */
public abstract class BaseReplyActivity extends BaseNewActivity implements JsUtils.NewReplyListener,
        CommentDialog.CommentHost {

    /**
     * Must differ from any request code subclasses use with their own onActivityResult.
     */
    private static final int REQUEST_COMMENT_IMAGE = 0x5eb;

    /**
     * Replaced on every onNewReply, so an image result goes only to the most recent dialog.
     */
    private CommentDialog commentDialog;

    /**
     * @param type 8 文章，10 视频
     * @param replyId 回复的评论，0 为直接评论
     * @param title 回复对象的昵称
     * @param id 文章或视频的 id
     */
    @Override
    public void onNewReply(int type, int replyId, int replyUid, String title, String content, String quote, int id) {
        // Only type, id, replyId, replyUid and title reach the dialog.
        commentDialog = CommentDialog.newInstance(type, id, replyId, replyUid, title);
        commentDialog.show(getSupportFragmentManager(), CommentDialog.class.getSimpleName());
    }

    @Override
    public void onCommentPublished(String reply) {
        onReplyPublished(reply);
    }

    @Override
    public void onPickCommentImage() {
        MultiImageSelector.create(this).showCamera(false).count(1).start(this, REQUEST_COMMENT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any dialog exists are ignored.
        if (requestCode == REQUEST_COMMENT_IMAGE && resultCode == RESULT_OK && commentDialog != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // An empty or missing selection passes null to the dialog.
            commentDialog.setImagePath(images == null || images.isEmpty() ? null : images.get(0));
        }
    }

    /**
     * Defaults to the page id, and subclasses may override it.
     */
    protected String getPagePath() {
        return getPageId();
    }

    /**
     * @param reply 服务器返回的新评论（JSON）
     */
    protected abstract void onReplyPublished(String reply);
}
