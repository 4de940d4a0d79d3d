/*
 * Declares a team detail screen that listens for radio-group tab changes and WebView position
 * changes. All of those callbacks, initView and initData have empty bodies, so its only behavior
 * is reporting page start and end to the analytics agent in onResume and onPause.
 */
package com.beltevio.wp.activity;

import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.view.WPTabBar;
import com.beltevio.wp.view.WPWebView;

/**
 * 战队详情页面
 */
public class DataTeamDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, WPWebView.PositionListener {
    private TextView tabLabel1;
    private TextView tabLabel2;
    private TextView tabLabel3;
    private TextView tabLabel4;
    private ImageView indicator1;
    private ImageView indicator2;
    private ViewPager viewPager;
    private WPTabBar tabBar;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {

    }

    /**
     * The analytics page name is the class's simple name, so this screen is tracked apart from the
     * other activities.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
