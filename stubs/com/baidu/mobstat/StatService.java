/* Stand-in for Baidu mtj's StatService (the served SDK fails bytecode verification in the JVM): records nothing. */
package com.baidu.mobstat;

import android.content.Context;
import android.view.View;

public class StatService {
    public static void start(Context context) {
    }

    public static void autoTrace(Context context, boolean trackWebView, boolean trackClicks) {
    }

    public static void setFeedTrack(MtjConfig.FeedTrackStrategy strategy) {
    }

    public static void setListName(View list, String name) {
    }

    public static void setContentTitle(View view, String title) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
