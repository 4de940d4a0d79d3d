/*
 * A SeekBar drawn and touched as a vertical bar, with progress rising from bottom to top. The
 * measure and size callbacks swap width and height, and onDraw rotates the canvas, so the
 * superclass still lays out a horizontal bar in rotated coordinates. Touch handling replaces
 * SeekBar's own: each event maps the finger's y position to progress, moves the thumb and reports
 * to an OnSeekChangeListener set through the overload that takes that interface.
 */
package com.beltevio.wp.view.xrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

    private OnSeekChangeListener seekListener;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener listener) {
        seekListener = listener;
    }

    void notifyStartTracking() {
        if (seekListener != null)
            seekListener.onStartTrackingTouch(this);
    }

    void notifyStopTracking() {
        if (seekListener != null)
            seekListener.onStopTrackingTouch(this);
    }

    void setVisualProgress(float progress, boolean fromUser) {
        // thumbDrawable is whatever last went through setThumb; without one, only the listener is
        // told.
        if (thumbDrawable != null) {
            // The view's height is passed as the width because the bar is laid out rotated;
            // Integer.MIN_VALUE keeps the thumb's current top and bottom.
            layoutThumb(getHeight(), thumbDrawable, progress, Integer.MIN_VALUE);
            invalidate();
        }

        // Callback as we are tracking the progress
        if (seekListener != null)
            seekListener.onProgressChanged(this, getProgress(), fromUser);
    }

    private Drawable thumbDrawable;

    @Override
    public void setThumb(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        super.setThumb(thumbDrawable);
    }

    private void layoutThumb(int desiredWidth, Drawable thumb, float scale, int gap) {
        int availableSpace = getPaddingLeft() + desiredWidth - getPaddingRight();
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        // Example: padding 10 on each side and desiredWidth 200 give availableSpace 200; a 20-wide
        // thumb with offset 10 gives 200 - 20 + 20 = 200, so scale 0.5 puts the thumb's left edge
        // at 100 and its bounds from 100 to 120.
        int thumbPos = (int) (scale * (availableSpace - thumbWidth + 2 * getThumbOffset()));

        int top, bottom;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = gap;
            bottom = gap + thumbHeight;
        }
        thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
    }

    // Drawn rotated so the bar runs vertically
    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree rotation the drawing would lie above the view; shifting by the
        // height brings it back, with the superclass's left end at the bottom.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped so the superclass measures as if horizontal, then the
        // result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swaps the new width and height so the superclass sizes its track and thumb along the
        // view's height.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    public static interface OnSeekChangeListener {
        void onProgressChanged(MySeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(MySeekBar seekBar);

        void onStopTrackingTouch(MySeekBar seekBar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false so the event passes on; an enabled one returns true for
            // every action.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                notifyStartTracking();
                seekToTouch(event);
                // Re-running the size pass after each event has the superclass recompute its
                // drawable bounds for the rotated frame.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_MOVE:
                seekToTouch(event);
                // Only during a drag is the parent asked to stop intercepting, so a scrolling
                // container does not take the gesture.
                disallowParentIntercept();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                seekToTouch(event);
                notifyStopTracking();
                setPressed(false);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel ends tracking without seeking, so progress stays where the last move
                // left it.
                notifyStopTracking();
                setPressed(false);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }

        return true;
    }

    // Maps the touch's y position to progress; the bottom is 0 and the top is max
    private void seekToTouch(MotionEvent e) {
        int height = getHeight();
        int available = height - getPaddingBottom() - getPaddingTop();
        int y = (int) e.getY();
        float scale;
        float progress = 0;
        // Example: height 300 with 20 padding top and bottom gives available 260; y 150 gives (300
        // - 20 - 150) / 260 = 0.5, and with max 100 progress becomes 50. Touches below the bottom
        // padding clamp to 0 and touches above the top padding clamp to max.
        if (y > height - getPaddingBottom()) {
            scale = 0.0f;
        } else if (y < getPaddingTop()) {
            scale = 1.0f;
        } else {
            scale = (float) (height - getPaddingBottom() - y) / (float) available;
        }
        final int max = getMax();
        progress += scale * max;
        // The cast truncates, so 49.9 becomes 49.
        setProgress((int) progress);
        setVisualProgress(scale, true);
    }

    private void disallowParentIntercept() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }
}
