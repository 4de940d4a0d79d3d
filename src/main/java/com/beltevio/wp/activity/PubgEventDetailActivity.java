/*
 * Shows an event detail screen with an app bar, a centered title, back and share buttons, and a
 * TabLayout tied to a WPDataViewPager. The views are placed in the annotated fields by the
 * companion binding class, and onInitView restyles them for a light bar before linking the tabs to
 * the pager.
 */
package com.beltevio.wp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPDataViewPager;

public class PubgEventDetailActivity extends BaseNewActivity {


    public static final String[] TAB_TITLES = new String[]{"积分", "赛制"};


    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.iv_right_share)
    ImageView ivRightShare;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_livetabs)
    TabLayout mainLivetabs;
    @BindView(R.id.live_detail_viewpager)
    WPDataViewPager liveDetailViewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pubg_event_detail;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Switches the bar to light styling: white background, black title, and dark back and
        // share icons.
        appbar.setBackgroundColor(Color.WHITE);
        centerTitle.setTextColor(Color.BLACK);
        ivRightShare.setImageResource(R.drawable.pubg_event_detail_share);
        finish.setImageResource(R.drawable.ic_arrow_back_black_24dp);


        //绑定tablayout和viewpager
        mainLivetabs.setupWithViewPager(liveDetailViewpager);
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }


    /**
     * Receives clicks from both bound buttons and tells them apart by view id; the back button
     * closes the activity.
     */
    @OnClick({R.id.finish, R.id.iv_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.finish:

                finish();

                break;
            case R.id.iv_right_share:

                break;
        }
    }
}
