/*
 * Loads images into ImageView targets and fetches files or bitmaps through one shared instance.
 * Most view methods replace a null url with an empty string, may convert a dp radius to pixels
 * with DensityUtils.dp2px, and then hand off to ImageLoader.INSTANCE with a placeholder: the
 * default, a resource id or a drawable object. The file and bitmap methods call Glide directly,
 * cache everything on disk, and report results only through the supplied RequestListener.
 */
package com.beltevio.baseLib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.io.File;

public class GlideImageLoader {
    private static GlideImageLoader instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each building one.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        // A null url is swapped for "" so ImageLoader always receives a non-null string.
        if (url == null) {
            url = "";
        }
        ImageLoader.INSTANCE.loadWithDefaultPlaceholder(imageView.getContext(), url, imageView);
    }

    public void loadGreyRoundedImage(String url, ImageView imageView) {
        if (url == null) {
            url = "";
        }
        // Each call builds a new solid #f8f8f8 drawable, which shows until the image arrives.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
        // The radius 4 is passed as given, with no dp-to-pixel conversion.
        ImageLoader.INSTANCE.loadWithPlaceholderObject(imageView.getContext(), url, imageView, 4, colorDrawable);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderResId) {
        if (url == null) {
            url = "";
        }
        ImageLoader.INSTANCE.loadWithPlaceholder(imageView.getContext(), url, imageView, placeholderResId);
    }

    @SuppressLint("CheckResult")
    public void downloadFile(Context context, Object model, RequestListener<File> target) {
        // submit() starts the request without a view target and the returned future is discarded,
        // so the listener is the only way to get the file or the failure.
        Glide.with(context).asFile().load(model).diskCacheStrategy(DiskCacheStrategy.ALL).listener(target).submit();
    }

    public void loadGreyRoundedImageWithRadius(String url, ImageView imageView, int radiusDp) {
        if (url == null) {
            url = "";
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
        // radiusDp is converted to pixels here, unlike the raw 4 that loadGreyRoundedImage passes.
        int radius = DensityUtils.dp2px(imageView.getContext(), radiusDp);
        ImageLoader.INSTANCE.loadWithPlaceholderObject(imageView.getContext(), url, imageView, radius, colorDrawable);
    }

    public void loadRoundedImage(String url, ImageView imageView, int radiusDp) {
        if (url == null) {
            url = "";
        }
        int radius = DensityUtils.dp2px(imageView.getContext(), radiusDp);
        ImageLoader.INSTANCE.loadWithPlaceholderResId(imageView.getContext(), url, imageView, radius);
    }

    public void loadRoundedImageWithPlaceholder(String url, ImageView imageView, int radiusDp, Object placeholder) {
        if (url == null) {
            url = "";
        }
        int radius = DensityUtils.dp2px(imageView.getContext(), radiusDp);
        ImageLoader.INSTANCE.loadWithPlaceholderObject(imageView.getContext(), url, imageView, radius, placeholder);
    }

    public void loadFourDpRoundedImage(Context context, String url, ImageView imageView) {
        if (url == null) {
            url = "";
        }
        // The radius conversion and the load both use the context passed in, not the view's own
        // context.
        int radius = DensityUtils.dp2px(context, 4.0f);
        ImageLoader.INSTANCE.loadWithPlaceholderResId(context, url, imageView, radius);
    }

    public void loadFollowGroupImage(String url, ImageView imageView) {
        if (url == null) {
            url = "";
        }
        // The radius 4 is passed unconverted, and a drawable resource id is given as the
        // placeholder object.
        ImageLoader.INSTANCE.loadWithPlaceholderObject(imageView.getContext(), url, imageView, 4, R.drawable.wp_default_bbs_follow_group);
    }

    @SuppressLint("CheckResult")
    public void loadBitmap(Context context, Object model, RequestListener<Bitmap> target) {
        // A null model is skipped silently, so the listener is never called in that case.
        if (model != null) {
            Glide.with(context).asBitmap().load(model).diskCacheStrategy(DiskCacheStrategy.ALL).listener(target).submit();
        }
    }
}
