/*
 * Renders a RelativeLayout into a Bitmap by delegating to BitmapUtils.view2Bitmap; callers must
 * handle the declared FileNotFoundException.
 */
package com.beltevio.wp.tools;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;

/**
 * 把布局画成图片（分享卡片用）
 */
public class ViewToImageUtils {

    public static Bitmap relativeLayoutToImage(RelativeLayout layout) throws FileNotFoundException {
        return BitmapUtils.view2Bitmap(layout);
    }
}
