/*
 * Binds VideoFullscreenActivity's mVideoView to the view with id video_view under the source view,
 * which defaults to the window's decor view. unbind nulls the field and throws if it is called a
 * second time.
 */
package com.beltevio.wp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.SampleCoverVideo;

public class VideoFullscreenActivity_ViewBinding implements Unbinder {
  private VideoFullscreenActivity target;

  @UiThread
  public VideoFullscreenActivity_ViewBinding(VideoFullscreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFullscreenActivity_ViewBinding(VideoFullscreenActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", SampleCoverVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFullscreenActivity target = this.target;
    // target is cleared on the first unbind, which makes repeat calls detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
