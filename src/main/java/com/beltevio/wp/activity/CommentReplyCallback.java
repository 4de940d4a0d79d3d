/*
 * Reuses ArticleReplyCallback unchanged and passes the comment activity through.
 */
package com.beltevio.wp.activity;

/**
 * 回复评论的发布结果，处理同回复文章
 */
class CommentReplyCallback extends ArticleReplyCallback {

    CommentReplyCallback(BBSArticalAddCommentActivity activity) {
        super(activity);
    }
}
