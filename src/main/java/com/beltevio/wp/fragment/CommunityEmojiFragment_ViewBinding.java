/*
 * Connects a CommunityEmojiFragment to its inflated layout: the constructor fills the four view
 * fields and routes clicks on the filter label and the post button to the fragment's single
 * onViewClicked handler, which switches on the view id. unbind clears those fields and listeners
 * and is what the fragment's stored Unbinder runs in onDestroyView, after which the fragment's
 * null checks on fragmentMainBbsSquareArticle matter.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class CommunityEmojiFragment_ViewBinding implements Unbinder {
    private CommunityEmojiFragment target;

    private View viewFilter;

    private View viewPost;

    @UiThread
    public CommunityEmojiFragment_ViewBinding(final CommunityEmojiFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step because this view gets no listener to
        // keep.
        target.fragmentMainBbsSquareArticle = Utils.findRequiredViewAsType(source, R.id.fragment_main_bbs_square_article, "field 'fragmentMainBbsSquareArticle'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onViewClicked'");
        target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_post_, "field 'llPost' and method 'onViewClicked'");
        target.llPost = Utils.castView(view, R.id.ll_post_, "field 'llPost'", LinearLayout.class);
        viewPost = view;
        // Both listeners call the same handler; the view passed in lets it tell the two apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityEmojiFragment target = this.target;
        // Calling unbind twice throws rather than clearing listeners on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentMainBbsSquareArticle = null;
        target.tv_filter = null;
        target.llPost = null;
        target.emptyContainer = null;

        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewPost.setOnClickListener(null);
        viewPost = null;
    }
}
