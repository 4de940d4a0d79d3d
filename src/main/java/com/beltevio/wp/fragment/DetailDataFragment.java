/*
 * Shows the data tabs of a team, player or hero detail screen, with each tab a pager page loaded
 * from a URL. onCreateView reads the arguments, then initTabs builds the tab titles and calls
 * setupViewPager. setupViewPager fills one request URL per tab through buildRequestUrls and hands
 * titles and URLs to a WebPagerAdapter, so both lists must be filtered by the same game-type rules
 * to stay aligned by index. Links tapped inside the pages return through alinkListener, which
 * parses each alink string and opens the matching screen. Choosing a tab moves the pager and sends
 * a click report, and setEventId later rebuilds the URLs and reloads the pages.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.activity.TeamDetailHistoryActivity;
import com.beltevio.wp.adapter.WebPagerAdapter;
import com.beltevio.wp.model.HeroDetailModel;
import com.beltevio.wp.model.PlayerDetailModel;
import com.beltevio.wp.model.TeamDetailModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.MatchModel;
import com.beltevio.wp.request.EventModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamDetailRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.WPDataViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import network.http.request.callback.ResultCallback;

/**
 * 选手球队英雄详情页，数据页Fragment
 */
public class DetailDataFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Released in onDestroyView(); it is only assigned in onCreateView, so onDestroyView() must
     * not run before the view has been created.
     */
    Unbinder unbinder;

    /**
     * Values of the DETAIL_KEY argument; detailType picks the tab set, the URL set and the id key
     * used in reports.
     */
    public static final int TYPE_TEAM = 2;
    public static final int TYPE_PLAYER = 3;
    public static final int TYPE_HERO = 5;

    /**
     * Argument keys read in onCreateView; an absent int argument reads as 0 and an absent ID_KEY
     * as an empty string.
     */
    public static final String DETAIL_KEY = "detailKey";
    public static final String ID_KEY = "idKey";
    public static final String EVENT_KEY = "eventKey";
    public static final String VIEWPAGER_INDEX_KEY = "viewpagerIndex";

    /**
     * 用来决定url
     */
    private int detailType,
            eventId, cpPlayerId, viewpagerIndex;
    /**
     * 平台id
     */
    private String platformId;

    /**
     * gameType comes from the "gm" argument and is compared with equals() in initTabs and
     * buildRequestUrls, so it must be non-null before the tabs are built.
     */
    private String detailId, gameType;
    /**
     * Holds one URL per visible tab, in the same order as tabTitles; buildRequestUrls clears and
     * refills it.
     */
    private ArrayList<String> requestUrls;
    public static final String PLATFORM_ID_KEY = "platformid";
    public static final String CP_PLAYER_ID_KEY = "cpplayerid";

    /**
     * Positions matter: initTabs skips entries by index, so reordering an array breaks the match
     * with the URLs that buildRequestUrls adds in a fixed order.
     */
    public final static String[] TEAM_TABS = new String[]{"赛事表现", "游戏战绩", "历史总览"};
    public final static String[] PLAYER_TABS = new String[]{"赛事表现", "游戏战绩", "历史总览"};
    public final static String[] HERO_TABS = new String[]{"赛事数据", "排位数据", "英雄介绍"};
    private WebPagerAdapter pagerAdapter;
    /**
     * Sent in click reports as teamid, playerid or heroid, depending on detailType.
     */
    private String identifierId;

    @BindView(R.id.detail_viewpager)
    WPDataViewPager detailViewpager;
    private SegmentTabLayout segmentTabLayout;
    private ArrayList<String> tabTitles;
    private TeamDetailRequest detailModel;
    private String referer;

    /**
     * Opens TeamDetailHistoryActivity with the team id, event id and current game type as extras.
     */
    private void openTeamHistory(int teamId, int eid) {
        Intent intent = new Intent();
        intent.setClass(getContext(), TeamDetailHistoryActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("eid", eid);
        intent.putExtra("gm", gameType);
        getActivity().startActivity(intent);
    }

    /**
     * 构造champion的URL
     */
    private String buildChampionUrl(String uuid) {
        // The hero id and AppGlobals.token are concatenated as they are, with no encoding.
        return "https://jishukong.com/champion?a=appchampion&heroid="
                + uuid + "&tk=" + AppGlobals.token;
    }


    /**
     * unbind() nulls detailViewpager through the generated binding, so no code may touch the pager
     * after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads the arguments before initTabs, because tab filtering depends on detailType and
     * gameType. ButterKnife must bind first, because initTabs uses detailViewpager.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化
        View view = inflater.inflate(R.layout.detail_data_fragment, container, false);
        segmentTabLayout = view.findViewById(R.id.st_title);
        unbinder = ButterKnife.bind(this, view);


        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        eventId = getArguments().getInt(EVENT_KEY, 0);
        detailId = getArguments().getString(ID_KEY, "");
        detailType = getArguments().getInt(DETAIL_KEY, 0);
        cpPlayerId = getArguments().getInt(CP_PLAYER_ID_KEY, 0);
        viewpagerIndex = getArguments().getInt(VIEWPAGER_INDEX_KEY, 0);
        platformId = getArguments().getString(PLATFORM_ID_KEY);
        referer = getArguments().getString("referer");
        gameType = getArguments().getString("gm");
        identifierId = getArguments().getString("identifierId");
        // Starts empty; buildRequestUrls clears and refills this same list.
        requestUrls = new ArrayList<String>();

        initTabs();
        // 选手页读取选手详情，英雄使用和荣誉页的头部用它
        if (isPlayerType()) {
            // The result is kept in playerDetailModel and passed along when a player herostats or
            // player achievement link opens another player screen. It stays null until the request
            // succeeds, and failures are ignored.
            playerDetailRequest = RequestFactory.getInstance().createPlayerDetailRequest(false, false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("playerid", detailId);
            playerDetailRequest.execute(params, new ResultCallback<PlayerDetailModel>() {
                @Override
                public void onSucceed(PlayerDetailModel data, boolean isCache) {
                    playerDetailModel = data;
                }

                @Override
                public void onProgressUpdate(PlayerDetailModel data, boolean isCache) {
                }

                @Override
                public void onFailed(String errorMsg) {
                }
            });
        }

        return view;
    }

    /**
     * Builds the visible titles, then the pager, then selects the starting page. For a team with
     * gm "lol" all three titles show. With "bob" only the first shows, because index 1 needs "lol"
     * and index 2 is dropped for "bob".
     */
    private void initTabs() {
        try {
            // tab 标题
            tabTitles = new ArrayList<>();
            // An unknown detailType leaves tabTitles empty, and buildRequestUrls then adds no URLs
            // either.
            switch (detailType) {
                case TYPE_TEAM:
                    for (int i = 0; i < TEAM_TABS.length; i++) {
                        if ((i == 1 && !gameType.equals("lol")) || (i == 2 && gameType.equals("bob"))) {
                            continue;
                        } else {
                            tabTitles.add(TEAM_TABS[i]);
                        }
                    }

                    break;
                case TYPE_PLAYER:
                    for (int i = 0; i < PLAYER_TABS.length; i++) {
                        if ((i == 1 && !gameType.equals("lol")) || (i == 2 && gameType.equals("bob"))) {
                            continue;
                        } else {
                            tabTitles.add(PLAYER_TABS[i]);
                        }
                    }

                    break;
                case TYPE_HERO:
                    for (int i = 0; i < HERO_TABS.length; i++) {
                        // For heroes, index 1 is kept only when gm is "lol". Index 0 is dropped
                        // for "ow", so an "ow" hero shows just the last title.
                        if ((i == 0 && gameType.equals("ow")) ||
                                (i == 1 && gameType.equals("ow")) ||
                                ((i == 1) && !gameType.equals("lol"))) {
                            continue;
                        } else {
                            tabTitles.add(HERO_TABS[i]);
                        }
                    }
                    break;
            }

            // An array of exactly the list's size is passed, so toArray fills it rather than
            // allocating a new one.
            String[] titles = new String[tabTitles.size()];
            segmentTabLayout.setTabData(tabTitles.toArray(titles));
            segmentTabLayout.setOnTabSelectListener(this);
            // Must come after tabTitles is final, because the adapter is built from that list.
            setupViewPager(detailId, eventId, gameType);
            // viewpagerIndex comes from the arguments (default 0), and both pager and tab strip
            // are set so they start on the same page.
            detailViewpager.setCurrentItem(viewpagerIndex);
            segmentTabLayout.setCurrentTab(viewpagerIndex);
            // 保留所有页面，切换tab时不重新加载
            detailViewpager.setOffscreenPageLimit(tabTitles.size());
        } catch (NullPointerException e) {
            // Any NullPointerException in this method, such as from a null gameType, is printed
            // and the setup steps after it are skipped.
            e.printStackTrace();
        }
    }


    /**
     * Adds URLs in the same order and under the same game-type conditions as initTabs adds titles,
     * so page i loads the data for tab i. The eventId used is the current field value, which
     * setEventId relies on.
     */
    private void buildRequestUrls() {
        String detailId = this.detailId;
        int eventId = this.eventId;
        // Either branch leaves requestUrls empty before filling, so a repeat call never appends
        // duplicates.
        if (requestUrls == null) {
            requestUrls = new ArrayList<>();
        } else {
            requestUrls.clear();
        }
        switch (detailType) {
            case TYPE_TEAM:
                //赛事数据
                requestUrls.add(
                        BaseRequest.buildUrl(
                                "c=App_Team&m=eventStats&teamid=" + detailId + "&eid=" + eventId,
                                new HashMap<String, Object>(),
                                new HashSet<String>()));
                //游戏战绩
                if (gameType.equals("lol")) {
                    // Matches the team rule in initTabs that index 1 shows only for "lol".
                    requestUrls.add(
                            BaseRequest.buildUrl(
                                    "c=App_Team&m=combat&teamid=" + detailId + "&eid=" + eventId,
                                    new HashMap<String, Object>(),
                                    new HashSet<String>()));
                }
                //历史总览
                if (!gameType.equals("bob")) {
                    // Matches the team rule that index 2 is hidden for "bob".
                    requestUrls.add(
                            BaseRequest.buildUrl(
                                    "c=App_Team&m=record&teamid=" + detailId + "&eid=" + eventId,
                                    new HashMap<String, Object>(),
                                    new HashSet<String>()
                            ));

                }
                break;
            // Example for a hero with gm "lol": event stats, then the champion URL, then the
            // introduction, giving three URLs for three titles. With "ow" only the introduction
            // remains.
            case TYPE_HERO:
                // 赛事数据
                if (!gameType.equals("ow")) {
                    requestUrls.add(
                            BaseRequest.buildUrl("c=App_Hero&m=eventStats&heroid=" + detailId
                                            + "&gm=" + gameType + "&eid=" + eventId,
                                    new HashMap<String, Object>(),
                                    new HashSet<String>()));
                }

                //排位数据

                if (gameType.equals("lol")) {
                    // Unlike the other entries, this URL is built whole by buildChampionUrl and
                    // does not go through BaseRequest.buildUrl.
                    requestUrls.add(buildChampionUrl(detailId));
                }
                //英雄介绍
                requestUrls.add(BaseRequest.buildUrl(
                        "c=App_Hero&m=introduce&heroid=" + detailId + "&gm=" + gameType,
                        new HashMap<String, Object>(), new HashSet<String>()));
                break;
            case TYPE_PLAYER:
                //赛事表现
                requestUrls.add(BaseRequest.buildUrl(
                        "c=App_Player&m=eventStats&playerid=" + detailId + "&eid=" + eventId,
                        new HashMap<String, Object>(), new HashSet<String>()));
                // 游戏战绩
                if (gameType.equals("lol")) {
                    // The record and combat player URLs carry no eid, unlike the event-stats one.
                    String url = "c=App_Player&m=combat&playerid=" + detailId;
                    // 有平台id和cp选手id时才附加这些参数
                    if (!TextUtils.isEmpty(platformId)
                            && cpPlayerId != -1) {
                        url = url + "&platformid=" + platformId + "&cpplayerid="
                                + String.valueOf(cpPlayerId) + "&playerid=" + detailId;
                    }
                    requestUrls.add(
                            BaseRequest.buildUrl(url, new HashMap<String, Object>(),
                                    new HashSet<String>())
                    );
                }
                //历史总览
                if (!gameType.equals("bob")) {
                    requestUrls.add(BaseRequest.buildUrl(
                            "c=App_Player&m=record&playerid=" + detailId,
                            new HashMap<String, Object>(), new HashSet<String>()));
                }
                break;
        }

    }

    //webview回调函数 - 获取内部接口事件
    private WebPagerAdapter.WebPagerListener alinkListener = new WebPagerAdapter.WebPagerListener() {
        // Only onAlinkClick does anything; the page and progress callbacks are ignored.
        @Override
        public void onPageChanged(int page, int offset) {
        }

        @Override
        public void onProgress(int pos) {

        }

        // Branches are tested in order and the first prefix that matches wins. Anything unmatched
        // goes to UrlJumpUtil.doAlinkJump. Parse or index errors from a malformed link land in the
        // catch below and show a toast.
        @Override
        public void onAlinkClick(String alink) {
            try {
                if (alink.startsWith("alink://hero/personal")) {
                    // 英雄详情alink
                    int heroId = Integer.parseInt(alink.split("=")[1]);
                    // Every case makes the same call with fragment index 1, so detailType does not
                    // change the result here.
                    switch (detailType) {
                        case TYPE_TEAM:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroId, eventId, 1,
                                    getTitle(), gameType);
                            break;
                        case TYPE_PLAYER:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroId, eventId, 1,
                                    getTitle(), gameType);
                            break;
                        case TYPE_HERO:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroId, eventId, 1,
                                    getTitle(), gameType);
                            break;
                        default:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroId, eventId, 1,
                                    getTitle(), gameType);
                            break;
                    }
                } else if (alink.startsWith("alink://hero_new")
                        && !alink.startsWith("alink://hero/usestats")
                        && !alink.startsWith("alink://hero/matchHistory")) {
                    // 新版英雄详情alink
                    int heroId = Integer.parseInt(alink.substring(alink.lastIndexOf("=") + 1, alink.length()));
                    switch (detailType) {
                        case TYPE_TEAM:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(
                                    getActivity(), heroId, eventId,
                                    0, getTitle(), gameType
                            );
                            break;
                        case TYPE_PLAYER:

                            ActivityLauncher.changeToHeroDetailActivityByHeroId(
                                    getActivity(), heroId, eventId,
                                    0, getTitle(), gameType
                            );
                            break;
                        case TYPE_HERO:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(
                                    getActivity(), heroId, eventId,
                                    0, getTitle(), gameType
                            );
                            break;
                        default:
                            ActivityLauncher.changeToHeroDetailActivityByHeroId(
                                    getActivity(), heroId, eventId,
                                    0, getTitle(), gameType
                            );
                            break;
                    }
                } else if (alink.startsWith("alink://player/")
                        && !alink.startsWith("alink://player/herostats?")
                        && !alink.startsWith("alink://player/matchHistory")
                        && !alink.startsWith("alink://playerStats")
                        && !alink.startsWith("alink://player/cpmatchHistory")
                        && alink.matches("^alink://player/[0-9]+$")) {
                    // 队员详情alink
                    String[] split = alink.split("/");
                    int id = Integer.parseInt(split[3]);

                    switch (detailType) {
                        case TYPE_TEAM:
                            ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(
                                    getActivity(), id, eventId, getTitle(), gameType
                            );
                            break;
                        case TYPE_PLAYER:
                            ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(
                                    getActivity(), id, eventId, getTitle(), gameType
                            );
                            break;
                        case TYPE_HERO:
                            ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(
                                    getActivity(), id, eventId, getTitle(), gameType
                            );
                            break;
                        default:
                            ActivityLauncher.changeToPlayerDetailActivityBuPlayerIdAndEventId(
                                    getActivity(), id, eventId, getTitle(), gameType
                            );
                            break;
                    }
                } else if (alink.startsWith("alink://achievement?team")) {
                    // Opens the team screen with selectFragment 4 and event id 0.
                    int tmId = Integer.parseInt(alink.split("=")[1]);
                    openTeamDetail(tmId, 0,
                            4, gameType, getTitle());
                } else if (alink.startsWith("alink://playerStats")) {
                    // Expects two '&'-separated parts whose values follow '='. For a link ending
                    // "a=5&b=", part 1 splits into one item, because trailing empty strings are
                    // dropped, so eId stays 0 and the fragment's own eventId is used.
                    String[] strs = alink.split("&");
                    int tmId = Integer.parseInt(strs[0].split("=")[1]);
                    int eId = 0;
                    if (strs[1].split("=").length > 1) {
                        eId = Integer.parseInt(strs[1].split("=")[1]);
                    }

                    // A zero event id in the link falls back to this fragment's eventId. The same
                    // fallback is used in every branch that reads a second part.
                    openTeamDetail(tmId, eId == 0 ? eventId : eId,
                            1, gameType, getTitle());
                } else if (alink.startsWith("alink://banpickStats")) {
                    // Same parsing as the playerStats branch, but opens the team screen with
                    // selectFragment 2.
                    String[] strs = alink.split("&");
                    int tmId = Integer.parseInt(strs[0].split("=")[1]);
                    int eId = 0;
                    if (strs[1].split("=").length > 1) {
                        eId = Integer.parseInt(strs[1].split("=")[1]);
                    }

                    openTeamDetail(tmId, eId == 0 ? eventId : eId, 2,
                            gameType, getTitle());
                } else if (alink.startsWith("alink://team/schdList")) {
                    // Parsed like the two branches above, but opens the team history screen
                    // instead of the team detail screen.
                    String[] strs = alink.split("&");
                    int tmId = Integer.parseInt(strs[0].split("=")[1]);
                    int eId = 0;
                    if (strs[1].split("=").length > 1) {
                        eId = Integer.parseInt(strs[1].split("=")[1]);
                    }
                    openTeamHistory(tmId, eId == 0 ? eventId : eId);
                } else if (alink.startsWith("alink://hero/usestats")) {
                    // Link shape "x=heroId&y=eventId". The hero screen opens at fragment index 1,
                    // using this fragment's event when the link gives none.
                    String[] items = alink.split("&");
                    int heroId = Integer.parseInt(items[0].split("=")[1]);
                    int evtId = 0;
                    //转跳到对应赛事
                    if (items[1].split("=").length > 1) {
                        evtId = Integer.parseInt(items[1].split("=")[1]);
                    }
                    ActivityLauncher.startHeroDetailActivityByFragmentIndex(
                            getActivity(),
                            heroId, evtId == 0 ? eventId : evtId,
                            1,
                            gameType,
                            getTitle()
                    );
                } else if (alink.startsWith("alink://hero/matchHistory")
                ) {
                    // Parsed the same way as usestats, but opens the history screen through
                    // changeToDetailHistoryActivity.
                    String[] items = alink.split("&");
                    int heroId = Integer.parseInt(items[0].split("=")[1]);
                    int evtId = 0;
                    //转跳到对应赛事
                    if (items[1].split("=").length > 1) {
                        evtId = Integer.parseInt(items[1].split("=")[1]);
                    }
                    ActivityLauncher.changeToDetailHistoryActivity(getActivity(), heroId,
                            (evtId == 0) ? eventId : evtId,
                            1, gameType
                    );
                } else if (alink.startsWith("alink://schedule")) {
                    // The whole alink is passed on unparsed.
                    ActivityLauncher.changeToLiveDetailActivityByAlink(getActivity(), alink, getTitle());
                } else if (alink.startsWith("alink://player/herostats?")) {
                    // Reaches here only because the player branch above needs a digits-only path.
                    // It opens the player screen at index 1 and passes playerDetailModel, which
                    // may still be null.
                    String[] items = alink.split("&");
                    int playerId = Integer.parseInt(items[0].split("=")[1]);
                    int evtId = 0;
                    //转跳到对应赛事
                    if (items[1].split("=").length > 1) {
                        evtId = Integer.parseInt(items[1].split("=")[1]);
                    }
                    ActivityLauncher.startPlayerDetailActvityByPlayerIdEidFragmentIndex(
                            getActivity(), playerDetailModel,
                            playerId, evtId == 0 ? eventId : evtId,
                            1, gameType, getTitle()
                    );

                } else if (alink.startsWith("alink://achievement?player")) {
                    // Opens the player screen at fragment index 2 with this fragment's eventId.
                    int playerId = Integer.parseInt(alink.split("=")[1]);
                    ActivityLauncher.startPlayerDetailActvityByPlayerIdEidFragmentIndex(
                            getActivity(), playerDetailModel,
                            playerId, eventId,
                            2, gameType, getTitle()
                    );

                } else if (alink.startsWith("alink://player/matchHistory")) {
                    int evtId = 0;
                    // Same two-part parsing as the other history links, with eventId as the
                    // fallback.
                    String[] strs = alink.split("&");
                    int playerId = Integer.parseInt(strs[0].split("=")[1]);
                    if (strs[1].split("=").length > 1) {
                        evtId = Integer.parseInt(strs[1].split("=")[1]);
                    }
                    ActivityLauncher.startPlayerDetailHistoryActivity(getActivity(), playerId,
                            (evtId == 0) ? eventId : evtId, getTitle());
                } else {
                    UrlJumpUtil.doAlinkJump(getActivity(), alink, getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing or launching ends here, so a bad link shows a toast
                // instead of crashing.
                AppToast.getInstance().showMessage("服务器开小差了，请稍后再试！");
            }
        }

    };


    /**
     * viewpager change listener
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps viewpagerIndex in step with swipes so it holds the page last shown.
        @Override
        public void onPageSelected(int position) {

                viewpagerIndex = position;

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private int selectedTab;

    @Override
    public void onTabSelect(int position) {
        selectedTab = position;
        // detailViewpager is null after onDestroyView, so pager and tab are moved only while the
        // view exists.
        if (detailViewpager != null) {
            detailViewpager.setCurrentItem(position);
            segmentTabLayout.setCurrentTab(position);
        }
        // Reads the title of the strip's current tab, which the block above has just set to
        // position.
        CharSequence title = segmentTabLayout.getTitleView(segmentTabLayout.getCurrentTab()).getText();
        if (title.equals("赛事表现")) {
            // Each report map is an anonymous HashMap subclass filled in its initializer. putAll
            // adds the teamid, playerid or heroid entry, and only this first title also sends eid.
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", "data_event");
                putAll(getReportParams());
                put("eid", "" + eventId);
            }});
        } else if (title.equals("游戏战绩")) {
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                // The same title gets a different slot id for teams than for players.
                if (isTeamType()) {
                    put("slot_id", "data_rank_score");
                } else {
                    put("slot_id", "data_score");
                }
                putAll(getReportParams());
            }});
        } else if (title.equals("历史总览")) {
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", "data_history");
                putAll(getReportParams());
            }});
        } else if (title.equals("排位数据")) {
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", "data_rank");
                putAll(getReportParams());
            }});
        } else if (title.equals("赛事数据")) {
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", "data_event");
                putAll(getReportParams());
            }});
        } else if (title.equals("英雄介绍")) {
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                put("path", getTitle());
                put("slot_id", "data_intro");
                putAll(getReportParams());
            }});
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Builds a one-entry map keyed by detail type with identifierId as the value. For an unknown
     * type the map is empty, so reports carry only path and slot id.
     */
    Map<String, String> getReportParams() {
        Map<String, String> map = new HashMap<>();
        if (detailType == TYPE_TEAM) {
            map.put("teamid", identifierId);
        } else if (detailType == TYPE_PLAYER) {
            map.put("playerid", identifierId);
        } else if (detailType == TYPE_HERO) {
            map.put("heroid", identifierId);
        }
        return map;
    }

    boolean isHeroType() {
        return detailType == TYPE_HERO;
    }

    boolean isPlayerType() {
        return detailType == TYPE_PLAYER;
    }

    boolean isTeamType() {
        return detailType == TYPE_TEAM;
    }

    /**
     * 初始化viewPager
     */
    private void setupViewPager(String detailId, int eventId, String gameType) {
        // URLs are built before the adapter is created, because the adapter receives
        // this.requestUrls and tabTitles as its page list. The parameters of this method are not
        // read.
        buildRequestUrls();
        pagerAdapter = new WebPagerAdapter(
                getContext(), this.requestUrls,
                alinkListener,
                tabTitles,
                getReferer()
        );
        detailViewpager.setAdapter(pagerAdapter);
        // Added once here, since setupViewPager runs only from initTabs.
        detailViewpager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 战队页
     */
    private void openTeamDetail(int tmId, int eId, int pId, String gameType, String title) {
        Intent intent = new Intent();
        intent.setClass(getContext(), TeamDetailActivity.class);
        intent.putExtra("selectFragment", pId);
        intent.putExtra("id", tmId);
        intent.putExtra("eid", eId);
        intent.putExtra("gm", gameType);
        intent.putExtra(BaseNewActivity.referKey, title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", teamDetailModel);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Rebuilds every URL with the new event id and passes the list to the adapter to reload. It
     * needs pagerAdapter, so it must run only after initTabs has finished.
     */
    public void setEventId(int mEid) {
        this.eventId = mEid;
        buildRequestUrls();
        pagerAdapter.postLoadUrls(requestUrls);
    }


    /**
     * Only read in openTeamDetail, where it is sent as the "model" extra.
     */
    private TeamDetailModel teamDetailModel;

    private EventModel playerDetailRequest;
    private PlayerDetailModel playerDetailModel;
    private MatchModel heroDetailRequest;
    private HeroDetailModel heroDetailModel;

}
