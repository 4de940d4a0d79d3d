/*
 * Keeps one tip dialog on screen at a time through a shared singleton, where show dismisses the
 * previously shown dialog before showing the new one.
 */
package com.beltevio.framework.ui.widget;

import android.app.Dialog;

/**
 * 提示框同一时间只显示一个：显示新的之前关掉旧的
 */
public class TipsManager {

    private static final TipsManager INSTANCE = new TipsManager();
    private Dialog current;

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    public void show(Dialog tip) {
        // The remembered dialog may already be closed by the user, so it is only dismissed while
        // still showing.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = tip;
        tip.show();
    }
}
