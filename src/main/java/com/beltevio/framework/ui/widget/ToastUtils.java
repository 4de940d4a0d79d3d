/*
 * Shortcut that returns the activity-bound ToastHelper built by ToastHelper.getInstance(activity).
 */
package com.beltevio.framework.ui.widget;

import android.app.Activity;

public class ToastUtils {

    public static ToastHelper make(Activity activity) {
        return ToastHelper.getInstance(activity);
    }
}
