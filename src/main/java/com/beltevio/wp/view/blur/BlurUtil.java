/*
 * Blurs a bitmap by passing it and the radius to ImageBlurUtils.doBlur with false as the third
 * argument.
 */
package com.beltevio.wp.view.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.beltevio.wp.tools.ImageBlurUtils;

public class BlurUtil {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return ImageBlurUtils.doBlur(bitmap, radius, false);
    }
}
