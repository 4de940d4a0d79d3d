/*
 * Two pages, guess records and guess statistics, in a ViewPager with a CommonTabLayout kept in
 * step both ways: selecting a tab moves the pager, and selecting a page moves the tab. The
 * tabIndex extra, default 0, chooses the first page shown. The toolbar's home button closes the
 * screen.
 */
package com.beltevio.wp.activity;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MainPagerAdapter;
import com.beltevio.wp.bean.TabEntity;
import com.beltevio.wp.fragment.GuessRecordsFragment;
import com.beltevio.wp.fragment.MyGuessStatisticsFragment;

import java.util.ArrayList;

/**
 * 我的竞猜：竞猜记录与竞猜统计两页，tabIndex 指定打开哪一页
 */
public class MyGuessActivity extends BaseNewActivity implements OnTabSelectListener {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.my_guess_activity;
    }

    @Override
    protected void onInitView() {
        setPageIdWithFlag("MyGuess", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is left empty because the name is shown in center_title.
            actionBar.setTitle("");
        }
        ((TextView) findViewById(R.id.center_title)).setText("我的竞猜");

        // Tab order must match the fragment order below: index 0 is records and index 1 is
        // statistics.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("竞猜记录"));
        tabEntities.add(new TabEntity("竞猜统计"));
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);

        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(GuessRecordsFragment.newInstance());
        list.add(MyGuessStatisticsFragment.newInstance());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), list));
        // Keeps the tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        viewPager.setCurrentItem(tabIndex);
        // The tab is set directly as well, rather than relying on the page listener to update it.
        tabLayout.setCurrentTab(tabIndex);
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onInitView closes the screen; all other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
