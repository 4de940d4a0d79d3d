/*
 * Hosts the five-tab main screen. A bottom navigation bar drives onTabSelected, which reports the
 * click, hides the shown fragment and then shows or adds the tab's fragment in tag_container,
 * keyed by its class's simple name and cached through soft references. Reselecting a tab is
 * throttled to once per 3 seconds; it reports again and, for some tabs, sends a local broadcast.
 * Startup runs across onCreate, getLayoutId and onInitView, and onResume adds deep-link handling
 * and a once-a-day sign-in request. Rewards for shares depend on setShareInfo being called before
 * shareListener fires.
 */
package com.beltevio.wp.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.SignAdDialog;
import com.beltevio.wp.dialog.SignDialogFragment;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.CountEvent;
import com.beltevio.wp.fragment.MainBBSParentFragment;
import com.beltevio.wp.fragment.MainLiveFragment;
import com.beltevio.wp.fragment.MainLiveGameDataFragment;
import com.beltevio.wp.fragment.MainRecommendParentFragment;
import com.beltevio.wp.fragment.MainUserFragment;
import com.beltevio.wp.listener.OnStateListener;
import com.beltevio.wp.model.BlacklistManagementBean;
import com.beltevio.wp.model.CookieMobel;
import com.beltevio.wp.model.UserSignModel;
import com.beltevio.wp.model.WPSignInModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.AlarmScheduler;
import com.beltevio.wp.tools.AppUpdateUtil;
import com.beltevio.wp.tools.DeepLinkHandler;
import com.beltevio.wp.tools.ImManager;
import com.beltevio.wp.tools.OSUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.SystemBarUtils;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.bottomnavigation.BadgeItem;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationItem;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.FileUtils;
import app.location.Logger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

public class MainActivity extends BaseNewActivity implements OnStateListener, BottomNavigationBar.OnTabSelectedListener {


    /**
     * Broadcast through LocalBroadcastManager by onTabReselected when the live, recommend or
     * community tab is reselected.
     */
    public static final String ACTION_RESELECT_LIVE = "OnTabReselected.Live";
    public static final String ACTION_RESELECT_RECOMMEND = "OnTabReselected.Recommend";
    public static final String ACTION_RESELECT_BBS = "OnTabReselected.BBS";
    public static final String ACTION_RESELECT_DATA = "OnTabReselected.Data";
    /**
     * 0 means the next back press only warns; the first press sets 1, and a timer puts it back to
     * 0 after 3 seconds.
     */
    private int backPressCount = 0;

    private BottomNavigationBar bottomNavigationBar;
    private BadgeItem bottomBadgeView;
    private FrameLayout fullScreenGroup;
    private FrameLayout tagContainer;
    private int lastTabIndex;

    private String lastPath;

    /**
     * Maps tab position to its fragment. A soft reference may be cleared under memory pressure,
     * and onTabSelected then falls back to a lookup by tag.
     */
    private SparseArray<SoftReference<Fragment>> fragmentCache;

    private SystemBarUtils statusBarHelper;

    /**
     * shareSource, shareId and shareRefer describe the item being shared; setShareInfo sets them
     * and shareListener.onResult reads them.
     */
    private int shareSource;
    private int shareId;
    private String shareRefer;

