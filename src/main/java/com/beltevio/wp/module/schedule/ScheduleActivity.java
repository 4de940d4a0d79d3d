/*
 * Shows the detail page for one scheduled match. onInitView reads scheduleId and referer from the
 * launching intent and calls initViews, then onRetry. onRetry requests the match detail; on
 * success it sets liveDetail, eventId and gameType, then calls setupTabs, which builds the tab
 * pager and calls bindDetail to fill the collapsing header. Later click handlers, report calls and
 * the JsUtils provider getters read those fields, along with chatRoomPosition and tabSlots.
 * Tapping a stream entry either resolves a source through VideoSourceLoader and plays it in the
 * header player, or opens a web page; player errors reload the source up to maxRetry times.
 */
package com.beltevio.wp.module.schedule;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.comm.util.StringUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.adapter.ScheduleTabPagerAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.listener.AppBarStateChangeListener;
import com.beltevio.wp.model.DetailPraiseModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.VideoSourceModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.VideoSourceLoader;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.ControlScrollViewPager;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.SampleCoverVideo;

import network.http.request.callback.ResultCallback;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements JsUtils.LiveDetailProvider so callers through that interface can read liveDetail and
 * gameType and write forecast results back into the model. Implements View.OnClickListener so a
 * single onClick serves both the stream buttons and the team icons.
 */
public class ScheduleActivity extends BaseNewActivity implements View.OnClickListener, JsUtils.LiveDetailProvider {

    /**
     * Null until the detail request in onRetry succeeds. setupTabs, showGuessTab, onClick and the
     * report helpers dereference it without a null check, so they must only run after that
     * callback.
     */
    private LiveDetailModel liveDetail;
    private TextView video1Top;
    private TextView video2Top;
    private TextView video1Text;
    private TextView video2Text;
    private TextView video3Text;
    private TextView video3Top;
    private TextView pubgMatchTime;
    private TextView pubgMatchDesc;
    private LinearLayout pubgDetailLayout;
    private LinearLayout videoListTop;
    private TextView smallTeamScore;
    private LinearLayout descLayout;
    private RelativeLayout notPubgLayout;

    private ImageView bigTeamIcon1;
    private ImageView bigTeamIcon2;
    private TextView team1Name;
    private TextView team2Name;
    private TextView bigScore1;
    private TextView bigScore2;

    private TextView boInfo;
    private TextView timeInfo;

    private SlidingTabLayout tabLayout;
    private ControlScrollViewPager viewPager;

    private ImageView smallTeamIcon1;
    private ImageView smallTeamIcon2;

    /**
     * Stays 0 until the detail loads. resumeDownloadTracking checks it, and getDownloadExtra and
     * the team links read it.
     */
    public int eventId;
    /**
     * Read from the "scheduleId" intent extra with a default of 0. It is the key for the detail
     * request and for every tab URL and report map built here.
     */
    public int scheduleId;

    private RelativeLayout actionBarSubLayout;
    private TextView actionBarEname;
    private TextView actionBarTime;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ImageView actionBarRight;
    /**
     * Pager pages built in setupTabs. A page's index in this list is also its key in tabSlots and
     * the value held in chatRoomPosition.
     */
    List<Fragment> fragments;
    /**
     * Created in setupTabs around the fragment at chatRoomPosition. loadVideoSource asks it
     * whether the chat room should switch to its first page.
     */
    ScheduleChatRoomContract.ChatRoomPresenterBase chatRoomPresenter;

    private View videoListLayout;
    private View videoLayout;
    /**
     * The "vid" query parameter of the last tapped stream URL. Retries, click-start errors and
     * playback completion all reload the source for this same id.
     */
    private String videoVid;
    private ScheduleChatRoomFragment chatRoomFragment;
    /**
     * Index of the chat room tab within fragments. setupTabs sets it to the list size just before
     * adding that fragment, so it points at the chat room whatever tabs precede it.
     */
    private int chatRoomPosition;
    private int statusCache;
    private int tabPosition;
    private String referer;

    private View team1Layout;
    private View team2Layout;
    private View scoreLayout;
    private View teamListLayout;
    /**
     * The name and icon arrays are parallel, six slots each. onRetry fills them from teamNameIds
     * and teamIconIds only when gameType is "7". If the team list has more than six entries, the
     * surrounding catch in bindDetail ends the loop.
     */
    private TextView[] teamNameViews = new TextView[6];
    private static final int[] teamNameIds = {R.id.team_name1, R.id.team_name2, R.id.team_name3, R.id.team_name4, R.id.team_name5, R.id.team_name6};
    private ImageView[] teamIconViews = new ImageView[6];
    private static final int[] teamIconIds = {R.id.team_icon1, R.id.team_icon2, R.id.team_icon3, R.id.team_icon4, R.id.team_icon5, R.id.team_icon6};
    private static final String videoQuery = "c=App_Event&m=video";
    private SampleCoverVideo videoView;
    private View videoLoadingImage;
    private OrientationUtils orientationUtils;
    /**
     * Null means the player has not been configured yet. playVideo builds it on first use, and
     * onPlayError resets it to null so the next playVideo runs the full setup again.
     */
    private GSYVideoOptionBuilder videoPlayer;
    /**
     * After each play error, retryCount is compared with this limit. With 5, the sixth consecutive
     * error (retryCount 6) shows the failure toast instead of scheduling a reload, so at most five
     * reloads follow errors.
     */
    private int maxRetry = 5;
    /**
     * Reset to 0 in onPrepared, so only errors with no successful prepare between them count
     * toward maxRetry.
     */
    private int retryCount = 0;
    /**
     * Set by bindDetail and reused in the header, small score and description texts.
     */
    private String matchTitle;
    /**
     * Taken from the loaded detail in onRetry. Compared with "7", "9" and "5" to choose layouts,
     * tabs and click behaviour; a null value would throw at the first equals call.
     */
    private String gameType;

