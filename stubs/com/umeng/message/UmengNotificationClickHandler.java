/* Stand-in for Umeng push's UmengNotificationClickHandler: what a tapped notification does (none is shown here); handleMessage hands a click to the callback its after_open names. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        dismissNotification(context, msg);
        switch (msg.after_open) {
            case UMessage.NOTIFICATION_GO_URL: openUrl(context, msg); break;
            case UMessage.NOTIFICATION_GO_ACTIVITY: openActivity(context, msg); break;
            case UMessage.NOTIFICATION_GO_CUSTOM: dealWithCustomAction(context, msg); break;
            default: launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void autoUpdate(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void dismissNotification(Context context, UMessage msg) {
    }

    /**
     * Empty here; the SDK's version starts the message's activity, and its openUrl opens the
     * message's url in a browser.
     */
    public void openActivity(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }
}
