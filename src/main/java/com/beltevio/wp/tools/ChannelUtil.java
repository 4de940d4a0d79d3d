/*
 * Returns the UMENG_CHANNEL string from the application's meta-data, or an empty string instead of
 * null when the meta-data, the key or the package lookup is missing.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道名：清单中 UMENG_CHANNEL 的值
 */
public class ChannelUtil {

    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
