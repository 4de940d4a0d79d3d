package com.beltevio.wp.tools;

/**
 * DiskCacheUtils 的另一个名字
 */
public class DiskLruCacheUtils extends DiskCacheUtils {
}
