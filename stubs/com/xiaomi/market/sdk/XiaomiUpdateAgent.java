/* Stand-in for Xiaomi's app-store XiaomiUpdateAgent: there is no store here, so no update is offered. */
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
    public static void update(Context context) {
    }
}
