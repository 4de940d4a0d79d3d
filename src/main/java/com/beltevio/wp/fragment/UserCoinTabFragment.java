/*
 * Hosts two bill pages, UserCoinCheckFragment of type 1 and type 2, in a ViewPager tied to a
 * SlidingTabLayout. onCreateView sets the host's center title, then reuses the child fragments the
 * child FragmentManager already holds or builds both pages with this fragment's referer.
 * CoinPagerAdapter serves the pages by position from the shared fragments list.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserCoinActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCoinTabFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * CoinPagerAdapter.getItem reads this list, so it must be filled before the adapter is set.
     */
    private List<Fragment> fragments;
    private CoinPagerAdapter pagerAdapter;

    public static UserCoinTabFragment newInstance(String referer) {
        Bundle bundle = new Bundle();
        bundle.putString("referer", referer);
        UserCoinTabFragment fragment = new UserCoinTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint({"RestrictedApi"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host must be a UserCoinActivity, and the title changes only when centerTitle exists.
        if (((UserCoinActivity)this.getActivity()).centerTitle != null) {
            ((UserCoinActivity)this.getActivity()).centerTitle.setText("我的账单");
        }
        View view = inflater.inflate(R.layout.user_coin_my_check_parent_fragment, container, false);
        viewPager = ((ViewPager) view.findViewById(R.id.view_pager));
        tabLayout = ((SlidingTabLayout) view.findViewById(R.id.sliding_tab_layout));

        // Reuse fragments the manager already holds; build both pages only on first creation
        fragments = this.getChildFragmentManager().getFragments();
        // getFragments returns an empty list when no child is attached, which also leads into
        // building both pages.
        if (fragments == null || fragments.size() < 1) {
            fragments = new ArrayList<>();

            BaseFragment baseFragment1 = UserCoinCheckFragment.newInstance(1);
            baseFragment1.setReferer(getReferer());
            fragments.add(baseFragment1);

            BaseFragment baseFragment2 = UserCoinCheckFragment.newInstance(2);
            baseFragment2.setReferer(getReferer());
            fragments.add(baseFragment2);
        }

        // The child manager is used so the pages belong to this fragment and are restored along
        // with it.
        pagerAdapter = new CoinPagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs take their titles from the adapter, so setViewPager must follow setAdapter.
        tabLayout.setViewPager(viewPager);



        return view;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    private class CoinPagerAdapter extends FragmentPagerAdapter {

        public CoinPagerAdapter(FragmentManager fragmentManager) { super(fragmentManager); }

        @Override
        public Fragment getItem(int position) {
            // Position indexes the shared list directly.
            return UserCoinTabFragment.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at two pages, matching the two fragments built in onCreateView.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 each have their own title, and any other position gets a fallback
            // title.
            switch (position) {
            default:
                return "未知";
            case 1:
                return "钻石";
            case 0:
                return "玩币";
            }
        }
    }
}
