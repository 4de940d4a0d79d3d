/*
 * Shows three web pages for one hero in a pager driven by a tab bar: event statistics for the
 * chosen event, ranking data, and a hero introduction. onCreateView reads the hero id, event id,
 * game mode and posKey from the arguments, builds the tabs, then builds the three URLs and a
 * WebPagerAdapter in setupPages. Tab and page changes are mirrored both ways: a checked tab moves
 * the pager, and a selected page moves the tab bar. Links tapped inside the pages reach
 * linkListener, which opens hero detail, player history or a live schedule screen.
 * refreshEventPage reloads all pages for another event.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.adapter.WebPagerAdapter;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.WPDataViewPager;
import com.beltevio.wp.view.WPTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 英雄大厅-本赛事-详情，页面分三块显示：赛事数据、排位数据、英雄介绍
 */

public class HeroDetailEventFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Its selection follows the pager through pageChangeListener. Its checked id is passed to the
     * pager as a page index in onCheckedChanged.
     */
    private WPTabBar tabBar;
    /**
     * Holds the three pages in the same order as the tabs: event data, ranking data, introduction.
     */
    private WPDataViewPager dataPager;
    /**
     * Left at its default of 0, so setupTabs selects the first tab.
     */
    private int selectedTab;
    private int heroId, eventId;
    private WebPagerAdapter pagerAdapter;
    /**
     * Ordered to match the tab titles: index 0 is event data, 1 is ranking, 2 is the introduction.
     */
    private ArrayList<String> pageUrls;
    /**
     * Sent as gm in the event and introduction URLs and to the player history screen.
     */
    private String gameMode;
    private int posKey;

    private static final String EVENT_DATA_TAB_TITLE = "赛事数据";
    private static final String RANK_DATA_TAB_TITLE = "排位数据";
    private static final String HERO_INTRO_TAB_TITLE = "英雄介绍";
    private static final int TAB_EVENT_DATA = 1;
    private static final int TAB_RANK_DATA = 2;
    private static final int TAB_HERO_INTRO = 3;
    private static final int TAB_4 = 4;
    private static final int TAB_5 = 5;

    private static final String CHAMPION_URL = "https://stats.example/champion?a=appchampion";
    private static final String USESTATS_LINK = "alink://hero/usestats";
    private static final String MATCH_HISTORY_LINK = "alink://hero/matchHistory";

    /**
     * Keeps the tab bar in step whenever the pager changes page, including changes made by
     * onCheckedChanged.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            tabBar.setSelection(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private WebPagerAdapter.WebPagerListener linkListener = new WebPagerAdapter.WebPagerListener() {
        @Override
        public void onPageChanged(int totalItems, int prevItem) {

        }

        @Override
        public void onProgress(int progress) {

        }

        // Links are parsed by position. The text before the first & must end with =value, and the
        // second part must too. For a link whose parts end in =12 and =3, the ids are 12 and 3. A
        // link without two such parts, or with non-numeric values, throws during parsing.
        @Override
        public void onAlinkClick(String alink) {
            if (alink.startsWith(USESTATS_LINK)) {
                String[] contents = alink.split("&");
                int tmpHeroId = Integer.parseInt(contents[0].split("=")[1]);
                int tmpEventId = Integer.parseInt(contents[1].split("=")[1]);

                // Opens the hero detail screen for the linked hero and event, with 1 passed as the
                // fragment index.
                openHeroDetail(tmpHeroId, tmpEventId, 1);
            } else if (alink.startsWith(MATCH_HISTORY_LINK)) {
                String[] contents = alink.split("&");
                int playerId = Integer.parseInt(contents[0].split("=")[1]);
                int tmpEventId = Integer.parseInt(contents[1].split("=")[1]);
                openPlayerHistory(playerId, tmpEventId);
            } else if (alink.startsWith("alink://schedule")) {
                ActivityLauncher.changeToLiveDetailActivityByAlink(getActivity(), alink, "hero");
            }
        }
    };

    /**
     * Stores the ids, builds the three URLs in tab order, and attaches a new adapter and the page
     * listener to the pager. Each call adds one more page listener.
     */
    private void setupPages(int heroId, int eventId) {
        this.heroId = heroId;
        this.eventId = eventId;
        pageUrls = new ArrayList<>();
        // The event and introduction URLs go through BaseRequest.buildUrl with an empty parameter
        // map and set. Only the event URL carries eid.
        String eventDataUrl = BaseRequest.buildUrl("c=App_Hero&m=eventStats&heroid=" + heroId + "&gm=" + gameMode + "&eid=" + eventId, new HashMap<String, Object>(), new HashSet<String>());
        pageUrls.add(eventDataUrl);
        String championUrl = buildChampionUrl(heroId, posKey);
        pageUrls.add(championUrl);
        String heroIntroUrl = BaseRequest.buildUrl("c=App_Hero&m=introduce&heroid=" + heroId + "&gm=" + gameMode, new HashMap<String, Object>(), new HashSet<String>());
        pageUrls.add(heroIntroUrl);

        // linkListener receives the link taps and page callbacks from the adapter's pages, and
        // getReferer is passed along with it.
        pagerAdapter = new WebPagerAdapter(getActivity(), pageUrls, linkListener, getReferer());
        dataPager.setAdapter(pagerAdapter);
        dataPager.addOnPageChangeListener(pageChangeListener);
    }

    private String buildChampionUrl(int heroId, int posKey) {

        // Adds the hero id and the user's token as tk to the fixed champion address.
        return CHAMPION_URL + "&heroid=" + heroId + "&tk=" + AppGlobals.token;
    }

    /**
     * targetFragment is passed as the fragmentIndex extra, next to the hero and event ids.
     */
    private void openHeroDetail(int tmpHeroId, int tmpEventId, int targetFragment) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HeroDetailActivity.class);
        intent.putExtra("heroId", tmpHeroId);
        intent.putExtra("eventId", tmpEventId);
        intent.putExtra("fragmentIndex", targetFragment);
        getActivity().startActivity(intent);
    }

    /**
     * fromActivityKey is set to 1, and the current game mode is passed as gm next to the player
     * and event ids.
     */
    private void openPlayerHistory(int playerId, int eventId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eventId);
        intent.putExtra("gm", gameMode);
        intent.putExtra("fromActivityKey", 1);
        getActivity().startActivity(intent);
    }

    /**
     * The checked-change listener is attached after setSelection, so this fragment does not
     * forward the initial selection to the pager.
     */
    private void setupTabs() {
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add(EVENT_DATA_TAB_TITLE);
        tabNames.add(RANK_DATA_TAB_TITLE);
        tabNames.add(HERO_INTRO_TAB_TITLE);
        tabBar.setTabs(tabNames, null);
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setSelection(selectedTab);
        tabBar.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dataPager.setCurrentItem(checkedId);
    }

    /**
     * Rebuilds all three URLs with the new event id, keeping heroId, gameMode and posKey, and
     * hands them to the existing adapter. setupPages must have run first so that pagerAdapter
     * exists.
     */
    public void refreshEventPage(int eventId) {
        this.eventId = eventId;
        pageUrls = new ArrayList<>();
        String eventDataUrl = BaseRequest.buildUrl("c=App_Hero&m=eventStats&heroid=" + heroId + "&gm=" + gameMode + "&eid=" + this.eventId, new HashMap<String, Object>(), new HashSet<String>());
        pageUrls.add(eventDataUrl);
        String championUrl = buildChampionUrl(heroId, posKey);
        pageUrls.add(championUrl);
        String heroIntroUrl = BaseRequest.buildUrl("c=App_Hero&m=introduce&heroid=" + heroId + "&gm=" + gameMode, new HashMap<String, Object>(), new HashSet<String>());
        pageUrls.add(heroIntroUrl);
        pagerAdapter.postLoadUrls(pageUrls);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * These keys match the ones read back in onCreateView.
     */
    public static HeroDetailEventFragment newInstance(int heroId, int eventId, int posKey, String gm) {
        HeroDetailEventFragment fragment = new HeroDetailEventFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("heroId", heroId);
        mBundle.putInt("eventId", eventId);
        mBundle.putString("gm", gm);
        mBundle.putInt("posKey", posKey);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        tabBar = (WPTabBar) rootView.findViewById(R.id.detail_tab);
        dataPager = (WPDataViewPager) rootView.findViewById(R.id.team_detail_viewpager);
        dataPager.setEnabled(false);

        // Arguments must be set through newInstance. They are read before the tabs and pages are
        // built because setupPages uses gameMode and posKey.
        heroId = getArguments().getInt("heroId");
        eventId = getArguments().getInt("eventId");
        gameMode = getArguments().getString("gm");
        posKey = getArguments().getInt("posKey");

        setupTabs();
        setupPages(heroId, eventId);

        return rootView;
    }

}
