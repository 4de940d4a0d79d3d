/*
 * Wraps a CustomToast so callers can show text toasts. Each getInstance call builds a new wrapper
 * around CustomToast's own instance, with or without an activity, and every show method forwards
 * straight to it.
 */
package com.beltevio.framework.ui.widget;

import android.app.Activity;

/**
 * 居中的文字提示，交给 CustomToast 显示
 */
public class ToastHelper {

    private final CustomToast toast;

    private ToastHelper(CustomToast toast) {
        this.toast = toast;
    }

    public static ToastHelper getInstance() {
        return new ToastHelper(CustomToast.getInstance());
    }

    public static ToastHelper getInstance(Activity activity) {
        return new ToastHelper(CustomToast.getInstance(activity));
    }

    public void show(String text) {
        toast.showToast(text);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public void show(String text, int duration) {
        toast.showToast(text, duration);
    }

    /**
     * Same behaviour as show(text, duration), since both call the same CustomToast method.
     */
    public void showToast(String text, int duration) {
        toast.showToast(text, duration);
    }
}
