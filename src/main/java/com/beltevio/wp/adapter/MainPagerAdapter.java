/*
 * Supplies a ViewPager with a fixed list of BaseFragment pages, using the list index as the page
 * position and the list size as the page count.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> i) {
        super(fm);
        fragments = i;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; getCount then returns 0, so the pager has no
        // position to ask for.
        if (fragments == null || fragments.size() <= 0) {
            return null;
        } else {
            return fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }
}
