/*
 * Binds LableListActivity's annotated view fields to views found under a root view and routes
 * clicks on the finish button to onViewClicked. unbind clears those fields and the listener;
 * calling it twice throws.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class LableListActivity_ViewBinding implements Unbinder {
    private LableListActivity target;

    private View finishView;

    /**
     * Uses the activity window's decor view as the root for all lookups.
     */
    @UiThread
    public LableListActivity_ViewBinding(LableListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LableListActivity_ViewBinding(final LableListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.rlLableListBg = Utils.findRequiredViewAsType(source, R.id.rl_lable_list_bg, "field 'rlLableListBg'", RelativeLayout.class);
        target.xrvLable = Utils.findRequiredViewAsType(source, R.id.xrv_lable, "field 'xrvLable'", XRecyclerView.class);
        target.tvLableTitle = Utils.findRequiredViewAsType(source, R.id.tv_lable_title, "field 'tvLableTitle'", TextView.class);
        target.ivLabelIcon = Utils.findRequiredViewAsType(source, R.id.iv_label_icon, "field 'ivLabelIcon'", ImageView.class);
        target.ivLabelBg = Utils.findRequiredViewAsType(source, R.id.iv_label_bg, "field 'ivLabelBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
        target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        finishView = view;
        // Butter Knife's debouncing listener drops clicks that arrive too close together, so a
        // double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LableListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so a repeated unbind hits the exception above.
        this.target = null;

        target.rlLableListBg = null;
        target.xrvLable = null;
        target.tvLableTitle = null;
        target.ivLabelIcon = null;
        target.ivLabelBg = null;
        target.ivFinish = null;

        finishView.setOnClickListener(null);

        finishView = null;
    }
}
