package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltevio.wp.activity.LiveEventDetailActivity;
import com.beltevio.wp.fragment.LiveEventDetailPagerFragment;

import java.util.ArrayList;

/**
 * Pager with exactly four tabs; the list passed in must hold at least four fragments, titled by
 * the first four of TAB_TITLES_ALL.
 */
public class LiveEventDetailPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<LiveEventDetailPagerFragment> fragments;
	
	public LiveEventDetailPagerAdapter(FragmentManager fm,ArrayList<LiveEventDetailPagerFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A null list makes every page null.
		return fragments != null ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return 4;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return LiveEventDetailActivity.TAB_TITLES_ALL[position];
	}

}
