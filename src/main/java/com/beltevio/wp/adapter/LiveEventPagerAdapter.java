/*
 * Pages a fixed list of event-detail fragments and picks tab titles from LiveEventDetailActivity
 * arrays according to gameType.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.activity.LiveEventDetailActivity;

import java.util.ArrayList;

/**
 * 大赛详情的分页适配器
 */

public class LiveEventPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private String gameType;

    public LiveEventPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fg, String gameType) {
        super(fm);
        this.fragments = fg;
        this.gameType = gameType;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // fragments must not be null here, unlike in getItem, which returns null when the list is
        // absent.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitles;
        // Switching on a String needs a non-null gameType. "ow" uses the knockout titles, "pubg"
        // the points-format titles, and "bob" or any other value the full list; position must be
        // within the chosen array.
        switch (gameType) {
            case "ow":
                pageTitles = LiveEventDetailActivity.TAB_TITLES_KNOCKOUT[position];
                break;
            case "bob":
                pageTitles = LiveEventDetailActivity.TAB_TITLES_ALL[position];
                break;
            case "pubg":
                pageTitles = LiveEventDetailActivity.TAB_TITLES_POINTS_FORMAT[position];
                break;
            default:
                pageTitles = LiveEventDetailActivity.TAB_TITLES_ALL[position];
                break;
        }
        return pageTitles;
    }
}
