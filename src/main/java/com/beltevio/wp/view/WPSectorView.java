/*
 * Covers a circle in translucent black, except for a wedge that grows with progress; setStartHD
 * stores the value and asks for a redraw.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beltevio.wp.R;

/**
 * 半透明的扇形遮罩
 */
public class WPSectorView extends View {

    private Context context;
    private int progress;

    public WPSectorView(Context context) {
        super(context);
        this.context = context;
    }

    public WPSectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WPSectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(100);
        // The dimension is both the oval's width and height, so it is the circle's diameter, drawn
        // from the top-left corner.
        int radius = (int) context.getResources().getDimension(R.dimen.bbs_all_group_item_image_circle_width);
        // Angles run clockwise from 3 o'clock: progress 0 starts at 12 o'clock and sweeps 360°, 25
        // starts at 3 o'clock and sweeps 270°, and 100 sweeps 0°.
        canvas.drawArc(new RectF(0f, 0f, radius, radius), (progress / 50f * 180f) - 90f, (360f - progress / 50f * 180f), true, paint);
    }

    public void setStartHD(int hd) {
        this.progress = hd;
        invalidate();
    }
}
