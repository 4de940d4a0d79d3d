/*
 * Image view that zooms with a pinch. A ScaleGestureDetector scales zoomMatrix about the pinch
 * focus within 1x to 4x, switching the view to the MATRIX scale type on the first pinch.
 * onTouchEvent tracks multi-finger gestures for an optional listener, and zoomTo scales from code.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片（scaleType 为 MATRIX 时生效）
 */
public class ScaleImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    public interface OnZoomListener {
        void onZoomStart(MotionEvent e);

        void onZoomEnd(MotionEvent e);
    }

    /**
     * The displayed transform, built up by successive postScale calls.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * The transform captured at the first pinch; zoomTo restores it on reaching 1x, dropping
     * focus-point offsets.
     */
    private final Matrix baseMatrix = new Matrix();
    private final ScaleGestureDetector detector;
    private OnZoomListener zoomListener;
    /**
     * Current factor relative to baseMatrix; onScale keeps it within 1 to 4.
     */
    private float scale = MIN_SCALE;
    private boolean zooming;
    protected boolean zoomEnabled = true;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // Only the first pinch captures the current fit transform before switching to
                // MATRIX, so zooming starts from what is shown.
                if (zoomEnabled && getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    baseMatrix.set(zoomMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                // Returning false keeps onScale from running while zoom is disabled.
                return zoomEnabled;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps first, then applies the ratio. At scale 2, a factor of 1.5 posts 1.5 to
                // reach 3; at 3, a factor of 2 clamps to 4 and posts 4/3.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, d.getFocusX(), d.getFocusY());
                scale = target;
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    public void setZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 以中心缩放到指定倍数，1.0 为原始大小
     */
    public void zoomTo(float target) {
        // The target is applied as given, about the view centre, without onScale's clamp.
        zoomMatrix.postScale(target / scale, target / scale, getWidth() / 2f, getHeight() / 2f);
        scale = target;
        // Only an exact 1.0 resets to baseMatrix.
        if (scale == MIN_SCALE) {
            zoomMatrix.set(baseMatrix);
        }
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // zooming limits onZoomStart to one call per gesture, until UP or CANCEL ends it.
        if (action == MotionEvent.ACTION_POINTER_DOWN && !zooming) {
            zooming = true;
            if (zoomListener != null) zoomListener.onZoomStart(event);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && zooming) {
            zooming = false;
            if (zoomListener != null) zoomListener.onZoomEnd(event);
        }
        // Claims events while zoomed in or pinching, so the view keeps receiving the gesture.
        return super.onTouchEvent(event) || scale > MIN_SCALE || zooming;
    }
}
