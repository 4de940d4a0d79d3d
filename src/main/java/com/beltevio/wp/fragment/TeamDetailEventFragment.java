package com.beltevio.wp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.activity.TeamDetailHistoryActivity;
import com.beltevio.wp.adapter.WebPagerAdapter;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.TeamDetailModel;
import com.beltevio.wp.request.TeamDetailRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.WPDataViewPager;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPTabBar;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TeamDetailEventFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, WebPagerAdapter.WebPagerListener, ViewPager.OnPageChangeListener {

    private static final String SCHEDULE_LIST_LINK = "alink://team/schdList";
    private static final String HERO_LINK = "alink://hero/";
    private static final String PLAYER_LINK = "alink://player/";
    private static final String EVENT_TAB_TITLE = "赛事表现";
    private static final String HISTORY_TAB_TITLE = "历史总览";
    private static final String PLAYER_STATS_LINK = "alink://playerStats";
    private static final String BANPICK_STATS_LINK = "alink://banpickStats";
    private static final String ACHIEVEMENT_LINK = "alink://achievement";
    private static final String SCHEDULE_LINK = "alink://schedule";


    private WPTabBar tabBar;
    private WPDataViewPager viewPager;
    private WPProgressBar progressBar;
    private List<String> requestUrls;
    private int teamId;
    private int eventId;
    private TeamDetailRequest dataService;
    private TeamDetailModel teamModel;
    /**
     * The index of the selected tab and page, shared by the tab listener, the page listener and
     * the reload handler.
     */
    private int selectedTab = 0;
    private String gameType;
    private Handler reloadHandler;
    WebPagerAdapter pagerAdapter;
    RecyclerView listView;

    private ResultCallback<TeamDetailModel> detailCallback = new ResultCallback<TeamDetailModel>() {
        @Override
        public void onSucceed(TeamDetailModel model, boolean isHistory) {
            dismissStateViews();
            showTeamDetail(model);
        }

        @Override
        public void onProgressUpdate(TeamDetailModel model, boolean isHistory) {

        }

        @Override
        public void onFailed(String message) {
            showStatusError(R.id.main_container);
        }
    };

    public static TeamDetailEventFragment newInstance(int teamId, int eventId, String gameType){
        TeamDetailEventFragment predictionFragment = new TeamDetailEventFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eid", eventId);
        bundle.putString("gm", gameType);
        bundle.putInt("teamId", teamId);
        predictionFragment.setArguments(bundle);
        return predictionFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created once the activity exists; a message with what 1 reloads the pages
        // for the current team and event.
        reloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    loadTeamData(teamId,eventId);
                    // A reload installs a new adapter, so the previously selected page is selected
                    // again.
                    viewPager.setCurrentItem(selectedTab);

                }
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailMainLayout = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        viewPager = (WPDataViewPager) detailMainLayout.findViewById(R.id.team_detail_viewpager);
        tabBar = (WPTabBar) detailMainLayout.findViewById(R.id.detail_tab);
        progressBar = (WPProgressBar) detailMainLayout.findViewById(R.id.web_progressbar);

        gameType = getArguments().getString("gm");
        // The progress bar starts hidden at 0 before any page reports progress.
        resetProgress();
        initTabs();

        teamId = getArguments().getInt("teamId");
        eventId = getArguments().getInt("eid");
        // The argument ids are loaded before the list view is looked up; loadTeamData needs only
        // the pager.
        loadTeamData(teamId,eventId);
        listView = (RecyclerView)detailMainLayout.findViewById(R.id.list);
        return detailMainLayout;
    }

    private void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    private void initTabs() {
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> data = new ArrayList<>();
        data.add(EVENT_TAB_TITLE);
        data.add(HISTORY_TAB_TITLE);
        tabBar.setTabs(data, null);
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setSelection(selectedTab);
        tabBar.setOnCheckedChangeListener(this);
    }

    public void loadTeamData(int teamId,int eventId) {
        this.teamId = teamId;
        this.eventId = eventId;
        // The URL order defines the page order: index 0 is event stats and index 1 is the record,
        // matching the tab titles added in initTabs.
        requestUrls = new ArrayList<>();
        String eventStatsUrl = "c=App_Team&m=eventStats&teamid=" + teamId;
        requestUrls.add(BaseRequest.buildUrl(eventStatsUrl, new HashMap<String, Object>(), new HashSet()));
        String recordUrl = "c=App_Team&m=record&teamid=" + teamId;
        requestUrls.add(BaseRequest.buildUrl(recordUrl, new HashMap<String, Object>(), new HashSet()));
        // A new adapter replaces any earlier one, and this fragment receives its progress,
        // page-change and link callbacks.
        pagerAdapter = new WebPagerAdapter(getActivity(), requestUrls, this, getReferer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * The event id is updated here and on the host activity, and the existing adapter gets the new
     * URLs; pagerAdapter must already exist from loadTeamData.
     */
    public void refreshData(int teamId,int eventId) {
        this.eventId = eventId;
        ((TeamDetailActivity)getActivity()).setEventId(eventId);
        requestUrls = new ArrayList<>();
        String eventStatsUrl = "c=App_Team&m=eventStats&teamid=" + teamId;
        requestUrls.add(BaseRequest.buildUrl(eventStatsUrl, new HashMap<String, Object>(), new HashSet()));
        String recordUrl = "c=App_Team&m=record&teamid=" + teamId;
        requestUrls.add(BaseRequest.buildUrl(recordUrl, new HashMap<String, Object>(), new HashSet()));

        pagerAdapter.postLoadUrls(requestUrls);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * A cached teamModel is rebound to the host activity's header; without one, onRetry runs.
     */
    @Override
    public void onInit() {
        super.onInit();
        if (teamModel == null) {
            onRetry();
        } else {
            ((TeamDetailActivity) getActivity()).bindTeamDetail(teamModel, true);
        }
    }

    @Override
    public void onProgress(int progress) {
        // At 100 the bar is made invisible, which keeps its space in the layout; any other value
        // just updates the progress.
        if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping the pager moves the tab selection and records the position, so a reload returns
        // to this page.
        tabBar.setSelection(position);
        selectedTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageChanged(int newpos, int oldpos) {
        ((TeamDetailActivity) getActivity()).logScrollOffset(oldpos);
    }

    private void showTeamDetail(TeamDetailModel model) {
        ((TeamDetailActivity) getActivity()).bindTeamDetail(model, true);
    }

    @Override
    public void onAlinkClick(String url) {
        if (url.startsWith(SCHEDULE_LINK)) {
            String[] strs = url.split("=");
            openLiveDetail(Integer.parseInt(strs[1]));
        } else if (url.startsWith(ACHIEVEMENT_LINK)) {
            String[] strs = url.split("=");
            // Achievement links send event id 0 and selectFragment index 4.
            openTeamActivity(Integer.parseInt(strs[1]), 0, 4, gameType);
        }  else if (url.startsWith(PLAYER_STATS_LINK) || url.startsWith(BANPICK_STATS_LINK)
                || url.startsWith(SCHEDULE_LIST_LINK)) {
            // Only links matching one of the three prefixes below are parsed this way, and each
            // must carry two numeric parameters.
            String[] strs = url.split("&");
            int teamId = Integer.parseInt(strs[0].split("=")[1]);
            int eventId = Integer.parseInt(strs[1].split("=")[1]);

            if (url.startsWith(PLAYER_STATS_LINK)) {
                // Player stats open with index 1 and ban/pick stats with index 2; schedule lists
                // open the history screen.
                openTeamActivity(teamId, eventId,1, gameType);
            } else if (url.startsWith(BANPICK_STATS_LINK)) {
                openTeamActivity(teamId, eventId,2, gameType);
            } else if (url.startsWith(SCHEDULE_LIST_LINK)) {
                openHistory(teamId, eventId);
            } 

        }

    }

    /**
     * Opens another TeamDetailActivity and passes the index as "selectFragment" along with the
     * team id, event id, game type and the current activity's model.
     */
    private void openTeamActivity(int teamId, int eventId, int index, String gameType) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TeamDetailActivity.class);
        intent.putExtra("selectFragment", index);
        intent.putExtra("id", teamId);
        intent.putExtra("eid", eventId);
        intent.putExtra("gm", gameType);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("model", ((TeamDetailActivity)getActivity()).getModel());
        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
    }


    /**
     * The history screen receives the team and event ids and the game type under "teamId", "eid"
     * and "gm".
     */
    private void openHistory(int teamId, int eventId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TeamDetailHistoryActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("eid", eventId);
        intent.putExtra("gm", gameType);
        getActivity().startActivity(intent);
    }


    private void openLiveDetail(int narrateId) {
        ActivityLauncher.changeToLiveDetailActivityById
                (getContext(), narrateId, "Team");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is used directly as the pager position, with a smooth scroll.
        selectedTab = checkedId;
        viewPager.setCurrentItem(selectedTab, true);
    }

}
