/*
 * Passes each page index selected in the favourites pager to BBSFollowAllGroupFragment, which
 * lights the matching dot.
 */
package com.beltevio.wp.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时点亮对应的圆点
 */
class FavoritePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BBSFollowAllGroupFragment fragment;

    FavoritePageChangeListener(BBSFollowAllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectFavoritePoint(position);
    }
}
