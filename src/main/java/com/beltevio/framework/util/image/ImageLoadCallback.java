/*
 * Receives the image URI, the target view and the loaded bitmap for one image load.
 */
package com.beltevio.framework.util.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadCallback {
    void onImageLoaded(String imageUri, View imageView, Bitmap bitmap);
}
