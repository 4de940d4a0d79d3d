/*
 * Umeng message handler. For custom messages, it records a click and shows the message's custom
 * text as a long toast. Notification messages and building their Notification are left to the
 * library.
 */
package com.beltevio.wp.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.app.BelteVioApp;

public class PushMessageHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(Context context, final UMessage msg) {
        // Posting to the application's main looper runs the tracking and the toast on the UI
        // thread, whichever thread this callback arrives on.
        new Handler(BelteVioApp.getInstance().getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                UTrack.getInstance(BelteVioApp.getInstance().getApplicationContext()).trackMsgClick(msg);
                AppToast.getInstance().showFormattedMessage(msg.custom, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        return super.getNotification(context, msg);
    }
}
