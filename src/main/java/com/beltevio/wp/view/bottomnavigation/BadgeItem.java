/*
 * Holds the badge view given at construction; show makes that view visible.
 */
package com.beltevio.wp.view.bottomnavigation;

import android.view.View;

/**
 * 导航项上的小红点
 */
public class BadgeItem {

    private View badgeView;

    public BadgeItem(View badgeView) {
        this.badgeView = badgeView;
    }

    public void show() {
        badgeView.setVisibility(View.VISIBLE);
    }
}
