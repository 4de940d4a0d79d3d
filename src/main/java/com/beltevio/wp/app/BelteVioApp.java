/*
 * Application entry point: onCreate opens the local database, publishes the instance through
 * getInstance, and sets up key-value storage, push, analytics, sharing, image loading, downloads
 * and network listening. Messaging and ads are set up only in the main process. Activity
 * stop/resume callbacks and memory-trim signals together track whether the app is in normal use,
 * freshly back in the foreground, or in the background, and that decides whether an ad should
 * appear on resume. Static getters turn stored switch strings from SpHelper into ints, falling
 * back to in-memory defaults, so they only work once onCreate has set the instance.
 */
package com.beltevio.wp.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.StatService;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.liulishuo.filedownloader.FileDownloader;
import com.mypro.db.DaoMaster;
import com.mypro.db.DaoSession;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.beltevio.framework.broadcast.NetworkStateReceiver;
import com.beltevio.framework.http.HttpCallback;
import com.beltevio.framework.ui.widget.ToastStyle;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.DownloadDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.HttpEventHandler;
import com.beltevio.wp.listener.DownloadStatusListener;
import com.beltevio.wp.model.CookieMobel;
import com.beltevio.wp.service.PreLoadX5Service;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ImManager;
import com.beltevio.wp.tools.FileUploader;
import com.beltevio.wp.umeng.push.PushClickHandler;
import com.beltevio.wp.umeng.push.PushMessageHandler;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import e.g.a.m;
import e.l.a.d.e_2;
import app.location.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 应用程序入口类
 */
public class BelteVioApp extends MultiDexApplication implements HttpCallback, Application.ActivityLifecycleCallbacks {
	private static final int REQUEST_CODE = 1001;
	private DaoSession daoSession;

	private DaoMaster.DevOpenHelper dbOpenHelper;
	private DaoMaster daoMaster;
	public static final String GAME_SWITCH_KEY = "and_game_switch";
	public static final int STATE_NORMAL = 0;
	public static final int STATE_FOREGROUND = 1;
	public static final int STATE_BACKGROUND = 2;
	/**
	 * Set when the app goes to the background (onActivityStopped or onTrimMemory) and compared
	 * with lastResumeTime in isReturnFromLongBackground.
	 */
	private static long lastStopTime;
	private static long lastResumeTime;

	private int pendingCount;
	private static BelteVioApp instance;
	private static boolean splashShown; // app是否显示过开屏广告

	/**
	 * cookie信息
	 */
	private static CookieMobel cookieInfo;

	public static ArrayList<String> recentKeys = new ArrayList<>();


	private static int reviewSwitchDefault = 0;
	private static int guessReviewSwitchDefault = 0;
	public static int gameSwitchDefault = 0;
	private ArrayList<BroadcastReceiver> receivers;
	/**
	 * One of STATE_NORMAL, STATE_FOREGROUND or STATE_BACKGROUND; written only by the lifecycle and
	 * trim callbacks below.
	 */
	private static int appState = STATE_NORMAL;
	private static boolean pendingFlag;
	/**
	 * These two flags record that a background transition was seen; onActivityResumed reads them
	 * to tell a return from the background apart from an ordinary in-app resume, then clears them.
	 */
	private boolean trimmedInBackground;
	private boolean stoppedInBackground;
	private static boolean showAdOnResume; // 在onresume时是否弹广告


	public static void setGameSwitchDefault(int gameSwitchDefault) {
		BelteVioApp.gameSwitchDefault = gameSwitchDefault;
	}


	public static void setGuessReviewSwitchDefault(int guessReviewSwitchDefault) {
		BelteVioApp.guessReviewSwitchDefault = guessReviewSwitchDefault;
	}


	public static void setReviewSwitchDefault(int reviewSwitchDefault) {
		BelteVioApp.reviewSwitchDefault = reviewSwitchDefault;
	}

	/**
	 * 根据发布开关控制
	 */
	public static int getGameSwitch() {
		// An empty stored value falls back to gameSwitchDefault; otherwise the string is parsed,
		// e.g. "1" gives 1. A non-numeric stored value makes Integer.parseInt throw
		// NumberFormatException.
		return SpHelper.getData(BelteVioApp.getInstance(), GAME_SWITCH_KEY).equals("") ? gameSwitchDefault : Integer.parseInt(SpHelper.getData(BelteVioApp.getInstance(), GAME_SWITCH_KEY));
	}

