/*
 * Binds the five annotated views of SelectGameActivity by looking up each id in a root view and
 * assigning the result to the matching field, with each id required to be present and of the
 * stated type. unbind sets those fields back to null and works once per binder.
 */
package com.beltevio.wp.module.selectgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.dragrecyclerview.SwipeRecyclerView;

public class SelectGameActivity_ViewBinding implements Unbinder {
    private SelectGameActivity target;

    @UiThread
    public SelectGameActivity_ViewBinding(SelectGameActivity target) {
        // Uses the window's decor view as root, so the content view must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGameActivity_ViewBinding(SelectGameActivity target, View source) {
        this.target = target;

        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.tv_white_center_title, "field 'centerTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvSelectGameSelected = Utils.findRequiredViewAsType(source, R.id.rv_select_game_selected, "field 'rvSelectGameSelected'", SwipeRecyclerView.class);
        target.rvSelectGameNotSelected = Utils.findRequiredViewAsType(source, R.id.rv_select_game_not_selected, "field 'rvSelectGameNotSelected'", RecyclerView.class);
        target.ivNotSelectGame = Utils.findRequiredViewAsType(source, R.id.iv_not_select_game, "field 'ivNotSelectGame'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGameActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerTitle = null;
        target.toolbar = null;
        target.rvSelectGameSelected = null;
        target.rvSelectGameNotSelected = null;
        target.ivNotSelectGame = null;
    }
}
