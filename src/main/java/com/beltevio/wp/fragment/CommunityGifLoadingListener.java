/*
 * Swaps a loading preview for an animated GIF once the image loader finishes fetching a URI. On
 * completion it hides the preview image, placeholder and progress bar, shows the GifImageView, and
 * decodes the GIF from the loader's disk cache. The resulting drawable is stored on the owning
 * fragment, both as its current drawable and in its gifPlayers map under the view's tag. The
 * start, failure and cancel callbacks do nothing, so the preview stays on screen in those cases.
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
import pl.droidsonroids.gif.GifImageView;

/**
 * Replaces the preview views with the GIF read from the disk cache once loading completes.
 */
class CommunityGifLoadingListener implements ImageLoadingListener {

    final CommunityGifFragment fragment;
    final ImageView imageView;
    final ImageView placeholderView;
    final ProgressBar progressBar;
    final GifImageView gifImageView;

    CommunityGifLoadingListener(CommunityGifFragment fragment, ImageView imageView,
                                ImageView placeholderView, ProgressBar progressBar,
                                GifImageView gifImageView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
        this.gifImageView = gifImageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        gifImageView.setVisibility(View.VISIBLE);
        // The passed Bitmap is not used; the animation is decoded from the cached file that the
        // loader keyed by the same URI.
        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
        // On IOException the preview views are already hidden and the GIF view is shown empty, and
        // gifPlayers gets no entry.
        try {
            fragment.gifDrawable = new GifDrawable(file);
            gifImageView.setImageDrawable(fragment.gifDrawable);

            // The GifImageView's tag must hold an Integer, or this cast throws; it is the key
            // under which the drawable is registered.
            fragment.gifPlayers.put((Integer) gifImageView.getTag(), fragment.gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
