package com.beltevio.framework.ui.widget;

import android.app.Activity;

/**
 * 页面内的简短提示，显示在当前页面的 CustomToast 上
 */
public class MessageTips {

    private final Activity activity;

    private MessageTips(Activity activity) {
        this.activity = activity;
    }

    public static MessageTips getInstance(Activity activity) {
        return new MessageTips(activity);
    }

    public void show(String message, int duration) {
        CustomToast.getInstance(activity).showToast(message, duration);
    }
}
