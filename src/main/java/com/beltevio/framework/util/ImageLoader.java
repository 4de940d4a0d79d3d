package com.beltevio.framework.util;

/**
 * ImageLoadHelper 的另一个名字
 */
public class ImageLoader extends ImageLoadHelper {
}
