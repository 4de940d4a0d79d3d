/*
 * Maps vertical scrolls to screen brightness or music volume for an activity. A drag that began in
 * the right half of the display changes STREAM_MUSIC by 0.1 per scroll event, and one that began
 * in the left half changes the window brightness by 10/255. Volume is kept as a float in
 * currentVolume, so fractional steps add up before being cut to whole stream levels. Only onScroll
 * changes anything; the other callbacks return fixed values.
 */
package com.beltevio.wp.view.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class PlayerGestureListener implements GestureDetector.OnGestureListener {

    private Activity activity;

    /**
     * Zero means the system level has not been read yet, so it is read again whenever it is zero,
     * including after sliding down to silence.
     */
    private float currentVolume;

    public PlayerGestureListener(Activity activity) {
        this.activity = activity;
    }

    /**
     *
     * @param percent
     *            变化大小 比例
     */
    public void adjustBrightness(float percent) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The step is divided by 255, so a step of 10 moves brightness by about 0.039 on the 0 to
        // 1 scale. A negative (unset) starting value is replaced by the system brightness.
        float start = params.screenBrightness;
        if (start < 0) {
            start = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        float brightness = start + percent / 255;
        params.screenBrightness = brightness;
        // Clamped to 0.01..1, so repeated downward steps stop at 0.01 instead of reaching 0.
        if (params.screenBrightness > 1) {
            params.screenBrightness = 1;
        } else if (params.screenBrightness < 0.01) {
            params.screenBrightness = 0.01f;
        }
        window.setAttributes(params);
    }

    /**
     *
     * @param percent
     *            变化大小 比例
     */
    public void adjustVolume(float percent) {
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume == 0) { // 第一次滑动 获取当前音量
            currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        currentVolume += percent;
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
        // The float is truncated, so starting from level 7 about ten upward events are needed
        // before level 8 is set; flags 0 asks for no volume UI.
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true reports the down event as consumed.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float startX = e1.getX();
        int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();

        // Direction comes from the total displacement since the down event e1, not from the sign
        // of distanceY, which only has to exceed 0.5 px in size.
        if ((e1.getY() - e2.getY()) > 0.5 && Math.abs(distanceY) > 0.5) { // 向上滑动
            if (startX > windowWidth / 2) {
                adjustVolume(0.1f);
            } else {
                adjustBrightness(10.0f);
            }

        }
        if ((e1.getY() - e2.getY()) < 0.5 && Math.abs(distanceY) > 0.5) { // 向下滑动
            if (startX > windowWidth / 2) {
                adjustVolume(-0.1f);
            } else {
                adjustBrightness(-10.0f);
            }

        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
