/*
 * Shows a hero's details as three tabs (event stats, ranked stats and hero introduction), each a
 * page of TeamDetailViewPagerAdapter loaded from one URL. onCreateView reads the hero, event and
 * position keys set by create(), builds the tab bar, then builds the URL list in tab order and
 * installs the adapter. Checking a tab moves the pager and swiping a page moves the tab selection,
 * so tab index and list index must stay aligned. Links clicked inside pages reach
 * HeroAdapterListener, which opens either player history or the hero detail activity.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.adapter.TeamDetailViewPagerAdapter;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.WPDataViewPager;
import com.beltevio.wp.view.WPTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 英雄详情类
 * 
 */
public class HeroDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    
    private static final int TAB_EVENT_STATS = 1;
    private static final int TAB_POSITION_STATS = 2;
    private static final String EVENT_DATA_TAB = "赛事数据";
    private static final String POSITION_DATA_TAB = "排位数据";
    private static final String HERO_INTRO_TAB = "英雄介绍";
    private static final int TAB_HERO_INTRO = 3;
    private static final int TAB_MATCH_HISTORY = 4;
    /**
     * TAB_USE_STATS is sent as the fragment index when a use-stats link is followed.
     */
    private static final int TAB_USE_STATS = 5;
    
    /**
     * Prefixes matched against links clicked inside the pages.
     */
    private static final String HERO_MATCH_HISTORY_LINK  = "alink://hero/matchHistory";
    private static final String HERO_USE_STATS_LINK  = "alink://hero/usestats";
    
    private WPDataViewPager dataPager;
    private TeamDetailViewPagerAdapter pagerAdapter;
    private ArrayList<String> requestUrls;
    
    WPTabBar tabBar;
    
    /**
     * Starts at 0, so the first tab is selected when the bar is built.
     */
    private int selectedTab;
    private int heroId;
    private int eventId;
    private int posKey;
    
    private static final String CHAMPION_URL = "https://herostats.example/champion?a=appchampion";
    
    private ViewPager.OnPageChangeListener pageChangeListener = new HeroPageChangeListener(this);
    private TeamDetailViewPagerAdapter.PageListener adapterListener = new HeroAdapterListener(this);

    /**
     * 创建英雄详情页面
     * 
     * @param heroId 英雄ID
     * @param eventId 赛事ID
     * @param posKey 位置key
     * @return HeroDetailFragment
     */
    public static HeroDetailFragment create(int heroId, int eventId, int posKey) {
        HeroDetailFragment fragment = new HeroDetailFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreateView.
        bundle.putInt("heroId", heroId);
        bundle.putInt("eventId", eventId);
        bundle.putInt("posKey", posKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        tabBar = (WPTabBar) view.findViewById(R.id.detail_tab);
        dataPager = (WPDataViewPager) view.findViewById(R.id.team_detail_viewpager);
        dataPager.setEnabled(false);

        heroId = getArguments().getInt("heroId");
        eventId = getArguments().getInt("eventId");
        posKey = getArguments().getInt("posKey");
        
        initTabs();
        loadData(heroId, eventId);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    private void initTabs() {
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        
        ArrayList<String> list = new ArrayList<String>();
        list.add(EVENT_DATA_TAB);
        list.add(POSITION_DATA_TAB);
        list.add(HERO_INTRO_TAB);
        // The tab order here must match the URL order built in loadData.
        tabBar.setTabs(list, null);
        
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setSelection(selectedTab);
        tabBar.setOnCheckedChangeListener(this);
    }
    
    private void loadData(int heroId, int eventId) {
        this.heroId = heroId;
        this.eventId = eventId;
        requestUrls = new ArrayList<String>();
        // First page: event statistics for this hero and event, with the gm value from
        // ImageConfig.
        requestUrls.add(UrlBuilder.build("c=App_Hero&m=eventStats&heroid=" + heroId
                    + "&gm=" + ImageConfig.getInstance().getGm() + "&eid=" + eventId, 
                    new HashMap<String, Object>(),
                    new HashSet<String>()));
        // Second page: the champion page, built from a fixed base address.
        requestUrls.add(buildChampionUrl(heroId, posKey));
        // Third page: the hero introduction, which does not depend on the event.
        requestUrls.add(UrlBuilder.build("c=App_Hero&m=introduce&heroid=" + heroId
                + "&gm=" + ImageConfig.getInstance().getGm(), 
                new HashMap<String, Object>(),
                new HashSet<String>()));
        
        pagerAdapter = new TeamDetailViewPagerAdapter(getActivity(), requestUrls, adapterListener);
        dataPager.setAdapter(pagerAdapter);
        // Swipes are mirrored to the tab bar through HeroPageChangeListener.
        dataPager.addOnPageChangeListener(pageChangeListener);
    }
    
    /**
     * Rebuilds all three URLs with the new event id and swaps them into the existing adapter;
     * pagerAdapter is created only in onCreateView, so this must be called after the view exists.
     */
    public void refreshEvent(int eventId) {
        this.eventId = eventId;
        requestUrls = new ArrayList<String>();
        requestUrls.add(UrlBuilder.build("c=App_Hero&m=eventStats&heroid=" + heroId
                + "&gm=" + ImageConfig.getInstance().getGm() + "&eid=" + this.eventId, 
                new HashMap<String, Object>(),
                new HashSet<String>()));
        requestUrls.add(buildChampionUrl(heroId, posKey));
        requestUrls.add(UrlBuilder.build("c=App_Hero&m=introduce&heroid=" + heroId
                + "&gm=" + ImageConfig.getInstance().getGm(), 
                new HashMap<String, Object>(),
                new HashSet<String>()));
        
        pagerAdapter.updateUrls(requestUrls);
    }
    
    private String buildChampionUrl(int heroid, int posKey) {
        // For hero 12 this appends "&heroid=12&tk=" followed by the global token to the base
        // query.
        return CHAMPION_URL + "&heroid=" + heroid + "&tk=" + AppGlobals.token;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onReload() {
    }
    
    @Override
    public void onCheckedChanged(RadioGroup v, int id) {
        // The checked id is used directly as the page index, so the tab bar must report zero-based
        // positions as ids.
        dataPager.setCurrentItem(id);
    }

    final void openHeroDetail(int heroId, int eventId, int fragmentIndex) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HeroDetailActivity.class);
        intent.putExtra("heroId", heroId);
        intent.putExtra("eventId", eventId);
        intent.putExtra("fragmentIndex", fragmentIndex);
        getActivity().startActivity(intent);
    }
    
    final void openPlayerHistory(int playerId, int eventId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eventId);
        // fromActivityKey is fixed at 1 for history opened from this page.
        intent.putExtra("fromActivityKey", 1);
        getActivity().startActivity(intent);
    }
    

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }

    /**
     * A static class with an explicit fragment reference that keeps the tab bar's selection equal
     * to the page shown.
     */
    static class HeroPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final HeroDetailFragment fragment;

        HeroPageChangeListener(HeroDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            fragment.tabBar.setSelection(position);
        }
    }

    static class HeroAdapterListener implements TeamDetailViewPagerAdapter.PageListener {
        private final HeroDetailFragment fragment;

        HeroAdapterListener(HeroDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onEventChanged(int position, int eventId) {
        }

        @Override
        public void onLinkClicked(String link) {
            // 链接形如 alink://hero/matchHistory?playerid=1&eid=2,按位置取值
            if (link.startsWith(HERO_MATCH_HISTORY_LINK)) {
                // Splitting on "&" puts the player part first and the event part second, and the
                // text after "=" in each is parsed. Pieces ending in "=5" and "=9" open player 5
                // in event 9. A link missing either piece, or with a non-numeric value, throws.
                String[] strings = link.split("&");
                fragment.openPlayerHistory(Integer.parseInt(strings[0].split("=")[1]),
                        Integer.parseInt(strings[1].split("=")[1]));
            } else if (link.startsWith(HERO_USE_STATS_LINK)) {
                // Opens the hero detail activity for the same hero and event, on the use-stats
                // index.
                fragment.openHeroDetail(fragment.heroId, fragment.eventId, TAB_USE_STATS);
            }
        }

        @Override
        public void onLoadProgress(int progress) {
        }
    }
}
