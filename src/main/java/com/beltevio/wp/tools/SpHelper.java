/*
 * Keeps first-launch flags and a splash URL in shared preferences through the inherited saveData
 * and getData. Each flag is stored as the text "true" under its own key and read back by comparing
 * with that exact text.
 */
package com.beltevio.wp.tools;

import android.content.Context;

/** SharedPreferencesUtil 加上首次启动的各项标记。 */
public class SpHelper extends SharedPreferencesUtil {

    public static void saveFirstGameSelect(Context context) {
        saveData(context, "firstGameSelect", "true");
    }

    public static boolean getFirstfirstGameSelect(Context context) {
        // "true".equals tolerates a null result, so an unset key, or any stored value other than
        // exactly "true", reads as false.
        return "true".equals(getData(context, "firstGameSelect"));
    }

    public static void clearFirstfirstGameSelect(Context context) {
        // Clearing writes an empty string instead of removing the key, and the getter then reads
        // it as false.
        saveData(context, "firstGameSelect", "");
    }

    public static void saveFirstRecoSelect(Context context) {
        saveData(context, "firstRecoSelect", "true");
    }

    public static boolean getFirstfirstRecoSelect(Context context) {
        return "true".equals(getData(context, "firstRecoSelect"));
    }

    public static void saveFirstSplashURl(Context context, String url) {
        saveData(context, "firstSplashUrl", url);
    }

    public static void saveFeedWifiShowState(Context context, boolean show) {
        // The boolean is stored as the text "true" or "false" through String.valueOf.
        saveData(context, "feedWifiShow", String.valueOf(show));
    }
}
