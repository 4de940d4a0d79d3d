/*
 * Turns the framework SeekBar into a vertical control whose progress rises from bottom to top.
 * Measuring and size changes reach the superclass with width and height swapped, and drawing
 * rotates the canvas so the horizontal track stands upright. Touch handling converts the touch's y
 * position to progress itself. Inside a scrolling container a drag starts only after the finger
 * passes the touch slop.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    private void disallowParentIntercept() {
        ViewParent p = getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean dragging;
    private float touchY;
    private int touchSlop;
    private boolean inScrollingContainer = false;
    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public boolean isDragging() {
        return dragging;
    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by -height maps the superclass's horizontal x to
        // screen y = height - x, so x 0 is drawn at the bottom.
        c.rotate(-90);

        c.translate(-getHeight(), 0);//画布平移

        super.onDraw(c);
    }

    /**
     * This method also calls setMeasuredDimension, which is required by View subclasses.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures as if horizontal with the specs exchanged, and the result is
        // swapped back so the view reports a tall size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out track and thumb for the rotated size. Calls below pass the
        // current size with old sizes of 0 to force this layout again.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    //SeekBar drag results
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In a scrolling container the press is only recorded here. A drag begins in
                // ACTION_MOVE once the finger has moved more than touchSlop from touchY, so small
                // movements leave the parent free to scroll.
                if (isInScrollingContainer()) {
                    touchY = event.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    //Initiate drag events
                    startDragging();
                    setProgressFromTouch(event);
                    //Disable parent object components from intercepting touch events
                    disallowParentIntercept();
                    // redraw
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgressFromTouch(event);
                } else {
                    float y = event.getY();
                    if (Math.abs(y - touchY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        //Let the drag event begin
                        startDragging();
                        setProgressFromTouch(event);
                        //Disable parent object components from intercepting touch events
                        disallowParentIntercept();
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                // Drag and drop events have occurred
                if(dragging) {
                    setProgressFromTouch(event);
                    stopDragging();
                    setPressed(false);
                }
                else {
                    // A tap without a drag still jumps to the touched position by briefly entering
                    // the dragging state around the update.
                    startDragging();
                    setProgressFromTouch(event);
                    stopDragging();
                }
                // refresh
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
        }
        // Every event is consumed while enabled, including actions that have no case here.
        return true;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Redoing layout after each progress change moves the thumb to match, whether progress
        // came from touch or from code.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    float progressOffset;
    private void setProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int len = height - top - bottom;
        int y = (int) event.getY();
        float scale;
        float progress = 0;
        // Touches below the padded track give 0 and touches above it give max. Inside the track,
        // scale is the distance from the track bottom over its length: height 200 with padding 10
        // each gives len 180, and y 100 gives (180 - 100 + 10) / 180 = 0.5. progressOffset is
        // added only inside the track, and the sum is truncated to int.
        if (y > height - bottom) {
            scale = 0.0f;
        } else if (y < top) {
            scale = 1.0f;
        } else {
            progress = progressOffset;
            scale = (float)(len - y + top) / len;
        }
        int max = getMax();
        progress += scale * max;
        setProgress((int) progress);
    }
}
