/*
 * Static constants and mutable global state shared by older screens. Both URL constants copy
 * AppGlobals.apiBaseUrl once, when this class is initialized.
 */
package com.beltevio.wp;

/** 旧页面共享的常量与状态。 */
public class AppConstants {

    public static final String BASE_URL = AppGlobals.apiBaseUrl;
    public static final String baseUrl = BASE_URL;
    public static final int CODE_COUNTDOWN_SECONDS = 60;
    public static final int SMS_COUNTDOWN_SECONDS = 60;

    /**
     * Plain mutable statics that any class can read or reset; the string flags start as "0", the
     * token as an empty string and the rest as 0 or false.
     */
    public static String token = "";
    public static String mainLaunchFlag = "0";
    public static String restartState = "0";
    public static int currentVersionId;
    public static int splashId;
    public static int unreadCount;
    public static int noticeCount;
    public static int screenHeight;
    public static boolean mainLaunched;
    public static boolean resumed;
    public static boolean updateAvailable;
    public static boolean subscriptionChanged;
    public static boolean autoLoadImage;
    public static boolean allowMobileNetworkPlay;
    public static boolean playerGroupEnabled;
}
