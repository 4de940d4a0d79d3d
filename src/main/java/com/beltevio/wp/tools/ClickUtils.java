/*
 * Throttles repeated clicks by remembering, for each integer key, the time of the last call on the
 * monotonic elapsedRealtime clock.
 */
package com.beltevio.wp.tools;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止连续点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    /**
     * @return 距上一次调用不足 MIN_INTERVAL 毫秒时为 true
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }

    /**
     * 按 key（如控件 id）分别计时
     */
    public static synchronized boolean isFastDoubleClick(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        // The time is stored even when the click is rejected, so calls at 0, 400 and 800 ms return
        // false, true, true.
        lastClickTimes.put(key, now);
        return last != null && now - last < MIN_INTERVAL;
    }
}
