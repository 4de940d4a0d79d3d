/*
 * Blurs a bitmap by averaging each channel over a window of radius pixels, first along rows and
 * then along columns, using one shared pass routine.
 */
package com.beltevio.wp.tools;

import android.graphics.Bitmap;

/**
 * 图片模糊：横竖各做一遍盒式模糊
 */
public class ImageBlurUtils {

    /**
     * @param canReuseInBitmap 为 true 时直接改写原图
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // Otherwise a mutable ARGB_8888 copy is made. A radius below 1 returns that copy, or the
        // reusable source, unchanged.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pixels, out, w, h, radius, 1, w);
        // The second pass swaps roles: lines are columns (lineStep 1) and points are one row apart
        // (step w). It writes back into pixels, which setPixels then uses.
        blurPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向平均：lines 条线，每条 length 个点，点距 step，线距 lineStep
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real samples. With radius
                // 1, a row 0, 30, 60 becomes 15, 30, 45.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
