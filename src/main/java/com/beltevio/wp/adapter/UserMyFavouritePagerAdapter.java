/*
 * Fragment pager whose page count and titles come from UserMyFavouriteActivity.pageTitles, with
 * each position's fragment taken from the list given at construction.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.fragment.UserMyFavouritePagerFragment;

import java.util.ArrayList;

public class UserMyFavouritePagerAdapter extends FragmentPagerAdapter {
	ArrayList<UserMyFavouritePagerFragment> fragments;
	
	public UserMyFavouritePagerAdapter(FragmentManager fm,ArrayList<UserMyFavouritePagerFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The list needs at least one fragment per title; a null list yields null.
		return fragments != null ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return UserMyFavouriteActivity.pageTitles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return UserMyFavouriteActivity.pageTitles[position];
	}
}
