/*
 * TextView that handles its own touches to draw a pressed background from a StateListDrawable and
 * to fire a click only for a short, still tap. onTouchEvent records the down time and Y, applies
 * the pressed state, and drops it once the finger moves more than 5 px vertically. On release it
 * calls the stored listener only if the finger moved less than 5 px and was down less than 500 ms.
 * setOnClickListener only stores the listener, so clicks come solely from this touch logic.
 * Without setSelector, the background is never changed.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ListItemTextView extends TextView {

    private View.OnClickListener clickListener;

    private StateListDrawable selector;

    /**
     * Set on ACTION_DOWN and read on MOVE and UP to measure the gesture.
     */
    long downTime;
    float downY;

    public ListItemTextView(Context context) {
        super(context);
    }

    public ListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        long interval;
        float distance;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downY = event.getY();
                setDrawableState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
                break;
            case MotionEvent.ACTION_UP:
                interval = System.currentTimeMillis() - downTime;
                distance = Math.abs(event.getY() - downY);
                // Only the vertical distance is measured. Example: down at y=100, up at y=103
                // after 300 ms gives distance 3 and interval 300, so the click fires; up at y=106
                // gives distance 6, so it does not.
                if (distance < 5 && interval < 500) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                setDrawableState(new int[] {android.R.attr.state_enabled});
                break;
            case MotionEvent.ACTION_MOVE:
                distance = Math.abs(event.getY() - downY);
                if (distance > 5) {
                    setDrawableState(new int[] {android.R.attr.state_enabled});
                }
                break;
            default:
                setDrawableState(new int[] {android.R.attr.state_enabled});
        }
        // Returning true for every event keeps the MOVE and UP events coming to this view after
        // DOWN.
        return true;
    }

    private void setDrawableState(int[] state) {
        if (selector != null) {
            selector.setState(state);
            // setState picks the item matching the state array, and getCurrent returns that item,
            // which becomes the background.
            setBackgroundDrawable(selector.getCurrent());
        }
    }

    public void setSelector(int selectorId) {
        Drawable drawable = getResources().getDrawable(selectorId);
        // Other drawable types are ignored, and any previously set selector stays in place.
        if (drawable instanceof StateListDrawable) {
            selector = (StateListDrawable) drawable;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
}
