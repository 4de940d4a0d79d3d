/*
 * Gives the network state in two numbering schemes. The TYPE_ values are either cached by
 * NetworkStateReceiver or read now from ConnectivityManager, and getNetWorkType maps them to the
 * NET_ values.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltevio.framework.broadcast.NetworkStateReceiver;

/**
 * 网络类型：getNetworkType() 为网络广播记下的类型，31 为 WiFi；getNetWorkType(Context) 现查，4 为 WiFi
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 31;

    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 3;
    public static final int NET_WIFI = 4;

    public static int getNetworkType() {
        return NetworkStateReceiver.getNetworkType();
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not connected all count as
        // TYPE_NONE; any connection other than WiFi counts as mobile.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static int getNetWorkType(Context context) {
        // For example, a live WiFi connection reads as 31 here, and 4 is returned.
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return NET_WIFI;
            case TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_NONE;
        }
    }
}
