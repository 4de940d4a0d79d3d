/*
 * Makes a TabLayout's indicator as wide as the tab content instead of the full tab.
 */
package com.beltevio.wp.tools;

import com.google.android.material.tabs.TabLayout;

/**
 * 指示条与标签文字同宽
 */
public class TabLayoutUtils {

    public static void reflex(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
