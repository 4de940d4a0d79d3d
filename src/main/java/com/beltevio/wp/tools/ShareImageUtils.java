package com.beltevio.wp.tools;

/**
 * BitmapUtils 的另一个名字
 */
public class ShareImageUtils extends BitmapUtils {
}
