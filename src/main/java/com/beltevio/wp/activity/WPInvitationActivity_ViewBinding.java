/*
 * Connects WPInvitationActivity's two text fields and five click handlers to views found under a
 * source view, and detaches them again in unbind. Each clickable view is kept in a field so unbind
 * can remove its listener later, and each handler is wrapped in DebouncingOnClickListener. The
 * one-argument constructor uses the activity's window decor view as the source, and both
 * constructors are marked for the UI thread.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class WPInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private WPInvitationActivity target;

  private View viewInvitationCodeLayout;

  private View viewShareWxMoments;

  private View viewShareWx;

  private View viewShareQq;

  private View viewShareQzone;

  private View viewShareSina;

  @UiThread
  public WPInvitationActivity_ViewBinding(WPInvitationActivity target) {
    // The decor view holds the whole window, so every bound ID is searched in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WPInvitationActivity_ViewBinding(final WPInvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the ID is missing or has the wrong type, and puts the given
    // field description in the error.
    target.mInvitationCoin = Utils.findRequiredViewAsType(source, R.id.wp_invitation_coin, "field 'mInvitationCoin'", TextView.class);
    target.mInvitationCode = Utils.findRequiredViewAsType(source, R.id.wp_invitation_code, "field 'mInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wp_invitation_code_layout, "method 'onInvitationCodeClick'");
    viewInvitationCodeLayout = view;
    // The debouncing wrapper sends the click to doClick, which calls the activity's annotated
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvitationCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_moments, "method 'onWXMomentsShareClick'");
    viewShareWxMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWXMomentsShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "method 'onWXShareClick'");
    viewShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWXShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onQQShareClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onQzoneShareClick'");
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQzoneShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'onSinaShareClick'");
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSinaShareClick();
      }
    });
  }

  /**
   * Clears the activity's fields and each stored view's listener, so the views stop referring to
   * the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WPInvitationActivity target = this.target;
    // target is cleared first, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvitationCoin = null;
    target.mInvitationCode = null;

    viewInvitationCodeLayout.setOnClickListener(null);
    viewInvitationCodeLayout = null;
    viewShareWxMoments.setOnClickListener(null);
    viewShareWxMoments = null;
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
  }
}
