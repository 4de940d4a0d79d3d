/*
 * Gives the adapter library's LoadMoreView the footer layout and the ids of its loading,
 * load-failed and load-end child views. The library switches among these views according to the
 * list's load state.
 */
package com.beltevio.wp.view;

import com.beltevio.wp.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部：加载中、加载失败、没有更多
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_footer_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
