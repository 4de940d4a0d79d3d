/*
 * Thin wrappers over Android Log that use the fixed tag "wp", except debug(tag, msg), which takes
 * the caller's tag; d, debug, i and info are aliases.
 */
package app.location;

import android.util.Log;

/** 应用日志:各处的 Logger 都走这里。 */
public class Logger2 {

    public static final String TAG = "wp";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(msg);
    }
}
