/*
 * Logs the milliseconds between start and end using one static start time shared by all callers,
 * so overlapping timings overwrite each other's start.
 */
package com.beltevio.framework.util;

import android.os.SystemClock;

import app.location.Logger2;

/**
 * 计时日志：start 记下起点，end 输出经过的毫秒数
 */
public class TimeLogger {

    private static long startTime;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void end(String tag) {
        // The tag is joined directly to the number, e.g. tag "load" after 120 ms logs "load120ms".
        Logger2.debug(tag + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
