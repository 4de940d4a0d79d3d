/*
 * Supplies the favourites pager with fragments and tab titles, where the tab set depends on
 * BelteVioApp.getReviewSwitch(): zero selects UserMyFavouriteActivity.TAB_TITLES, any other value
 * selects TAB_TITLES_NO_VIDEO.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.app.BelteVioApp;

import java.util.ArrayList;

public class FavouritePagerAdapter extends FragmentPagerAdapter {
    ArrayList<BaseFragment> fragments;

    public FavouritePagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments!=null){
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The fragments list must hold at least as many entries as the chosen title array, because
        // getItem indexes it directly by position.
        return BelteVioApp.getReviewSwitch() == 0 ? UserMyFavouriteActivity.TAB_TITLES.length : UserMyFavouriteActivity.TAB_TITLES_NO_VIDEO.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return BelteVioApp.getReviewSwitch() == 0 ? UserMyFavouriteActivity.TAB_TITLES[position] : UserMyFavouriteActivity.TAB_TITLES_NO_VIDEO[position];
    }

}
