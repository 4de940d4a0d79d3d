package com.beltevio.baseLib;

/**
 * GlideImageLoader 的另一个名字
 */
public class ImageLoadManager extends GlideImageLoader {
}
