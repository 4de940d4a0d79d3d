/*
 * Supplies exactly two tabs, taking each page's fragment from the given list and its title from
 * FollowManageActivity.TAB_TITLES at the same position.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.activity.FollowManageActivity;

import java.util.ArrayList;

public class FollowPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the tab fragments; a null list makes getItem return null.
     */
    ArrayList<BaseFragment> fragments;

    public FollowPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FollowManageActivity.TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        // Fixed at two whatever the list size, so both the list and TAB_TITLES need at least two
        // entries.
        return 2;
    }
}
