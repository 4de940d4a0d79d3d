/*
 * Forwards each network-change callback to every registered listener in registration order while
 * holding the listener list lock.
 */
package com.beltevio.framework.statusmonitor;

import com.beltevio.framework.listener.NetworkStateListener;

public class NetworkStateListenerPipe extends AbstractPipe<NetworkStateListener> implements
        NetworkStateListener {

    @Override
    public void onNetworkChanged() {
        synchronized (mListeners) {
            for (NetworkStateListener listener : mListeners) {
                listener.onNetworkChanged();
            }
        }
    }
}
