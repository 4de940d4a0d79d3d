/*
 * Static helpers that convert dp to whole pixels using the context's display density and read the
 * screen width in pixels, plus a null-to-empty string helper.
 */
package com.beltevio.wp.view.bottomnavigation;

import android.content.Context;

/**
 * 尺寸换算与屏幕宽度
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dpToPx, dip2px and dipToPx all give the same result as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 写库前把 null 换成空串
     */
    public static String sanitize(String value) {
        return value == null ? "" : value;
    }
}
