/*
 * Single callback invoked when the network state changes, with no arguments.
 */
package com.beltevio.framework.listener;

public interface NetworkStateListener {
    public abstract void onNetworkChanged();
}
