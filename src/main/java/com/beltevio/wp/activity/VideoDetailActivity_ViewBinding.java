/*
 * Wires a VideoDetailActivity to its layout. The constructor looks up each view by id under the
 * source view and assigns it to the matching field of the target, failing with the quoted
 * description if a required view is missing or has the wrong type. It also attaches a debounced
 * click listener on the comment view that forwards to onCommentButtonClick. unbind reverses all of
 * this exactly once.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.wp.R;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.SampleCoverVideo;
import com.beltevio.wp.view.WPProgressBar;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so a second unbind can be detected.
   */
  private VideoDetailActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the target's field has been
   * nulled.
   */
  private View videoDetailCommentView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // With no explicit source, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", SampleCoverVideo.class);
    target.mVideoViewWeb = Utils.findRequiredViewAsType(source, R.id.video_view_web, "field 'mVideoViewWeb'", BaseWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_web_view_progressbar, "field 'mProgressBar'", WPProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.video_web_view, "field 'mWebView'", WebView.class);
    // The comment view serves both as a field and as a click source, so it is found once as a
    // plain View and then cast for the field.
    View view = Utils.findRequiredView(source, R.id.video_detail_comment, "field 'videoDetailComment' and method 'onCommentButtonClick'");
    target.videoDetailComment = Utils.castView(view, R.id.video_detail_comment, "field 'videoDetailComment'", TextView.class);
    videoDetailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener forwards only clicks that are not rejected as rapid repeats.
        target.onCommentButtonClick();
      }
    });
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    target.web_layout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'web_layout'", FrameLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mVideoViewWeb = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.videoDetailComment = null;
    target.mVideoLayout = null;
    target.web_layout = null;
    target.mCommentLayout = null;

    // Clearing the listener drops the anonymous class's reference to the target.
    videoDetailCommentView.setOnClickListener(null);
    videoDetailCommentView = null;
  }
}
