/*
 * Hosts a ViewPager whose pages come from DataViewPagerAdapter, under a title bar with two tab
 * areas, and keeps the tab underline and the shown page in step both ways. Tapping a tab area
 * shows its indicator and moves the pager. Swiping the pager reaches onPageSelected, which shows
 * the matching indicator. onCreateView must run before any click or page callback, since both use
 * the indicator views and pager it assigns.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.DataViewPagerAdapter;
import com.beltevio.wp.model.DataEventModel;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.model.MainDataTeamModel;

import java.util.ArrayList;

public class MainDataParentFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * List of child fragments.
	 */
	ArrayList<BaseFragment> fragments;

	/**
	 * ViewPager holding the pages of this screen.
	 */
	private ViewPager viewPager;

	/**
	 * Adapter supplying each pager page to the ViewPager.
	 */
	DataViewPagerAdapter pagerAdapter;

	/** Selected-state indicator drawn under the first title tab. */
	View playerIndicator;

	MainLiveFragmentNew liveFragment;
	MainLiveVideoFragment videoFragment;

	/** Selected-state indicator drawn under the second title tab. */
	View teamIndicator;

	/**
	 * Event data request.
	 */
	private com.beltevio.wp.api.DataEventListApi eventLoader;

	/**
	 * Team data request.
	 */
	private com.beltevio.wp.api.MainDataTeamListApi teamLoader;

	/**
	 * Player data request.
	 */
	private com.beltevio.wp.api.MainDataPlayerListApi playerLoader;

	/**
	 * Hero data request.
	 */
	private com.beltevio.wp.api.MainDataHeroListApi heroLoader;

	/**
	 * Event information data model.
	 */
	private com.beltevio.wp.model.DataEventModel eventModel;

	/**
	 * Player static data model.
	 */
	private com.beltevio.wp.model.MainDataPlayerModel playerModel;

	/**
	 * Team static data model.
	 */
	private com.beltevio.wp.model.MainDataTeamModel teamModel;

	/**
	 * Hero dynamic data model.
	 */
	private com.beltevio.wp.model.MainDataHeroModel heroModel;

	private int currentTab;

	/** Title bar search / menu icon button. */
	ImageView titleMenuIcon;

	public static MainDataParentFragment newInstance() {
		MainDataParentFragment fragment = new MainDataParentFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent and returned, so the fragment framework attaches
		// it to the container.
		View v = inflater.inflate(
				R.layout.main_live_fragment_parent, null);
		View titlebar = v.findViewById(R.id.live_title_bar);
		
		titleMenuIcon = (ImageView)titlebar.findViewById(R.id.title_bar_image_menu);
		titleMenuIcon.setImageResource(R.drawable.wp_titlebar_menu_search);
		
		// The menu icon also reports to onClick, but its id matches no case there, so a tap on it
		// falls to default and does nothing.
		titlebar.findViewById(R.id.title_bar_image_menu).setOnClickListener(this);
		
		((TextView)titlebar.findViewById(R.id.titlebar_text_left1)).setText("职业");
		((TextView)titlebar.findViewById(R.id.titlebar_text_left2)).setText("排位");
		
		titlebar.findViewById(R.id.title_bar_layout1).setOnClickListener(this);
		titlebar.findViewById(R.id.title_bar_layout2).setOnClickListener(this);
		
		playerIndicator = titlebar.findViewById(R.id.title_bar_line1);
		teamIndicator = titlebar.findViewById(R.id.title_bar_line2);
		
		// This runs before the pager exists because it only touches the two indicator views; it
		// marks the first tab so the title bar matches the pager's first page.
		selectTitleTab(0);

		viewPager = (ViewPager) v.findViewById(R.id.live_viewpager);

		pagerAdapter = new DataViewPagerAdapter(
				getActivity());
		viewPager.setAdapter(pagerAdapter);
		// Without this listener a swipe would change the page but leave the underline on the old
		// tab.
		viewPager.addOnPageChangeListener(this);
		Logger.log("live oncreateview");

		return v;
	}

	@Override
	public void refresh() {
		// Adds nothing beyond BaseFragment's refresh, so the pager pages are not reloaded from
		// here.
		super.refresh();
	}
	
	@Override
	protected void loadData() {
	}

	@Override
	protected void release() {
	}

	/**
	 * Position 0 shows the first indicator; any other value, such as 1 or 3, shows the second, so
	 * exactly one underline is visible after each call.
	 */
	private void selectTitleTab(int position) {
		if(position == 0) {
			playerIndicator.setVisibility(View.VISIBLE);
			teamIndicator.setVisibility(View.INVISIBLE);
		} else {
			playerIndicator.setVisibility(View.INVISIBLE);
			teamIndicator.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_layout1:
			this.selectTitleTab(0);
			// The indicator is set directly as well, because setCurrentItem reports no page change
			// when the pager is already on that page.
			viewPager.setCurrentItem(0);
			break;
		case R.id.title_bar_layout2:
			this.selectTitleTab(1);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes and setCurrentItem calls both arrive here, keeping the underline on the visible
		// page.
		this.selectTitleTab(position);
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
