/*
 * Runs on the LiveVideoAdapter handler's thread after a BlurBitmapThread finishes. It shows that
 * thread's blurred bitmap in its view and puts the bitmap in the shared memory cache under the
 * thread's key.
 */
package com.beltevio.wp.adapter;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.beltevio.wp.tools.ImageCache;

class BlurResultRunnable implements Runnable {

    final BlurBitmapThread thread;

    BlurResultRunnable(BlurBitmapThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.view.setoriginalImage(thread.blurredBitmap);
        LruCache<String, Bitmap> mBitmapCache = ImageCache.getmMemoryCache();
        mBitmapCache.put(thread.key, thread.blurredBitmap);
    }
}
