/*
 * Blurs a bitmap off the main thread and scales the result to the current size of a
 * ScrollableImageView. It then posts a BlurResultRunnable through the LiveVideoAdapter's handler,
 * which shows and caches the result.
 */
package com.beltevio.wp.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltevio.wp.view.blur.BlurUtil;
import com.beltevio.wp.view.blur.ScrollableImageView;

class BlurBitmapThread extends Thread{
    final LiveVideoAdapter adapter;
    final ScrollableImageView view;
    final Bitmap bitmap;
    final String key;
    Bitmap blurredBitmap;

    BlurBitmapThread(LiveVideoAdapter adapter, ScrollableImageView view,
                     Bitmap bitmap, String key) {
        this.adapter = adapter;
        this.view = view;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run(){
        int width = view.getWidth();
        int height = view.getHeight();

        // A view that has not been laid out reports zero width or height, and createScaledBitmap
        // rejects sizes that are not positive, so in that case nothing is blurred or posted.
        if (width > 0 &&height > 0){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // Each thread keeps its own result, so blurs running side by side cannot overwrite one
            // another's.
            blurredBitmap = Bitmap.createScaledBitmap(
                    BlurUtil.blur(adapter.context, bitmap, 12), width, height, false);
            adapter.handler.post(new BlurResultRunnable(this));
        }
    }
}
