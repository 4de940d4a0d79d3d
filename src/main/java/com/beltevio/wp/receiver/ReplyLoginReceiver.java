/*
 * Forwards broadcasts whose action equals ACTION_REPLY_LOGIN to the listener held in a public
 * field; other actions are ignored.
 */
package com.beltevio.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReplyLoginReceiver extends BroadcastReceiver {
    public static String ACTION_REPLY_LOGIN = "com.beltevio.wp.activity.ReplyLoginReceiver";
    /**
     * Set by the registering code after construction; if it is still null, a matching broadcast
     * does nothing.
     */
    public ReplyLoginListener listener;

    public static void prepareAction() {
        Intent intent = new Intent();
        intent.setAction(ACTION_REPLY_LOGIN);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_REPLY_LOGIN)) {
            if (listener != null) {
                listener.onTriggered();
            }
        }
    }

    public interface ReplyLoginListener {
        void onTriggered();
    }
}
