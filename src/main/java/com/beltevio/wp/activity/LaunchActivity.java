/*
 * Launch screen that decodes one drawable, shows it in three image views, then sends an empty
 * message to a LaunchHandler built with this activity. onCreate must find the three views before
 * showLaunchImages uses them, and the message is sent only after the images are set. onResume and
 * onPause report the page to the analytics agent.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;

/**
 * 启动界面.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    ImageView welcomeImage1, welcomeImage2, welcomeImage3;
    private Bitmap launchBitmap;
    int countdown = 25;
    private int tick;

    /**
     * Built during field initialization, so it exists before onCreate sends its message.
     */
    private final Handler handler = new LaunchHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        // init view
        welcomeImage1 = (ImageView) findViewById(R.id.welcome_image1);
        welcomeImage2 = (ImageView) findViewById(R.id.welcome_image2);
        welcomeImage3 = (ImageView) findViewById(R.id.welcome_image3);

        showLaunchImages();

        handler.sendEmptyMessage(0);
    }

    /**
     * 展示图
     */
    private void showLaunchImages() {
        // Decoded once, and the same Bitmap instance is set on all three views.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wp_launch_left);
        welcomeImage1.setImageBitmap(bitmap);
        welcomeImage2.setImageBitmap(bitmap);
        welcomeImage3.setImageBitmap(bitmap);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
