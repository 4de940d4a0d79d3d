/*
 * Forwards to ToastHelper.getInstance for the given activity.
 */
package com.beltevio.framework.ui.widget;

import android.app.Activity;

public class MessageTips {

    public static ToastHelper getInstance(Activity activity) {
        return ToastHelper.getInstance(activity);
    }
}
