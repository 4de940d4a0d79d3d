/*
 * Reports the outcome of posting a comment, and passes on text messages.
 */
package com.beltevio.wp.listener;

import com.beltevio.wp.model.submodel.CommentItem;

public interface OnCommentListener {
	public void onCommentResult(boolean isSuccess, CommentItem item);
	public void onMessage(String message);
}