	public static int getGuessReviewSwitch() {
		return SpHelper.getData(BelteVioApp.getInstance(), "and_guess_review_switch").equals("") ? guessReviewSwitchDefault : Integer.parseInt(SpHelper.getData(BelteVioApp.getInstance(), "and_guess_review_switch"));
	}

	/**
	 * 竞猜审核开关：为 1 时不显示竞猜
	 */
	public static int getAuditMode() {
		// Same value as getGuessMode; both read the guess review switch.
		return getGuessReviewSwitch();
	}

	public static int getGuessMode() {
		return getGuessReviewSwitch();
	}

	public static int getReviewSwitch() {
		// Same pattern as getGameSwitch: empty means reviewSwitchDefault, otherwise the stored
		// string is parsed as an int.
		return SpHelper.getData(BelteVioApp.getInstance(), "and_review_switch").equals("") ? reviewSwitchDefault : Integer.parseInt(SpHelper.getData(BelteVioApp.getInstance(), "and_review_switch"));
	}

	public static int getSplashSwitch() {
		String res = SpHelper.getData(BelteVioApp.getInstance(), "and_splash_switch");
		// TextUtils.isEmpty covers both null and "", so a missing value gives 0 with no in-memory
		// default.
		return TextUtils.isEmpty(res) ? 0 : Integer.parseInt(res);
	}

	public static CookieMobel getCookieInfo() {
		// When no cookie has been set, a new empty CookieMobel is returned without being stored,
		// so each call yields a separate object until setCookieInfo runs.
		return cookieInfo == null ? new CookieMobel() : cookieInfo;
	}

	public static BelteVioApp getInstance() {
		return instance;
	}

	public static boolean isSplashShown() {
		return splashShown;
	}

	public static boolean isVip() {
		String strVip = SpHelper.getData(BelteVioApp.getInstance(), "isVip");
		// Only the stored strings "1" and "2" count as VIP; any other value, including an empty
		// one, does not.
		return strVip.equals("1") || strVip.equals("2");
	}
	public static int getAppState() {
		return appState;
	}

	public static boolean isForeground() {
		// Both STATE_NORMAL and STATE_FOREGROUND count as foreground.
		return appState != STATE_BACKGROUND;
	}

	public BelteVioApp() {
		// Runs at construction, before onCreate, so share platform settings exist before
		// UMShareAPI is set up there.
		PlatformConfig.setSinaWeibo("", "",
				"http://www.site.example");
		PlatformConfig.setWeixin("", "");
		PlatformConfig.setQQZone("", "");
	}

	private void initUmengPush() {
		UMConfigure.init(this, 1, "");
		UMConfigure.setLogEnabled(true);
		final PushAgent pushAgent = PushAgent.getInstance(this);
		//注册推送服务
		pushAgent.register(new IUmengRegisterCallback() {
			// On successful registration the device is aliased by the stored uid, and the token is
			// saved so other code can read it from GlobalKvStore.
			@Override
			public void onSuccess(final String deviceToken) {
				//注册成功会返回device token
				Logger2.log("deviceToken" + deviceToken);
				pushAgent.addAlias(String.valueOf(GlobalKvStore.getInstance().getUid()), "UMessageAliasTypeBeltevio", new UTrack.ICallBack() {
					@Override
					public void onMessage(boolean isSuc, String message) {
						Logger2.log("addAlias" + message);
					}
				});

				GlobalKvStore.getInstance().setPushToken(deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
				Logger2.log("umeng push error :" + s + "///" + s1);
			}
		});
		pushAgent.setNotificationClickHandler(new PushClickHandler());
		pushAgent.setMessageHandler(new PushMessageHandler());
		pushAgent.setDisplayNotificationNumber(AppGlobals.DISPLAY_NOTIFICATION_NUMBER);

		// Subscribes to one tag per comma-separated entry of the GameManager string.
		pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
			@Override
			public void onMessage(boolean b, ITagManager.Result result) {

			}
		}, GameManager.getInstance(this).getGmsString().split(","));


