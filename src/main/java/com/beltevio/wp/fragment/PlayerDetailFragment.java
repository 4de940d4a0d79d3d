/*
 * Shows one player's event stats and record as two web pages in a ViewPager below a two-tab bar,
 * and turns links clicked in those pages into new screens. onCreateView reads the player and event
 * ids from the arguments, then builds the tab bar and the pager; refreshEventData later swaps in
 * URLs for another event. A tab check moves the pager, and page selection moves the tab bar and
 * updates selectedTab. The host must be PlayerDetailActivity, whose model is passed on to the
 * screens this fragment opens.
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

import com.beltevio.framework.util.Logger;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.adapter.TeamDetailViewPagerAdapter;
import com.beltevio.wp.view.WPTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PlayerDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener
        , RadioGroup.OnCheckedChangeListener,
        TeamDetailViewPagerAdapter.PageListener {

    private static final String ARG_PLAYER_ID = "playerId";
    private static final String ARG_EVENT_ID = "eventId";

    private WPTabBar tabBar;
    private ViewPager viewPager;
    TeamDetailViewPagerAdapter pagerAdapter;

    private int playerId;
    private int eventId;

    /**
     * Prefixes tested with startsWith in onLinkClicked; the hero stats prefix ends with the '?'
     * that starts its query.
     */
    private static final String URL_HERO_STATS = "alink://player/herostats?";
    private static final String URL_ACHIEVEMENT = "alink://achievement";
    private static final String URL_MATCH_HISTORY = "alink://player/matchHistory";

    private ArrayList<String> pageUrls;
    private static final String tabTitleFirst = "赛事表现";
    private static final String tabTitleSecond = "历史总览";

    /**
     * Read by initTabBar, so a rebuilt view reselects the last page shown; starts at 0.
     */
    private int selectedTab;

    public static PlayerDetailFragment newInstance(int playerId, int eventId){
        PlayerDetailFragment f = new PlayerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PLAYER_ID, playerId);
        bundle.putInt(ARG_EVENT_ID, eventId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        tabBar = (WPTabBar) v.findViewById(R.id.detail_tab);
        viewPager = (ViewPager) v.findViewById(R.id.team_detail_viewpager);
        // Reading the ids here requires creation through newInstance; without arguments
        // getArguments returns null and this line throws.
        playerId = getArguments().getInt(ARG_PLAYER_ID);
        eventId = getArguments().getInt(ARG_EVENT_ID);
        initTabBar();
        setupViewPager(playerId, eventId);

        return v;
    }

    @Override
    public void onResume() {
        // On every resume the fragment registers itself with its host as the current fragment; the
        // cast throws unless the host is PlayerDetailActivity.
        super.onResume();
        ((PlayerDetailActivity)getActivity()).setCurrentFragment(this);
    }

    private void initTabBar(){
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(tabTitleFirst);
        titles.add(tabTitleSecond);
        // Titles follow the order of the page URLs, so tab n selects page n.
        tabBar.setTabs(titles, null);
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setSelection(selectedTab);
        tabBar.setOnCheckedChangeListener(this);
    }

    /**
     * Rebuilds both page URLs for event eid, keeping the current playerId, and hands them to the
     * existing adapter; only the first URL depends on the event. Must run after onCreateView,
     * which creates pagerAdapter.
     */
    public void refreshEventData(int eid){
        eventId = eid;
        pageUrls = new ArrayList<>();
        pageUrls.add(UrlBuilder.build("c=App_Player&m=eventStats&playerid=" + playerId + "&eid=" + eventId,
                new HashMap<String, Object>(),
                new HashSet()));
        pageUrls.add(UrlBuilder.build("c=App_Player&m=record&playerid=" + playerId,
                new HashMap<String, Object>(),
                new HashSet()));

        pagerAdapter.setPageUrls(pageUrls);
    }

    private void setupViewPager(int playerId, int eventId){
        this.playerId = playerId;
        this.eventId = eventId;
        pageUrls = new ArrayList<>();
        pageUrls.add(UrlBuilder.build("c=App_Player&m=eventStats&playerid=" + playerId + "&eid=" + eventId,
                new HashMap<String, Object>(),
                new HashSet()));
        pageUrls.add(UrlBuilder.build("c=App_Player&m=record&playerid=" + playerId,
                new HashMap<String, Object>(),
                new HashSet()));
        // The fragment is the adapter's PageListener, so link clicks, load progress and event
        // changes from the pages come back here.
        pagerAdapter = new TeamDetailViewPagerAdapter(getActivity(), pageUrls, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        // After the pager moves, onPageSelected writes the index back to the tab bar and to
        // selectedTab.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onEventChanged(int position, int eventId) {

    }

    @Override
    public void onLinkClicked(String link) {
        Logger.log(link);
        if(link.startsWith(URL_HERO_STATS)){
            String[] strings = link.split("&");
            int heroId = Integer.parseInt(strings[0].split("=")[1]);
            int tabIndex = Integer.parseInt(strings[1].split("=")[1]);
            openPlayerDetail(heroId, tabIndex, 1);
        } else if(link.startsWith(URL_ACHIEVEMENT)){
            // The id is the text between the first and the second '='; the player screen opens
            // with fragIndex 2 and tab 0.
            int eid = Integer.parseInt(link.split("=")[1]);
            openPlayerDetail(eid, 0, 2);
        }
        else if(link.startsWith(URL_MATCH_HISTORY)){
            // Parsed by position, as in the hero stats branch: the first value becomes the history
            // screen's "playerId" and the second its "eventId".
            String[] strings = link.split("&");
            int teamId = Integer.parseInt(strings[0].split("=")[1]);
            int eventId = Integer.parseInt(strings[1].split("=")[1]);
            openMatchHistory(teamId, eventId);
        }
    }

    /**
     * Starts a new PlayerDetailActivity with the host's serializable model. The id goes in as
     * "playerId" and tab as "eventId"; fragIndex is 1 for hero stats and 2 for achievements.
     */
    private void openPlayerDetail(int id, int tab, int fragIndex){
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", ((PlayerDetailActivity)getActivity()).getModel());
        intent.putExtras(bundle);
        intent.putExtra("playerId", id);
        intent.putExtra("eventId", tab);
        intent.putExtra("fragIndex", fragIndex);
        getActivity().startActivity(intent);
    }

    private void openMatchHistory(int playerId, int eventId){
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eventId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLoadProgress(int progress) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step when the user swipes, and records the page for the next
        // initTabBar.
        tabBar.setSelection(position);
        selectedTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
