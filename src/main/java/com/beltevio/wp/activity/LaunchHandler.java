/*
 * Drives the launch animation on the main looper. While countdown is positive, each message shifts
 * three welcome images 4 pixels left and schedules the next message 40 ms later; after that it
 * starts MainActivity and finishes. The activity is held weakly, and nothing happens once it is
 * gone or finishing. The first message must be sent from outside.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 启动界面的动画：每 40ms 把三张图左移一点，countdown 数完后进入首页
 */
class LaunchHandler extends Handler {
    private final WeakReference<LaunchActivity> activityRef;

    LaunchHandler(LaunchActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LaunchActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Post-decrement: with countdown 3, three messages each move the images (12 pixels in
        // all), and the fourth launches the main screen.
        if (activity.countdown-- > 0) {
            for (ImageView image : new ImageView[] {activity.welcomeImage1, activity.welcomeImage2, activity.welcomeImage3}) {
                image.setTranslationX(image.getTranslationX() - 4);
            }
            sendEmptyMessageDelayed(0, 40);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
