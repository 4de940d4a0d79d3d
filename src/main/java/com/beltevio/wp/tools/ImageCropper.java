package com.beltevio.wp.tools;

/**
 * ImagePicker 的另一个名字
 */
public class ImageCropper extends ImagePicker {
}
