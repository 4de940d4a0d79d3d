/*
 * Reads the status bar height once from the platform's "status_bar_height" dimension when
 * constructed, and sets or clears the light status bar flag on an activity's decor view.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * 状态栏：浅色模式（深色文字）与高度
 */
public class SystemBarUtils {

    private final Config config;

    public SystemBarUtils(Activity activity) {
        config = new Config(activity.getResources());
    }

    public Config getConfig() {
        return config;
    }

    public void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes and every
        // other system UI flag on the decor view is kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static class Config {
        private final int statusBarHeight;

        Config(Resources resources) {
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is missing, and the height then falls back
            // to 0.
            statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
