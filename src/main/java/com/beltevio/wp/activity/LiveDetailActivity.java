/*
 * Shows one match's detail screen: a header with both teams, score, date and a two-sided support
 * ("praise") bar, above a tab bar whose tabs load server pages into a WebView. onCreate builds a
 * MainLiveItem from the launch intent and fills the header with it, then loadData asks the
 * schedule API for team info and loads the current tab. When that answer arrives, updateTeamInfo
 * replaces the header values and copies them back into liveItem, and later calls prefer teamInfo
 * over liveItem for ids. Support taps, comment sending and WebView link taps each go through their
 * own callback class. Scrolling moves the tab bar between the header and a pinned container.
 */
package com.beltevio.wp.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.api.PraiseRequest;
import com.beltevio.wp.api.ScheduleRequest;
import com.beltevio.wp.api.TalentRequest;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.DetailPraiseModel;
import com.beltevio.wp.model.DetailTalentModel;
import com.beltevio.wp.model.DetailTeamInfoModel;
import com.beltevio.wp.model.submodel.MainLiveItem;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.JsBridge;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.UserUtils;
import com.beltevio.wp.view.MyScrollView;
import com.beltevio.wp.view.WPSoftLayout;
import com.beltevio.wp.view.WPTabBar;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, MyScrollView.OnScrollListener {

    /**
     * Tab index and detail-type codes. TAB_VIDEO_INDEX, TAB_STATS_INDEX and TAB_COMMENT_INDEX
     * follow the order in which initTabs adds its three labels; TAB_FIXTURE (3) has no label of
     * its own and is only reached through the "tabIndex" intent extra.
     */
    private static final String UNIT_MINUTE = "min";
    private static final int TYPE_HERO = 0;
    private static final int TYPE_PLAYER = 1;
    private static final int TYPE_TEAM = 2;
    private static final int TAB_FIXTURE = 3;

    private static final int SEND_REQUEST_CODE = 7579;
    public static final String EXTRA_COME_FROM = "comeFrom";
    public static final String EXTRA_IS_LIVE = "islive";
    public static final int TAB_VIDEO_INDEX = 0;
    public static final int TAB_STATS_INDEX = 1;
    public static final int TAB_COMMENT_INDEX = 2;

    /**
     * Query prefixes for the WebView pages; each load method appends gm and its ids before passing
     * the string to UrlBuilder.build.
     */
    private static final String HERO_KEY = "hero";
    private static final String PLAYER_KEY = "player";
    private static final String TEAM_KEY = "team";
    private static final String VIDEO_QUERY = "c=App_Event&m=video";
    private static final String STATS_QUERY = "c=App_Event&m=stats";
    private static final String COMMENT_QUERY = "c=App_Comment";
    private static final String FIXTURE_QUERY = "c=App_Event&m=fixture";
    private static final String STATIC_DATA_URL = "http://static.matchdata.example/data/";
    private static final String SIZE_BIG = "big";

    private static final String SIZE_MID = "mid";

    private WPTabBar tabBar;
    ImageView praiseLeftImage;
    ImageView praiseRightImage;
    private ImageView teamOneImage;
    private ImageView teamTwoImage;
    private LinearLayout headerLayout;
    private RelativeLayout sendLayout;
    private TextView praiseLeftText;
    private TextView praiseRightText;
    private ProgressBar praiseProgress;

    private TextView scoreText;
    private TextView dateText;
    ClearEditText messageEdit;
    private TextView sendButton;
    private RelativeLayout headerContainer;
    private RelativeLayout tabContainer;
    private FrameLayout headerFrame;
    private MyScrollView scrollView;
    /**
     * Launch-time state: comeFrom decides what the back action does in goBack, and isLive forces
     * the first tab to read as a live tab in initTabs.
     */
    private String comeFrom;
    private boolean isLive;
    MainLiveItem liveItem;
    private ScheduleRequest scheduleRequest;
    TalentRequest talentRequest;
    PraiseRequest praiseRequest;
    WPWebView webView;
    private WPSoftLayout rootLayout;
    /**
     * currentTab holds the last id reported by onCheckedChanged and is what loadData reloads;
     * headerCollapsed is true while the tab bar sits in tabContainer; headerBottom is the scroll
     * offset at which it moves there.
     */
    int currentTab = 0;
    private boolean headerCollapsed = false;
    int headerBottom;
    /**
     * Null until the schedule API returns code 0; while null, every load and praise call falls
     * back to the ids in liveItem.
     */
    private DetailTeamInfoModel teamInfo;
    /**
     * Requested tab from the "tabIndex" extra, or -1. initTabs resets it to -1 once used, except
     * for TAB_FIXTURE, which is kept so updateTeamInfo can select it after team info arrives.
     */
    private int tabIndex = -1;

    private TextWatcher messageTextWatcher = new MessageTextWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two launch paths: a full MainLiveItem passed as the "selectLive" extra, or only a
        // scheduleId (plus optional tabIndex), in which case blank names and day are set so the
        // header shows empty text until updateTeamInfo fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livedetail_activity);
        comeFrom = getIntent().getStringExtra(EXTRA_COME_FROM);
        isLive = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getSerializable("selectLive") != null) {

            liveItem = (MainLiveItem) getIntent().getExtras().getSerializable("selectLive");
        } else {
            liveItem = new MainLiveItem();
            Intent intent = getIntent();
            tabIndex = intent.getIntExtra("tabIndex", -1);
            liveItem.setScheduleId(intent.getIntExtra("scheduleId", 0));
            liveItem.setTeamOneName("");
            liveItem.setTeamTwoName("");
            liveItem.setDay("");
        }

        teamOneImage = (ImageView) findViewById(R.id.detail_image_teamone);
        teamTwoImage = (ImageView) findViewById(R.id.detail_image_teamtwo);
        teamOneImage.setImageResource(R.drawable.wp_team_default);
        teamTwoImage.setImageResource(R.drawable.wp_team_default);
        teamOneImage.setOnClickListener(this);
        teamTwoImage.setOnClickListener(this);
        praiseLeftImage = (ImageView) findViewById(R.id.detail_image_praise_left);
        praiseRightImage = (ImageView) findViewById(R.id.detail_image_praise_right);
        praiseLeftImage.setOnClickListener(this);
        praiseRightImage.setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.detail_layout_header);
        praiseLeftText = (TextView) findViewById(R.id.detail_text_praise_left);
        praiseLeftText.setOnClickListener(this);
        praiseRightText = (TextView) findViewById(R.id.detail_text_praise_right);
        praiseRightText.setOnClickListener(this);
        scoreText = (TextView) findViewById(R.id.detail_text_score);
        dateText = (TextView) findViewById(R.id.detail_text_date);
        headerContainer = (RelativeLayout) findViewById(R.id.detail_layout_tap1);
        tabContainer = (RelativeLayout) findViewById(R.id.detail_layout_tap2);
        headerFrame = (FrameLayout) findViewById(R.id.detail_frame_header);
        scrollView = (MyScrollView) findViewById(R.id.detail_scrollview);
        rootLayout = (WPSoftLayout) findViewById(R.id.main_container);
        findViewById(R.id.live_detail_image_goback).setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        messageEdit = (ClearEditText) findViewById(R.id.detail_edit_sendmessage);
        messageEdit.addTextChangedListener(messageTextWatcher);
        messageEdit.setOnFocusChangeListener(new FocusChangeListener());
        sendButton = (TextView) findViewById(R.id.detail_image_sendmessage);
        sendButton.setOnClickListener(this);
        initMessageView();
        sendLayout = (RelativeLayout) findViewById(R.id.detail_layout_sendmessage);
        sendLayout.setVisibility(View.GONE);
        praiseProgress = (ProgressBar) findViewById(R.id.detail_progressbar_praise);
        // Starts the support bar at an even 50 until real percentages arrive.
        praiseProgress.setProgress(50);

        // initTabs runs before initWebView, so webView is still null here; if selecting a tab
        // fires onCheckedChanged now, its webView null check skips the page load, and loadData
        // below loads currentTab instead.
        initTabs(liveItem);
        initWebView();

        ((TextView) findViewById(R.id.detail_text_teamonename)).setText(liveItem.getTeamOneName());
        ((TextView) findViewById(R.id.detail_text_teamtwoname)).setText(liveItem.getTeamTwoName());
        ((TextView) findViewById(R.id.detail_text_eventname)).setText(liveItem.getEventName());
        dateText.setText(liveItem.getDay() + " " + liveItem.getTime());
        String scoreString = "";
        // A score is shown once the match is live or either side has a non-zero score; otherwise
        // "vs". For example, scores 0 and 0 on an item that is not live give "vs", while 2 and 0
        // give "2 : 0".
        if (liveItem.isOnLive() || liveItem.getScore_one() != 0 || liveItem.getScore_two() != 0) {
            scoreString = liveItem.getScore_one() + " : " + liveItem.getScore_two();
        } else {
            scoreString = "vs";
        }
        scoreText.setText(scoreString);
        ((TextView) findViewById(R.id.detail_text_praise_left)).setText("");
        ((TextView) findViewById(R.id.detail_text_praise_right)).setText("");
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start here is paired with the page end in onPause, and the WebView is
        // resumed and paused with the activity.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        Logger.log("onWindowAttributesChanged" + params.height);
    }

    /**
     * Receives the schedule API result started in loadSchedule and hands a successful model to
     * updateTeamInfo.
     */
    Callback<DetailTeamInfoModel> teamInfoCallback = new TeamInfoCallback(this);

    private void updateTeamInfo(DetailTeamInfoModel teamInfoModel) {

        // Stores the model first so later tab, praise and click handlers use its ids, then copies
        // names, seed ids, event name and start time into liveItem.
        teamInfo = teamInfoModel;
        loadTeamLogo(teamOneImage, ImageConfig.getInstance().getSeedPath(), SIZE_BIG, teamInfoModel.getOneSeedId());
        loadTeamLogo(teamTwoImage, ImageConfig.getInstance().getSeedPath(), SIZE_BIG, teamInfoModel.getTwoSeedId());
        ((TextView) findViewById(R.id.detail_text_teamonename)).setText(teamInfoModel.getOneSeedName());
        ((TextView) findViewById(R.id.detail_text_teamtwoname)).setText(teamInfoModel.getTwoSeedName());
        ((TextView) findViewById(R.id.detail_text_eventname)).setText(teamInfoModel.getEventName());
        liveItem.setTeamOneName(teamInfoModel.getOneSeedName());
        liveItem.setTeamTwoName(teamInfoModel.getTwoSeedName());
        liveItem.setOneSeedId(teamInfoModel.getOneSeedId());
        liveItem.setTwoSeedId(teamInfoModel.getTwoSeedId());
        liveItem.setEventName(teamInfoModel.getEventName());
        liveItem.setStarttime(teamInfoModel.getStartTime());

        String scoreString = "";
        dateText.setText(teamInfoModel.getDay() + " " + teamInfoModel.getTime());
        // Start time is in seconds, so it is compared with the current time divided by 1000. For
        // example, start 1000 and now 1200 seconds shows "oneWin : twoWin" even when both are 0; a
        // future start with 0 wins shows "vs".
        if (teamInfoModel.getStartTime() <= System.currentTimeMillis() / 1000 || teamInfoModel.getOneWin() != 0 || teamInfoModel.getTwoWin() != 0) {

            scoreString = teamInfoModel.getOneWin() + " : " + teamInfoModel.getTwoWin();
        } else {
            scoreString = "vs";
        }

        scoreText.setText(scoreString);

        praiseLeftText.setText(teamInfoModel.getUpOnePercent());
        praiseRightText.setText(teamInfoModel.getUpTwoPercent());
        updatePraiseArrows(teamInfoModel);

        // If the user has already supported a side, only the image whose seed id matches upTeamId
        // is switched to its supported state; otherwise both images are reset to the plain arrows.
        if (teamInfoModel.isUp()) {
            int praiseTeamId = teamInfoModel.getUpTeamId();
            if (praiseTeamId == teamInfoModel.getOneSeedId()) {
                praiseLeftImage.setImageResource(R.drawable.xy_detail_haspraised_left);
            } else if (praiseTeamId == teamInfoModel.getTwoSeedId()) {
                praiseRightImage.setImageResource(R.drawable.xy_detail_haspraised_right);
            }
        } else {
            praiseLeftImage.setImageResource(R.drawable.xy_detail_praise_left);
            praiseRightImage.setImageResource(R.drawable.xy_detail_praise_right);
        }


        String oncePercent = teamInfoModel.getUpOnePercent();
        // The percent text is expected to end in one extra character, which is dropped before
        // parsing: "62%" becomes 62 and fills the bar to 62. An empty string makes substring
        // throw, and a non-numeric rest makes parseInt throw.
        int percentNum = Integer.parseInt(oncePercent.substring(0, oncePercent.length() - 1));
        setPraiseProgress(percentNum);
        if (teamInfoModel.getStartTime() > (System.currentTimeMillis() / 1000)) {
        }
        // A fixture launch was held back in initTabs, which selected tab 0; it is selected here,
        // now that teamInfo holds the event id that loadFixture needs.
        if (tabIndex == TAB_FIXTURE) {
            tabBar.setSelection(tabIndex);
        }

    }

    /**
     * A side whose seed id is zero or negative cannot be supported, so its arrow is hidden with
     * INVISIBLE, which keeps its space in the layout.
     */
    private void updatePraiseArrows(DetailTeamInfoModel teamInfoModel) {
        int teamOneId = teamInfoModel.getOneSeedId();
        int teamTwoId = teamInfoModel.getTwoSeedId();
        if (teamOneId <= 0) {
            praiseLeftImage.setVisibility(View.INVISIBLE);
        } else {
            praiseLeftImage.setVisibility(View.VISIBLE);
        }
        if (teamTwoId <= 0) {
            praiseRightImage.setVisibility(View.INVISIBLE);
        } else {
            praiseRightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the percentages and bar after a support request; the supported-state image is
     * set by the calling PraiseCallback.
     */
    private void updatePraise(DetailPraiseModel praiseModel) {
        praiseLeftText.setText(praiseModel.getUpOnePercent());
        praiseRightText.setText(praiseModel.getUpTwoPercent());

        String oncePercent = praiseModel.getUpOnePercent();
        int percentNum = Integer.parseInt(oncePercent.substring(0, oncePercent.length() - 1));
        setPraiseProgress(percentNum);
    }

    private void setPraiseProgress(int num) {
        praiseProgress.setProgress(num);
    }

    private void updatePraiseProgress(int firstTeamNum, int secondTeamNum) {
        int percent = firstTeamNum * 100 / (firstTeamNum + secondTeamNum);
        praiseProgress.setProgress(percent);
    }

    private void loadTeamLogo(ImageView imageView,
                              String imageSeedPath,
                              String size,
                              int seedId) {
        // Builds the logo address as the static data base URL, the seed path, "/team/", then
        // "<seedId>_<size>.png"; for seed path "s", seed 12 and SIZE_BIG this ends in
        // "s/team/12_big.png".
        StringBuffer logoString = new StringBuffer();
        logoString.append(STATIC_DATA_URL).append(
                imageSeedPath +
                        "/team/" +
                        seedId +
                        "_" +
                        size +
                        ".png");
        ImageLoader.getInstance().displayImage(logoString.toString(), imageView);
    }

    @Override
    protected void loadData() {

        // Loads team info and also the current tab page.
        loadSchedule(liveItem.getScheduleId(), true);
    }

    private void loadSchedule(int scheduleId, boolean loadTab) {
        // Shows the loading overlay on the whole container; TeamInfoCallback hides it whatever the
        // result.
        showLoading("", R.id.main_container);
        // The request object is created once and reused for later schedule loads.
        if (scheduleRequest == null) {
            scheduleRequest = ApiFactory.getInstance().getScheduleRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gm", GameManager.getInstance(this).getGameType());
        params.put("schdid", scheduleId);

        scheduleRequest.load(params, teamInfoCallback);

        if (loadTab) {
            loadTab(currentTab);
        }
    }

    /**
     * Each case uses teamInfo's id when present and liveItem's otherwise; an index outside the
     * four cases only shows the loading overlay and loads nothing.
     */
    private void loadTab(int tabIndex) {
        // Passing true hides the WebView and shows the loading overlay; JsChromeClient reverses
        // this when the page reaches 100% progress.
        setWebViewVisible(true);

        switch (tabIndex) {
            case TAB_VIDEO_INDEX:
                if (teamInfo == null) {
                    loadVideo(liveItem.getScheduleId());
                } else {
                    loadVideo(teamInfo.getScheduleId());
                }
                break;
            case TAB_STATS_INDEX:
                if (teamInfo == null) {
                    loadStats(liveItem.getScheduleId(), 0);
                } else {
                    loadStats(teamInfo.getScheduleId(), 0);
                }
                break;
            case TAB_COMMENT_INDEX:
                if (teamInfo == null) {
                    loadComments(liveItem.getScheduleId());
                } else {
                    loadComments(teamInfo.getScheduleId());
                }
                break;
            case TAB_FIXTURE:
                if (teamInfo == null) {
                    loadFixture(liveItem.getEventId(), 0);
                } else {
                    loadFixture(teamInfo.getEventId(), 0);
                }
                break;
        }
    }


    private void loadVideo(int schdId) {
        // The two empty collections are passed to UrlBuilder.build along with the query, so any
        // extra parameters come only from the query string itself.
        String videoUrl = VIDEO_QUERY + "&gm=" + GameManager.getInstance(this).getGameType() +
                "&schdid=" + schdId;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashSet<String> dataSet = new HashSet<String>();

        String videoRequestUrl = UrlBuilder.build(videoUrl, paramsMap, dataSet);

        webView.loadUrl(videoRequestUrl);
        Logger.log(videoRequestUrl);

    }

    final void loadStats(int schdId, int subId) {
        StringBuilder statsUrl = new StringBuilder();
        statsUrl.append(STATS_QUERY + "&gm=" + GameManager.getInstance(this).getGameType() + "&schdid=" + schdId);
        // A zero subId means the whole schedule; a non-zero one adds matchid, as TalentCallback
        // does with its match id.
        if (subId != 0) {
            statsUrl.append("&matchid=" + subId);
        }

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashSet<String> dataSet = new HashSet<String>();

        String statsRequestUrl = UrlBuilder.build(statsUrl.toString(), paramsMap, dataSet);
        webView.loadUrl(statsRequestUrl);

        Logger.log(statsRequestUrl);
    }

    private void loadComments(int schdId) {
        // Type 7 with action "list" is the same type the send path uses with action "publish", so
        // a sent comment shows in this list.
        loadCommentUrl(schdId, 7, "list", "", 0, 0);
    }

    /**
     * Appends each parameter only when it is non-zero or non-empty; for example, loadComments(42)
     * builds "c=App_Comment&gm=<game>&id=42&type=7&action=list", with no content, replyid or
     * replyuid.
     */
    private void loadCommentUrl(int schdId, int type, String action, String content, int replyId, int replayUid) {
        StringBuilder commentUrl = new StringBuilder();
        commentUrl.append(COMMENT_QUERY + "&gm=" + GameManager.getInstance(this).getGameType());
        if (schdId != 0) {
            commentUrl.append("&id=" + schdId);
        }
        if (type != 0) {
            commentUrl.append("&type=" + type);
        }
        if (action != null && !action.equals("")) {
            commentUrl.append("&action=" + action);
        }
        if (content != null && !content.equals("")) {
            commentUrl.append("&content=" + content);
        }
        if (replyId != 0) {
            commentUrl.append("&replyid=" + replyId);
        }
        if (replayUid != 0) {
            commentUrl.append("&replyuid=" + replayUid);
        }

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashSet<String> dataSet = new HashSet<String>();

        String statsRequestUrl = UrlBuilder.build(commentUrl.toString(), paramsMap, dataSet);
        webView.loadUrl(statsRequestUrl);

        Logger.log(statsRequestUrl);

    }

    final void loadFixture(int eventId, int subId) {
        StringBuilder fixtureUrl = new StringBuilder();
        fixtureUrl.append(FIXTURE_QUERY + "&gm=" + GameManager.getInstance(this).getGameType() + "&eid=" + eventId);
        // A zero subId loads the whole event's fixture; a non-zero one narrows it with stageid.
        if (subId != 0) {
            fixtureUrl.append("&stageid=" + subId);
        }

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashSet<String> dataSet = new HashSet<String>();

        String fixtureRequestUrl = UrlBuilder.build(fixtureUrl.toString(), paramsMap, dataSet);
        webView.loadUrl(fixtureRequestUrl);

        Logger.log(fixtureRequestUrl);
    }

    @Override
    protected void refreshData() {

    }

    private void onLoadingChanged(boolean isLoading) {

    }

    private void initMessageView() {


    }

    private StringBuffer buildVideoHtml(String videoUrl) {
        String extensionString = "type=\"video/webm\"";

        if (videoUrl.endsWith(".mp4")) {
            extensionString = "type=\"video/mp4\"";
        }

        StringBuffer html = new StringBuffer();
        html.append("<!DOCTYPE html><html><head></head><body>");
        html.append("<video id=\"video01\" autoplay=\"autoplay\">");
        html.append("<source src=\"" + videoUrl + "\"" + extensionString + " />");
        html.append("</video>");

        html.append("</body></html>");

        return html;
    }

    private void initTabs(MainLiveItem item) {
        tabBar = (WPTabBar) findViewById(R.id.detail_tab);
        tabBar.setTabChangeUseIcon(false);
        tabBar.setBackgroundColor(getResources().getColor(R.color.main_background_gray_color));
        tabBar.setTabTextColor(Color.BLUE);
        ArrayList<String> tabList = new ArrayList<String>();
        // The first tab reads as live when the intent flag says so, the item is on live, or its
        // start time (in seconds) is now or later; only a past, not-live match gets the video
        // label.
        if (this.isLive || item.isOnLive() || item.getStartTime() >= System.currentTimeMillis() / 1000) {
            tabList.add("直播");
        } else {
            tabList.add("视频");
        }
        tabList.add("统计");
        tabList.add("讨论");

        tabBar.setTabs(tabList, null);
        tabBar.setTabTextSize(this.getResources().getDimension(R.dimen.tab_text_size));
        tabBar.setTabTextColor(this.getResources().getColor(R.color.tab_btn_font_normal_color));
        tabBar.setOnCheckedChangeListener(this);


        // A non -1 tabIndex from the scheduleId launch path wins over "defaultindex". TAB_FIXTURE
        // selects tab 0 for now and keeps tabIndex set for updateTeamInfo; any other value is
        // selected at once and cleared.
        int defaultindex = getIntent().getIntExtra("defaultindex", 0);
        if (tabIndex != -1) {
            if (tabIndex == TAB_FIXTURE) {
                tabBar.setSelection(0);
            } else {
                tabBar.setSelection(tabIndex);
                tabIndex = -1;
            }
        } else {
            tabBar.setSelection(defaultindex);
        }


    }

    /**
     * true means "loading": the WebView is removed from layout with GONE and the overlay shown;
     * false hides the overlay and shows the WebView.
     */
    private void setWebViewVisible(boolean isVisible) {
        if (isVisible) {
            webView.setVisibility(View.GONE);
            showLoading("", R.id.main_container);

        } else {
            hideLoading();
            webView.setVisibility(View.VISIBLE);
        }
    }


    private class MessageTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Reads the field rather than the Editable argument; an empty text disables the send
         * button and any other text enables it, so clearing the field after a send also disables
         * it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (messageEdit == null) {
                return;
            }
            String message = messageEdit.getText().toString();
            if (message == null || message.equals("")) {
                setSendButtonEnabled(false);
            } else {
                setSendButtonEnabled(true);
            }
        }
    }

    private class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The keyboard is closed only when the message field loses focus.
            if (!hasFocus) {
                KeyboardUtils.closeKeybord(LiveDetailActivity.this, messageEdit);
            }
        }
    }

    /**
     * Holds the activity it was built with and calls its methods through that reference.
     */
    private class TeamInfoCallback implements Callback<DetailTeamInfoModel> {

        private final LiveDetailActivity activity;

        TeamInfoCallback(LiveDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void callback(DetailTeamInfoModel result) {
            activity.hideLoading();
            // A null result or a non-zero code leaves the header as it was, with the loading
            // overlay already hidden.
            if (result != null && result.getCode() == 0) {
                activity.updateTeamInfo(result);
            }
        }
    }

    private class PraiseCallback implements Callback<DetailPraiseModel> {

        private final LiveDetailActivity activity;

        PraiseCallback(LiveDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void callback(DetailPraiseModel result) {
            // code 1 表示已支持过，不带支持率
            if (result == null || result.getCode() != 0) {
                // A null result shows the fixed failure text; otherwise the server message is
                // shown, and the supported image is left unchanged.
                AppToast.getInstance().showMessage(result == null ? "支持失败" : result.getMsg());
                return;
            }
            activity.updatePraise(result);
            // praisedImage and praisedResource are overridden by PraiseRightCallback, so the same
            // flow marks whichever side was tapped.
            praisedImage().setImageResource(praisedResource());
        }

        ImageView praisedImage() {
            return praiseLeftImage;
        }

        int praisedResource() {
            return R.drawable.xy_detail_haspraised_left;
        }
    }

    /**
     * Same flow as PraiseCallback, but marks the right image with the right-side drawable.
     */
    private class PraiseRightCallback extends PraiseCallback {

        PraiseRightCallback(LiveDetailActivity activity) {
            super(activity);
        }

        @Override
        ImageView praisedImage() {
            return praiseRightImage;
        }

        @Override
        int praisedResource() {
            return R.drawable.xy_detail_haspraised_right;
        }
    }

    private class TalentCallback implements Callback<DetailTalentModel> {

        private final LiveDetailActivity activity;

        TalentCallback(LiveDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void callback(DetailTalentModel result) {
            // Loads the stats page for the schedule and match ids in the result's details; a null
            // result or null details does nothing.
            if (result != null && result.getDetails() != null) {
                activity.loadStats(result.getDetails().getScheduleid(), result.getDetails().getMatchid());
            }
        }
    }

    private class SendMessageCallback implements ApiRequest.HttpCallback {

        private final LiveDetailActivity activity;

        SendMessageCallback(LiveDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String response) {
            // A null response is parsed as an empty string so parse always gets a string.
            ApiRequest.ApiResponse res = ApiRequest.ApiResponse.parse(response == null ? "" : response);
            if (!res.isAvailable()) {
                AppToast.getInstance().showMessage(response == null ? "发送失败" : res.getMsg());
                return;
            }
            // Clearing the field makes MessageTextWatcher disable the send button; the comment tab
            // is then reloaded so the new comment appears.
            activity.messageEdit.setText("");
            activity.loadTab(TAB_COMMENT_INDEX);
        }
    }

    private class ScrollTouchListener implements View.OnTouchListener {

        private final LiveDetailActivity activity;

        ScrollTouchListener(LiveDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reports the scroll view's offset on every touch event, and returning false lets the
            // scroll view still handle the event.
            activity.onScrollChanged(v.getScrollY());
            return false;
        }
    }

    private class JsChromeClient extends SafeWebViewBrige.SafeWebChromeClient {

        JsChromeClient(Context context, String injectedName, Class<?> injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only full progress ends the loading state; pages that stop earlier leave the WebView
            // hidden behind the overlay.
            if (newProgress == 100) {
                setWebViewVisible(false);
            }
        }
    }

    private void openDetailByType(int schId, String schName, int schType) {
        // Maps the TYPE_ codes to their router calls; any other type does nothing.
        switch (schType) {
            case TYPE_HERO:
                ActivityRouter.changeToHeroDetailActivityByHeroId(LiveDetailActivity.this, schId);
                break;
            case TYPE_PLAYER:
                ActivityRouter.changeToPlayerDetailActivityByPlayerId(LiveDetailActivity.this, schId);
                break;
            case TYPE_TEAM:
                ActivityRouter.changeToTeamDetailActivityByTeamId(LiveDetailActivity.this, schId);
                break;
        }
    }

    private void initWebView() {
        webView = (WPWebView) findViewById(R.id.detail_webview);

        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // The bridge name "JsUtils" and JsBridge class go to SafeWebChromeClient, which also ends
        // loading when a page finishes.
        webView.setWebChromeClient(new JsChromeClient(this, "JsUtils", JsBridge.class));
        webView.setWebViewClient(new WebClient(this));

    }

    private class WebClient extends WebViewClient {

        Context context;

        private WebClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("WebVied load url:" + url);
            try {
                JSONObject jsonObj = new JSONObject(url);
                String urlString = jsonObj.optString("url");
                boolean isLive = jsonObj.optBoolean("isLive");
                if (urlString != null && (urlString.startsWith("http://") || urlString.startsWith("https://"))) {
                    openLiveSee(urlString, isLive);
                }
            } catch (Exception e) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    openLiveSee(url, false);
                }
            }

            // Returning true on every path keeps the WebView from navigating itself; links only
            // ever open LiveSeeActivity or are dropped.
            return true;
        }
    }

    /**
     * Opens the link in LiveSeeActivity, passing the address as "url" and the live flag as
     * "isLive".
     */
    private void openLiveSee(String liveUrl, boolean isLive) {
        Intent intent = new Intent();
        intent.putExtra("url", liveUrl);
        intent.setClass(LiveDetailActivity.this, LiveSeeActivity.class);
        intent.putExtra("isLive", isLive);
        startActivity(intent);
    }

    private void setSendLayoutVisible(boolean isVisible) {
        if (isVisible) {
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is always consumed here and routed through goBack, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void goBack() {
        // No comeFrom simply closes the screen; "main" starts MainActivity first and then closes.
        // Any other value leaves the screen open.
        if (comeFrom == null || comeFrom.equals("")) {
            finish();
        } else if (comeFrom.equals("main")) {
            Intent intent = new Intent();
            intent.setClass(LiveDetailActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Team taps use liveItem's seed ids, which updateTeamInfo overwrites with the server's
            // ids, together with liveItem's event id.
            case R.id.detail_image_teamone:
                ActivityRouter.startDetailActivity(this, liveItem.getOneSeedId(), liveItem.getEventId());
                break;
            case R.id.detail_image_teamtwo:
                ActivityRouter.startDetailActivity(this, liveItem.getTwoSeedId(), liveItem.getEventId());
                break;
            case R.id.detail_image_praise_left:
            case R.id.detail_text_praise_left:

                // The praise request is created on first tap and reused; the chosen callback
                // decides which side's image is marked on success.
                if (praiseRequest == null) {
                    praiseRequest = ApiFactory.getInstance().getPraiseRequest(false, false);
                }
                if (teamInfo == null) {
                    praiseRequest.load(buildPraiseParams(liveItem.getOneSeedId()), praiseCallback);
                } else {
                    praiseRequest.load(buildPraiseParams(teamInfo.getOneSeedId()), praiseCallback);
                }
                break;
            case R.id.detail_text_praise_right:
            case R.id.detail_image_praise_right:
                if (praiseRequest == null) {
                    praiseRequest = ApiFactory.getInstance().getPraiseRequest(false, false);
                }
                if (teamInfo == null) {
                    praiseRequest.load(buildPraiseParams(liveItem.getTwoSeedId()), praiseRightCallback);
                } else {
                    praiseRequest.load(buildPraiseParams(teamInfo.getTwoSeedId()), praiseRightCallback);
                }
                break;
            case R.id.live_detail_image_goback:
                KeyboardUtils.closeKeybord(LiveDetailActivity.this, messageEdit);
                goBack();
                break;
            case R.id.detail_image_sendmessage:
                // An empty message sends nothing; this mirrors the disabled send button.
                String messageContent = messageEdit.getText().toString();
                if (messageContent == null || messageContent.equals("")) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("content", messageContent);
                HttpParams httpParams = new HttpParams(params);

                // Posts with the same type 7 as the comment list, always using liveItem's schedule
                // id, and the message goes as the "content" parameter rather than in the query.
                String buildString = "c=App_Comment&gm=" + GameManager.getInstance(LiveDetailActivity.this).getGameType()
                        + "&id=" + liveItem.getScheduleId() + "&type=7&action=publish";
                ApiRequest.request(
                        buildString,
                        params,
                        new SendMessageCallback(this)
                );
                break;


        }
    }

    /**
     * Callbacks are built once per activity and reused across requests; the praise pair differs
     * only in which side they mark.
     */
    Callback<DetailTalentModel> talentCallback = new TalentCallback(this);

    Callback<DetailPraiseModel> praiseCallback = new PraiseCallback(this);

    Callback<DetailPraiseModel> praiseRightCallback = new PraiseRightCallback(this);


    /**
     * Uses teamInfo's schedule id when loaded, else liveItem's, plus the given team id and the
     * current user id.
     */
    private HashMap<String, Object> buildPraiseParams(int teamId) {
        HashMap<String, Object> paras = new HashMap<String, Object>();
        paras.put("gm", GameManager.getInstance(this).getGameType());
        if (teamInfo == null) {
            paras.put("schdid", liveItem.getScheduleId());
        } else {
            paras.put("schdid", teamInfo.getScheduleId());
        }
        paras.put("teamid", teamId);
        paras.put("uid", UserUtils.getUserId());
        return paras;
    }

    private void animateHeader(boolean collapse, int duration) {
        // Collapsing moves the header container up by the header-decrease dimension; expanding
        // returns it to 0.
        float distance = collapse ? getResources().getDimension(R.dimen.detail_header_height_dec) : 0;
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(headerContainer, "translationY", distance);
        yAnimator.setDuration(duration);
        yAnimator.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The checked id is used directly as the tab index for loadTab and the visibility switch
        // below.
        currentTab = id;
        if (messageEdit != null) {
            KeyboardUtils.closeKeybord(LiveDetailActivity.this, messageEdit);
        }
        // While the tab bar is pinned, the header is snapped back to its collapsed offset in 10 ms
        // so a tab change keeps it collapsed.
        if (headerCollapsed) {
            animateHeader(true, 10);
        }

        // Skips loading until initWebView has run; onCreate's loadData then loads currentTab.
        if (webView != null) {
            loadTab(id);
        }

        // Only the comment tab shows the message input bar.
        switch (id) {
            case TAB_VIDEO_INDEX:
                setSendLayoutVisible(false);
                break;
            case TAB_STATS_INDEX:
                setSendLayoutVisible(false);
                break;
            case TAB_COMMENT_INDEX:
                setSendLayoutVisible(true);
                break;
            case TAB_FIXTURE:
                setSendLayoutVisible(false);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // headerBottom is measured here because layout bounds are only set once the window has
        // focus; until then it is 0, and any offset of 0 or more counts as past the header.
        if (hasFocus) {
            headerBottom = headerFrame.getBottom();
        }
    }

    @Override
    public void onScrollChanged(int y) {

        // Moves the tab bar between the header and the pinned container once scrolled past the header
        if (y >= headerBottom) {
            // The parent checks make each move happen once per crossing, so repeated scroll events
            // don't remove and re-add the bar or restart the animation.
            if (tabBar.getParent() != tabContainer) {
                headerContainer.removeView(tabBar);
                tabContainer.addView(tabBar);
                headerCollapsed = true;
            }
        } else {
            if (tabBar.getParent() != headerContainer) {
                tabContainer.removeView(tabBar);
                headerContainer.addView(tabBar);
                headerCollapsed = false;
                // Only expanding animates here (600 ms); collapsing is done by onCheckedChanged.
                animateHeader(false, 600);
            }
        }
    }

    final void setupScrollTouch() {
        // Makes every touch on the scroll view report its offset to onScrollChanged, in addition
        // to the scroll listener set in onCreate.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * Swaps the background and text colour to match the state before enabling or disabling the
     * button, so its look and clickability change together.
     */
    private void setSendButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sendmessage_enable));
            sendButton.setTextColor(Color.WHITE);
        } else {
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sendmessage_unenable));
            sendButton.setTextColor(getResources().getColor(R.color.gray));
        }
        sendButton.setEnabled(isEnabled);
    }

}
