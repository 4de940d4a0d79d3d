/*
 * Loads images by checking a shared in-memory bitmap cache before falling back to the framework
 * ImageLoader, with one overload per target view type. The ScrollableImageView overload adds a
 * disk cache tier between memory and network. These methods only read the memory cache and never
 * put into it. Out-of-memory errors are caught and printed, leaving the target view as it was.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import androidx.collection.LruCache;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.view.blur.ScrollableImageView;

import java.io.IOException;
import java.io.InputStream;

public class LruCacheUtils {
    private static LruCache<String, Bitmap> mMemoryCache = null;


    /**
     * Creates the cache on first use. Both the limit and each entry's size are measured in KiB.
     */
    public static LruCache<String, Bitmap> getmMemoryCache() {
        if (mMemoryCache == null){
            // One eighth of the heap limit: a 256 MiB maximum gives 268435456 / 1024 / 8 = 32768
            // KiB.
            final int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024 / 8);
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize){

                @Override
                protected int sizeOf(String key, Bitmap bp) {
                    // The multiplication runs before the division. A 1080x1920 ARGB_8888 bitmap
                    // with 4320 row bytes weighs 4320 * 1920 / 1024 = 8100 KiB, and a bitmap under
                    // 1 KiB weighs 0.
                    return (bp.getRowBytes() * bp.getHeight()/1024);
                }

                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }
            };
        }

        return mMemoryCache;
    }
    public static void loadImage(Context ctx, String fileUrl,ImageView targetView,ImageLoader.ImageLoaderListener listener){
        try{
            // A hit sets the bitmap straight on the view and skips the listener. A miss hands both
            // the view and the listener to ImageLoader.
            if (getmMemoryCache().get(fileUrl)!=null){
                Bitmap bm = getmMemoryCache().get(fileUrl);
                targetView.setImageBitmap(bm);
                DEBUG.i("cache 图片内存中读取");
            }else {
                ImageLoader.loadImage(ctx,fileUrl,targetView,listener);
                DEBUG.i("cache 图片网络中读取");
            }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }
    }
    public static void loadImage(Context ctx, String fileUrl,ScrollableImageView targetView,ImageLoader.ImageLoaderListener listener){
        try{
            if (getmMemoryCache().get(fileUrl) != null){
                Bitmap bm = getmMemoryCache().get(fileUrl);
                targetView.setoriginalImage(bm);
            }else {
                // Disk entries are keyed by the hashed URL, and the bitmap is read from value
                // index 0.
                String key = DiskLruCacheUtils.hashKeyForDisk(fileUrl);
                DiskLruCache.Snapshot snapShot = DiskLruCacheUtils.getDiskLruCacheInstance(ctx).get(key);
                if (snapShot != null){
                    Bitmap bitmap;
                    try {
                        InputStream is = snapShot.getInputStream(0);
                        // The disk hit goes to the listener, not the view, and is not put into the
                        // memory cache; the snapshot is closed once decoded.
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        snapShot.close();
                    }
                    // listener must be non-null on a disk hit. It receives null if the stream
                    // could not be decoded.
                    listener.onLoadingComplete(fileUrl,targetView,bitmap);
                }else {
                    ImageLoader.loadImage(ctx,fileUrl,targetView,listener);
                }
            }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void loadImage(Context ctx, String fileUrl,ImageSwitcher targetView,ImageLoader.ImageLoaderListener listener){
        try{
            if (getmMemoryCache().get(fileUrl)!=null){
                Bitmap bm = getmMemoryCache().get(fileUrl);
                // Each hit wraps the bitmap in a new drawable.
                targetView.setImageDrawable(new BitmapDrawable(bm));
            }else {
                ImageLoader.loadImage(ctx,fileUrl,targetView,listener);
            }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }
    }
}
