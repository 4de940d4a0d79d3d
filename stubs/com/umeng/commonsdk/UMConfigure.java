/* Stand-in for Umeng's UMConfigure (the served SDK fails bytecode verification in the JVM): set-up with no analytics behind it. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
