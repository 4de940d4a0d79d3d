/*
 * Reads the screen width from system resources, so no Context is needed.
 */
package com.beltevio.wp.tools;

import android.content.res.Resources;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
