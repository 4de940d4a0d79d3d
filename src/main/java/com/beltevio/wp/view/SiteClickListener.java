/*
 * Toggles a site's subscription. It reads siteItem.isFollowed on the SiteItemView at click time
 * and calls unsubscribe when the site is followed, subscribe otherwise.
 */
package com.beltevio.wp.view;

import android.view.View;

/**
 * 站点订阅按钮:已订阅则取消,否则订阅
 */
class SiteClickListener implements View.OnClickListener {
    private final SiteItemView view;

    SiteClickListener(SiteItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.siteItem.isFollowed()) {
            view.unsubscribe();
        } else {
            view.subscribe();
        }
    }
}
