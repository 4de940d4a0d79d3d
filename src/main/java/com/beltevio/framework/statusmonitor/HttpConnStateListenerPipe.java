/*
 * Forwards each HttpConnStateListener callback to every registered listener in registration order,
 * holding the list lock for the whole loop so registration from other threads waits until dispatch
 * ends.
 */
package com.beltevio.framework.statusmonitor;

import com.beltevio.framework.http.HttpConnStateListener;

import java.io.File;

public class HttpConnStateListenerPipe extends AbstractPipe<HttpConnStateListener> implements
        HttpConnStateListener {

    @Override
    public void onRequestSuccess() {
        synchronized (mListeners) {
            // A listener must not register or unregister on this pipe from inside the callback.
            // The lock is reentrant, so the change goes through and the loop can then throw
            // ConcurrentModificationException.
            for (HttpConnStateListener listener : mListeners) {
                listener.onRequestSuccess();
            }
        }
    }

    @Override
    public void onDownloadFinish(File file) {
        synchronized (mListeners) {
            for (HttpConnStateListener listener : mListeners) {
                listener.onDownloadFinish(file);
            }
        }
    }

    @Override
    public void onConnectionFailed() {
        synchronized (mListeners) {
            for (HttpConnStateListener listener : mListeners) {
                listener.onConnectionFailed();
            }
        }
    }
}
