/*
 * An AppCompatImageView that keeps the bitmap given to setoriginalImage and also displays it, so
 * getOriginalImage returns that same reference.
 */
package com.beltevio.wp.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示模糊背景图的视图
 */
public class ScrollableImageView extends AppCompatImageView {

    /**
     * Null until setoriginalImage runs; images set through the other ImageView setters do not
     * update it.
     */
    private Bitmap originalImage;

    public ScrollableImageView(Context context) {
        super(context);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setoriginalImage(Bitmap bitmap) {
        originalImage = bitmap;
        setImageBitmap(bitmap);
    }

    public Bitmap getOriginalImage() {
        return originalImage;
    }
}
