/*
 * Plays an animated GIF once the image loader reports a finished load for a
 * CommunityFindArticleAdapter row. It hides that row's static image, the "not on wifi" marker and
 * the progress view, then decodes the loader's disk-cached file into a GifDrawable. The drawable
 * is stored on the adapter, so every row shares one playing GIF, and starting a new one replaces
 * the last. After two loops the row switches back to its static image.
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

class ArticleImageLoadingListener implements ImageLoadingListener {
    final CommunityFindArticleAdapter adapter;
    final CommunityFindArticleAdapter.ViewHolder holder;

    ArticleImageLoadingListener(CommunityFindArticleAdapter adapter,
                                         CommunityFindArticleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        holder.ivGifImg.setVisibility(View.GONE);
        holder.ivGifNotWifi.setVisibility(View.GONE);
        holder.gifProgress.setVisibility(View.GONE);
        holder.gifImageView.setVisibility(View.VISIBLE);
        // The GIF is read back from the disk cache as a file, because the Bitmap handed to this
        // callback holds only one frame and GifDrawable needs the whole file.
        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
        try {
            if(adapter.gifDrawable == null){
                adapter.gifDrawable = new GifDrawable(file);
            }
            else {
                // A GIF that is still running is stopped before the shared field is replaced, so
                // two rows never animate at once.
                if(adapter.gifDrawable.isRunning()){
                    adapter.gifDrawable.stop();
                }
                adapter.gifDrawable = new GifDrawable(file);
            }
            adapter.gifDrawable.setLoopCount(2);
            holder.gifImageView.setImageDrawable(adapter.gifDrawable);
            // The delay is one loop's duration times the loop count of 2. For example, a 1500 ms
            // GIF switches back after 3000 ms.
            holder.gifImageView.postDelayed(
                    () -> {
                        holder.ivGifImg.setVisibility(View.VISIBLE);
                        holder.ivGifNotWifi.setVisibility(View.GONE);
                        holder.gifImageView.setVisibility(View.GONE);
                    },
                    adapter.gifDrawable.getDuration() * 2);
        } catch (IOException e) {
            // If the cached file is missing or unreadable, the error is only printed, and the row
            // keeps the visibility it was given above.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
