/*
 * Image-loader callback that, once a GIF has finished loading, swaps the cover and thumbnail for
 * an animated view, plays the cached file twice and then restores the cover; only
 * onLoadingComplete acts, the other callbacks are empty.
 */
package com.beltevio.wp.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifImageLoadingListener implements ImageLoadingListener {
    final MainCommunityFindFragment fragment; //需要一个外部类的引用
    final ImageView coverImage;
    final ImageView thumbImage;
    final ProgressBar progressBar;
    final ImageView gifView;
    /**
     * Current animation; each completed load replaces it.
     */
    private GifDrawable gifDrawable;

    GifImageLoadingListener(MainCommunityFindFragment fragment, ImageView coverImage,
                            ImageView thumbImage, ProgressBar progressBar,
                            ImageView gifView) {
        this.fragment = fragment;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.progressBar = progressBar;
        this.gifView = gifView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        coverImage.setVisibility(View.GONE);
        thumbImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        // Reads the raw file from the loader's disk cache rather than using the decoded Bitmap,
        // because GifDrawable animates from the file.
        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
        try {
            if (gifDrawable == null) {
                gifDrawable = new GifDrawable(file);
            } else {
                // Stops a previous animation that is still playing before it is replaced.
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
                gifDrawable = new GifDrawable(file);
            }
            gifDrawable.setLoopCount(2);
            gifView.setImageDrawable(gifDrawable);
            // Restores cover and thumbnail after two full loops, matching the loop count above; a
            // 1500 ms GIF, for example, reverts after 3000 ms, and the progress bar stays hidden.
            gifView.postDelayed(
                    () -> {
                        coverImage.setVisibility(View.VISIBLE);
                        thumbImage.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                    },
                    (gifDrawable.getDuration()) * 2
            );

        } catch (IOException e) {
            // If decoding throws, the visibility changes above remain and no restore is scheduled.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }



}
