/*
 * Generated ButterKnife binding. The constructor finds R.id.emoji_and_gif_list in the root view
 * and stores it in target.recyclerView, checking that it is present and has the expected type.
 * unbind clears that field and drops the target.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class FavouriteUserHomeEmojiAndGifFragment_ViewBinding implements Unbinder {
    private FavouriteUserHomeEmojiAndGifFragment target;

    @UiThread
    public FavouriteUserHomeEmojiAndGifFragment_ViewBinding(FavouriteUserHomeEmojiAndGifFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.emoji_and_gif_list, "field 'recyclerView'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FavouriteUserHomeEmojiAndGifFragment target = this.target;
        // Clearing target first makes any second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
