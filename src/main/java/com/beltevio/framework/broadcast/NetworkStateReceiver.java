/*
 * Caches the latest network type from broadcasts in a static field and tells the current
 * BaseNewActivity about changes.
 */
package com.beltevio.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.tools.NetworkUtils;

/**
 * 网络变化广播：记下当前网络类型，并通知当前页面
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Shared by all receivers; written only by onReceive, starting at TYPE_NONE.
     */
    private static int networkType = NetworkUtils.TYPE_NONE;

    public static int getNetworkType() {
        return networkType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtils.getNetworkType(context);
        // Repeated broadcasts with an unchanged type are ignored, so pages hear each change once.
        if (type == networkType) {
            return;
        }
        networkType = type;
        BaseActivity current = BaseActivity.getCurrent();
        // Other activity types, or no current activity, only get the cached value updated.
        if (current instanceof BaseNewActivity) {
            ((BaseNewActivity) current).onNetworkChanged(type);
        }
    }
}
