/*
 * Callback that TimeLoop runs on the main thread at each interval.
 */
package com.beltevio.framework.timelooper;

public interface TimeLoopListener {
    void onTick();
}
