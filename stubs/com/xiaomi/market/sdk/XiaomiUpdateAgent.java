/* Stand-in for Xiaomi's app-store update agent (shrunk to c, update = a): there is no store here, so no update is offered. */
package com.xiaomi.market.sdk;

import android.content.Context;

public class c {
    public static void a(Context context) {
    }
}