    private List<BlacklistManagementBean.DataBean> blacklist;
    public Bitmap cachedBitmap;
    /**
     * A completed share is reported, then sent as an optype=share request with the shared id. Only
     * when the reply has isShare == 1 does it post a SHARE_COUNT event carrying source and id and
     * show the coin toast one second later.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            VideoDownloadService.startClickFull(MainActivity.this, "ArticleShare",
                    "", "MainCommunity", shareId + "",
                    "607", FileUtils.getReportId(), shareRefer);

            BaseRequest request = RequestFactory.getInstance().createU2Request(false, false);
            HashMap params = new HashMap();
            params.put("optype", "share");
            params.put("opid", shareId);
            request.execute(params, new ResultCallback<WPSignInModel>() {
                public void onFailed(String s) {
                    Log.i(s, s);
                }

                public void onProgressUpdate(WPSignInModel wpSignInModel, boolean isFinish) {
                }

                public void onSucceed(WPSignInModel wpSignInModel, boolean isFinish) {
                    // Any value other than 1 ends the callback without an event or toast.
                    if (wpSignInModel.getIsShare() == 1) {
                        CountEvent countEvent = new CountEvent(BaseEvent.SHARE_COUNT);
                        countEvent.setFirstCount(shareSource);
                        countEvent.setSecondCount(shareId);
                        org.greenrobot.eventbus.EventBus.getDefault().post(countEvent);
                        new Handler().postDelayed(() -> AppToast.getInstance()
                                .showMessage("分享成功，获得" + wpSignInModel.getCoin() + "玩币奖励！"), 1000);
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Logger2.info(media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Logger2.info(media + " 分享取消啦");
        }
    };
    /**
     * Fragment currently shown in tag_container. It is hidden on the next tab change and gets
     * user-visible hints in onPause and onResume.
     */
    Fragment currentFragment;
    /**
     * Both receivers are unregistered from LocalBroadcastManager in onDestroy.
     */
    BroadcastReceiver eventReceiver;
    BroadcastReceiver messageReceiver;

