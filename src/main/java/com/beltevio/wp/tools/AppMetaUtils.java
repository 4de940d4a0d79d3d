/*
 * Looks up the application's own package info with meta-data and returns the string under the key,
 * or null when there is no meta-data or the lookup fails; Bundle.getString also gives null for a
 * value that is not a string.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单里 application 的 meta-data
 */
public class AppMetaUtils {

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
