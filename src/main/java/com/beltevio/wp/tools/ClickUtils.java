package com.beltevio.wp.tools;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * @return 距上一次调用不足 MIN_INTERVAL 毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
