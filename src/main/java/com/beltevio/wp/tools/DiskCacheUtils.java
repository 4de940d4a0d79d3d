/*
 * Keeps one shared DiskLruCache for images in the bitmap folder of the cache directory, opened
 * with app version 1, one value per entry and a 10MB limit.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import app.location.FileUtils;

/**
 * 图片的磁盘缓存（应用缓存目录下 bitmap/，10MB）
 */
public class DiskCacheUtils {

    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static DiskLruCache diskLruCache;

    public static synchronized DiskLruCache getDiskLruCacheInstance(Context context) throws IOException {
        // A closed cache is reopened rather than returned, so callers may close it.
        if (diskLruCache == null || diskLruCache.isClosed()) {
            diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "bitmap"), 1, 1, MAX_SIZE);
        }
        return diskLruCache;
    }

    /**
     * 以地址的 MD5 作缓存键
     */
    public static String hashKeyForDisk(String url) {
        return FileUtils.encode(url);
    }
}
