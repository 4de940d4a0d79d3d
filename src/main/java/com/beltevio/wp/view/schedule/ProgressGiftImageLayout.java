/*
 * Shows a GIF inside a frame layout, with a percentage label and loading bar while it downloads.
 * setImageSource first looks for the file in Universal Image Loader's disk cache under the given
 * key and decodes it straight into a GifDrawable. On a cache miss with auto-loading allowed, it
 * starts a load by URL and also calls loadGif, which loads by key and reports progress. Otherwise
 * it hands the URL to GlideImageLoader. The listeners compare the URL or key they started with
 * against the current fields, so a late result for an earlier image is dropped. Child views are
 * looked up in onFinishInflate, so the layout must be inflated from XML with those ids before any
 * setter runs.
 */
package com.beltevio.wp.view.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.view.LoadingImageProgressBar;

import app.location.FileUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProgressGiftImageLayout extends FrameLayout {
    private GifImageView gifView;

    private TextView progressText;
    private ProgressBar progressBar;
    private LoadingImageProgressBar loadingBar;
    private TYPE type;
    private String imageUrl;
    private String imageKey;
    /**
     * Set once a GIF file has been shown or a local source set; ensureLoaded reads it to decide
     * whether loadGif must run again.
     */
    private boolean loaded = false;

    public ProgressGiftImageLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gifView = findViewById(R.id.image);
        loadingBar = findViewById(R.id.pb_loading_image);
        progressText = findViewById(R.id.mGifType);
        progressBar = findViewById(R.id.progress);

        // Only loadingBar and progressText show progress; this bar stays hidden.
        progressBar.setVisibility(GONE);
    }

    @SuppressLint("SetTextI18n")
    private void loadGif() {
        // Nothing to load until setImageSource or setLocalGif has supplied a key.
        if (imageKey == null) {
            return;
        }
        // Captures the key at call time so the callback can tell whether the view has since been
        // pointed at another image.
        final String requestKey = imageKey;

        ImageLoader.getInstance().loadImage(imageKey, null, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Drops the result if the views are gone or the key changed while this request was
                // loading.
                if (gifView == null || !requestKey.equals(imageKey)) {
                    return;
                }
                loaded = true;

                progressText.setVisibility(GONE);
                loadingBar.setVisibility(GONE);

                // The bitmap passed in is only a decoded frame; the animation is rebuilt from the
                // cached file, looked up by the URI the loader used.
                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                if (file != null && file.exists()) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        gifView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The loading UI stays visible and loaded stays false, so a later ensureLoaded
                // call starts the load again.
                progressText.setText("重试");
            }
        }, (imageUri, view, current, total) -> {
            // Percentage read, computed in float so current * 100 cannot overflow int on large
            // files; e.g. 300 of 1200 gives 25, shown as "25%".
            int progress = (int) ((float) current * 100.0f / (float) total);
            loadingBar.setProgress(progress);
            progressText.setText(String.valueOf(progress) + "%");
        });
    }

    public ProgressGiftImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片
     * @param url 图片地址
     * @param key 缓存
     * */
    public void setImageSource(String url, String key) {
        // Clears the previous image at once so an old GIF is not shown while the new one loads.
        gifView.setImageResource(0);

        type = TYPE.GIF;
        imageUrl = url;
        imageKey = key;
        // The label reads "GIF" until progress callbacks replace it with a percentage.
        progressText.setText("GIF");
        loadingBar.setProgress(0);

        ImageLoader.getInstance().cancelDisplayTask(gifView);
        // On a cache hit the GIF is decoded from disk immediately and no network load or progress
        // UI is needed.
        File file = ImageLoader.getInstance().getDiskCache().get(key);
        if (file != null && file.exists()) {
            loaded = true;
            setLoadingVisible(false);
            try {
                GifDrawable gifDrawable = new GifDrawable(file);
                gifView.setImageDrawable(gifDrawable);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            loaded = false;
            // With auto-loading on, two loader requests start: one by URL whose listener shows the
            // result, and loadGif by key, which drives the progress label.
            if (FileUtils.isAutoLoadAllowed()) {
                setLoadingVisible(true);
                setOnClickListener(null);
                ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Ignores results for an earlier url/key pair; TextUtils.equals also
                        // treats two nulls as equal.
                        if (!TextUtils.equals(url, imageUrl) || !TextUtils.equals(key, imageKey)) {
                            return;
                        }
                        File file = ImageLoader.getInstance().getDiskCache().get(key);
                        if (file != null && file.exists()) {
                            loaded = true;
                            try {
                                GifDrawable gifDrawable = new GifDrawable(file);
                                gifView.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // If nothing is cached under the key, falls back to the static bitmap
                            // the loader delivered.
                            gifView.setImageBitmap(loadedImage);
                        }
                    }
                });

                loadGif();
            } else {
                // With auto-loading off, Glide draws the URL but loaded stays false and the
                // loading UI stays visible, so ensureLoaded can later start loadGif.
                GlideImageLoader.getInstance().loadImage(url, gifView);
                setLoadingVisible(true);
            }

        }
    }

    public ProgressGiftImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the flag as it stands right after starting loadGif; because loading is asynchronous,
     * a first call returns false even if the load then succeeds.
     */
    public boolean ensureLoaded() {
        if (!loaded) {
            loadGif();
        }
        return loaded;
    }

    /**
     * Marks a local path as already loaded and clears imageUrl, so ensureLoaded never starts a
     * load for it; Glide draws the path.
     */
    public void setLocalGif(String localGif) {
        loaded = true;
        imageKey = localGif;
        imageUrl = null;

        setLoadingVisible(false);
        gifView.setImageResource(0);

        GlideImageLoader.getInstance().loadImage(imageKey, gifView);
    }

    private void setLoadingVisible(boolean isLoading) {
        // The label and bar are always shown or hidden together.
        loadingBar.setVisibility(isLoading ? VISIBLE : GONE);
        progressText.setVisibility(isLoading ? VISIBLE : GONE);

    }

    private enum TYPE {
        GIF,
        IMG
    }
}
