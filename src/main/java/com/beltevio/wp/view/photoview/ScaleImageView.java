/*
 * Scales the image with a ScaleGestureDetector by setting the view's own scaleX and scaleY,
 * clamped between 1 and 4. When rotation is enabled, each two-finger event rotates the view by the
 * change in angle of the line between the fingers since the previous such event.
 */
package com.beltevio.wp.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片；允许旋转时，双指转动也会旋转图片。
 */
public class ScaleImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private boolean rotateEnabled;
    private float lastAngle = Float.NaN;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale multiplies the current one and is clamped: at 3.5 with factor 1.2
                // the product 4.2 becomes 4, and shrinking never goes below 1.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() == 2) {
            // Angle in degrees of the line from the first pointer to the second.
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            // NaN means no earlier two-finger sample, so the first one only records its angle and
            // causes no jump.
            if (!Float.isNaN(lastAngle)) {
                setRotation(getRotation() + angle - lastAngle);
            }
            lastAngle = angle;
        } else {
            // Reset whenever there are not exactly two pointers, so the next two-finger gesture
            // starts fresh.
            lastAngle = Float.NaN;
        }
        // Consumes every event so later moves of the gesture keep arriving.
        return true;
    }
}
