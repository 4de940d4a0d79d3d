/*
 * Finds the running process whose name equals the package name and reports whether its importance
 * is IMPORTANCE_FOREGROUND. It returns false when the service, the process list or that process is
 * missing.
 */
package com.beltevio.wp.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 判断本应用是否在前台
 */
public class FileUploader {

    public static boolean isCurAppTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
