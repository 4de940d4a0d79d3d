/*
 * Detects MIUI through a system property and Flyme through the build display string.
 */
package com.beltevio.wp.tools;

import android.os.Build;
import android.text.TextUtils;

/**
 * 识别定制系统（MIUI、Flyme），它们的状态栏需要单独设置浅色模式
 */
public class OSUtils {

    public static boolean isMiUi() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // yields an empty string, and isMiUi then returns false.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
