/*
 * Forwards a left-arrow click to the selector's listener, reading selector.selectorClickListener
 * at click time and doing nothing when it is null.
 */
package com.beltevio.wp.view;

import android.view.View;

/**
 * 日期选择器左箭头:交给选择器的点击监听
 */
class LeftArrowClickListener implements View.OnClickListener {
    private final MainLiveDateSelector selector;

    LeftArrowClickListener(MainLiveDateSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector.selectorClickListener != null) {
            selector.selectorClickListener.onLeftClick();
        }
    }
}