		//小米通道：
		MiPushRegistar.register(this, "",
				"");
		//华为通道
		HuaWeiRegister.register(this);
		//魅族通道
		MeizuRegister.register(this, "",
				"");

	}

	private void initX5WebView() {
		// getCurrentProcessName can return null, in which case this equals check is false and TBS
		// setup is skipped.
		if (getApplicationInfo().packageName
				.equals(getCurrentProcessName(getApplicationContext()))) {
			//初始化TBS
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				Intent intent = new Intent(this, PreLoadX5Service.class);
				startService(intent);
			} else {
				QbSdk.forceSysWebView();
			}
		}
	}

	/**
	 * 初始化小米推送
	 */
	private void initMiPush() {
		// Push registration happens only in the main process, while the subscriptions below run in
		// whichever process calls this.
		if (isMainProcess()) {
			MiPushClient.registerPush(this, "", "");
		}

		//log
		Logger.setLogger(this, new LoggerInterface() {
			@Override
			public void setTag(String tag) {
			}

			@Override
			public void log(String content, Throwable t) {
			}

			@Override
			public void log(String content) {
			}
		});
		if (!GameManager.getInstance(this.getInstance()).getGmsString().equals("")) {
			String gameKeys[] = GameManager.getInstance(this.getInstance()).getGmsString().split(",");
			for (String gameKey : gameKeys) {
				MiPushClient.subscribe(this, gameKey, null);
			}

		}

	}

	public static boolean isReturnFromLongBackground() {
		// 10 * 60 * 1000 = 600000 ms, i.e. ten minutes. Example: stopped at t and resumed at t +
		// 660000 ms gives 660000 > 600000, so true. This holds only while appState is
		// STATE_FOREGROUND, which onActivityResumed sets just before it calls here.
		return appState == STATE_FOREGROUND && (lastResumeTime - lastStopTime) > 10 * 60 * 1000;
	}
	public static void setShowAdOnResume(boolean showAdOnResume) {
		BelteVioApp.showAdOnResume = showAdOnResume;
	}

	public static boolean isShowAdOnResume() {
		return showAdOnResume;
	}

	@SuppressLint("NewApi")
	private void requestWriteSettingsPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean canWrite = Settings.System.canWrite(this);
			if (!canWrite) {
				Uri uri = Uri.parse("package:" + getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
	}


	/**
	 * 初始化数据库
	 */
	private void initDatabase() {
		// Opening the writable database here runs synchronously on the main thread; the resulting
		// session is what getDaoSession returns.
		dbOpenHelper = new DaoMaster.DevOpenHelper(this, "", null);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();

	}

	private boolean isMainProcess(){
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			// Requires both a matching pid and a process name equal to the package name, so
			// secondary processes of this app return false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must follow super.attachBaseContext, because MultiDex installation needs the base
		// context attached.
		MultiDex.install(this);
	}

	/**
	 * 防止系统字体影响App UI
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// Any fontScale other than 1 resets the configuration to defaults, so layouts keep their
		// designed text size. Example: a system scale of 1.3 is replaced with 1.0 on the next
		// getResources call.
		if (resources.getConfiguration().fontScale != 1) {
			Configuration c = new Configuration();
			c.setToDefaults();
			resources.updateConfiguration(c, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Neither flag set means no background transition happened since the last resume, e.g.
		// moving between two activities, so no ad is scheduled.
		if (!trimmedInBackground && !stoppedInBackground) {
			setShowAdOnResume(false);
			appState = STATE_NORMAL;
		} else {
			trimmedInBackground = false;
			stoppedInBackground = false;
			// Coming back from the background: the flags are cleared so the next in-app resume
			// counts as normal, and the resume time is recorded before isReturnFromLongBackground
			// reads it.
			appState = STATE_FOREGROUND;
			lastResumeTime = System.currentTimeMillis();

			// A resume ad is shown only to non-VIP users returning after more than ten minutes
			// away.
			if (isReturnFromLongBackground() && !isVip()) {
				setShowAdOnResume(true);
			} else {
				setShowAdOnResume(false);
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// When isCurAppTop reports false for the stopping activity, the app is treated as
		// backgrounded and the stop time feeds the ten-minute check.
		if (!FileUploader.isCurAppTop(activity)) {
			appState = STATE_BACKGROUND;
			lastStopTime = System.currentTimeMillis();
			stoppedInBackground = true;
		} else{
			appState = STATE_NORMAL;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.fontScale != 1) {
			// Calling getResources reapplies the fixed font scale before the superclass sees the
			// new configuration.
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The database opens before instance is published, so getInstance returns null while
		// initDatabase runs.
		initDatabase();
		instance = this;

		receivers = new ArrayList<>();

		requestWriteSettingsPermission();

		//初始化MMKV
		MMKV.initialize(this);

		// Registering itself here is what makes the activity callbacks above drive appState.
		registerActivityLifecycleCallbacks(this);
		DatabaseHelper.getInstance(this);
		AppGlobals.init(this);
		e_2.b().a(2, this);

		//设置toast样式
		m.a(this);
		m.a(new ToastStyle(this));

		SpHelper.saveFeedWifiShowState(this, false);
		e.d.a.b_2.a(this, "");

		initUmengPush();
		GlobalKvStore.getInstance().setPushSdk("umeng");
		initX5WebView();

		//百度统计
		StatService.autoTrace(this, true, false);
		StatService.setFeedTrack(MtjConfig.FeedTrackStrategy.TRACK_ALL);

		//Universal-imageloader
		com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400, true, true, false))
				.cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(1000).build();
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPoolSize(9).build();
		com.nostra13.universalimageloader.utils.L.writeLogs(false);

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		//分享
		UMShareAPI.get(this);

		UMShareConfig shareConfig = new UMShareConfig();
		shareConfig.isNeedAuthOnGetUserInfo(true);
		shareConfig.setSinaAuthType(1);
		UMShareAPI.get(this).setShareConfig(shareConfig);


		//初始化下载器
		FileDownloader.setup(getApplicationContext());
		com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = false;
		DownloadStatusListener.getInstance().clearCallback();

		//网络监听
		registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Same main-process test as initX5WebView, so messaging and the ad SDK start only once
		// even though onCreate runs in every process of the app.
		if (getApplicationInfo().packageName
				.equals(getCurrentProcessName(getApplicationContext()))) {
			// 主进程
			ImManager.init(getApplicationContext());
			initAdSdk();
		}
		// EventBus installDefaultEventBus throws if a default bus already exists, so this must run
		// before anything calls EventBus.getDefault.
		org.greenrobot.eventbus.EventBus.builder().logNoSubscriberMessages(false).installDefaultEventBus();

	}
	@Override
	public void onTerminate() {
		//Umeng Mobclick SDK结束进程
        MobclickAgent.onKillProcess(this);
		//退出进程
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onTerminate();
	}
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// UI_HIDDEN or BACKGROUND means the app's UI is no longer visible. COMPLETE asks
		// isCurAppTop instead. Other levels leave the flag as it was.
		if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			trimmedInBackground = true;
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
			trimmedInBackground = !FileUploader.isCurAppTop(this);
		}

		// The same background bookkeeping as onActivityStopped, so a trim alone is enough for the
		// next resume to count as a return from the background.
		if (trimmedInBackground) {
			lastStopTime = System.currentTimeMillis();
			appState = STATE_BACKGROUND;
		} else {
			appState = STATE_NORMAL;
		}
	}

	public static void setSplashShown(boolean showed) {
		splashShown = showed;

	}

	public void initAdSdk() {


		//穿山甲广告
		TTAdSdk.init(this, new TTAdConfig.Builder()
				.appId("")
				.useTextureView(false)
				.appName("sampleapp")
				.titleBarTheme(1)
				.allowShowNotify(true) //是否允许sdk展示通知栏提示
				.allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
				.debug(false)
				.directDownloadNetworkType(4, 3)
				.supportMultiProcess(false)
				.customController(new TTCustomController() {


					// Each override returns false, denying the ad SDK Wi-Fi state, external
					// storage writes, location and phone state.
					@Override
					public boolean isCanUseWifiState() {
						return false;
					}


					@Override
					public boolean isCanUseWriteExternal() {
						return false;
					}


					@Override
					public boolean isCanUseLocation() {
						return false;
					}





					@Override
					public boolean isCanUsePhoneState() {
						return false;
					}
				})
				.build());

	}

	/**
	 * 设置cookie信息
	 */
	public static void setCookieInfo(CookieMobel cookieMobel) {
		cookieInfo = cookieMobel;
	}


	@Override
	public void onHttpEvent() {
		HttpEventHandler.getInstance().handle();
	}


	public DaoSession getDaoSession() {
		return daoSession;
	}

	/**
	 * 获取当前进程名
	 *
	 * @param cxt
	 * @return 进程名
	 */
	public static String getCurrentProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the name of the first running process whose pid matches this one, or null when
		// none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onFileDownloaded(File file) {
		// Records each finished download by absolute path and byte size.
		DownloadDao.getInstance().saveRecord(file.getAbsolutePath(), file.length());
	}

	public void initOppoPush() {
	}

	public void initVivoPush() {
	}

	public void initHonorPush() {
	}

	@Override
	public void onConnectionFailed() {
	}

}
