/*
 * All state is static, so the app has one loop and one listener at a time.
 */
package com.beltevio.framework.timelooper;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时循环，每隔 intervalSeconds 秒回调一次 onTick
 */
public class TimeLoop {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static TimeLoopListener listener;
    private static Runnable tick;

    public static void setListener(TimeLoopListener l) {
        listener = l;
    }

    public static void startRepeating(final int intervalSeconds) {
        // Calling stop first means a restart replaces the loop rather than doubling it. The first
        // tick comes one interval later, not immediately.
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                // The listener is read at each tick, so setListener takes effect on the next one.
                // Null skips the callback but keeps scheduling.
                if (listener != null) {
                    listener.onTick();
                }
                // Rescheduled after onTick returns, so the gap is measured from the end of each
                // tick.
                handler.postDelayed(this, intervalSeconds * 1000L);
            }
        };
        handler.postDelayed(tick, intervalSeconds * 1000L);
    }

    public static void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
