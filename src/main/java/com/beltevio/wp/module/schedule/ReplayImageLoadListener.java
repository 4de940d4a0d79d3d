/*
 * Drives one replay page's tap-to-download GIF controls from the image loader's callbacks;
 * ReplayImagePagerAdapter creates it when the page's progress bar is tapped. Starting a load locks
 * the tapped view and resets the progress display. Completion or cancellation hides the progress
 * widgets and cover and passes the URI to the adapter's showImage, while failure unlocks the view
 * so another tap can retry.
 */
package com.beltevio.wp.module.schedule;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltevio.wp.view.LoadingImageProgressBar;
import com.beltevio.wp.view.photoview.ScaleImageView;

class ReplayImageLoadListener extends SimpleImageLoadingListener
{
    final View rootView;
    final LoadingImageProgressBar progressBar;
    final TextView progressText;
    final ImageView coverView;
    final ScaleImageView imageView;
    final TextView actionText;
    final ReplayImageDialogFragment.ReplayImagePagerAdapter pagerAdapter;

    /**
     * Parameters bind by position: the adapter passes the page's percent text as actionText and
     * its size label as progressText.
     */
    ReplayImageLoadListener(ReplayImageDialogFragment.ReplayImagePagerAdapter replayImagePagerAdapter, View rootView, TextView actionText, LoadingImageProgressBar progressBar, TextView progressText, ImageView coverView, ScaleImageView imageView)
    {
        this.pagerAdapter = replayImagePagerAdapter;
        this.rootView = rootView;
        this.actionText = actionText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.coverView = coverView;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        super.onLoadingCancelled(imageUri, view);
        actionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // Cancellation is handled like completion, so a cancelled load still shows whatever
        // showImage finds in the cache.
        coverView.setVisibility(View.GONE);
        pagerAdapter.showImage(imageUri, imageView);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        super.onLoadingComplete(imageUri, view, loadedImage);
        actionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        pagerAdapter.showImage(imageUri, imageView);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        super.onLoadingFailed(imageUri, view, failReason);
        // The progress bar stays visible at its last progress, and the retry label replaces the
        // percent text until the next tap.
        rootView.setClickable(true);
        actionText.setText("重试");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        super.onLoadingStarted(imageUri, view);
        // Clicks are disabled during loading so repeated taps do not start parallel loads; later
        // progress updates overwrite the GIF label with percentages.
        rootView.setClickable(false);
        actionText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        actionText.setText("GIF");
        progressBar.setProgress(0);
    }

}
