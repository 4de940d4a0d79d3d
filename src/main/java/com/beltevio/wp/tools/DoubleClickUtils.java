/*
 * Turns two touch-downs on a view within one second into a double-click callback. The touch
 * listener counts presses and compares their timestamps.
 */
package com.beltevio.wp.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮被连续两次点击时触发的工具类
 */
public class DoubleClickUtils{
    private int count = 0;
    private long firClick;
    private long secClick;
    DoubleClickListener listener;

    public interface DoubleClickListener {
        public void onDoubleClicked();
    }

    public DoubleClickUtils(DoubleClickListener listener) {
        this.listener = listener;
    }

    //连续点击两次的时间间隔为1秒
    public View.OnTouchListener getTouchListener() {
        return this.touchListener;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                // Only ACTION_DOWN counts. After every second press the counter and times reset,
                // whether or not the callback fired. For presses at 0, 1500 and 1800 ms, the first
                // pair is too slow, so 1800 starts a new pair.
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        listener.onDoubleClicked();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }

            // Consuming every event means the view's own touch handling, such as its click
            // listener, does not run.
            return true;
        }
    };
}
