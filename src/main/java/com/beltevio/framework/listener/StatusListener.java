/*
 * Callbacks to show an alarm with optional click action and auto-close duration, receive a mark,
 * or dismiss.
 */
package com.beltevio.framework.listener;

import android.view.View;

import com.beltevio.wp.model.submodel.SysItem;

public interface StatusListener {

    public abstract void onReceiveStatusAlarm(String alarmMsg, View.OnClickListener alarmAction,
            boolean isAutoClose, long duration);

    public abstract void onReceiveStatusMark(SysItem sys);

    public abstract void onDismissStatusAlarm();
}
