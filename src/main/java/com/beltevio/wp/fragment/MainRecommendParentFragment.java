/*
 * Hosts a tab strip over a ViewPager of article pages. The pages are a fixed recommend page, a
 * video page when the review switch is 0, and then one page per followed game from GameManager.
 * onCreateView seeds titles, initViews finds the views, setupFragments adds the fixed pages, and
 * setupViewPager appends the game pages and builds the adapter. A SELECT_GAME event rebuilds the
 * same lists from scratch. titles, fragments and followedKeys must stay aligned by page index.
 * Visibility changes drive page-view and stay-time reports, and page selections send click and
 * hot-tag reports under path "pgc".
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.module.articlesearch.ArticleSearchActivity;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.TabLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainRecommendParentFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private AppBarLayout appBarLayout;
    private ViewPager bbsViewPager;
    private TabLayout tabLayout;
    FragmentTabPagerAdapter pagerAdapter;
    MainBBSFragmentOld bbsFragment;
    MainHotFragment hotFragment;
    private ImageView newGameIcon;
    private View rootView;
    private long lastTime = -1;

    private List<BaseFragment> fragments;
    private List<GameBean> gameBeans;
    private List<String> titles;
    /**
     * Keys of the followed games in tab order. Index i here is page i plus the number of fixed
     * tabs, and onPageSelected uses this to map a page back to its game key.
     */
    private List<String> followedKeys = new ArrayList<>();

    /**
     * 初始化view
     */
    private void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.main_livetabs);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbarlayout);

        bbsViewPager = (ViewPager) view.findViewById(R.id.bbs_parent_viewpager);
        bbsViewPager.addOnPageChangeListener(this);

        View scheduleHeader = view.findViewById(R.id.bbs_parent_header);
        scheduleHeader.setOnClickListener(this);

        view.findViewById(R.id.iv_main_mive_addgame).setOnClickListener(this);
        newGameIcon = view.findViewById(R.id.iv_new_game);
        // The new-game badge is shown only when the stored flag equals "1". onClick hides it once
        // game selection is opened.
        if (SpHelper.getData(getActivity(), SplashActivity.NEW_GAME_KEY).equals("1")) {
            newGameIcon.setVisibility(View.VISIBLE);
        } else {
            newGameIcon.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupFragments(final Bundle savedInstanceState) {

        // Existing instances are reused, so a second call does not create duplicate recommend or
        // video fragments.
        if (bbsFragment == null) {

            bbsFragment = MainBBSFragmentOld.newInstance("");//fragment复用
        }

        if (hotFragment == null) {
            hotFragment = MainHotFragment.newInstance();//fragment复用
        }

        // The fixed pages go first, in the same order as the titles seeded in onCreateView.
        fragments.add(bbsFragment);
        // The video page uses the same condition as the "视频" title in onCreateView, which keeps
        // titles and fragments the same length.
        if (BelteVioApp.getReviewSwitch() == 0) {
            fragments.add(hotFragment);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        //构建fragment
        followedKeys.clear();
        gameBeans = GameManager.getInstance(getActivity()).getGamelists();
        for (GameBean bean : gameBeans) {
            // Each followed game adds its page, key and title together. For example, with games A
            // (followed), B and C (followed) and the switch at 0, the pages are recommend, video,
            // A, C and followedKeys is [A, C].
            if (bean.getIsfollow() == 1) {
                fragments.add(MainBBSFragmentOld.newInstance(bean.getKey()));
                followedKeys.add(bean.getKey());
                titles.add(bean.getName());
            }
        }

        // Passes this fragment's own title to every child page.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setTitle(getTitle(), false);
            }
        }
        // Each call builds a new adapter over the current lists and replaces the pager's previous
        // adapter.
        pagerAdapter = new FragmentTabPagerAdapter(this.getChildFragmentManager(), fragments, titles);
        bbsViewPager.setAdapter(pagerAdapter);
        // Fills the tab strip from the pager's adapter, so the tab labels come from titles.
        tabLayout.setupWithViewPager(bbsViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }
        });
        TabLayoutUtils.reflex(tabLayout);
        bbsViewPager.setCurrentItem(0);
        // The limit equals the page count, so once a page is created it stays in memory while the
        // user swipes.
        bbsViewPager.setOffscreenPageLimit(titles.size());
        bbsViewPager.addOnPageChangeListener(this);
    }


    public MainRecommendParentFragment() {
    }

    public static MainRecommendParentFragment newInstance() {
        return new MainRecommendParentFragment();
    }

    /**
     * The hidden false branch records a page leave. The true branch reports the accumulated
     * stay time and then resets the counter.
     */
    private void onVisibilityChanged(boolean hidden) {
        // When not hidden, the page has become visible. It counts a MobclickAgent event and sends
        // a page-view report.
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "MainArticleList");
            reportPageStart();
        } else {
            // Brings the stay time up to date before reporting it. resetDuration afterwards makes
            // the next visible span start from zero.
            updateDuration();
            ReportService.reportStayTimeWithRefer(getContext(),
                    mTotalDuration, getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                        }
                    });
            resetDuration();
            // Pauses the GSY video player while this screen is hidden.
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        }

        // Every child page gets the same flag, including pages that are not currently shown.
        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(hidden);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BaseEvent event) {
        // Only SELECT_GAME events are handled. The rebuild clears the tabs and both lists, seeds
        // the fixed entries again and lets setupViewPager append the currently followed games.
        if (event.getValue().equals(BaseEvent.SELECT_GAME)) {
            bbsFragment.clearCache();
            tabLayout.removeAllTabs();
            // Looks up the tab layout again from the root view before setupViewPager reattaches
            // it.
            tabLayout = (TabLayout) rootView.findViewById(R.id.main_livetabs);
            titles.clear();
            fragments.clear();
            // These literal titles must match the ones seeded in onCreateView and the checks in
            // onPageSelected.
            titles.add("推荐");
            if (bbsFragment == null) {
                bbsFragment = MainBBSFragmentOld.newInstance("");//fragment复用
            }
            fragments.add(bbsFragment);
            if (BelteVioApp.getReviewSwitch() == 0) {
                titles.add("视频");
                // This click report is sent only on a rebuild that creates the video fragment for
                // the first time.
                if (hotFragment == null) {
                    hotFragment = MainHotFragment.newInstance();//fragment复用
                    //单独埋点
                    ReportService.reportClickWithRefer(getContext(),
                            getReferer(), new HashMap<String, String>() {
                                {
                                    put("path", "pgc");
                                    put("slot_id", "video");
                                }
                            });
                }
                fragments.add(hotFragment);
            }
            setupViewPager();
        }
    }

    /**
     * This callback passes the hidden flag on unchanged. setUserVisibleHint below passes it
     * inverted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(hidden);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void reportPageStart() {
        updateDuration();
        // Reports a page view under path "pgc" each time the page becomes visible and once when
        // the view is created.
        ReportService.reportPvWithRefer(getContext(),
                getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The header opens article search, and the add icon opens game selection.
        switch (v.getId()) {
            case R.id.bbs_parent_header:
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "pgc");
                                put("slot_id", "search");
                            }
                        });
                ArticleSearchActivity.start(getContext(), getTitle(), "pgc_search");
                break;
            case R.id.iv_main_mive_addgame:
                // The click is reported before the double-click check, so a rapid second tap is
                // still reported but does not open the selection screen twice.
                ReportService.reportClickWithRefer(getContext(), getReferer(),
                        new HashMap<String, String>() {
                            {
                                put("path", "pgc");
                                put("slot_id", "add");
                            }
                        });
                if (ClickUtils.isFastDoubleClick(R.id.iv_main_mive_addgame)) {
                    return;
                }
                SelectGameActivity.start(getActivity(), "MainArticleList");
                newGameIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Starts at 0, so the first page gets no report until the user leaves it and comes back.
     * Reports fire only when the position differs from the last reported page.
     */
    private int currentPage;

    @Override
    public void onPageSelected(final int position) {
        if (currentPage != position) {
            final String slotId;
            // Fixed tabs map to fixed slot ids. Game tabs subtract the number of fixed tabs. With
            // titles [推荐, 视频, A, C], position 3 gives followedKeys.get(1) = C. With [推荐, A, C],
            // position 2 also gives C.
            if ("推荐".equals(titles.get(position))) {
                slotId = "recommend_list";
            } else if ("视频".equals(titles.get(position))) {
                slotId = "video";
            } else {
                if (titles.contains("推荐") && titles.contains("视频")) {
                    slotId = followedKeys.get(position - 2);
                } else {
                    slotId = followedKeys.get(position - 1);
                }
            }

            //热标签和单独点击的resource都更新为点击游戏缩写
            ReportService.reportClickWithRefer(getContext(), getReferer(),
                    new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            put("slot_id", slotId);
                        }
                    });
            ReportService.reportHotTagWithRefer(getContext(), getReferer(),
                    new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            put("slot_id", slotId);
                        }
                    });
            // Remembered so that reselecting or re-reporting the same page is skipped.
            currentPage = position;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both this callback and onHiddenChanged feed onVisibilityChanged, so a visibility change
        // reported through either path triggers the page-view or stay-time report.
        super.setUserVisibleHint(isVisibleToUser);
        //是否交互
        onVisibilityChanged(!isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // EventBus subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent. The root is kept because onRefreshEvent looks up the tab
        // layout from it.
        rootView = inflater.inflate(R.layout.main_recommend_parent_fragment, null);

        setTitle("pgc", false);

        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Seeds the titles of the fixed tabs before setupFragments adds the matching fragments in
        // the same order.
        titles.add("推荐");
        if ( BelteVioApp.getReviewSwitch() == 0 ) {
            titles.add("视频");
        }

        // Must run before setupFragments, because setupViewPager uses the pager and tab layout
        // found here.
        initViews(rootView);
        setupFragments(savedInstanceState);
        //页面埋点
        reportPageStart();
        return rootView;
    }
}
