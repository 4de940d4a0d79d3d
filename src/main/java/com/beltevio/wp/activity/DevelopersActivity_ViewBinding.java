/*
 * Connects a DevelopersActivity to its views. The constructor looks up each view by id under a
 * root view and stores it in the matching field of the activity; unbind sets those fields back to
 * null. The one-argument constructor uses the window decor view as the root, so the layout must
 * already be set. Each lookup throws an IllegalStateException naming the field when the id is not
 * found or the view has another type. unbind works once, and a second call throws.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class DevelopersActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private DevelopersActivity target;

  @UiThread
  public DevelopersActivity_ViewBinding(DevelopersActivity target) {
    // The decor view contains the content view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopersActivity_ViewBinding(DevelopersActivity target, View source) {
    this.target = target;

    // Each of these lookups fails at once if its id is missing from the layout, so every id listed
    // here must exist in the activity's layout.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mChannel = Utils.findRequiredViewAsType(source, R.id.developer_channel, "field 'mChannel'", TextView.class);
    target.mIMToken = Utils.findRequiredViewAsType(source, R.id.developer_im_token, "field 'mIMToken'", TextView.class);
    target.mSignDate = Utils.findRequiredViewAsType(source, R.id.developer_sign_date, "field 'mSignDate'", TextView.class);
    target.mUserTestStatus = Utils.findRequiredViewAsType(source, R.id.developer_user_test_status, "field 'mUserTestStatus'", TextView.class);
    target.mPushStatus = Utils.findRequiredViewAsType(source, R.id.developer_push_status, "field 'mPushStatus'", TextView.class);
    target.mLastShowDialogDate = Utils.findRequiredViewAsType(source, R.id.developer_last_show_dialog_date, "field 'mLastShowDialogDate'", TextView.class);
    target.mBuildDate = Utils.findRequiredViewAsType(source, R.id.developer_build_date, "field 'mBuildDate'", TextView.class);
    target.mScreenDpi = Utils.findRequiredViewAsType(source, R.id.developer_screen_dpi, "field 'mScreenDpi'", TextView.class);
    target.mPushTag = Utils.findRequiredViewAsType(source, R.id.developer_push_tag, "field 'mPushTag'", TextView.class);
    target.mPushToken = Utils.findRequiredViewAsType(source, R.id.developer_push_token, "field 'mPushToken'", TextView.class);
    target.mPushTokenLocal = Utils.findRequiredViewAsType(source, R.id.developer_push_token_local, "field 'mPushTokenLocal'", TextView.class);
    target.mPushSDK = Utils.findRequiredViewAsType(source, R.id.developer_push_sdk, "field 'mPushSDK'", TextView.class);
    target.mServiceSwitch = Utils.findRequiredViewAsType(source, R.id.developer_service_switch, "field 'mServiceSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopersActivity target = this.target;
    // A repeated unbind ends up here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any code using them after unbind must
    // check for that.
    target.mRadioGroup = null;
    target.mChannel = null;
    target.mIMToken = null;
    target.mSignDate = null;
    target.mUserTestStatus = null;
    target.mPushStatus = null;
    target.mLastShowDialogDate = null;
    target.mBuildDate = null;
    target.mScreenDpi = null;
    target.mPushTag = null;
    target.mPushToken = null;
    target.mPushTokenLocal = null;
    target.mPushSDK = null;
    target.mServiceSwitch = null;
  }
}
