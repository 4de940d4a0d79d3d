/*
 * Forwards each newly selected ViewPager page index to the fragment's selectTeamPoint so the
 * indicator dot follows the page; scroll callbacks keep their empty inherited bodies.
 */
package com.beltevio.wp.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时点亮对应的圆点
 */
class TeamPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BBSFollowAllGroupFragment fragment;

    TeamPageChangeListener(BBSFollowAllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTeamPoint(position);
    }
}
