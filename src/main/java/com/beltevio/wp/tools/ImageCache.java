/*
 * Shows an image from a process-wide in-memory LRU bitmap cache when that cache holds the URL, and
 * otherwise hands the load to ImageLoader along with the caller's callback. getmMemoryCache
 * creates the cache on its first call, and all three loadImage overloads share it. The overloads
 * differ only in how a cached bitmap reaches the view. The ScrollableImageView overload also
 * checks a disk LRU cache between the memory cache and the network.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.beltevio.wp.view.blur.ScrollableImageView;

import app.location.ImageLoader;
import app.location.Logger2;

import java.io.IOException;

public class ImageCache {
    /**
     * Created on the first getmMemoryCache call; the capacity and each entry's size are both
     * counted in kilobytes.
     */
    private static LruCache<String, Bitmap> mMemoryCache;

    /**
     * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会
     * 将最少最近使用的图片移除掉。
     */


    public static LruCache<String, Bitmap> getmMemoryCache() {
        if(mMemoryCache==null)
        {
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 使用最大可用内存值的1/8作为缓存的大小。
            int cacheSize = maxMemory / 8;
            // The capacity is recomputed inline and equals cacheSize. With a 256 MB heap limit,
            // maxMemory/1024 is 262144 KB, so the capacity is 32768 KB.
            mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {

                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }

                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each bitmap is reported in whole kilobytes to match the capacity. A
                    // 1080-pixel-wide ARGB_8888 bitmap has 4320 row bytes, so 1920 rows come to
                    // 8100 KB and about four such bitmaps fit in 32768 KB. Integer division rounds
                    // down, so a bitmap under 1 KB counts as 0.
                    return value.getRowBytes() * value.getHeight() / 1024;
                }
            };
        }
        return mMemoryCache;
    }

    public static void loadImage(Context context,String url,ImageView view,ImageLoader.FragmentView callback){
        try {
            // The cache is read twice, and each get also marks the entry as recently used. On a
            // miss, ImageLoader.load receives the view and the callback.
            if (getmMemoryCache().get(url) != null) {
                view.setImageBitmap(getmMemoryCache().get(url));
                Logger2.log("cache 图片内存中读取");
            } else {
                ImageLoader.load(context, url, view, callback);
                Logger2.log("cache 图片网络中读取");
            }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ScrollableImageView view, ImageLoader.FragmentView callback){
        try{
        if (getmMemoryCache().get(url) != null) {
            // A memory hit goes straight to the view and skips the callback, whereas a disk hit
            // below is delivered through callback.onLoadingComplete.
            view.setoriginalImage((Bitmap)getmMemoryCache().get(url));
        }else {
            // The disk key is derived from the URL, and a null snapshot means the URL is not
            // cached on disk.
            String key = DiskCacheUtils.hashKeyForDisk(url);
            DiskLruCache.Snapshot e = DiskCacheUtils.getDiskLruCacheInstance(context).get(key);
            if(e != null){
                Bitmap bitmap;
                try {
                    // Only stream 0 of the snapshot is decoded, and the finally closes the
                    // snapshot even if decoding throws. decodeStream returns null for data it
                    // cannot decode, and that null is passed to the callback.
                    bitmap = BitmapFactory.decodeStream(e.getInputStream(0));
                } finally {
                    e.close();
                }
                callback.onLoadingComplete(url,view, bitmap);
            } else {
                ImageLoader.load(context, url, view, callback);
            }
        }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public static void loadImage(Context context,String url,ImageSwitcher view,ImageLoader.FragmentView callback){
        try {
            if (getmMemoryCache().get(url) != null) {
                Bitmap bitmap = getmMemoryCache().get(url);
                // The cached bitmap is wrapped in a BitmapDrawable because ImageSwitcher swaps
                // drawables.
                view.setImageDrawable(new BitmapDrawable(bitmap));
            } else {
                ImageLoader.load(context, url, view, callback);
            }
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }





    }

}
