/*
 * Fragment pager adapter that reports zero pages and returns no fragment for any position, so a
 * pager using it shows nothing.
 */
package com.beltevio.wp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapterTwoFragment extends FragmentPagerAdapter {

	public ViewPagerAdapterTwoFragment(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

}
