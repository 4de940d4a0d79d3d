/*
 * On each broadcast, removes every notification whose subject id equals the "aid" extra, which is
 * 0 when missing, then redraws the list.
 */
package com.beltevio.wp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 帖子被删时(“LocalBroadcastDelete”，extra aid)去掉与之相关的通知
 */
class MessageReceiver extends BroadcastReceiver {

    private final BBSMessageActivity activity;

    MessageReceiver(BBSMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int aid = intent.getIntExtra("aid", 0);
        // Walking backwards means a removal never shifts an index that has not been checked yet.
        for (int i = activity.messageItems.size() - 1; i >= 0; i--) {
            if (activity.messageItems.get(i).getSubjectId() == aid) {
                activity.messageItems.remove(i);
            }
        }
        activity.messageAdapter.notifyDataSetChanged();
    }
}
