/*
 * Shows a three-tab ranking screen for guesses, with weekly, monthly and total lists, where a tab
 * bar and a ViewPager stay in step. Picking a tab moves the pager and sends a click report, and
 * swiping the pager moves the tab highlight back. The tab order, the page order and the fragment
 * list order all have to match. The screen opens on the page index passed by start, and each
 * resume and pause sends page-view and duration reports keyed by the referer string.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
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
import com.beltevio.wp.fragment.GuessRankFragment;
import com.beltevio.wp.service.ReportService;

import java.util.ArrayList;
import java.util.HashMap;

public class GuessBandActivity extends BaseNewActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String EXTRA_TAB_INDEX = "tab_index";
    private long startTime2 = -1;
    private long duration = 0;
    private String referer;
    ViewPager viewPager;
    CommonTabLayout tabLayout;

    /**
     * Tab positions 0, 1 and 2 report slot_id week, month and all under path my_guess_rank. Any
     * other position only moves the pager and sends no report. Reselecting the current tab does
     * nothing.
     */
    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            viewPager.setCurrentItem(position);
            if( position == 0){
                ReportService.reportClick(GuessBandActivity.this, getPageId(), new HashMap<String, String>(){
                    {
                        put("path",  "my_guess_rank");
                        put("slot_id", "week");
                    }
                });
            }else if( position == 1){
                ReportService.reportClick(GuessBandActivity.this, getPageId(), new HashMap<String, String>(){
                    {
                        put("path",  "my_guess_rank");
                        put("slot_id", "month");
                    }
                });
            }else if( position == 2){
                ReportService.reportClick(GuessBandActivity.this, getPageId(), new HashMap<String, String>(){
                    {
                        put("path",  "my_guess_rank");
                        put("slot_id", "all");
                    }
                });
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    public void onInitView() {
        // The referer extra is used in two places: as the scheduleid value in the page-view and
        // duration reports, and to pick each fragment's boolean flag further down.
        referer = getIntent().getStringExtra("referer");
        setPageIdWithFlag("schedule",false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");              // 不使用标题
        }

        TextView centerTitle = (TextView) findViewById(R.id.center_title);
        centerTitle.setText("星竞琅琊榜");

        tabLayout = (CommonTabLayout) this.findViewById(R.id.tab_layout);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("周榜"));
        tabEntities.add(new TabEntity("月榜"));
        tabEntities.add(new TabEntity("总榜"));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(tabSelectListener);

        ArrayList<BaseFragment> list = new ArrayList<>();
        // All three fragments get the same flag, which is true when the referer contains the
        // substring MyGuess, so a referer such as FromMyGuessPage turns it on for every tab.
        list.add(GuessRankFragment.newInstance("week", referer.contains("MyGuess")));
        list.add(GuessRankFragment.newInstance("month", referer.contains("MyGuess")));
        list.add(GuessRankFragment.newInstance("total", referer.contains("MyGuess")));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), list));
        // The listener is registered before setCurrentItem, so choosing a starting page other than
        // 0 fires onPageSelected and moves the tab highlight to match.
        viewPager.addOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every page within reach of the current one. Once
        // created, none of the fragments is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // The starting page defaults to 0, the weekly list, when the intent has no tab_index
        // extra.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
    }


    /**
     * Puts the tab index and referer into the intent under the keys that onInitView reads back.
     */
    public static void start(Context context, int tabIndex, String referer){
        Intent intent = new Intent(context, GuessBandActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.actionbar_image_left) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void enableFullScreen(){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guess_band_activity;
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }


    // 管理返回键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on in onInitView. It closes the screen, and the
        // event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs after a swipe or setCurrentItem. The check skips setCurrentTab when the tab bar
        // already shows that page, for example when the change started from a tab tap.
        if (tabLayout != null && tabLayout.getCurrentTab() != position) {
            tabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // updateDuration runs before the report, and resetDuration only after it, so the value
        // sent is the one just updated and is not cleared before it goes out.
        updateDuration();
        ReportService.reportDuration(this, (int)totalDuration, getPageId() ,new HashMap<String, String>(){
            {
                put("path",  "schedule");
                put("scheduleid", referer);
            }
        });
        resetDuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The duration bookkeeping is updated on resume as well, before the page-view report goes
        // out with the same path and scheduleid as the duration report.
        updateDuration();
        ReportService.reportPageView(this, getPageId(), new HashMap<String, String>(){
            {
                put("path",  "schedule");
                put("scheduleid", referer);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();;
    }

}
