/*
 * Forwards broadcasts whose action equals ACTION_TAG to the listener held in a public field; any
 * other action is ignored.
 */
package com.beltevio.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyTagReceiver extends BroadcastReceiver {
    public static String ACTION_TAG = "com.beltevio.wp.activity.MyTagReceiver";
    /**
     * Assigned by whoever registers the receiver; while it is null, matching broadcasts are
     * silently dropped.
     */
    public TagListener listener;

    public static void prepareAction(){
        Intent intent = new Intent();
        intent.setAction(ACTION_TAG);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_TAG)){
            if(listener != null) {
                listener.onTriggered();
            }
        }
    }

    public interface TagListener {
        void onTriggered();
    }
}