    /**
     * Looks up and wires all static header views. onInitView calls it before onRetry, because the
     * request callback and bindDetail write to these fields.
     */
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBarSubLayout = (RelativeLayout) findViewById(R.id.live_detail_actionbar_sublayout);
        notPubgLayout = (RelativeLayout) findViewById(R.id.rl_not_pubg);
        // Starts fully transparent; setActionBarAlpha fades it in and out as the app bar collapses
        // and expands.
        actionBarSubLayout.setAlpha(0);
        actionBarEname = (TextView) findViewById(R.id.live_detail_actionbar_ename);
        actionBarTime = (TextView) findViewById(R.id.live_detail_actionbar_time);
        pubgMatchTime = (TextView) findViewById(R.id.tv_pubg_match_detail_time);
        pubgMatchDesc = (TextView) findViewById(R.id.tv_pubg_match_detail_desc);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        findViewById(R.id.live_detail_actionbar_left).setOnClickListener(v -> finish());
        actionBarRight = (ImageView) findViewById(R.id.live_detail_actionbar_right);
        viewPager = (ControlScrollViewPager) findViewById(R.id.live_detail_viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.live_detail_tablayout);
        team1Layout = findViewById(R.id.team1_layout);
        team2Layout = findViewById(R.id.team2_layout);
        scoreLayout = findViewById(R.id.score_layout);
        teamListLayout = findViewById(R.id.team_list_layout);
        videoListLayout = findViewById(R.id.video_list_layout);
        video1Text = (TextView) findViewById(R.id.video1);
        video2Text = (TextView) findViewById(R.id.video2);
        video3Text = (TextView) findViewById(R.id.video3);
        // The bottom stream buttons and the top ones, wired below, share this activity's onClick,
        // which matches them by view id.
        video1Text.setOnClickListener(this);
        video2Text.setOnClickListener(this);
        video3Text.setOnClickListener(this);

        smallTeamIcon1 = (ImageView) findViewById(R.id.live_detail_team_small_icon1);
        smallTeamScore = (TextView) findViewById(R.id.live_detail_team_small_score);
        smallTeamIcon2 = (ImageView) findViewById(R.id.live_detail_team_small_icon2);
        bigTeamIcon1 = (ImageView) findViewById(R.id.live_detail_team_big_icon1);
        bigTeamIcon2 = (ImageView) findViewById(R.id.live_detail_team_big_icon2);
        team1Name = (TextView) findViewById(R.id.live_detail_team1);
        team2Name = (TextView) findViewById(R.id.live_detail_team2);
        bigScore1 = (TextView) findViewById(R.id.live_detail_team_big_score1);
        bigScore2 = (TextView) findViewById(R.id.live_detail_team_big_score2);
        boInfo = (TextView) findViewById(R.id.live_detail_team_bo_info);
        timeInfo = (TextView) findViewById(R.id.live_detail_team_time_info);
        videoListTop = (LinearLayout) findViewById(R.id.video_list_layout_top);
        pubgDetailLayout = (LinearLayout) findViewById(R.id.ll_pubg_detail);
        descLayout = (LinearLayout) findViewById(R.id.ll_desc);
        video1Top = (TextView) findViewById(R.id.video1_top);
        video2Top = (TextView) findViewById(R.id.video2_top);
        video3Top = (TextView) findViewById(R.id.video3_top);
        video1Top.setOnClickListener(this);
        video2Top.setOnClickListener(this);
        video3Top.setOnClickListener(this);

