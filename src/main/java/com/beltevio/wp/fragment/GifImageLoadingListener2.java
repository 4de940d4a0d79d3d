/*
 * Image-loader listener for one row of the GIF list that plays the downloaded GIF in that row.
 * When a load completes, it hides the row's thumbnail, loading bar and no-wifi views, then records
 * the row's views on the owning fragment. It then plays the file from the loader's disk cache as a
 * GifDrawable. The fragment holds one shared gifDrawable, so the GIF that was running before is
 * stopped and replaced by this row's. A failed load hides the row's GIF view.
 */
package com.beltevio.wp.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifImageLoadingListener2 implements ImageLoadingListener {

    final CommunityGifFragment.GifAdapter adapter;
    final CommunityGifFragment.GifViewHolder holder;

    GifImageLoadingListener2(CommunityGifFragment.GifAdapter adapter, CommunityGifFragment.GifViewHolder holder) {
        this.adapter = adapter;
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
        holder.thumbView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        holder.noWifiView.setVisibility(View.GONE);
        // Storing this row's views on the fragment lets code that holds the fragment reach the row
        // that is now playing.
        adapter.fragment.currentGifView = holder.gifView;
        adapter.fragment.currentImageView = holder.thumbView;
        adapter.fragment.currentNoWifiView = holder.noWifiView;
        // The file is looked up in the loader's disk cache by the same URI that was loaded.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
        try {
            // Both branches build a new drawable; the second first stops the one already running,
            // since the fragment keeps only one.
            if (adapter.fragment.gifDrawable == null) {
                adapter.fragment.gifDrawable = new GifDrawable(imageFile);
            } else {
                if (adapter.fragment.gifDrawable.isRunning()) {
                    adapter.fragment.gifDrawable.stop();
                }
                adapter.fragment.gifDrawable = new GifDrawable(imageFile);
            }
            holder.gifView.setImageDrawable(adapter.fragment.gifDrawable);
            adapter.fragment.gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
