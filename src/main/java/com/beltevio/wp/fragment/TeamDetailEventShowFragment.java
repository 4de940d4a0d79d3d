/*
 * Shows a team's event stats and record as two web pages in a WPDataViewPager below a two-tab bar,
 * and turns links clicked in those pages into new screens. onCreateView sets up the progress bar,
 * the tabs and the pager from the team and event ids in the arguments; refreshEvent later swaps in
 * URLs for another event. Event changes go to the host TeamDetailActivity through setEventId, and
 * a cached TeamDetailModel goes to it through bindTeamDetail. Tab checks move the pager and page
 * selection moves the tabs, and selectedTabIndex is shared by both.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.TeamDetailApi;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.activity.DataDetailActivity;
import com.beltevio.wp.activity.LiveDetailActivity;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.activity.TeamDetailHistoryActivity;
import com.beltevio.wp.adapter.TeamDetailViewPagerAdapter;
import com.beltevio.wp.model.TeamDetailModel;
import com.beltevio.wp.view.WPDataViewPager;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TeamDetailEventShowFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, TeamDetailViewPagerAdapter.PageListener {

    private static final String URL_PLAYER_STATS = "alink://playerStats";
    private static final String URL_BANPICK_STATS = "alink://banpickStats";
    private static final String URL_ACHIEVEMENT = "alink://achievement";
    private static final String URL_SCHEDULE = "alink://schedule";
    private static final String URL_TEAM_SCHEDULE = "alink://team/schdList";
    private static final String URL_HERO_PREFIX = "alink://hero/";
    private static final String URL_PLAYER_PREFIX = "alink://player/";

    private WPTabBar tabBar;
    WPDataViewPager viewPager;
    TeamDetailViewPagerAdapter pagerAdapter;
    RecyclerView listView;
    private WPProgressBar progressBar;
    private static final String tabTitleFirst = "赛事表现";
    private static final String tabTitleSecond = "历史总览";

    /**
     * Page index shared by the tab bar and the pager; initTabBar reads it, so a rebuilt view
     * restores the last page.
     */
    int selectedTabIndex = 0;
    private Handler handler;
    private List<String> pageUrls;
    int eventId;
    int teamId;
    private TeamDetailApi api;
    /**
     * Set only by the callback. While it is null, lazyLoad calls loadData; once set, lazyLoad
     * rebinds it into the activity.
     */
    private TeamDetailModel model;

    private Callback<TeamDetailModel> dataCallback = new TeamDetailCallback(this);

    public static TeamDetailEventShowFragment newInstance(int teamId, int eid){
        TeamDetailEventShowFragment f = new TeamDetailEventShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eid", eid);
        bundle.putInt("teamId", teamId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.team_detail_event_show_fragment, null);
        viewPager = (WPDataViewPager) v.findViewById(R.id.team_detail_viewpager);
        tabBar = (WPTabBar) v.findViewById(R.id.detail_tab);
        progressBar = (WPProgressBar) v.findViewById(R.id.web_progressbar);
        initProgressBar();
        initTabBar();
        teamId = getArguments().getInt("teamId");
        eventId = getArguments().getInt("eid");
        setupViewPager(teamId, eventId);
        listView = (RecyclerView) v.findViewById(R.id.list);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // With a model cached, the host is rebound without a request; the cast requires a
        // TeamDetailActivity host.
        if(model == null){
            loadData();
        } else {
            ((TeamDetailActivity)getActivity()).bindTeamDetail(model, true);
        }
    }

    @Override
    protected void onInvisible() {

    }

    private void initProgressBar(){
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    private void initTabBar(){
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(tabTitleFirst);
        titles.add(tabTitleSecond);
        // Titles follow the order of the page URLs, so tab n maps to page n.
        tabBar.setTabs(titles, null);
        tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setSelection(selectedTabIndex);
        tabBar.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the event-stats URL from teamId and eventId and the record URL from teamId, in tab
     * order, then attaches a new adapter with this fragment as its PageListener.
     */
    public void setupViewPager(int teamId, int eventId){
        this.teamId = teamId;
        this.eventId = eventId;
        pageUrls = new ArrayList<>();
        pageUrls.add(UrlBuilder.build("c=App_Team&m=eventStats&teamid=" + teamId + "&eid=" + eventId,
                new HashMap<String, Object>(),
                new HashSet()));
        pageUrls.add(UrlBuilder.build("c=App_Team&m=record&teamid=" + teamId,
                new HashMap<String, Object>(),
                new HashSet()));
        pagerAdapter = new TeamDetailViewPagerAdapter(getActivity(), pageUrls, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Requires setupViewPager to have run, since it reuses pagerAdapter. The teamId argument is
     * used only in the URLs; eventId is stored and sent to the activity before the URLs are
     * rebuilt.
     */
    public void refreshEvent(int teamId, int eid){
        this.eventId = eid;
        ((TeamDetailActivity)getActivity()).setEventId(eventId);
        pageUrls = new ArrayList<>();
        pageUrls.add(UrlBuilder.build("c=App_Team&m=eventStats&teamid=" + teamId + "&eid=" + eventId,
                new HashMap<String, Object>(),
                new HashSet()));
        pageUrls.add(UrlBuilder.build("c=App_Team&m=record&teamid=" + teamId,
                new HashMap<String, Object>(),
                new HashSet()));
        pagerAdapter.setPageUrls(pageUrls);
    }

    private void notifyModel(TeamDetailModel model){
        ((TeamDetailActivity)getActivity()).bindTeamDetail(model, true);
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        selectedTabIndex = position;
        // Passing true animates the move; onPageSelected then syncs the tab bar to the same index.
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Event changes reported by a page go straight to the host activity; position is not used.
     */
    @Override
    public void onEventChanged(int position, int eid) {
        ((TeamDetailActivity)getActivity()).setEventId(eid);
    }

    @Override
    public void onLinkClicked(String link) {

        if(link.startsWith(URL_SCHEDULE)){
            int scheduleId = Integer.parseInt(link.split("=")[1]);
            openLiveDetail(scheduleId);
        } else if(link.startsWith(URL_HERO_PREFIX)) {
            int heroId = Integer.parseInt(link.split("/")[3]);
            openDataDetail("c=App_Common&m=hero&heroid=", heroId);
        } else if(link.startsWith(URL_PLAYER_PREFIX)){
            int playerId = Integer.parseInt(link.split("/")[3]);
            openDataDetail("c=App_Common&m=player&playerid=", playerId);
        }
        else if(link.startsWith(URL_ACHIEVEMENT)){
            // Index 4 selects the page in the new team screen; the parsed number goes in as "id"
            // and 0 as "eid".
            int fragIndex = 4;
            int eid = Integer.parseInt(link.split("=")[1]);
            openTeamDetail(eid, 0, fragIndex);
        } else {
            // the remaining links carry two ids as query parameters
            String[] strings = link.split("&");
            int tabIndex = Integer.parseInt(strings[0].split("=")[1]);
            int fragIndex = Integer.parseInt(strings[1].split("=")[1]);
            if(link.startsWith(URL_PLAYER_STATS)){
                // Player stats open page 1 and ban/pick stats open page 2 of a new team screen,
                // with the two values passed as "id" and "eid".
                openTeamDetail(tabIndex, fragIndex,1);
            } else if(link.startsWith(URL_BANPICK_STATS)){
                openTeamDetail(tabIndex, fragIndex,2);
            } else if(link.startsWith(URL_TEAM_SCHEDULE)){
                openTeamHistory(tabIndex, fragIndex);
            }
        }
    }

    /**
     * Passes the host's model as a serializable extra to the new TeamDetailActivity; the cast
     * throws if the host is another activity.
     */
    private void openTeamDetail(int tab, int frag, int fragIndex){
        Intent intent = new Intent();
        intent.setClass(getActivity(), TeamDetailActivity.class);
        intent.putExtra("selectFragment", fragIndex);
        intent.putExtra("id", tab);
        intent.putExtra("eid", frag);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", ((TeamDetailActivity)getActivity()).getModel());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * DataDetailActivity receives the query prefix as "base_url", together with the numeric id.
     */
    private void openDataDetail(String base, int id){
        Intent intent = new Intent();
        intent.putExtra("base_url", base);
        intent.putExtra("id", id);
        intent.setClass(getActivity(), DataDetailActivity.class);
        getActivity().startActivity(intent);
    }

    private void openLiveDetail(int scheduleId){
        Intent intent = new Intent();
        intent.setClass(getActivity(), LiveDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        getActivity().startActivity(intent);
    }

    private void openTeamHistory(int teamId, int eventId){
        Intent intent = new Intent();
        intent.setClass(getActivity(), TeamDetailHistoryActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("eid", eventId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLoadProgress(int progress) {
        // At 100 the bar is hidden; below 100 only its value changes and its visibility is left as
        // it is.
        if(progress == 100){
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
        tabBar.setSelection(position);
        selectedTabIndex = position;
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

    static class TeamDetailCallback extends Callback<TeamDetailModel> {
        private final TeamDetailEventShowFragment fragment;

        TeamDetailCallback(TeamDetailEventShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(TeamDetailModel result) {
            // The model is cached on the fragment before it is pushed to the activity, so a later
            // lazyLoad can rebind it without a request.
            fragment.model = result;
            fragment.notifyModel(result);
        }
    }
}