        videoLayout = findViewById(R.id.video_layout);
        videoView = (SampleCoverVideo) findViewById(R.id.video_view);
        // Passes false to setFeedVideo on the header player.
        videoView.setFeedVideo(false);
        videoLoadingImage = findViewById(R.id.video_loading_image);
    }

    /**
     * Copies liveDetail into the header views. It returns early without a loaded detail. Game type
     * "9" gets its own description and time block, game type "7" gets the team icon list, and all
     * other types get the two-team layout. The stream list is shown last.
     */
    private void bindDetail() {
        if (liveDetail == null || liveDetail.getDetail() == null) {
            return;
        }
        try {
            // Example: names ["A","B"] give "AvsB / ", ["A"] gives "A / ", an empty list gives " /
            // ". A null name list throws NullPointerException, which the catch turns into an empty
            // title.
            matchTitle = liveDetail.getDetail().getName().size() > 0 ? liveDetail.getDetail().getName().size() > 1 ? liveDetail.getDetail().getName().get(0) + "vs" + liveDetail.getDetail().getName().get(1) + " / " : liveDetail.getDetail().getName().get(0) + " / " : " / ";
        } catch (NullPointerException e) {
            matchTitle = "";
        }
        if (gameType.equals("9")) {
            notPubgLayout.setVisibility(View.GONE);
            pubgDetailLayout.setVisibility(View.VISIBLE);
            // Only statuses 1, 2 and 3 change the description and time; any other status leaves
            // both as they were.
            switch (liveDetail.getDetail().getStatus()) {
                case 1:
                    pubgMatchDesc.setText(liveDetail.getDetail().getStagename() + " " + matchTitle + liveDetail.getDetail().getBonum() + " GAMES / ");
                    pubgMatchTime.setText(liveDetail.getDetail().getDate() + " " + liveDetail.getDetail().getTime());
                    pubgMatchTime.setTextColor(Color.WHITE);
                    break;
                case 2:
                    pubgMatchDesc.setText(liveDetail.getDetail().getStagename() + " " + matchTitle + liveDetail.getDetail().getBonum() + " GAMES / ");
                    pubgMatchTime.setText("GAME 进行中...");
                    pubgMatchTime.setTextColor(Color.parseColor("#FFAD23"));
                    break;
                case 3:
                    pubgMatchDesc.setText(liveDetail.getDetail().getStagename() + "  " + matchTitle + liveDetail.getDetail().getBonum() + " GAMES / ");
                    pubgMatchTime.setTextColor(Color.WHITE);
                    pubgMatchTime.setText("已结束");
                    break;
            }
            // Adds one icon per unit of getPlayernum. The icons are appended to descLayout without
            // removing earlier ones, so each bindDetail run adds another set.
            for (int i = 0; i < liveDetail.getDetail().getPlayernum(); i++) {
                ImageView imageView = new ImageView(ScheduleActivity.this);
                imageView.setImageResource(R.drawable.pubg_game_numlive);
                descLayout.addView(imageView);
            }
        } else {
            pubgMatchTime.setTextColor(Color.WHITE);
            notPubgLayout.setVisibility(View.VISIBLE);
            pubgDetailLayout.setVisibility(View.GONE);
        }
        actionBarEname.setText(liveDetail.getDetail().getEname());
        if (gameType.equals("7")) {
            actionBarTime.setVisibility(View.VISIBLE);
            actionBarTime.setText(liveDetail.getDetail().getDate() + " " + liveDetail.getDetail().getTime());
            try {
                // Shows one slot per team and loads its icon and name. The catch silences any
                // failure, including a list longer than the six slots or unfilled slots.
                for (int i = 0; i < liveDetail.getDetail().getTeamlist().size(); i++) {
                    // Copied into a final local so each click lambda keeps its own team id rather
                    // than the loop variable.
                    final int teamId = liveDetail.getDetail().getTeamlist().get(i).getTeamid();
                    teamIconViews[i].setVisibility(View.VISIBLE);
                    teamNameViews[i].setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().loadImage(liveDetail.getDetail().getTeamlist().get(i).getTeamicon(), teamIconViews[i]);
                    teamNameViews[i].setText(liveDetail.getDetail().getTeamlist().get(i).getTeamname());
                    teamIconViews[i].setOnClickListener(v -> ActivityLauncher.changeToTeamDetailActivityByTeamIdAndEventId(ScheduleActivity.this, teamId, liveDetail.getDetail().getEid(), "Schedule", GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                }
            } catch (Exception e) {
            }
        } else {
            // Status 2 with at least one stream: the small icons and score give way to up to three
            // stream buttons in the collapsed bar.
            if (liveDetail.getDetail().getStatus() == 2 && liveDetail.getLiveVideo() != null && liveDetail.getLiveVideo().size() > 0) {
                smallTeamIcon1.setVisibility(View.GONE);
                smallTeamIcon2.setVisibility(View.GONE);
                smallTeamScore.setVisibility(View.GONE);
                videoListTop.setVisibility(View.VISIBLE);
                video1Top.setText(liveDetail.getLiveVideo().get(0).getName());
                // Example: with two streams the first two buttons get names and video3Top is
                // hidden; with one stream both the second and third are hidden.
                if (liveDetail.getLiveVideo().size() > 1) {
                    video2Top.setText(liveDetail.getLiveVideo().get(1).getName());
                    if (liveDetail.getLiveVideo().size() > 2) {
                        video3Top.setText(liveDetail.getLiveVideo().get(2).getName());
                    } else {
                        video3Top.setVisibility(View.GONE);
                    }
                } else {
                    video2Top.setVisibility(View.GONE);
                    video3Top.setVisibility(View.GONE);
                }
            } else {
                GlideImageLoader.getInstance().loadImage(liveDetail.getDetail().getOneicon(), smallTeamIcon1);
                GlideImageLoader.getInstance().loadImage(liveDetail.getDetail().getTwoicon(), smallTeamIcon2);

                //pubg隐藏队伍
                if (!gameType.equals("9")) {
                    smallTeamIcon1.setOnClickListener(this);
                    // The tags hold team ids that onClick casts back to int when the icon is
                    // tapped.
                    smallTeamIcon1.setTag(liveDetail.getDetail().getOneteamid());
                    smallTeamIcon2.setOnClickListener(this);
                    smallTeamIcon2.setTag(liveDetail.getDetail().getTwoteamid());
                    // Statuses below 2 have no result yet, so a placeholder score is shown instead
                    // of onewin and twowin.
                    if (2 > liveDetail.getDetail().getStatus()) {
                        smallTeamScore.setText("- : -");
                    } else {
                        smallTeamScore.setText(liveDetail.getDetail().getOnewin() + " : " + liveDetail.getDetail().getTwowin());
                    }
                } else {
                    //pubg显示标题即可
                    smallTeamScore.setText(liveDetail.getDetail().getStagename() + " " + matchTitle + liveDetail.getDetail().getBonum() + " GAMES");
                }
            }
            bigTeamIcon1.setOnClickListener(this);
            bigTeamIcon1.setTag(liveDetail.getDetail().getOneteamid());
            bigTeamIcon2.setOnClickListener(this);
            bigTeamIcon2.setTag(liveDetail.getDetail().getTwoteamid());
            GlideImageLoader.getInstance().loadImage(liveDetail.getDetail().getOneicon(), bigTeamIcon1);
            GlideImageLoader.getInstance().loadImage(liveDetail.getDetail().getTwoicon(), bigTeamIcon2);
            // The same status rule as the small score: below 2 shows dashes, otherwise each side's
            // win count.
            if (2 > liveDetail.getDetail().getStatus()) {
                bigScore1.setText("- ");
                bigScore2.setText(" -");
            } else {
                bigScore1.setText(liveDetail.getDetail().getOnewin() + " ");
                bigScore2.setText(" " + liveDetail.getDetail().getTwowin());
            }

            team1Name.setText(liveDetail.getDetail().getOneteam() + " ");
            team2Name.setText(" " + liveDetail.getDetail().getTwoteam());

            boInfo.setText("[BO " + liveDetail.getDetail().getBonum() + "] ");
            timeInfo.setText(liveDetail.getDetail().getDate() + " " + liveDetail.getDetail().getTime());
        }
        // The bottom stream list follows the same one-to-three visibility rule as the top buttons.
        // videoLayout is hidden in both branches; only a successful loadVideoSource makes it
        // visible.
        if (liveDetail.getLiveVideo() != null && liveDetail.getLiveVideo().size() > 0) {
            videoListLayout.setVisibility(View.VISIBLE);
            video1Text.setText(liveDetail.getLiveVideo().get(0).getName());
            if (liveDetail.getLiveVideo().size() > 1) {
                video2Text.setText(liveDetail.getLiveVideo().get(1).getName());
                if (liveDetail.getLiveVideo().size() > 2) {
                    video3Text.setText(liveDetail.getLiveVideo().get(2).getName());
                } else {
                    video3Text.setVisibility(View.GONE);
                }
            } else {
                video2Text.setVisibility(View.GONE);
                video3Text.setVisibility(View.GONE);
            }
            videoLayout.setVisibility(View.GONE);
        } else {
            videoListLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupTabs() {
        // Creates the list on the first call; calls after that append to the existing list.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() < 1) {
            fragments.clear();
        }
        // Created for every status; each case adds it at a different index and records that index
        // in chatRoomPosition.
        chatRoomFragment = ScheduleChatRoomFragment.newInstance4(liveDetail, referer, GameManager.getInstance(this).getGM(gameType), liveDetail.getDetail().getRealTimeIsShow());
        // The realtime page URL carries scheduleId and eventId; it is only added to the pager when
        // getRealTimeIsShow returns 1.
        RealTimeDataFragment realTimeDataFragment = RealTimeDataFragment.newInstance(AppGlobals.apiHost + "static/app/realtime_data/realtime.html?scheduleid=" + scheduleId + "&eid=" + eventId);

        switch (liveDetail.getDetail().getStatus()) {
            case 1:
                HashMap<String, Object> params = new HashMap<>();
                params.put("gm", gameType);
                params.put("scheduleid", scheduleId);
                if (!gameType.equals("9")) {
                    ScheduleWebFragment fragment = ScheduleWebFragment.newInstance(BaseRequest.buildUrl("c=App_Event&m=schdPreviewWeb", params, new HashSet<>()), "综述", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType));
                    fragments.add(fragment);
                } else {
                    SchedulePreMatchDetailFragment fragment = SchedulePreMatchDetailFragment.newInstance(liveDetail);
                    fragments.add(fragment);
                }
                // Example for status 1 with realtime data and guessing both on: 0 is Overview, 1
                // realtime_data, 2 match_guess, 3 ChatRoom, and chatRoomPosition becomes 3.
                tabSlots.put("" + (fragments.size() - 1), "Overview");
                if (liveDetail.getDetail().getRealTimeIsShow() == 1) {
                    fragments.add(realTimeDataFragment);
                    tabSlots.put("" + (fragments.size() - 1), "realtime_data");
                }
                // The guess tab needs both the app-wide guess review switch at 0 and a nonzero
                // getHasGuess on this match.
                if (BelteVioApp.getGuessReviewSwitch() == 0 && liveDetail.getHasGuess() != 0) {
                    params.clear();
                    params.put("scheduleid", scheduleId);
                    fragments.add(ScheduleWebFragment.newInstance(BaseRequest.buildUrl("c=App_Guess&m=guessListWeb", params, new HashSet<>()), "竞猜", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                    tabSlots.put("" + (fragments.size() - 1), "match_guess");
                }
                // Read before the add, so the value equals the index the chat room fragment gets.
                chatRoomPosition = fragments.size();
                fragments.add(chatRoomFragment);
                tabSlots.put("" + (fragments.size() - 1), "ChatRoom");
                break;
            case 2:
                HashMap<String, Object> params2 = new HashMap<>();
                // For status 2, game type "7" gets the preview web page, game type "9" a web page
                // built from apiBaseUrl, and other types the native detail fragment.
                if (!gameType.equals("9")) {
                    if (gameType.equals("7")) {
                        params2.put("gm", gameType);
                        params2.put("scheduleid", scheduleId);
                        fragments.add(ScheduleWebFragment.newInstance(BaseRequest.buildUrl("c=App_Event&m=schdPreviewWeb", params2, new HashSet<>()), "综述", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                    } else {
                        fragments.add(ScheduleDetailFragment.newInstance(liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                    }
                } else {
                    fragments.add(ScheduleWebFragment.newInstance(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "act/20180508/event_after.html?scheduleid=" + scheduleId, "综述", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                }
                // The report slot for the first tab is keyed "0" directly rather than from the
                // list size.
                tabSlots.put("0", "Overview");
                if (liveDetail.getDetail().getRealTimeIsShow() == 1) {
                    fragments.add(realTimeDataFragment);
                    tabSlots.put("" + (fragments.size() - 1), "realtime_data");
                }
                // For a live match the chat room comes before the guess tab. For upcoming and
                // finished matches it comes after the guess tab. Tab index remaps and
                // showGuessTab assume these orders.
                chatRoomPosition = fragments.size();
                fragments.add(chatRoomFragment);
                tabSlots.put("" + (fragments.size() - 1), "ChatRoom");
                if (BelteVioApp.getGuessReviewSwitch() == 0 && liveDetail.getHasGuess() != 0) {
                    params2.clear();
                    params2.put("scheduleid", scheduleId);
                    fragments.add(ScheduleWebFragment.newInstance(BaseRequest.buildUrl("c=App_Guess&m=guessListWeb", params2, new HashSet<>()), "竞猜", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                    tabSlots.put("" + (fragments.size() - 1), "match_guess");
                }
                break;
            case 3:
                HashMap<String, Object> params3 = new HashMap<>();
                // For a finished match, every game type except "9" uses the native detail fragment
                // as its first tab.
                if (!gameType.equals("9")) {
                    fragments.add(ScheduleDetailFragment.newInstance(liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                } else {
                    fragments.add(ScheduleWebFragment.newInstance(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "act/20180508/event_after.html?scheduleid=" + scheduleId, "综述", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                }
                tabSlots.put("0", "Overview");
                if (liveDetail.getDetail().getRealTimeIsShow() == 1) {
                    fragments.add(realTimeDataFragment);
                    tabSlots.put("" + (fragments.size() - 1), "realtime_data");
                }
                if (BelteVioApp.getGuessReviewSwitch() == 0 && liveDetail.getHasGuess() != 0) {
                    params3.clear();
                    params3.put("scheduleid", scheduleId);
                    fragments.add(ScheduleWebFragment.newInstance(BaseRequest.buildUrl("c=App_Guess&m=guessListWeb", params3, new HashSet<>()), "竞猜", liveDetail, referer, GameManager.getInstance(ScheduleActivity.this).getGM(gameType)));
                    tabSlots.put("" + (fragments.size() - 1), "match_guess");
                }
                chatRoomPosition = fragments.size();
                fragments.add(chatRoomFragment);
                tabSlots.put("" + (fragments.size() - 1), "ChatRoom");
                break;
        }
        // Gives every BaseFragment page this activity's page id as referer and its page title.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setReferer(getPageId());
                ((BaseFragment) fragment).setTitle(getPageTitle(), false);
            }
        }

        // The cast relies on chatRoomPosition pointing at the chat room fragment, which every case
        // above guarantees.
        chatRoomPresenter = new ScheduleChatRoomPresenter(ScheduleActivity.this, liveDetail, (ScheduleChatRoomFragment) fragments.get(chatRoomPosition), GameManager.getInstance(ScheduleActivity.this).getGM(gameType), getPageId());
        // The third argument is true only while the match is live (status 2).
        ScheduleTabPagerAdapter scheduleTabPagerAdapter = new ScheduleTabPagerAdapter(getSupportFragmentManager(), fragments, liveDetail.getDetail().getStatus() == 2);
        viewPager.setAdapter(scheduleTabPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so the web tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on the chat room collapses the app bar. When the page was opened
                // straight onto the chat room, pendingExpand makes that first collapse instant
                // instead of animated, then it is cleared so later visits animate.
                if (chatRoomPosition == position) {
                    if (pendingExpand) {
                        appBar.setExpanded(false, false);
                    } else {
                        appBar.setExpanded(false, true);
                    }
                    pendingExpand = false;
                }
            }
        });

        tabLayout.setViewPager(viewPager);
        // Swiping between tabs is turned off only for game type "9"; those pages can still be
        // reached by tapping the tab strip.
        if (!gameType.equals("9")) {
            viewPager.setScroll(true);
        } else {
            viewPager.setScroll(false);
        }
        actionBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startMatchShareActivityAndShareMatchInfo(ScheduleActivity.this, liveDetail, GameManager.getInstance(ScheduleActivity.this).getGM(gameType), getPageTitle());
                // Logs the share tap with action 607 together with the match and event ids.
                ReportService.reportClick(context, getPageId(), new HashMap<String, String>() {{
                    put("path", "schedule");
                    put("slot_id", "Share");
                    put("action", "607");
                    put("scheduleid", "" + scheduleId);
                    put("eid", "" + liveDetail.getDetail().getEid());
                }});

            }
        });

        // Runs after the adapter is attached, so the header reflects the same liveDetail the tabs
        // were built from.
        bindDetail();
        if (getIntent() != null) {
            // The local tabPosition hides the field of the same name. Outside status 2 the
            // external indexes 1 and 2 are swapped (1 becomes 2, 2 becomes 1), which fits the
            // guess-before-chat order above. A live match ignores the extra and opens the chat
            // room.
            int tabPosition = getIntent().getIntExtra("tabIndex", 0);
            if (liveDetail.getDetail().getStatus() != 2) {
                if (tabPosition == 1) {
                    tabPosition = 2;
                } else if (tabPosition == 2) {
                    tabPosition = 1;
                }
            } else {
                pendingExpand = true;
                tabPosition = chatRoomPosition;
            }

            if (tabPosition <= fragments.size()) {
                tabLayout.setCurrentTab(tabPosition);
            }
        } else if (liveDetail.getDetail().getStatus() == 2) {
            pendingExpand = true;
            tabLayout.setCurrentTab(chatRoomPosition);
        }
        // Registered after the initial tab is set, so that first selection is not sent to
        // reportTabSelected through this listener.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                reportTabSelected(position);
            }
        });
    }

    /**
     * Asks VideoSourceLoader for the stream behind videoVid. Playable sources freeze the app bar
     * and start the header player. A source URL alone opens a web page. Every callback ends by
     * hiding progress.
     */
    private void loadVideoSource() {
        VideoSourceLoader.create(videoVid, false, new VideoSourceLoader.VideoSourceListener() {
            @Override
            public void onLoaded(VideoSourceModel model) {
                if (model.getData().getSrcList() != null && model.getData().getSrcList().size() > 0) {
                    // With scroll flags cleared the header can no longer collapse, which keeps the
                    // player in view; the catch below restores collapsing if playback setup
                    // throws.
                    setCollapseMode(false);
                    videoLayout.setVisibility(View.VISIBLE);
                    try {
                        playVideo(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setCollapseMode(true);
                        videoLayout.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(model.getData().getSourceurl())) {
                    WebActivity.start(ScheduleActivity.this, model.getData().getSourceurl(), referer);
                }
                hideProgress();
            }

            @Override
            public void onFailed(String message) {
                AppToast.getInstance().showMessage(message);
                hideProgress();
            }

            @Override
            public void onMessage(String message) {
                AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                hideProgress();
            }
        }, this).load();
        showTip("");
        // When the presenter allows it, the chat room fragment is switched to its first page while
        // the stream loads.
        if (chatRoomPresenter.canLoadVanity(null)) {
            ((ScheduleChatRoomFragment) fragments.get(chatRoomPosition)).selectPage(0);
        }
    }

    /**
     * Sends a click report and a page-view report with the same map for the selected tab. Indexes
     * with no entry in tabSlots send nothing.
     */
    private void reportTabSelected(int tabPosition) {
        final String slotId = tabSlots.get("" + tabPosition);
        if (StringUtil.isEmpty(slotId)) {
            return;
        }
        ReportService.reportClick(context, getPageId(), new HashMap<String, String>() {{
            put("path", "schedule");
            put("slot_id", slotId);
            put("scheduleid", "" + scheduleId);
            put("eid", "" + liveDetail.getDetail().getEid());
        }});
        ReportService.reportPageView(context, getPageId(), new HashMap<String, String>() {{
            put("path", "schedule");
            put("slot_id", slotId);
            put("scheduleid", "" + scheduleId);
            put("eid", "" + liveDetail.getDetail().getEid());
        }});
    }

    /**
     * Keys are tab indexes written as decimal strings ("0", "1", ...), and values are the slot ids
     * reported for those tabs.
     */
    Map<String, String> tabSlots = new HashMap<>();
    /**
     * Set when the page opens onto the chat room during a live match; read once by the page change
     * listener.
     */
    boolean pendingExpand;

    @Override
    protected boolean handleBack() {
        // In landscape, back leaves the fullscreen player instead of closing the page
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (orientationUtils != null) {
                videoView.setOnNoShare(true);
                orientationUtils.backToProtVideo();
            }
        } else {
            // Video playback is paused before the page finishes.
            GSYVideoManager.onPause();
            finish();
        }
        return true;
    }

    @Override
    protected void onRetry() {
        BaseRequest request = RequestFactory.getInstance().createLiveDetailRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("scheduleid", scheduleId);
        request.execute(params, new ResultCallback<LiveDetailModel>() {
            @Override
            public void onSucceed(LiveDetailModel model, boolean refreshed) {
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                liveDetail = model;
                // eventId must be set before resumeDownloadTracking, whose override does nothing
                // while eventId is 0 or below.
                eventId = liveDetail.getDetail().getEid();
                gameType = liveDetail.getDetail().getGametype();
                resumeDownloadTracking();
                // Game type "7" swaps the two-team header for the six-slot team list and fills the
                // view arrays that bindDetail indexes. This must happen before setupTabs calls
                // bindDetail.
                if (gameType.equals("7")) {
                    team1Layout.setVisibility(View.GONE);
                    team2Layout.setVisibility(View.GONE);
                    scoreLayout.setVisibility(View.GONE);
                    teamListLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 6; i++) {
                        teamIconViews[i] = (ImageView) findViewById(teamIconIds[i]);
                        teamNameViews[i] = (TextView) findViewById(teamNameIds[i]);
                    }
                } else {
                    team1Layout.setVisibility(View.VISIBLE);
                    team2Layout.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.VISIBLE);
                    teamListLayout.setVisibility(View.GONE);
                }

                if (!gameType.equals("7")) {
                    // A listener is added on each successful load for types other than "7": it
                    // fades the bar title on full expand and collapse. Partial offsets are
                    // ignored.
                    appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                        @Override
                        public void onStateChanged(AppBarLayout appBarLayout, State state) {
                            if (state == State.EXPANDED) {
                                setActionBarAlpha(false);
                            } else if (state == State.COLLAPSED) {
                                setActionBarAlpha(true);
                            }
                        }
                    });
                }

                // Updates the stored avatar in GlobalKvStore only when it differs from the one in
                // the loaded user data.
                if (!GlobalKvStore.getInstance().getIcon().equals(liveDetail.getUser().getUser_avatar())) {
                    GlobalKvStore.getInstance().setIcon(liveDetail.getUser().getUser_avatar());
                }
                setupTabs();
            }

            @Override
            public void onFailed(String statusMessage) {
                try {
                    hideProgress();
                    showEmptyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressUpdate(LiveDetailModel model, boolean refreshed) {

            }
        });
        try {
            showTip("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: scheduleId 12 and eventId 34 give "scheduleid=12&eid=34". Before the detail loads,
     * eid is 0.
     */
    @Override
    public String getDownloadExtra() {
        return "scheduleid=" + scheduleId + "&eid=" + eventId;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("schedule");
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.dark_black).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scheduleId = getIntent().getIntExtra("scheduleId", 0);
        referer = getIntent().getStringExtra("referer");
        initViews();
        onRetry();
    }

    @Override
    protected void resumeDownloadTracking() {
        if (eventId > 0) {
            super.resumeDownloadTracking();
        }
    }

    @Override
    protected void onReload() {
    }

    @Override
    protected int getLayoutId() {
        // Android only accepts requestWindowFeature before content is set, so this call relies on
        // the layout id being requested before inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.live_detail_activity_new;
    }

    /**
     * Moves the pager to a fixed index by status: 1 for statuses 1 and 3, 2 for status 2. Other
     * statuses leave the current page unchanged.
     */
    public void showGuessTab() {
        switch (liveDetail.getDetail().getStatus()) {
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Exposes the game type string to LiveDetailProvider callers; null before the detail loads.
     */
    @Override
    public String getGameType() {
        return gameType;
    }

    @Override
    public LiveDetailModel getLiveDetailModel() {
        return liveDetail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video1 || v.getId() == R.id.video2 || v.getId() == R.id.video3 || v.getId() == R.id.video1_top || v.getId() == R.id.video2_top || v.getId() == R.id.video3_top) {
            try {
                String videoUrl = null;
                String androidUrl = null;
                switch (v.getId()) {
                    case R.id.video1:
                    case R.id.video1_top:
                        // Buttons beyond the list size are hidden by bindDetail; any index error
                        // left is caught below.
                        videoUrl = liveDetail.getLiveVideo().get(0).getSrc();
                        androidUrl = liveDetail.getLiveVideo().get(0).getUrl();
                        break;
                    case R.id.video2:
                    case R.id.video2_top:
                        videoUrl = liveDetail.getLiveVideo().get(1).getSrc();
                        androidUrl = liveDetail.getLiveVideo().get(1).getUrl();
                        break;
                    case R.id.video3:
                    case R.id.video3_top:
                        videoUrl = liveDetail.getLiveVideo().get(2).getSrc();
                        androidUrl = liveDetail.getLiveVideo().get(2).getUrl();
                        break;
                }
                // A src value wins over url. Its "vid" parameter drives inline playback; for
                // example "...?vid=abc" sets videoVid to "abc". A src without vid is only passed
                // to VideoDownloadService.
                if (!TextUtils.isEmpty(videoUrl)) {
                    VideoDownloadService.start(this, "Schedule.MatchLivePlatform", "url=" + videoUrl, referer);
                    String vid = Uri.parse(videoUrl).getQueryParameter("vid");
                    if (!TextUtils.isEmpty(vid)) {
                        videoVid = vid;
                        loadVideoSource();
                    }
                } else if (!TextUtils.isEmpty(androidUrl)) {
                    VideoDownloadService.start(this, "Schedule.MatchLivePlatform", "url=" + androidUrl, referer);
                    WebActivity.start(this, androidUrl, referer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The click is reported before navigation, and game type "5" reports the tap without
            // opening team details.
            final int teamId = (int) v.getTag();
            ReportService.reportClick(this, getPageId(), new HashMap<String, String>() {{
                put("path", "schedule");
                put("slot_id", "team");
                put("eid", "" + liveDetail.getDetail().getEid());
                put("scheduleid", "" + scheduleId);
                put("teamid", "" + teamId);
            }});
            if (v.getTag() != null) {
                try {
                    if (!gameType.equals("5")) {
                        ActivityLauncher.changeToTeamDetailActivityByTeamIdAndEventId(this, teamId, eventId, getPageTitle(), GameManager.getInstance(this).getGM(gameType));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setOnNoShare(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
            appBar.setLayoutParams(layoutParams);
            ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setOnNoShare(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            appBar.setLayoutParams(layoutParams);
            ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).statusBarColor(R.color.black).init();
        }
    }

    @Override
    protected void onDestroy() {
        // The header player is released before the base class tears down the activity.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever the page leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the loaded model and the chat room index with the instance state.
        outState.putSerializable("model", liveDetail);
        outState.putInt("chatRoomPosition", chatRoomPosition);
    }

    @Override
    public void updateLiveDetailModelAfterForecast(String jsonStr) {
        try {
            DetailPraiseModel praiseModel = DetailPraiseModel.parseJson(jsonStr);
            liveDetail.getSupport().setSupported(1);
            liveDetail.getSupport().setSupportteamid(praiseModel.getSupportteamid());
            liveDetail.getSupport().setTotal(praiseModel.getTotal());
            liveDetail.getSupport().setOneteam(praiseModel.getOneteam());
            liveDetail.getSupport().setTwoteam(praiseModel.getTwoteam());
            liveDetail.getSupport().setUponepercent(praiseModel.getUpOnePercent());
            liveDetail.getSupport().setUptwopercent(praiseModel.getUpTwoPercent());
            liveDetail.getSupport().setLang(praiseModel.getLang());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cross-fades the subtitle layout and the bar title over 300 ms: true fades the subtitle in
     * and the title out, false does the reverse. onRetry's listener passes true on collapse and
     * false on expand. Each direction returns early when either view already shows its end value.
     */
    private void setActionBarAlpha(boolean isExpanded) {
        if (actionBarSubLayout != null) {
            if (isExpanded) {
                if (actionBarSubLayout.getAlpha() == 1f || actionBarEname.getAlpha() == 0f) {
                    return;
                }
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(actionBarSubLayout, "alpha", 0f, 1f);
                ObjectAnimator animatorEname = ObjectAnimator.ofFloat(actionBarEname, "alpha", 1f, 0f);
                set.setDuration(300);
                set.play(animator).with(animatorEname);
                set.start();
            } else {
                if (actionBarSubLayout.getAlpha() == 0f || actionBarEname.getAlpha() == 1f) {
                    return;
                }
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(actionBarSubLayout, "alpha", 1f, 0f);
                ObjectAnimator animatorEname = ObjectAnimator.ofFloat(actionBarEname, "alpha", 0f, 1f);
                set.setDuration(300);
                set.play(animator).with(animatorEname);
                set.start();
            }
        }
    }

    /**
     * true restores scroll, exit-until-collapsed and snap, so the header collapses with the
     * content. false clears all flags, which pins the expanded header while the player shows.
     */
    private void setCollapseMode(boolean mode) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (mode) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(0);
        }
        collapsingToolbar.setLayoutParams(params);
    }

    /**
     * The first call configures the player: thumbnail, first source URL, request headers,
     * callbacks, orientation handling and controller listener. Later calls, while videoPlayer is
     * non-null, only load the new first source and title and restart playback.
     */
    public void playVideo(VideoSourceModel model) {
        if (videoPlayer == null) {
            videoPlayer = new GSYVideoOptionBuilder();
            ImageView imageView = new ImageView(this);
            GlideImageLoader.getInstance().loadImage(model.getData().getPreview(), imageView);
            // Only the first entry of the source list is played; loadVideoSource has already
            // checked that the list is not empty.
            String source1 = model.getData().getSrcList().get(0);
            Map<String, String> headData = model.getData().getHeaders();

            videoPlayer.setIsTouchWiget(false)
                    .setUrl(source1)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setMapHeadData(headData)
                    .setThumbImageView(imageView)
                    .setShowFullAnimation(false)
                    .setNeedShowWifiTip(true)
                    .setNeedLockFull(true)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // A successful prepare clears the error streak that limits reloads.
                            retryCount = 0;
                            if (!videoView.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(false);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            // Clears the builder so the reload after one second goes through the
                            // full setup branch of playVideo again. Example: the sixth consecutive
                            // error makes retryCount 6, which is above maxRetry 5, so only the
                            // toast shows.
                            videoPlayer = null;
                            videoView.release();
                            videoView.getCurrentPlayer().getMapHeadData();
                            retryCount++;
                            if (retryCount > maxRetry) {
                                AppToast.getInstance().showMessage("播放失败，稍后再试");
                                return;
                            }
                            videoView.postDelayed(() -> {
                                loadVideoSource();
                            }, 1000);
                            Logger2.log(" ---- 播放视频出错了 " + url);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // Sets the fullscreen title from the first callback argument, cast to
                            // String.
                            videoView.getCurrentPlayer().getTitleTextView().setText(((String) objects[0]));
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                            // A start error reloads the source immediately and is not counted
                            // toward maxRetry.
                            loadVideoSource();
                            Logger2.log(" ---- 点击播放视频出错了 " + url);
                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            super.onClickStartIcon(url, objects);
                        }
                    }).build(videoView);

            orientationUtils = new OrientationUtils(this, videoView);
            // Automatic rotation is disabled; orientation only changes through onOrientationClick
            // and backToProtVideo.
            orientationUtils.setEnable(false);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnControllerLisitener(new SampleCoverVideo.ControllerListener() {
                @Override
                public void onBackClick() {
                    // Mirrors handleBack: in landscape, back leaves the fullscreen player, and in
                    // portrait it pauses playback and closes the page.
                    if (ScheduleActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (orientationUtils != null) {
                            videoView.setOnNoShare(true);
                            orientationUtils.backToProtVideo();
                        }
                    } else {
                        GSYVideoManager.onPause();
                        finish();
                    }
                }

                @Override
                public void onOrientationClick() {
                    if (orientationUtils != null) {
                        orientationUtils.resolveByClick();
                    }
                }

                @Override
                public void onCoverClick() {
                }

                @Override
                public void onShareClick() {
                    // Unlike the header share button, which passes the page title, this passes
                    // getDownloadExtra as the last argument.
                    ActivityLauncher.startMatchShareActivityAndShareMatchInfo(ScheduleActivity.this, liveDetail, GameManager.getInstance(ScheduleActivity.this).getGM(gameType), getDownloadExtra());
                }

                @Override
                public void onCompletion() {
                    // When playback completes, the source for the same videoVid is requested
                    // again.
                    loadVideoSource();
                }
            });
            videoView.setLiveVisible();
            videoView.startPlay();
            orientationUtils.setRotateWithSystem(false);
        } else {
            // Reuse path: the configured player gets the new first source and title without
            // rebuilding callbacks or orientation handling.
            videoView.setUp(model.getData().getSrcList().get(0), false, model.getData().getTitle());
            videoView.startPlay();
        }
    }

}