    /**
     * Requests the member cookie with ";" plus BaseWebView.USER_AGENT_SUFFIX appended to the
     * request's User-Agent, and stores the parsed result through BelteVioApp.setCookieInfo. Only
     * success is handled here.
     */
    private void fetchCookie() {
        HttpClient2.request(BaseRequest.buildUrl("c=App_Member&m=getCookie", BaseRequest.getCommonParams(), null)).tag(this).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String userAgent = request.header("User-Agent");
                return chain.proceed(request.newBuilder().header("User-Agent", userAgent + ";" + BaseWebView.USER_AGENT_SUFFIX).build());
            }
        }).execute(new JsonCallback<CookieMobel>() {
            @Override
            public void onSuccess(CookieMobel result, Call call, Response response) {
                BelteVioApp.setCookieInfo(result);
            }
        });
    }

    private void fetchBlacklist() {
        // Each blocked uid is added to BelteVioApp.recentKeys; this method only adds entries.
        HttpClient2.request(BaseRequest.buildUrlFromPath("c=App_Block&m=getBlacklist"))
                .execute(new JsonCallback<BlacklistManagementBean>() {
                    public void onSuccess(BlacklistManagementBean blacklistManagementBean, Call call, Response response) {
                        // getData() is dereferenced here and in the loop, so the reply must carry
                        // a list; an empty list adds nothing.
                        Log.e("TAG", "Blacklist:网络请求成功1" + blacklistManagementBean.getData().toString());
                        for (int i = 0; i < blacklistManagementBean.getData().size(); i++) {
                            BelteVioApp.recentKeys.add(blacklistManagementBean.getData().get(i).getUid());
                        }
                    }
                });
    }

    /**
     * Returning true consumes the press. In full-screen video the press only leaves full screen.
     * Otherwise the first press shows the hint and sets backPressCount to 1, and a second press
     * within 3 seconds sets isExiting and hands off to the base class.
     */
    @Override
    protected boolean handleBackPress() {
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.isFullState(this)) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this);
            return true;
        } else {
            switch (backPressCount) {
                case 0:
                    backPressCount=1;
                    AppToast.getInstance().showFormattedMessage("再按一次退出", 1);
                    // Each first press creates its own Timer, whose task reopens the two-press
                    // window after 3000 ms.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressCount=0;
                        }
                    }, 3000);
                    return true;
                case 1:
                    isExiting = true;
                    return super.handleBackPress();
                default:
                    return super.handleBackPress();
            }
        }

    }


    @Override
    protected void onInitData() {
        super.onInitData();
        fetchBlacklist();
    }

    /**
     * Besides returning the layout, this applies transparent bars, saves the first-splash flag and
     * decides statusBarHelper. The helper is created below API 21 and from API 23 on. On API 21
     * and 22 the status bar is only painted black and the helper stays null, so onTabSelected
     * skips the light-status-bar step there.
     */
    @Override
    protected int getLayoutId() {
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
        Window window = getWindow();
        SpHelper.saveFirstSplash(MainActivity.this);
        if (Build.VERSION.SDK_INT < 23) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.BLACK);
            } else {
                statusBarHelper = new SystemBarUtils(this);
            }
        } else {
            statusBarHelper = new SystemBarUtils(this);
        }

        return R.layout.main_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Brings this activity's task to the foreground.
        m.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        AppGlobals.isUpdating = true;
        // Capacity 5, one slot per tab position 0 to 4.
        fragmentCache = new SparseArray<>(5);
        AlarmScheduler.redoAlarm(this);
        // onOpen shows the badge only for a positive prompt count.
        onOpen(AppGlobals.newPrompt);
        AppUpdateUtil.doUpdate(this);
        fullScreenGroup = (FrameLayout) findViewById(R.id.full_screen_group);
        tagContainer = (FrameLayout) findViewById(R.id.tag_container);

        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setMode(BottomNavigationBar.MODE_DEFAULT)
                .setActiveColor("#FA4834")
                .setBarBackgroundColor("#f8f8f8f8")
                .setInActiveColor("#5a6670");

        // Items are added in order, so their indexes are the positions onTabSelected and
        // onTabReselected switch on: 0 matches, 1 data, 2 recommend, 3 community, 4 my.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.xy_tab_game_red, "比赛")
                        .setInactiveIconResource(R.drawable.xy_tab_game_grey));
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.xy_tab_data_red, "数据")
                        .setInactiveIconResource(R.drawable.xy_tab_data_grey));
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.xy_tab_recommend_red, "精选")
                        .setInactiveIconResource(R.drawable.xy_tab_recommend_grey));
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.xy_tab_communitty_red, "社区")
                        .setInactiveIconResource(R.drawable.xy_tab_communitty_grey));
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.xy_tab_my_red, "我的")
                        .setInactiveIconResource(R.drawable.xy_tab_my_grey))
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);
        fetchCookie();
        ImManager.login();
        startService(new Intent(this, com.beltevio.framework.service.CoreService.class));
        StatService.start(this);
        VideoDownloadService.startPvForTag(this, "Main");
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void setupData() {

    }

    /**
     * Example: the first selection of position 3 finds nothing in the cache and no fragment tagged
     * "MainBBSParentFragment", so it creates one, caches it and adds it under that tag. A later
     * selection of 3 gets it from the cache and only calls show.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "event");
                        put("slot_id", "all");
                    }
                });
                currentReportPath = "event";
                break;
            case 1:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "data");
                        put("slot_id", "all");
                    }
                });
                currentReportPath = "data";
                break;
            case 2:
                // Only the recommend tab reports slot_id "main" on selection; its reselect report
                // uses "all".
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "main");
                    }
                });
                currentReportPath = "pgc";
                break;
            case 3:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "all");
                    }
                });
                currentReportPath = "community";
                break;
            case 4:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "my");
                        put("slot_id", "all");
                    }
                });
                currentReportPath = "my";
                break;
        }
        // The light status bar is set only on MIUI or Flyme, and only when getLayoutId created the
        // helper.
        if (OSUtils.isMiUi() || OSUtils.isFlyme()) {
            if (statusBarHelper != null) {
                statusBarHelper.setLightStatusBar(this, true);
                statusBarHelper.getConfig().getStatusBarHeight();
            }

        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous fragment is hidden before the new one is resolved, so both changes go into
        // this single transaction.
        if (null != currentFragment) {
            // The previous fragment is hidden only if the manager's fragment under its class-name
            // tag is that same instance.
            Fragment hideFragment = fragmentManager.findFragmentByTag(currentFragment.getClass().getSimpleName());
            if ((null != hideFragment) && (hideFragment == currentFragment))
                transaction.hide(hideFragment);
        }
        // Cleared so that the lookups below decide the fragment for the new position alone.
        currentFragment = null;
        String tag = null;

        // get() on the soft reference returns null once the fragment has been collected, which
        // leads to the tag lookup below.
        if (fragmentCache.get(position) != null)
            currentFragment = fragmentCache.get(position).get();

        if (currentFragment == null) {
            switch (position) {
                case 0:
                    tag = MainLiveFragment.class.getSimpleName();
                    break;
                case 1:
                    tag = MainLiveGameDataFragment.class.getSimpleName();
                    break;
                case 2:
                    tag = MainRecommendParentFragment.class.getSimpleName();
                    break;
                case 3:
                    tag = MainBBSParentFragment.class.getSimpleName();
                    break;
                case 4:
                    tag = MainUserFragment.class.getSimpleName();
                    break;
            }
        }

        // tag is set only when the cache missed.
        if (!(TextUtils.isEmpty(tag))) {
            currentFragment = fragmentManager.findFragmentByTag(tag);
        }

        // A fragment found by tag goes to the show branch without being written back to
        // fragmentCache, so the next selection of that tab looks it up by tag again.
        if (currentFragment == null) {
            switch (position) {
                case 0:
                    currentFragment = MainLiveFragment.newInstance();
                    break;
                case 1:
                    currentFragment = MainLiveGameDataFragment.newInstance();
                    break;
                case 2:
                    currentFragment = MainRecommendParentFragment.newInstance();
                    break;
                case 3:
                    currentFragment = MainBBSParentFragment.newInstance();
                    break;
                case 4:
                    currentFragment = MainUserFragment.newInstance();
                    break;
            }
            SoftReference<Fragment> temp = new SoftReference<>(currentFragment);

            fragmentCache.put(position, temp);

            // The add is skipped when the fragment is already added or its tag is already taken,
            // so no second fragment with the same tag goes into the container.
            if (!currentFragment.isAdded()) {
                Fragment showFragment = fragmentManager.findFragmentByTag(currentFragment.getClass().getSimpleName());
                if (null == showFragment) {
                    transaction.add(R.id.tag_container, currentFragment, currentFragment.getClass().getSimpleName());
                }
            }
        } else {
            transaction.show(currentFragment);
        }
        // commitAllowingStateLoss lets the switch happen even after state has been saved, and the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onLoad(int position) {

    }

    /**
     * Throttle: a reselect within 3000 ms of the last accepted one is ignored. For example, with
     * acceptance at t=0, a reselect at t=2500 ms is dropped and one at t=3100 ms is accepted.
     * lastReportTime starts at 0, so the first reselect always passes. Positions 0, 2 and 3 also
     * broadcast; 1 and 4 only report.
     */
    @Override
    public void onTabReselected(int position) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastReportTime > 3000) {
            lastReportTime = currentTime;
        } else {
            return;
        }
        switch (position) {
            case 0:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "event");
                        put("slot_id", "all");
                    }
                });
                Intent intentLive = new Intent(ACTION_RESELECT_LIVE);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentLive);
                break;
            case 1:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "data");
                        put("slot_id", "all");
                    }
                });
                break;
            case 2:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "pgc");
                        put("slot_id", "all");
                    }
                });
                Intent intentRecommend = new Intent(ACTION_RESELECT_RECOMMEND);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentRecommend);
                break;
            case 3:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "community");
                        put("slot_id", "all");
                    }
                });
                Intent intentBBS = new Intent(ACTION_RESELECT_BBS);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBBS);
                break;
            case 4:
                ReportService.reportClickWithRefer(context, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "my");
                        put("slot_id", "all");
                    }
                });
                break;
        }
    }

    @Override
    public void onStart(int position) {
    }

    @Override
    public void onNext(int position) {

    }

    /**
     * 有未读通知时显示“我的”上的小红点
     */
    public void refreshBadge() {
        if (AppConstants.noticeCount > 0 && null != bottomBadgeView) {
            bottomBadgeView.show();
        }
    }

    /**
     * Only a positive count shows the badge; nothing here hides it.
     */
    @Override
    public void onOpen(int position) {
        if (position > 0) {
            if (null != bottomBadgeView)
                bottomBadgeView.show();
        }
    }

    @Override
    public void onItemSelected(int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these activity results forwarded to finish a share started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this block runs before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= 21) {

            final Window window = getWindow();

            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            window.setEnterTransition(new Explode());
            window.setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent chooses the tab from the "defaultindex" extra, which defaults to 2,
        // the recommend tab. setIntent makes onResume read this intent's startAppUrl.
        int defaultIndex = intent.getIntExtra("defaultindex", 2);
        bottomNavigationBar.selectTab(defaultIndex);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        super.onPause();
        if (currentFragment != null) {
            // Tells the shown fragment it is no longer visible; onResume sets it back.
            currentFragment.setUserVisibleHint(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);

        }
        if (AppGlobals.newPrompt > 0) {
            if (null != bottomBadgeView)
                bottomBadgeView.show();
        }

        String startAppUrl = getIntent().getStringExtra("startAppUrl");
        // The deep link runs once: the SplashActivity flag is cleared before DeepLinkHandler
        // starts, so later resumes with the same intent skip it.
        if (SplashActivity.deepLinkLaunched && startAppUrl != null && !startAppUrl.equals("")) {
            SplashActivity.deepLinkLaunched = false;
            DeepLinkHandler.onStart(this, startAppUrl);
        }
        com.beltevio.wp.umeng.push.PendingPushHelper.handlePendingPush();

        // Daily sign-in: the stored value is just the day of month (for example "5"), and a
        // request is sent only when it differs from today's.
        Calendar calendar = Calendar.getInstance();
        final String signedDate = GlobalKvStore.getInstance().getValue("com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE");
        final String today = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (!signedDate.equals(today)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("optype", "sign");
            HashSet<String> functionName = new HashSet<>();
            HttpClient2.request(BaseRequest.buildUrl("c=App_Currency&m=sign", params, functionName))
                    .execute(new JsonCallback<UserSignModel>() {
                        @Override
                        public void onSuccess(UserSignModel model, Call call, Response response) {
                            // The day is saved on any successful reply, before the coin check, so
                            // a negative coin still counts as signed for today.
                            GlobalKvStore.getInstance().saveValue("com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE", today);
                            // A negative coin ends here with no dialog. Otherwise the plain sign
                            // dialog is shown, or the ad dialog when business info is present.
                            if (model.getData().getCoin() < 0) {
                                return;
                            }
                            if (model.getData().getBusinessInfo() == null) {
                                SignDialogFragment.newInstance3(model).show(getSupportFragmentManager(), SignDialogFragment.class.getSimpleName());
                            } else {
                                SignAdDialog.newInstance2(model).show(getSupportFragmentManager(), SignAdDialog.class.getSimpleName());
                            }

                        }

                        @Override
                        public void onBLError(int httpCode, int code, String message) {
                            super.onBLError(httpCode, code, message);
                            //已经签过过了
                            if (httpCode == 403 && code == -1) {
                                // Saving today stops further sign requests until the day of month
                                // changes.
                                GlobalKvStore.getInstance().saveValue("com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE", today);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onRestoreState reads this key to reselect the same tab.
        outState.putInt("selectedPosition", bottomNavigationBar.getCurrentSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // With no saved state the recommend tab at index 2 is selected. With saved state, getInt
        // returns 0 if the key is absent.
        int defaultIndex = 2;

        if (savedInstanceState != null) {
            defaultIndex = savedInstanceState.getInt("selectedPosition");
        }

        bottomNavigationBar.selectTab(defaultIndex);
    }

    /**
     * Report path of the last selected tab, set by onTabSelected. It starts as "pgc", the path of
     * the default tab at index 2.
     */
    String currentReportPath = "pgc";
    /**
     * Time of the last accepted reselect, used by the 3-second throttle in onTabReselected.
     */
    private long lastReportTime = 0;

    /**
     * Call this before starting a share; the values stay until the next call, and
     * shareListener.onResult uses them for its report and reward request.
     */
    public void setShareInfo(int id, String refer, int source) {
        shareId = id;
        shareRefer = refer;
        shareSource = source;
    }

    /**
     * An empty refer goes with every tab click report made here.
     */
    @Override
    public String getRefer() {
        return "";
    }

    /**
     * 视频全屏时放播放器的层，盖住整个页面
     */
    public FrameLayout getFullScreenContainer() {
        return fullScreenGroup;
    }

    /**
     * 视频全屏时收起底部导航和状态栏，退出全屏时放回
     */
    public void setFullScreen(boolean fullScreen) {
        bottomNavigationBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setLandscape(boolean landscape) {
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 视频退出全屏后重设透明的状态栏和导航栏，同 getLayoutId 里的设置
     */
    public void onFullScreenExited() {
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init();
    }
}
