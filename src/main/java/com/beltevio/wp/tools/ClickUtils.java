package com.beltevio.wp.tools;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止连续点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static final Map<Integer, Long> lastClickTimes = new HashMap<>();

    /**
     * @return 距上一次调用不足 MIN_INTERVAL 毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * 按 id 分开计：同一个 id 距上一次不足 MIN_INTERVAL 毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.put(id, now);
        return last != null && now - last < MIN_INTERVAL;
    }
}
