/*
 * Connects RaceSelectionActivity's fields to views in its layout and routes clicks on the right
 * title and the finish view to onViewClicked; unbind undoes all of it.
 */
package com.beltevio.wp.module.raceselection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class RaceSelectionActivity_ViewBinding implements Unbinder {
    private RaceSelectionActivity target;

    private View viewRightTitle;
    private View viewFinish;

    @UiThread
    public RaceSelectionActivity_ViewBinding(RaceSelectionActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RaceSelectionActivity_ViewBinding(final RaceSelectionActivity target, View source) {
        this.target = target;

        View view;
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        // Each required lookup throws if the id is missing, naming the field or method in the
        // message.
        view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
        target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
        viewRightTitle = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession before
        // passing the click on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvRaceSelect = Utils.findRequiredViewAsType(source, R.id.rv_race_select, "field 'rvRaceSelect'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RaceSelectionActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerTitle = null;
        target.rightTitle = null;
        target.rvRaceSelect = null;

        // Listeners are removed so the views no longer hold the activity.
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
