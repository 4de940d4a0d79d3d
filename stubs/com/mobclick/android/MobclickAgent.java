/* Stand-in for the old Umeng analytics SDK 1.x's MobclickAgent: records nothing. */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
