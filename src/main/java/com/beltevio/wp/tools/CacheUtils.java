/*
 * Reports and clears the contents of the internal and external cache directories.
 * getTotalCacheSize sums both trees with folderSize and formats the byte count with getFormatSize.
 * cleanCacheFiles empties both through the recursive deleteFolderFile but keeps the two root
 * folders.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理（应用内部和外部缓存目录）
 */
public class CacheUtils extends LruCacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may return null when shared storage is unavailable; folderSize
        // counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void cleanCacheFiles(Context context) {
        deleteFolderFile(context.getCacheDir().getPath(), false);
        if (context.getExternalCacheDir() != null) {
            deleteFolderFile(context.getExternalCacheDir().getPath(), false);
        }
    }

    /**
     * @param deleteThisPath 为 false 时只清空目录里的内容
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, so a folder is already empty when its own delete
                // runs. A plain file has no listing and is only deleted.
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    public static String getFormatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        // Divides until the value is under 1024 or the unit reaches GB. For example, 1536 gives
        // 1.50KB, and anything from 1024GB up stays in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }

    private static long folderSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? folderSize(child) : child.length();
            }
        }
        return size;
    }
}
