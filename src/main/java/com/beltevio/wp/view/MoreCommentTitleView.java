/*
 * Shows one comment's subject, source name and formatted post time, using a layout it inflates
 * into itself in onFinishInflate.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltevio.framework.util.Utils;
import com.beltevio.wp.R;
import com.beltevio.wp.model.CommentListModel;

public class MoreCommentTitleView extends FrameLayout {

    private Context context;

    private TextView titleView;

    private TextView fromView;

    private TextView timeView;

    public MoreCommentTitleView(Context context) {
        // Views built in code get no inflation callback, so onFinishInflate is called here;
        // setCommentModel needs its text views to be set first.
        this(context, null);
        onFinishInflate();
    }

    public MoreCommentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreCommentTitleView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setCommentModel(CommentListModel model) {
        // Expects a non-null model and the views that onFinishInflate has already found.
        titleView.setText(model.getSubject());
        fromView.setText(model.getSName());
        timeView.setText(Utils.formatTime(model.getPosted()));
    }

    @Override
    protected void onFinishInflate() {
        // With a null root, the inflated layout's own layout_ attributes are not applied when it
        // is added.
        addView(LayoutInflater.from(context).inflate(R.layout.more_comment_title_view, null));
        titleView = (TextView) findViewById(R.id.article_title);
        fromView = (TextView) findViewById(R.id.article_from);
        timeView = (TextView) findViewById(R.id.article_time);
    }

}
