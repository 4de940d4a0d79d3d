/*
 * Two-page pager of followed users, then followed tags, for the user id in the "UserId" extra or
 * else the signed-in user. Each page gets that id, whether it is the signed-in user, the tag
 * "user" and this page's id as referer. updateFollowCount writes counts into the tab titles and
 * keeps them for the two getters.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.FollowPagerAdapter;
import com.beltevio.wp.fragment.FollowManageLablePagerFragment;
import com.beltevio.wp.fragment.FollowManageUserPagerFragment;
import com.beltevio.wp.tools.UserSettingsHelper;

import java.util.ArrayList;

/**
 * 关注管理：关注的用户和关注的标签，标题上显示数量
 */
public class FollowManageActivity extends BaseNewActivity {

    /**
     * Index 0 is users and index 1 is tags. This matches the fragment order and the title view
     * indexes used in updateFollowCount.
     */
    public static final String[] TAB_TITLES = {"用户", "标签"};

    private SlidingTabLayout tabLayout;
    /**
     * Both counts stay 0 until updateFollowCount supplies a non-negative value.
     */
    private int userFollowCount;
    private int followTagCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_pager;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("community_manage");
        ((TextView) findViewById(R.id.account_title)).setText("关注管理");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        int userId = getIntent().getIntExtra("UserId", UserSettingsHelper.getUserId());
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(newPage(new FollowManageUserPagerFragment(), userId));
        fragments.add(newPage(new FollowManageLablePagerFragment(), userId));
        ViewPager viewPager = findViewById(R.id.account_pager);
        viewPager.setAdapter(new FollowPagerAdapter(getSupportFragmentManager(), fragments));
        // Assigned only here, so updateFollowCount must not be called before onInitView has run.
        tabLayout = findViewById(R.id.account_tabs);
        tabLayout.setViewPager(viewPager);
    }

    private BaseFragment newPage(BaseFragment fragment, int userId) {
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        // True when the viewed user is the signed-in user, which is also the case when no "UserId"
        // extra was given.
        args.putBoolean("isUser", userId == UserSettingsHelper.getUserId());
        args.putString("tag", "user");
        args.putString("referer", getPageId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新标题上的数量，小于0的值不变
     */
    public void updateFollowCount(int tagCount, int userCount) {
        // Negative means "leave as is". For example, updateFollowCount(5, -1) sets the tag tab to
        // "标签 5" and leaves the user tab alone.
        if (tagCount >= 0) {
            followTagCount = tagCount;
            tabLayout.getTitleView(1).setText(TAB_TITLES[1] + " " + tagCount);
        }
        if (userCount >= 0) {
            userFollowCount = userCount;
            tabLayout.getTitleView(0).setText(TAB_TITLES[0] + " " + userCount);
        }
    }

    public int getFollowTagCount() {
        return followTagCount;
    }

    public int getUserFollowCount() {
        return userFollowCount;
    }
}
