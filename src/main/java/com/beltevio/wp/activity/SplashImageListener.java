/*
 * Reacts to the splash image load on the splash screen. A successful load remembers the image URI,
 * swaps the loaded bitmap into view, shows the skip button and starts the countdown through the
 * activity's message handler. A failed or cancelled load clears the remembered URI, marks the
 * splash as skipped and moves straight on.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltevio.wp.tools.SpHelper;

class SplashImageListener extends SimpleImageLoadingListener {
    final SplashActivity splashActivity;

    SplashImageListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation takes the failure path, with no fail reason.
        onLoadingFailed(imageUri, view, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        SpHelper.saveFirstSplashURl(splashActivity.activityRef.get(), imageUri);
        splashActivity.splashImage.setVisibility(View.GONE);
        splashActivity.loadImage.setVisibility(View.VISIBLE);
        splashActivity.loadImage.setImageBitmap(bitmap);
        splashActivity.skipButton.setText("跳过" + (splashActivity.splashModel.getIsad() == 1 ? "广告 " : " ") + 5);
        splashActivity.skipButton.setVisibility(View.VISIBLE);
        // Message 1 carries the 5-second countdown in arg1 and the isad flag in arg2, matching the
        // 5 shown on the skip label.
        splashActivity.messageHandler.sendMessageDelayed(splashActivity.messageHandler.obtainMessage(1, 5, splashActivity.splashModel.getIsad()), 0);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        splashActivity.setSkipped(true);
        splashActivity.splashImage.setVisibility(View.VISIBLE);
        SpHelper.saveFirstSplashURl(splashActivity.activityRef.get(), "");
        splashActivity.goToNextScreen();
    }
}
