/*
 * Stacks two bitmaps vertically into a new ARGB_8888 bitmap, first scaling one of them so both
 * share a common width.
 */
package com.beltevio.wp.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapMerger {

    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isBaseMax) {
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }
        int width;
        int height;
        // isBaseMax picks the larger of the two widths, otherwise the smaller; for example, a
        // 100x50 top and a 200x100 bottom with true give width 200.
        if (isBaseMax) {
            width = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        } else {
            width = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }

        // Because width equals one of the two widths, at most one bitmap needs rescaling. Aspect
        // ratio is kept and the height is truncated to int, so the 100x50 top becomes 200x100 and
        // the result is 200x200.
        if (topBitmap.getWidth() != width) {
            topBitmap = Bitmap.createScaledBitmap(topBitmap, width,
                    (int) (topBitmap.getHeight() * 1.0f / topBitmap.getWidth() * width), false);
        } else if (bottomBitmap.getWidth() != width) {
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, width,
                    (int) (bottomBitmap.getHeight() * 1.0f / bottomBitmap.getWidth() * width), false);
        }

        height = topBitmap.getHeight() + bottomBitmap.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        Rect src = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        Rect target = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        // The bottom bitmap is placed directly below the top one, which is drawn unscaled at the
        // origin.
        Rect dest = new Rect(0, topBitmap.getHeight(), width, height);
        cv.drawBitmap(topBitmap, src, src, null);
        cv.drawBitmap(bottomBitmap, target, dest, null);
        return newBitmap;
    }

}
