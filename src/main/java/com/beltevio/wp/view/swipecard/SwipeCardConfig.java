/*
 * Holds static settings shared by the card layout manager and the swipe callback; visibleCount,
 * scaleStep and translationStep stay zero until initConfig sets them.
 */
package com.beltevio.wp.view.swipecard;

import android.content.Context;
import android.util.TypedValue;

public class SwipeCardConfig {

    public final static int MIN_VISIBLE_COUNT = 3;

    public static int visibleCount;//主要设置在manager中的加载item，不用全部加载，只加载底层可见的部分

    public final static float SWIPE_RATIO = 0.1f;

    public static float scaleStep;//底层卡片缩放率

    public static int translationStep;//底层卡片偏移量

    public final static int ITEM_SPACING = 14;

    public static void initConfig(Context context) {
        visibleCount = 4;
        scaleStep = 0.05f;
        // Converts 20dp to pixels for the screen density; the cast truncates, so 52.5 becomes 52.
        translationStep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20,
                context.getResources().getDisplayMetrics());
    }
}
