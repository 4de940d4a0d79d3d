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
import com.beltevio.wp.R;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.adapter.WebPagerAdapter;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.view.WPTabBar;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PlayerEventDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, WebPagerAdapter.WebPagerListener, ViewPager.OnPageChangeListener {

    /**
     * Keys shared by newInstance, onCreateView and the intents this fragment sends, so the
     * receiving screens read the same names.
     */
    private static final String KEY_PLAYER_ID = "playerId";
    private static final String KEY_EVENT_ID = "eventId";
    /**
     * Prefixes matched in onAlinkClick; the hero stats prefix ends in "?" so its query parameters
     * follow directly.
     */
    private static final String LINK_HERO_STATS = "alink://player/herostats?";
    private static final String LINK_ACHIEVEMENT = "alink://achievement";
    private static final String LINK_MATCH_HISTORY = "alink://player/matchHistory";
    private WPTabBar tabBar;
    private ViewPager viewPager;
    private ArrayList<String> requestUrls;
    private int playerId;
    WebPagerAdapter pagerAdapter;
    private int eventId;
    private String gameMode;
    /**
     * Index of the selected page, 0 for performance and 1 for history; setupTabs selects it, so it
     * is 0 on first view.
     */
    private int currentTab;
    private static final String TAB_PERFORMANCE_TITLE = "赛事表现";
    private static final String TAB_HISTORY_TITLE = "历史总览";

    public static PlayerEventDetailFragment newInstance(int playerId, int eventId, String gm) {
        PlayerEventDetailFragment fragment = new PlayerEventDetailFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_PLAYER_ID, playerId);
        // The game mode key "gm" is a literal here and is read back with the same literal in
        // onCreateView.
        b.putString("gm", gm);
        b.putInt(KEY_EVENT_ID, eventId);
        fragment.setArguments(b);
        return fragment;
    }

    private void openHistoryActivity(int playerId, int eventId, String gm) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailHistoryActivity.class);
        intent.putExtra(KEY_PLAYER_ID, playerId);
        intent.putExtra(KEY_EVENT_ID, eventId);
        intent.putExtra("gm", gm);
        getActivity().startActivity(intent);
    }

    /**
     * Page order follows the tab order in setupTabs: page 0 is event stats for this event, page 1
     * the player's record, which does not use the event id.
     */
    private void setupPager(int playerId, int eventId) {
        this.playerId = playerId;
        this.eventId = eventId;
        requestUrls = new ArrayList<>();
        // For player 12 and event 5 the query is c=App_Player&m=eventStats&playerid=12&eid=5,
        // handed to buildUrl with an empty map and set.
        requestUrls.add(BaseRequest.buildUrl("c=App_Player&m=eventStats&playerid=" + playerId + "&eid=" + eventId,
                new HashMap<String, Object>(), new HashSet<>()));
        requestUrls.add(BaseRequest.buildUrl("c=App_Player&m=record&playerid=" + playerId,
                new HashMap<String, Object>(), new HashSet<>()));
        pagerAdapter = new WebPagerAdapter(getActivity(), requestUrls, this, getReferer());
        viewPager.setAdapter(pagerAdapter);
        // Registering this fragment keeps the tab bar in step with swipes through onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    private void setupTabs() {
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(TAB_PERFORMANCE_TITLE);
        tabs.add(TAB_HISTORY_TITLE);
        tabBar.setTabs(tabs, null);
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        // The listener is attached after the initial selection, so that selection does not reach
        // onCheckedChanged.
        tabBar.setSelection(currentTab);
        tabBar.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        tabBar = (WPTabBar) view.findViewById(R.id.detail_tab);
        viewPager = (ViewPager) view.findViewById(R.id.team_detail_viewpager);
        gameMode = getArguments().getString("gm");
        playerId = getArguments().getInt(KEY_PLAYER_ID);
        eventId = getArguments().getInt(KEY_EVENT_ID);
        // setupPager stores the same player and event ids read just above.
        setupTabs();
        setupPager(playerId, eventId);
        return view;
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onProgress(int progress) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is used directly as the page index, so the tab bar's ids must be 0 and 1
        // for the two tabs.
        viewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onPageChanged(int successCount, int count) {

    }

    @Override
    public void onPageSelected(int currentPage) {
        // Keeps the tab bar and currentTab matching the page the user swiped to.
        tabBar.setSelection(currentPage);
        currentTab = currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Rebuilds both URLs with the stored playerId and the new event and pushes them to the
     * existing adapter instead of making a new one; pagerAdapter exists only after onCreateView.
     */
    public void updateEventId(int eventId) {
        this.eventId = eventId;
        requestUrls = new ArrayList<>();
        requestUrls.add(BaseRequest.buildUrl("c=App_Player&m=eventStats&playerid=" + playerId + "&eid=" + eventId,
                new HashMap<String, Object>(), new HashSet<>()));
        requestUrls.add(BaseRequest.buildUrl("c=App_Player&m=record&playerid=" + playerId,
                new HashMap<String, Object>(), new HashSet<>()));
        pagerAdapter.postLoadUrls(requestUrls);
    }

    @Override
    public void onResume() {
        // After resuming, registers itself with the host, which must be a PlayerDetailActivity or
        // the cast fails.
        super.onResume();
        ((PlayerDetailActivity) getActivity()).setCurrentFragment(this);
    }

    @Override
    public void onAlinkClick(String url) {
        Logger2.log(url);
        if (url.startsWith(LINK_HERO_STATS)) {
            String[] array = url.split("&");
            int playerId = Integer.parseInt(array[0].split("=")[1]);
            int eventId = Integer.parseInt(array[1].split("=")[1]);
            openDetailActivity(playerId, eventId, 1, gameMode);
        } else if (url.startsWith(LINK_ACHIEVEMENT)) {
            int playerId = Integer.parseInt(url.split("=")[1]);
            openDetailActivity(playerId, 0, 2, gameMode);
        } else if (url.startsWith(LINK_MATCH_HISTORY)) {
            // Same parsing as hero stats, but opens the history screen.
            String[] array = url.split("&");
            int playerId = Integer.parseInt(array[0].split("=")[1]);
            int eventId = Integer.parseInt(array[1].split("=")[1]);
            openHistoryActivity(playerId, eventId, gameMode);
        }
    }

    /**
     * Starts a new PlayerDetailActivity carrying the host's model, both ids, the game mode and
     * fragIndex (1 from hero stats, 2 from achievements).
     */
    private void openDetailActivity(int playerId, int eventId, int fragIndex, String gm) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayerDetailActivity.class);
        Bundle bundle = new Bundle();
        // Requires the host to be a PlayerDetailActivity, as onResume does.
        bundle.putSerializable("model", ((PlayerDetailActivity) getActivity()).getModel());
        intent.putExtras(bundle);
        intent.putExtra(KEY_PLAYER_ID, playerId);
        intent.putExtra(KEY_EVENT_ID, eventId);
        intent.putExtra("gm", gm);
        intent.putExtra("fragIndex", fragIndex);
        getActivity().startActivity(intent);
    }
}
