/*
 * Holds two fixed pages in a ViewPager under a sliding tab strip, and the tabIndex extra picks the
 * opening tab. onMsgNumChange, the notification fragment's listener callback, puts a count badge
 * on tab 1 or removes it.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MyMessageFragment;
import com.beltevio.wp.fragment.UserNotificationFragment;

/**
 * 我的消息：回复与点赞（tab 0）、系统通知（tab 1），由 tabIndex 指定打开哪一页
 */
public class UserMyMessageActivity extends BaseNewActivity implements UserNotificationFragment.OnMsgNumChangeListener {

    /**
     * The order must match pages below: position 0 is messages, position 1 is notifications.
     */
    private static final String[] TAB_TITLES = {"消息", "通知"};

    private SlidingTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_pager;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("my_message");
        ((TextView) findViewById(R.id.account_title)).setText("我的消息");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        // Both pages are created once and held in the array, so the adapter returns the same
        // instances for every request of a position.
        final BaseFragment[] pages = {MyMessageFragment.newInstance(), UserNotificationFragment.newInstance()};
        for (BaseFragment page : pages) {
            // setArguments replaces any Bundle newInstance may have set, leaving only the referer.
            Bundle args = new Bundle();
            args.putString("referer", getPageId());
            page.setArguments(args);
        }
        ViewPager viewPager = findViewById(R.id.account_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        tabLayout = findViewById(R.id.account_tabs);
        tabLayout.setViewPager(viewPager);
        // A missing extra opens tab 0.
        tabLayout.setCurrentTab(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    public void onMsgNumChange(int count) {
        // A positive count badges tab 1 with its number, so 3 shows 3; zero or a negative count
        // hides the badge.
        if (count > 0) {
            tabLayout.showMsg(1, count);
        } else {
            tabLayout.hideMsg(1);
        }
    }
}
