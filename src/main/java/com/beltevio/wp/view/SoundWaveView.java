/*
 * Draws nine white bars centered on the horizontal midline, each bar's height scaled by a ratio
 * that callers set and that is clamped to the range 0 to 1.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的声波：一排竖条，高度随 waveHeightRatio（0~1，由音量动画驱动）起伏
 */
public class SoundWaveView extends View {

    private static final int BARS = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float waveHeightRatio;

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    public float getWaveHeightRatio() {
        return waveHeightRatio;
    }

    public void setWaveHeightRatio(float ratio) {
        // Clamped to 0–1: 1.4 becomes 1 and -0.2 becomes 0.
        waveHeightRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // 中间的竖条最高，向两边递减
            float shape = 1f - Math.abs(i - BARS / 2) / (float) BARS;
            // The half-height never drops below 2 pixels, so at ratio 0 each bar still shows as a
            // 4-pixel dash.
            float half = Math.max(2f, middle * waveHeightRatio * shape);
            // Each bar fills the middle half of its slot, leaving a quarter-slot gap on each side.
            // At width 90 the slot is 10, so bar 0 spans x 2.5 to 7.5.
            canvas.drawRect(i * slot + slot / 4, middle - half, (i + 1) * slot - slot / 4, middle + half, paint);
        }
    }
}
