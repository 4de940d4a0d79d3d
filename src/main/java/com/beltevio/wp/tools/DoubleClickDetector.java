/*
 * Wraps a listener in a touch listener that compares the times of successive ACTION_DOWN events.
 * The last time lives in the detector, so all views sharing its touch listener share one timer.
 */
package com.beltevio.wp.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击检测：两次按下相隔不到 300 毫秒时回调
 */
public class DoubleClickDetector {

    private static final long DOUBLE_CLICK_INTERVAL = 300;

    public interface OnDoubleClickListener {
        void onDoubleClicked();
    }

    public interface DoubleClickListener extends OnDoubleClickListener {
    }

    private final OnDoubleClickListener listener;
    private long lastDownTime;

    public DoubleClickDetector(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    public View.OnTouchListener getTouchListener() {
        return (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long now = event.getEventTime();
                if (now - lastDownTime < DOUBLE_CLICK_INTERVAL) {
                    // Resetting to 0 means a third quick tap starts a new pair instead of firing
                    // again. For example, downs at 1000, 1200 and 1400 fire only once.
                    lastDownTime = 0;
                    listener.onDoubleClicked();
                } else {
                    lastDownTime = now;
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs.
            return false;
        };
    }
}
