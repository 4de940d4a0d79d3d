/*
 * Keeps one listener pipe per status code and creates it when the first listener for that code
 * registers. The pipe is dropped when the last listener unregisters. Creating the connection pipe
 * hands it to the HttpClient instance, so connection events reach every connection listener. Alarm
 * and mark calls reach listeners only while an alarm pipe exists. Delayed alarms are posted to a
 * main-looper handler.
 */
package com.beltevio.framework.statusmonitor;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.beltevio.framework.broadcast.NetworkStateReceiver;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.wp.model.submodel.SysItem;

public class StatusMonitor {

    /**
     * DOWNLOAD_STATE has no case in createPipe, so registering for it stores nothing.
     */
    public static final int NETWORK_STATE = 1;
    public static final int CONNECTION_STATE = 2;
    public static final int DOWNLOAD_STATE = 3;
    public static final int ALARM_STATE = 4;

    private static StatusMonitor mInstance;

    /**
     * Maps each status code to its pipe. Register and unregister lock this array.
     */
    private final SparseArray<AbstractPipe<? extends Object>> mPipes =
            new SparseArray<AbstractPipe<? extends Object>>();

    /**
     * Bound to the main looper, so delayed alarms are delivered on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private StatusMonitor() {

    }

    public static StatusMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new StatusMonitor();
        }
        return mInstance;
    }

    /**
     * Called only while mPipes is locked. Codes without a case, including DOWNLOAD_STATE, store no
     * pipe.
     */
    private void createPipe(final int statusCode) {
        AbstractPipe<?> pipe = null;
        switch (statusCode) {
            case NETWORK_STATE:
                NetworkStateListenerPipe ntPipe = new NetworkStateListenerPipe();

                new NetworkStateReceiver();

                pipe = ntPipe;
                break;

            case CONNECTION_STATE:
                HttpConnStateListenerPipe httpPipe = new HttpConnStateListenerPipe();
                // The pipe becomes HttpClient's connection-state listener, so one HttpClient
                // callback fans out to every connection listener.
                HttpClient.getInstance().setHttpConnStateListener(httpPipe);

                pipe = httpPipe;
                break;

            case ALARM_STATE:
                StatusListenerPipe nPipe = new StatusListenerPipe();

                pipe = nPipe;
                break;

            default:
                break;
        }
        if (pipe != null) {
            mPipes.append(statusCode, pipe);
        }
    }

    /**
     * Null listeners are ignored. For a code without a pipe case, createPipe stores nothing, get
     * returns null and the method returns. The listener must implement the interface for its code,
     * such as NetworkStateListener for NETWORK_STATE, because the unchecked cast does not check
     * it.
     */
    public <T> void registerListener(int statusCode, T listener) {
        if (listener == null) {
            return;
        }
        synchronized (mPipes) {
            if (mPipes.indexOfKey(statusCode) < 0) {
                createPipe(statusCode);
            }
            AbstractPipe<T> pipe = (AbstractPipe<T>) mPipes.get(statusCode);
            if (pipe == null) {
                return;
            }
            pipe.registerListener(listener);
        }
    }

    /**
     * Null listeners and codes with no pipe do nothing. A listener missing from an existing pipe
     * makes AbstractPipe throw. Removing the last listener drops the pipe, so the next
     * registration builds a fresh one; for CONNECTION_STATE that fresh pipe is handed to
     * HttpClient again.
     */
    public <T> void unRegisterListener(int statusCode, T listener) {
        if (listener == null) {
            return;
        }

        synchronized (mPipes) {
            if (mPipes.indexOfKey(statusCode) > -1) {
                AbstractPipe<T> pipe = (AbstractPipe<T>) mPipes.get(statusCode);
                pipe.unregisterListener(listener);
                if (pipe.size() == 0) {
                    mPipes.remove(statusCode);
                }
            }
        }
    }

    /**
     * A delay above zero posts delivery to the main thread after that many milliseconds; zero or
     * less delivers at once on the calling thread. The pipe is captured now, so a delayed alarm
     * goes to the pipe that existed at call time.
     */
    public void sendAlarm(final String alarmMsg, final View.OnClickListener alarmAction,
            final boolean isAutoClose, final long duration, final long delay) {

        if (mPipes.indexOfKey(ALARM_STATE) > -1) {
            final StatusListenerPipe nPipe = (StatusListenerPipe) mPipes.get(ALARM_STATE);
            if (delay > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nPipe.onReceiveStatusAlarm(alarmMsg, alarmAction, isAutoClose, duration);
                    }
                }, delay);
            } else {
                nPipe.onReceiveStatusAlarm(alarmMsg, alarmAction, isAutoClose, duration);
            }
        }
    }

    /**
     * This does nothing when no alarm listener is registered.
     */
    public void dismissAlarm() {
        if (mPipes.indexOfKey(ALARM_STATE) > -1) {
            final StatusListenerPipe nPipe = (StatusListenerPipe) mPipes.get(ALARM_STATE);
            nPipe.onDismissStatusAlarm();
        }
    }

    /**
     * The mark reaches alarm listeners only, and only while at least one is registered.
     */
    public void sendMark(SysItem sys) {
        if (mPipes.indexOfKey(ALARM_STATE) > -1) {
            final StatusListenerPipe nPipe = (StatusListenerPipe) mPipes.get(ALARM_STATE);
            nPipe.onReceiveStatusMark(sys);
        }
    }
}
