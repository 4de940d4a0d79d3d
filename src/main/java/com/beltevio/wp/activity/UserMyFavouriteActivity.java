/*
 * Builds one favourites fragment per tab, each given its tab index and this page as referer, and
 * hands them to a pager adapter tied to the sliding tab strip.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.FavouritePagerAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.fragment.UserFavouriteFragment;

import java.util.ArrayList;

/**
 * 我的收藏：文章、赛事、视频各一页（审核开关打开时不显示视频）
 */
public class UserMyFavouriteActivity extends BaseNewActivity {

    public static final String[] TAB_TITLES = {"文章", "赛事", "视频"};
    public static final String[] TAB_TITLES_NO_VIDEO = {"文章", "赛事"};
    /**
     * pageTitles always refers to the two-title array, whatever the review switch says.
     */
    public static final String[] pageTitles = TAB_TITLES_NO_VIDEO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_pager;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("my_favorite");
        ((TextView) findViewById(R.id.account_title)).setText("我的收藏");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        // A review switch of 0 gives 3 tabs, video included; any other value gives 2.
        int count = BelteVioApp.getReviewSwitch() == 0 ? TAB_TITLES.length : TAB_TITLES_NO_VIDEO.length;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UserFavouriteFragment fragment = new UserFavouriteFragment();
            Bundle args = new Bundle();
            // The index matches the tab's position in TAB_TITLES, so the fragment built at i is
            // the page for title i.
            args.putInt(UserFavouriteFragment.KEY_INDEX, i);
            // The referer is this page's id, set by setPageIdOnly above.
            args.putString("referer", getPageId());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.account_pager);
        viewPager.setAdapter(new FavouritePagerAdapter(getSupportFragmentManager(), fragments));
        ((SlidingTabLayout) findViewById(R.id.account_tabs)).setViewPager(viewPager);
    }
}
