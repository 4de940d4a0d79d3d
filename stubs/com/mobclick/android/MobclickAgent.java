/* Stand-in for the old Umeng analytics SDK 1.x (shrunk to a; a = onPause, b = onResume): records nothing. */
package com.mobclick.android;

import android.content.Context;

public class a {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
