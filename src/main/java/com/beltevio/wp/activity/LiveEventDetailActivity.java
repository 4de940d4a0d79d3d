/*
 * Shows the detail screen for one event, whose id comes from the launching intent. onInitView
 * binds the action bar and tab views, then onRetry calls loadEventDetail. Its success callback
 * resolves the game type and builds the page list from it. It then attaches that list to the view
 * pager and tab strip, sets the title and favourite icon, and opens the requested tab. Tab
 * selections, the favourite button and onPause/onResume send click, action, page-view and
 * stay-time reports. The event id and referer read at start are shared by every request and
 * report.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.LiveEventPagerAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.fragment.LiveEventDetailPagerFragment;
import com.beltevio.wp.fragment.MainLiveComprtitionDataFragment;
import com.beltevio.wp.fragment.WebPageFragment;
import com.beltevio.wp.model.CommonDoFavouriteModel;
import com.beltevio.wp.model.LiveEventDetailModel;
import com.beltevio.wp.module.BaseWebFragment;
import com.beltevio.wp.module.schedule.ScheduleGuessFragment;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.WPDataViewPager;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赛事详情
 */
public class LiveEventDetailActivity extends BaseNewActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageView backgroundImage;
    private ImageView leftButton;
    private TextView titleText;
    private ImageView rightButton;
    private LinearLayout titleLayout;
    private SlidingTabLayout tabLayout;
    /**
     * Holds the last successful detail response, so the title and favourite icon can be set from
     * it.
     */
    private LiveEventDetailModel eventDetail;


    /**
     * Read from EXTRA_EID in onInitView and sent as the event id in every request and report; it
     * is 0 when the intent carries no such extra.
     */
    int eventId;
    public static final String EXTRA_EID = "eid";
    public static final String EXTRA_TAB = "tab";
    //tab顺序
    public static final int TAB_INDEX_0 = 0;
    /**
     * The tab index constants count up by one from 0, so TAB_INDEX_4 is 4, the fifth page of the
     * longest non-pubg page list.
     */
    public static final int TAB_INDEX_1 = TAB_INDEX_0 + 1;
    public static final int TAB_INDEX_2 = TAB_INDEX_1 + 1;
    public static final int TAB_INDEX_3 = TAB_INDEX_2 + 1;
    public static final int TAB_INDEX_4 = TAB_INDEX_3 + 1;

    /**
     * These title arrays follow the page orders built in loadEventDetail. "all" is the full
     * non-pubg order with the guess tab, and the points/format pair is the pubg order.
     */
    public static final String[] TAB_TITLES_ALL = {"比赛", "队伍", "淘汰赛", "数据", "竞猜"};
    public static final String[] TAB_TITLES_KNOCKOUT = {"比赛", "队伍", "淘汰赛", "竞猜"};
    public static final String[] TAB_TITLES_DATA = {"比赛", "队伍", "数据", "竞猜"};
    public static final String[] TAB_TITLES_POINTS_FORMAT = {"积分", "赛制"};
    /**
     * The adapter, pager and page fields below are all assigned inside loadEventDetail's success
     * callback, so they stay null until the first load succeeds.
     */
    private LiveEventPagerAdapter pagerAdapter;
    private WPDataViewPager viewPager;
    /**
     * Stays null until a load succeeds; onFailed uses that null to tell a first-load failure from
     * a failed reload.
     */
    ArrayList<BaseFragment> fragments;
    private LiveEventDetailPagerFragment schedulePagerFragment;
    private WebPageFragment rankingFragment;
    private WebPageFragment formatFragment;
    private BaseWebFragment scoreWebFragment;
    private BaseWebFragment extraWebFragment;
    private LiveEventDetailPagerFragment knockoutPagerFragment;
    private MainLiveComprtitionDataFragment dataFragment;


    /**
     * Taken from the "referer" intent extra; it is used for the guess page tag and the favourite
     * click report.
     */
    private String referer;
    /**
     * Short game key returned by GameManager for the event's game type; "pubg" and "ow" change
     * which pages are built.
     */
    private String gameType;
    private ScheduleGuessFragment guessFragment;

    @Override
    protected void onRetry() {
        loadEventDetail();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_event_detail_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdWithFlag("event_page", false);
        this.eventId = getIntent().getIntExtra(EXTRA_EID, 0);
        this.referer = getIntent().getStringExtra("referer");
        this.backgroundImage = findViewById(R.id.image_bg);

        this.leftButton = findViewById(R.id.actionbar_image_left);
        this.titleText = findViewById(R.id.actionbar_text_center);
        this.rightButton = findViewById(R.id.actionbar_image_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        tabLayout = findViewById(R.id.live_detail_tablayout);
        this.titleLayout = findViewById(R.id.live_detail_title);
        onRetry();
    }

    /**
     * 获取赛事详情并初始化页面
     */
    public void loadEventDetail() {
        // Requests the event detail using only the event id as its parameter.
        BaseRequest request = RequestFactory.getInstance().getEventDetailRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("eid", eventId);
        request.execute(params, new ResultCallback<LiveEventDetailModel>() {
            @Override
            public void onSucceed(final LiveEventDetailModel result, boolean isCache) {
                eventDetail = result;
                // Every later branch compares gameType against literal keys, so this lookup
                // decides the whole page layout.
                gameType = GameManager.getInstance(LiveEventDetailActivity.this).getGM(eventDetail.getGametype());
                // The schedule page is created only once; on later successes the existing instance
                // is kept and put back into the new list.
                if (schedulePagerFragment == null && !gameType.equals("pubg")) {
                    schedulePagerFragment = new LiveEventDetailPagerFragment(getReferer(), gameType);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    bundle.putInt("eid", eventId);
                    schedulePagerFragment.setArguments(bundle);
                } else {
                    String url = AppGlobals.baseUrl;
                    // Builds the ranking page address by dropping the last 8 characters of
                    // AppGlobals.baseUrl and appending the page path and event id. For example,
                    // eid 42 ends the address with "ranking.html?eid=42".
                    rankingFragment = WebPageFragment.newInstance(url.subSequence(0, url.length() - 8) + "act/20180508/ranking.html?eid=" + eventId);
                }
                // The score, knockout and data pages are built only for non-pubg games. Their null
                // checks reuse the same instances when the callback runs again.
                if (!gameType.equals("pubg")) {
                    if (scoreWebFragment == null) {
                        scoreWebFragment = BaseWebFragment.newInstance(BaseRequest.buildUrl("c=App_Event&m=score&eid=" + eventId, null, null));
                    }
                    if (knockoutPagerFragment == null) {
                        knockoutPagerFragment = new LiveEventDetailPagerFragment(getReferer(), gameType);
                        Bundle bundle = new Bundle();
                        // Index 2 tells this second pager page apart from the schedule page, which
                        // was given index 0.
                        bundle.putInt("index", 2);
                        bundle.putInt("eid", eventId);
                        knockoutPagerFragment.setArguments(bundle);
                    }
                    if (dataFragment == null) {
                        dataFragment = MainLiveComprtitionDataFragment.newInstanceByEid(eventId, gameType);
                    }
                } else {
                    String url = AppGlobals.baseUrl;
                    // Uses the same base-address trimming as the ranking page to build the format
                    // page.
                    formatFragment = WebPageFragment.newInstance(url.subSequence(0, url.length() - 8) + "act/20180508/format.html?eid=" + eventId);
                }
                // The list is rebuilt on every success, so a retry replaces the adapter's pages
                // rather than adding to them.
                fragments = new ArrayList<>();
                // Page order must match the tab report positions below. pubg gets 2 pages:
                // ranking, then format. Other games get schedule, score, knockout, then data
                // unless the game is "ow".
                if (gameType.equals("pubg")) {
                    fragments.add(rankingFragment);
                    fragments.add(formatFragment);
                } else {
                    fragments.add(schedulePagerFragment);
                    fragments.add(scoreWebFragment);
                    fragments.add(knockoutPagerFragment);
                    if (!gameType.equals("ow")) {
                        fragments.add(dataFragment);
                    }
                }
                // The guess page is appended last, and only for non-pubg events whose response
                // flag isGuess is 1 while the app's guess review switch is 0. For a non-ow event
                // that gives 5 pages; without guessing it gives 4.
                if (!gameType.equals("pubg") && result.isGuess() == 1 && BelteVioApp.getGuessReviewSwitch() == 0) {
                    if (guessFragment == null) {
                        guessFragment = ScheduleGuessFragment.newEventInstance(eventId, referer + ".Event");
                    }
                    fragments.add(guessFragment);
                }
                // Every page gets this screen's page id as its title tag and the screen's referer
                // before the adapter is made.
                for (BaseFragment fragment : fragments) {
                    fragment.setTitle(getPageId(), false);
                    fragment.setReferer(getReferer());
                }
                viewPager = findViewById(R.id.live_detail_viewpager);
                viewPager.addOnPageChangeListener(LiveEventDetailActivity.this);
                titleText.setText(eventDetail.getName());
                // The initial favourite icon follows the server's isFav flag; toggleFavourite
                // later swaps it from its own response.
                if (eventDetail.isFav()) {
                    rightButton.setImageResource(R.drawable.wp_action_favourite_red);
                } else {
                    rightButton.setImageResource(R.drawable.collection);
                }
                // The adapter also gets gameType, alongside the page list in the order built
                // above.
                pagerAdapter = new LiveEventPagerAdapter(getSupportFragmentManager(), fragments, gameType);

                viewPager.setAdapter(pagerAdapter);
                // The tab strip takes its tabs from the pager, so it must be linked after
                // setAdapter.
                tabLayout.setViewPager(viewPager);
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Reports go by tab position, not page type. pubg reports slot "points"
                        // for position 0 and "Format" for 1. Other games report "Schedule_List",
                        // "Teams", "knockout_stage" and "MatchStats" for positions 0 to 3. Any
                        // other position sends nothing.
                        if (gameType.equals("pubg")) {
                            if (position == 0) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "points");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "points");
                                        put("eid", "" + eventId);
                                    }
                                });
                            } else if (position == 1) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Format");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Format");
                                        put("eid", "" + eventId);
                                        // This action report also sends the event id under
                                        // "scheduleid"; the position 0 pubg report does not.
                                        put("scheduleid", "" + eventId);
                                    }
                                });
                            }
                        } else {
                            if (position == 0) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Schedule_List");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Schedule_List");
                                        put("eid", "" + eventId);
                                    }
                                });
                            } else if (position == 1) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Teams");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "Teams");
                                        put("eid", "" + eventId);
                                    }
                                });
                            } else if (position == 2) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "knockout_stage");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "knockout_stage");
                                        put("eid", "" + eventId);
                                        put("scheduleid", "" + eventId);
                                    }
                                });
                            } else if (position == 3) {
                                ReportService.reportClick(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "MatchStats");
                                        put("eid", "" + eventId);
                                    }
                                });
                                ReportService.reportAction(LiveEventDetailActivity.this, getReferer(), new HashMap<String, String>() {
                                    {
                                        put("path", "event_page");
                                        put("slot_id", "MatchStats");
                                        put("eid", "" + eventId);
                                        put("scheduleid", "" + eventId);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // The limit equals the page count, so the pager keeps every page alive instead of
                // rebuilding them on swipe.
                viewPager.setOffscreenPageLimit(fragments.size());

                // The requested tab defaults to 0 and is applied only when it is below the page
                // count. For example, tab 4 with 4 pages is ignored and the pager stays on the
                // first page.
                int tabIndex = getIntent().getIntExtra(EXTRA_TAB, 0);
                if (tabIndex < fragments.size()) {
                    viewPager.setCurrentItem(tabIndex);
                }
            }

            @Override
            public void onProgressUpdate(LiveEventDetailModel progress, boolean isCache) {
            }

            @Override
            public void onFailed(String errMsg) {
                // The toast appears on every failure, but the title is turned into a retry prompt
                // only when no load has succeeded yet.
                AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", Toast.LENGTH_SHORT);
                if (fragments == null) {
                    titleText.setText("网络连接异常，点击重试");
                    titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is cleared before retrying, so later taps on the title
                            // do not start more requests while this one runs.
                            titleText.setOnClickListener(null);
                            onRetry();
                        }
                    });
                }
            }
        });
    }


    /**
     * 关注或取消关注赛事
     */
    public void toggleFavourite() {
        // Sends only the item type 4 and the event id, with no wanted state. The server's response
        // decides whether the event is now followed or not.
        BaseRequest request = RequestFactory.getInstance().getFavouriteRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("itemid", eventId);

        request.execute(params, new ResultCallback<CommonDoFavouriteModel>() {
            @Override
            public void onSucceed(CommonDoFavouriteModel result, boolean isCache) {
                // The icon and toast follow the returned add flag: true shows the red favourite
                // icon and "收藏成功", false shows the plain icon and "取消收藏".
                if (result.ismIsAdd()) {
                    rightButton.setImageResource(R.drawable.wp_action_favourite_red);
                    AppToast.getInstance().showFormattedMessage("收藏成功", Toast.LENGTH_SHORT);
                } else {
                    rightButton.setImageResource(R.drawable.collection);
                    AppToast.getInstance().showFormattedMessage("取消收藏", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onProgressUpdate(CommonDoFavouriteModel progress, boolean isCache) {
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure the icon is left as it was, so it still shows the last known state.
                AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", Toast.LENGTH_SHORT);
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_image_left:
                finish();
                break;

            case R.id.actionbar_image_right:
                // The follow click is logged first, then the toggle request is sent, on every tap
                // of the right button.
                VideoDownloadService.startClick(this, "Event.FollowEvent", "", referer, "eid=" + eventId);
                toggleFavourite();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // totalDuration is read after updateDuration runs and cast to int, dropping any fraction.
        // The same number is sent under both "stay_time" and "duration".
        updateDuration();
        ReportService.reportPageStay(LiveEventDetailActivity.this, new HashMap<String, String>() {
            {
                put("path", getPageId());
                put("stay_time", "" + ((int) totalDuration));
                put("eid", "" + eventId);
                put("refer", getReferer());
                put("duration", "" + ((int) totalDuration));
            }
        });
        // Resetting after the report makes the next pause report only the time since this one.
        resetDuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateDuration runs before the page-view report, which logs the page id with the event
        // id as its extra parameter.
        updateDuration();
        VideoDownloadService.startPv(this, getPageId(), "eid=" + eventId, getReferer());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onReload() {

    }
}
