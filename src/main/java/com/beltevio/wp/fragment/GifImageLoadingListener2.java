package com.beltevio.wp.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays a cached GIF into a list row once loading finishes and records that row's views on the
 * fragment as the current ones.
 */
class GifImageLoadingListener2 implements ImageLoadingListener {

    final CommunityGifFragment.GifAdapter gifHolder;
    final CommunityGifFragment.GifViewHolder holder;

    GifImageLoadingListener2(CommunityGifFragment.GifAdapter gifHolder, CommunityGifFragment.GifViewHolder holder) {
        this.gifHolder = gifHolder;
        this.holder = holder;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.gifView.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The thumbnail, spinner and no-wifi overlay are hidden before playback so only the
        // animated view shows.
        holder.thumbView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        holder.noWifiView.setVisibility(View.GONE);
        gifHolder.fragment.currentGifView = holder.gifView;
        gifHolder.fragment.currentImageView = holder.thumbView;
        gifHolder.fragment.currentNoWifiView = holder.noWifiView;
        // Reads the file from the loader's disk cache; if it is not there, GifDrawable
        // construction fails and the IOException is only logged, leaving the row blank.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
        try {
            // Only one GifDrawable plays at a time across the fragment: a running one is stopped
            // before being replaced.
            if (gifHolder.fragment.gifDrawable == null) {
                gifHolder.fragment.gifDrawable = new GifDrawable(imageFile);
            } else {
                if (gifHolder.fragment.gifDrawable.isRunning()) {
                    gifHolder.fragment.gifDrawable.stop();
                }
                gifHolder.fragment.gifDrawable = new GifDrawable(imageFile);
            }
            holder.gifView.setImageDrawable(gifHolder.fragment.gifDrawable);
            gifHolder.fragment.gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
