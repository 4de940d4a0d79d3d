/*
 * Holds a de-duplicated list of listeners of one type, which subclasses iterate to broadcast each
 * callback. Registration and removal lock the list itself, the same lock subclasses hold while
 * dispatching.
 */
package com.beltevio.framework.statusmonitor;

import java.util.ArrayList;

public abstract class AbstractPipe<T> {

    /**
     * The list of listeners on this pipe.
     */
    protected final ArrayList<T> mListeners = new ArrayList<T>();

    /**
     * Register a listener to the pipe.
     */
    public void registerListener(final T listener) {
        // A null listener is rejected. Registering a listener that is already present, compared
        // with equals, is ignored.
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null.");
        }

        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Unregister a listener from the pipe.
     */
    public void unregisterListener(final T listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null.");
        }

        synchronized (mListeners) {
            final int index = mListeners.indexOf(listener);
            // Removing a listener that is not present throws IllegalStateException instead of
            // being ignored.
            if (index == -1) {
                throw new IllegalStateException("Listener " + listener + " was not registered.");
            }

            mListeners.remove(index);
        }
    }

    public void unregisterAll() {
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    /**
     * This read takes no lock. StatusMonitor uses it to drop a pipe once it is empty.
     */
    public int size() {
        return mListeners.size();
    }
}
