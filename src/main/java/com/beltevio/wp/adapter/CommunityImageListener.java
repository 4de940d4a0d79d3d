/*
 * Plays a downloaded GIF in a community article row once the image loader reports that it has
 * finished, then restores the static view. The GIF file is read from the image loader's disk cache
 * by its URI, wrapped in a GifDrawable kept on the adapter, and limited to two loops. Because that
 * drawable lives on the adapter rather than on the holder, only one such GIF is tracked at a time.
 */
package com.beltevio.wp.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Shows the loaded GIF and switches back to the static image after twice its duration
 */
class CommunityImageListener implements ImageLoadingListener {

    final CommunityArticleAdapter adapter;
    final CommunityArticleAdapter.ViewHolder holder;

    CommunityImageListener(CommunityArticleAdapter adapter, CommunityArticleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onLoadingStarted(String imageUri, View imageView) {

    }

    @Override
    public void onLoadingFailed(final String imageUri, final View imageView, final FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(final String imageUri, final View imageView, final Bitmap loadedImage) {
        holder.gifImage.setVisibility(View.GONE);
        holder.gifNotWifi.setVisibility(View.GONE);
        holder.gifLoading.setVisibility(View.GONE);
        holder.gifDrawableImage.setVisibility(View.VISIBLE);
        File gif = ImageLoader.getInstance().getDiskCache().get(imageUri);
        try {
            if (adapter.gifView == null) {
                adapter.gifView = new GifDrawable(gif);
            }
            else {
                // A GIF still animating from an earlier load is stopped before it is replaced, so
                // the adapter's single drawable slot never leaves an older animation running.
                if (adapter.gifView.isRunning()) {
                    adapter.gifView.stop();
                }
                adapter.gifView = new GifDrawable(gif);
            }
            adapter.gifView.setLoopCount(2);
            holder.gifDrawableImage.setImageDrawable(adapter.gifView);
            // The delay is the duration times two to match the two loops set above; a 1500 ms GIF
            // swaps back to the static image after 3000 ms.
            holder.gifDrawableImage.postDelayed(() -> {
                holder.gifImage.setVisibility(View.VISIBLE);
                holder.gifNotWifi.setVisibility(View.GONE);
                holder.gifDrawableImage.setVisibility(View.GONE);
            }, adapter.gifView.getDuration() * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View imageView) {

    }
}
