/*
 * Forwards alarm, mark and dismiss callbacks to every registered StatusListener in registration
 * order, holding the list lock during each loop. The callbacks run on whichever thread calls them.
 * StatusMonitor calls the alarm callback either on the caller's thread or, when delayed, on the
 * main thread.
 */
package com.beltevio.framework.statusmonitor;

import android.view.View;

import com.beltevio.framework.listener.StatusListener;
import com.beltevio.wp.model.submodel.SysItem;

public class StatusListenerPipe extends AbstractPipe<StatusListener> implements StatusListener {

    @Override
    public void onReceiveStatusAlarm(String alarmMsg, View.OnClickListener alarmAction,
            boolean isAutoClose, long duration) {
        synchronized (mListeners) {
            for (StatusListener listener : mListeners) {
                // Every listener gets the same message, action, auto-close flag and duration.
                listener.onReceiveStatusAlarm(alarmMsg, alarmAction, isAutoClose, duration);
            }
        }
    }

    @Override
    public void onReceiveStatusMark(SysItem sys) {
        synchronized (mListeners) {
            for (StatusListener listener : mListeners) {
                listener.onReceiveStatusMark(sys);
            }
        }
    }

    @Override
    public void onDismissStatusAlarm() {
        synchronized (mListeners) {
            for (StatusListener listener : mListeners) {
                listener.onDismissStatusAlarm();
            }
        }
    }
}
