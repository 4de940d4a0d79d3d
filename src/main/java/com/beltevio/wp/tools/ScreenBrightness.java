/*
 * Keeps an activity's screen from turning off by adding the keep-screen-on flag to its window.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenBrightness {

    public static void setBrightness(Activity activity, float brightness) {

        // 只保持屏幕常亮，未使用 brightness
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
