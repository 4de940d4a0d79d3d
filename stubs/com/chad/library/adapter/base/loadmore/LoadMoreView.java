/* Stand-in for BRVAH 2.x LoadMoreView: the load-more footer's layout and its loading, failed and end views. */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private boolean loadMoreEndGone;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreEndGone(boolean gone) {
        loadMoreEndGone = gone;
    }

    /**
     * Unlike BRVAH, a load-end view id of 0 does not make this true.
     */
    public boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    public void convert(View footer, int status) {
        show(footer, getLoadingViewId(), status == STATUS_LOADING);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View footer, int id, boolean visible) {
        View v = id == 0 ? null : footer.findViewById(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
