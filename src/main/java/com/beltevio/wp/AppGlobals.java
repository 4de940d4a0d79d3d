/*
 * Holds process-wide static state: service addresses, session values, screen size, version name
 * and many page flags and counters. All of these are plain public fields with no synchronization.
 * apiHost, API_BASE_URL, baseUrl and statsUrl are derived from apiBaseUrl when the class loads and
 * again in init. A changed apiBaseUrl therefore reaches them only after init is called. init also
 * reads the display size and the package's version name from the given Context.
 */
package com.beltevio.wp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/** 全局运行状态:接口地址、屏幕尺寸、会话和各页面共享的开关。 */
public class AppGlobals {

    /** 接口地址,开发者页面可切换环境。 */
    public static String apiBaseUrl = "https://www.matchdata.example/api.php?";
    /** apiBaseUrl 去掉末尾的 "api.php?",H5 页面由它拼出。 */
    public static String apiHost = apiBaseUrl.substring(0, apiBaseUrl.length() - 8);
    /**
     * These are copies of apiBaseUrl taken at class load; reassigning apiBaseUrl does not update
     * them.
     */
    public static String API_BASE_URL = apiBaseUrl;
    public static String baseUrl = apiBaseUrl;
    /**
     * The stats query is appended after the trailing "?" of apiBaseUrl.
     */
    public static String statsUrl = apiBaseUrl + "c=App_Stats&m=statsEnter";
    /** 统计上报地址(pv、hottag 接在其后)。 */
    public static String analyticsHost = "http://ping.analytics.example/";
    /** 推送与通知接口地址。 */
    public static String pushApiUrl = "http://push.mapi.example/index.php?";

    public static String sessionToken = "-1";
    public static String token = "";
    public static String appSecret = "";
    public static int uid;
    public static boolean isLoggedIn;
    public static boolean isTestMode;

    public static int screenWidth;
    public static int screenHeight;
    /** 版本名,拼进 User-Agent。 */
    public static String versionName = "";
    public static float playerVolume = 0.5f;
    public static float playerBrightness = 0.5f;

    public static boolean nonWifiPlayConfirmed;
    public static boolean allowMobileDataPlay;
    public static boolean updatePending;
    public static boolean isUpdating;
    public static boolean isNetworkReady;
    public static boolean dropGlobalKvOnUpgrade = true;
    public static boolean isPushOn = true;
    public static boolean isMessageDigMe = true;
    public static boolean isMessageReplyMe = true;
    public static boolean isSoundEnabled = true;
    public static boolean isVibrateEnabled = true;
    public static final int DISPLAY_NOTIFICATION_NUMBER = 3;

    public static int newPrompt;
    public static int userTestStatus;
    public static int pendingNotifyCount;
    /**
     * Starts at -1, while the other counters start at 0.
     */
    public static int coinCount = -1;
    public static int scrollOffsetY;
    public static int pageIndex;
    public static int sortMode;
    public static int filterMode;
    public static int sysChannel;
    public static int sysSplash;
    public static int userTestPassed;
    public static String calendarStart;
    public static String calendarEnd;
    public static String updateContents = "";
    public static String cachedLocale = "";
    public static String newVersionName = "";
    /** 日历每月可选日期的缓存,键为月份。 */
    public static Map<String, String> calendarMonthDates = new HashMap<>();

    /** 启动时调用;不改已设置的 apiBaseUrl,由它推出其余地址。 */
    public static void init(Context context) {
        // "api.php?" is 8 characters long; apiBaseUrl must be at least that long, or substring
        // throws.
        apiHost = apiBaseUrl.substring(0, apiBaseUrl.length() - 8);
        API_BASE_URL = apiBaseUrl;
        baseUrl = apiBaseUrl;
        statsUrl = apiBaseUrl + "c=App_Stats&m=statsEnter";
        // The pixel size is read once per call and is not refreshed on rotation unless init runs
        // again.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "" if the app's own package cannot be found.
            versionName = "";
        }
    }

    /** 赛程列表的内存缓存。 */
    public static class LiveCache {
        private static final Map<String, Object> items = new HashMap<>();

        public static void clear() {
            // Empties the process-wide cache map.
            items.clear();
        }
    }
}
