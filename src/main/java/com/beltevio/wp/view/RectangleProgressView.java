/*
 * Fills a translucent rectangle from the left edge across the fraction of the width given by a
 * progress value clamped to 0–100.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 矩形进度条：按 0-100 的进度从左往右填充
 */
public class RectangleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RectangleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FF6600);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At progress 40 on a 300-pixel-wide view, the fill ends at x = 120.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
