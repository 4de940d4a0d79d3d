/*
 * Looks up the PublishSelectGroupActivity views by id, stores them in the activity's fields and
 * sends clicks on the right action-bar text to onViewClicked; unbind clears the fields and the
 * listener and may run only once.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class PublishSelectGroupActivity_ViewBinding implements Unbinder {
  private PublishSelectGroupActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field for the same view has been
   * nulled.
   */
  private View selectGroupRightView;

  @UiThread
  public PublishSelectGroupActivity_ViewBinding(PublishSelectGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSelectGroupActivity_ViewBinding(final PublishSelectGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionImageLeft = Utils.findRequiredViewAsType(source, R.id.action_image_left, "field 'actionImageLeft'", ImageView.class);
    target.actionTextLeft = Utils.findRequiredViewAsType(source, R.id.action_text_left, "field 'actionTextLeft'", TextView.class);
    target.actionTextCenter = Utils.findRequiredViewAsType(source, R.id.action_text_center, "field 'actionTextCenter'", TextView.class);
    // A missing id throws at bind time and names both the field and the click method that depend
    // on the view.
    view = Utils.findRequiredView(source, R.id.action_text_right, "field 'mActionTextRight' and method 'onViewClicked'");
    target.mActionTextRight = Utils.castView(view, R.id.action_text_right, "field 'mActionTextRight'", TextView.class);
    selectGroupRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument onViewClicked is called, so the handler is not told which view was
        // clicked.
        target.onViewClicked();
      }
    });
    target.flSelectGroup = Utils.findRequiredViewAsType(source, R.id.fl_select_group, "field 'flSelectGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelectGroupActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionImageLeft = null;
    target.actionTextLeft = null;
    target.actionTextCenter = null;
    target.mActionTextRight = null;
    target.flSelectGroup = null;

    selectGroupRightView.setOnClickListener(null);
    selectGroupRightView = null;
  }
}
