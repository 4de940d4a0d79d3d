/*
 * Displays a URL into an ImageView through the app's ImageLoader singleton and hands the loaded
 * bitmap to a callback. The plain and avatar overloads both end in the sized variant with width
 * and height 0, which means no target size is given.
 */
package com.beltevio.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 把图片显示到 ImageView，显示后回调 onBitmapLoadCompleted
 */
public class ImageLoadHelper {

    /**
     * Base class with an empty hook, so callers override only onBitmapLoadCompleted.
     */
    public static class ImageLoadCallback {
        public void onBitmapLoadCompleted(Bitmap bitmap) {
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadCallback callback) {
        loadImage(context, url, imageView, 0, 0, callback);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, ImageLoadCallback callback) {
        loadImage(context, url, imageView, callback);
    }

    /**
     * width、height 大于 0 时按该尺寸解码
     */
    public static void loadImage(Context context, String url, ImageView imageView, int width, int height,
                                 final ImageLoadCallback callback) {
        // Both sides must be positive to fix a decode size, e.g. 200 by 0 passes null, as does the
        // 0, 0 used by the shorter overloads.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        app.location.ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), null, size,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Runs only on successful loading, because failure and cancel keep
                        // SimpleImageLoadingListener's empty defaults, and callback must not be
                        // null here.
                        callback.onBitmapLoadCompleted(loadedImage);
                    }
                }, null);
    }
}
