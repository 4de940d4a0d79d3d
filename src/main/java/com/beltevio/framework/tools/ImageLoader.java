/*
 * Adds a listener subtype and loadImage, which forwards to the parent's load: no target size, and
 * a null bitmap on failure.
 */
package com.beltevio.framework.tools;

import android.content.Context;
import android.view.View;

/**
 * 加载图片，完成后回调 ImageLoaderListener
 */
public class ImageLoader extends app.location.ImageLoader {

    public interface ImageLoaderListener extends FragmentView {
    }

    public static void loadImage(Context context, String url, View view, ImageLoaderListener listener) {
        load(context, url, view, listener);
    }
}
