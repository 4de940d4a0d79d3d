/*
 * Handles one page of ImageGifDialog's pager once the image loader finishes. It works out the
 * cached file's type, records it in the dialog's extensionsByPosition map for later saves, and
 * shows either an animated GifDrawable or the decoded bitmap, making one of the two views visible
 * and hiding the other.
 */
package com.beltevio.wp.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.beltevio.wp.tools.FileTypeUtils;
import com.beltevio.wp.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 图片下完后记下扩展名：gif 放进 GifImageView 播放，其余放进 PhotoView
 */
class GifLoadingListener extends SimpleImageLoadingListener {

    private final ImageGifDialog.ImageGifPagerAdapter adapter;
    private final int position;
    private final GifImageView gifView;
    private final PhotoView imageView;
    private final TextView progressView;

    GifLoadingListener(ImageGifDialog.ImageGifPagerAdapter adapter, int position, GifImageView gifView,
                       PhotoView imageView, TextView progressView) {
        this.adapter = adapter;
        this.position = position;
        this.gifView = gifView;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressView.setVisibility(View.GONE);
        try {
            // Both the type check and GifDrawable read this cached file, not the decoded bitmap.
            File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
            String extension = FileTypeUtils.getFileTypeByFile(file);
            // The type is recorded before the branch, so a save uses it for GIFs and static images
            // alike.
            adapter.getDialog().extensionsByPosition.put(position, extension);
            if (ImageGifDialog.EXTENSION_GIF.equals(extension)) {
                gifView.setImageDrawable(new GifDrawable(file));
                gifView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // Returning keeps the GIF view; any other type, or an IOException while building
                // the GifDrawable, falls through to the static bitmap.
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(loadedImage);
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the progress text turns into the failure message and stays visible; neither
        // image view is changed.
        progressView.setText(ImageGifDialog.LOAD_FAILED);
    }
}
