/*
 * Connects the map activity's three view fields to their layout views and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails if an id is missing or the view has a different type.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class PubgMapActivity_ViewBinding implements Unbinder {
  private PubgMapActivity target;

  @UiThread
  public PubgMapActivity_ViewBinding(PubgMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubgMapActivity_ViewBinding(PubgMapActivity target, View source) {
    this.target = target;

    target.xrvPubgMap = Utils.findRequiredViewAsType(source, R.id.xrv_pubg_map, "field 'xrvPubgMap'", RecyclerView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubgMapActivity target = this.target;
    // Each binding can be unbound once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so the check above catches any later call.
    this.target = null;

    target.xrvPubgMap = null;
    target.centerTitle = null;
    target.toolbar = null;
  }
}
