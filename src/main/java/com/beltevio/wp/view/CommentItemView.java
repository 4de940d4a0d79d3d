/*
 * Shows one comment with user name, avatar, time, HTML content and a digg (upvote) button that
 * toggles. A tap updates the CommentItem and the button at once, then sends the matching dig or
 * undig request for this article and comment without waiting for a reply. setCommentItem must be
 * called before the button is tapped, because the click handler reads commentItem.
 */
package com.beltevio.wp.view;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.ListItemTextView;
import com.beltevio.framework.util.ImageLoadHelper;
import com.beltevio.framework.util.ImageLoadHelper.ImageLoadCallback;
import com.beltevio.framework.util.Utils;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.RequestManager;
import com.beltevio.wp.model.submodel.CommentItem;

import java.util.HashMap;

public class CommentItemView extends FrameLayout {
	CommentItem commentItem = null;

	private TextView usernameView;
	private ImageView avatarView;
	private TextView timeView;
	private TextView contentView;
	private ListItemTextView diggButton;
	private BaseActivity activity;
	private int articleId;

	private View.OnClickListener digClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The current dig state decides the toggle direction: digged means undo, otherwise
			// dig.
			if (commentItem.isDigged())
				cancelDig();
			else
				digComment();
		}

	};

	/**
	 * Updates the count and style locally first; the request has a null callback, so a failed
	 * request does not roll back the local change.
	 */
	final void digComment() {
		Utils.onEvent(activity, "c_digg");
		commentItem.setDigged(true);
		commentItem.addDig();
		updateDigView(commentItem.getCommentDigs());	
		final HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("aId", articleId);
		params.put("cId", commentItem.getCommentId());
		// Parameters are article id (aId) and comment id (cId); the request is tagged "comment".
		RequestManager.getInstance().request(ApiFactory.getInstance().getCommentDigApi(false,false), params, null, "comment");
	}

	final void cancelDig() {
		commentItem.setDigged(false);
		commentItem.minusDig();
		updateDigView(commentItem.getCommentDigs());
		final HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("aId", articleId);
		params.put("cId", commentItem.getCommentId());
		RequestManager.getInstance().request(ApiFactory.getInstance().getCommentUnDigApi(false,false), params, null, "comment");
	}

	/**
	 * Below 1 shows a text label, 1 to 99 shows the number, and 100 or more is capped; for
	 * example, 150 displays "99+".
	 */
	private void updateDigView(int diggCount) {
		if(diggCount < 1)
			diggButton.setText("顶");
		else if(diggCount < 100)
			diggButton.setText(""+diggCount);
		else
			diggButton.setText("99+");
		// The background follows the dig state, so the style matches after both a toggle and a
		// bind.
		if (commentItem.isDigged())
			diggButton.setBackgroundResource(R.drawable.digg_btn_digged);
		else
			diggButton.setBackgroundResource(R.drawable.digg_btn_selector);
	}

	private ImageLoadCallback avatarCallback = new ImageLoadCallback() {
		// The avatar load completes without further handling here; ImageLoadHelper is given the
		// ImageView directly.
		public void onBitmapLoadCompleted(final Bitmap bitmap) {
			
		}
	};

	public CommentItemView(BaseActivity activity, int articleId) {
		super(activity, null);
		this.activity = activity;
		this.articleId = articleId;
		View contentView = LayoutInflater.from(this.activity).inflate(R.layout.comment_item, null);
		addView(contentView);
		usernameView = (TextView) findViewById(R.id.username);
		avatarView = (ImageView) findViewById(R.id.avatar);
		timeView = (TextView) findViewById(R.id.time);
		this.contentView = (TextView) findViewById(R.id.comment_content);
		diggButton = (ListItemTextView) findViewById(R.id.digg_btn);
		diggButton.setOnClickListener(this.digClickListener);
	}

	/**
	 * Binds every field and starts the avatar load. The user name gets a trailing colon and the
	 * content is rendered from HTML.
	 */
	public void setCommentItem(CommentItem commentItem) {
		this.commentItem = commentItem;
		usernameView.setText(this.commentItem.getCommentUser() + ":");
		timeView.setText(Utils.formatTime(this.commentItem.getCommentTimestamp()));
		contentView.setText(Html.fromHtml(this.commentItem
				.getCommentContent()));
		updateDigView(this.commentItem.getCommentDigs());
		ImageLoadHelper.loadAvatar(this.activity, this.commentItem
				.getAvatar(), this.avatarView,
				this.avatarCallback);
	}
}
