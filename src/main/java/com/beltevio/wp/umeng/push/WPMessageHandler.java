/*
 * Handles incoming push messages. Custom messages are shown to the user as a toast, while
 * notification messages and the Notification built for them use the SDK defaults.
 */
package com.beltevio.wp.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.beltevio.framework.ui.widget.CustomToast;
import com.beltevio.wp.app.BelteVioApp;

public class WPMessageHandler extends UmengMessageHandler {

    /**
     * 自定义消息的回调方法：统计后以Toast显示消息内容
     * @param context
     * @param msg
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // Posts to the application's main looper so that the toast is shown on the UI thread,
        // whatever thread delivers the callback.
        Handler handler = new Handler(BelteVioApp.getInstance().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is recorded as clicked, and then its custom payload is shown in a
                // long toast.
                boolean isClickOrDismissed = true;
                if(isClickOrDismissed) {
                    //自定义消息的点击统计
                    UTrack.getInstance(BelteVioApp.getInstance().getApplicationContext()).trackMsgClick(msg);
                } else {
                    //自定义消息的忽略统计
                    UTrack.getInstance(BelteVioApp.getInstance().getApplicationContext()).trackMsgDismissed(msg);
                }
                CustomToast.getInstance().showToast(msg.custom, Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * This method and getNotification add nothing and keep the SDK's default display and
     * notification building.
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        return super.getNotification(context, msg);
    }

}
