/*
 * Draws a two-state switch from an on background, an off background and a slider bitmap, and the
 * user toggles it by tap or drag. onTouch records the finger x and the drag state, then
 * invalidates. onDraw then picks the background by which half of the track thumbX is in, and
 * places the slider under the finger or at one end. On release the new state is worked out, and
 * the listener hears only real changes. init must decode the bitmaps before any draw or touch,
 * since both use them without checks.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.beltevio.framework.log.Logger;
import com.beltevio.wp.R;

public class SwitchView extends View implements View.OnTouchListener {

    /**
     * Told of state changes made by touch; setChecked does not call it.
     */
    private OnChangedListener listener;
    /**
     * True from an accepted ACTION_DOWN until UP or CANCEL; while true, onDraw centres the slider
     * on thumbX instead of using checked.
     */
    private boolean dragging = false;
    private boolean checked = false;
    private Bitmap openBackground;
    private Bitmap closeBackground;
    private Bitmap slider;
    private Matrix matrix;
    private Paint paint;
    /**
     * Finger x during a drag, or the resting x after release or setChecked; onDraw compares it
     * with half the open background's width.
     */
    private float thumbX;
    /**
     * X at ACTION_DOWN, compared on ACTION_UP against the touch slop to tell a tap from a drag.
     */
    private float downX;

    public SwitchView(Context context) {
        super(context);
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.init();
    }

    /**
     * Registers this view as its own touch listener, so every touch is handled first by onTouch.
     */
    public void init() {
        this.openBackground = BitmapFactory.decodeResource(getResources(), R.drawable.slider_background_open);
        this.closeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.slider_background_close);
        this.slider = BitmapFactory.decodeResource(getResources(), R.drawable.slider);
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer half of the open width: with a 100 px track, thumbX 49.9 draws the off
        // background and 50 draws the on one.
        if (this.thumbX < this.openBackground.getWidth() / 2) {
            canvas.drawBitmap(this.closeBackground, this.matrix, this.paint);
        } else {
            canvas.drawBitmap(this.openBackground, this.matrix, this.paint);
        }

        float left = 0.0f;

        if (this.dragging) {
            if(this.thumbX >= this.openBackground.getWidth()){
                left = this.openBackground.getWidth() - this.slider.getWidth() / 2;
            } else {
                left = this.thumbX - this.slider.getWidth() / 2;
            }
        } else {
            if (this.checked) {
                left = this.openBackground.getWidth() - this.slider.getWidth();
            } else {
                left = 0.0F;
            }
        }

        // Keeps the slider within the track: with a 100 px track and a 40 px slider, left is held
        // to 0..60, so a finger at 90 (left 70) draws at 60.
        if (left < 0) {
            left = 0;
        } else if (left > this.openBackground.getWidth() - this.slider.getWidth()) {
            left = this.openBackground.getWidth() - this.slider.getWidth();
        }

        canvas.drawBitmap(this.slider, left, 0.0f, this.paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: //按下的时候
                // A press outside the off background's bounds returns false before any drag
                // starts, leaving the event to the view's own touch handling.
                if (event.getX() > this.closeBackground.getWidth() || event.getY()>this.closeBackground.getHeight()){
                    return false;
                }
                this.dragging = true;
                this.downX = event.getX();
                this.thumbX = this.downX;
                Logger.debug("===ACTION_DOWN====");
                break;
            case MotionEvent.ACTION_MOVE: //移动的时候
                this.thumbX = event.getX();
                Logger.debug("===ACTION_MOVE===="+thumbX+"  width:"+this.openBackground.getWidth());

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //松开的时候
                Logger.debug("===ACTION_UP====");
                this.dragging = false;
                // A tap flips the state; after a drag the new state is the side the finger ended
                // on; a cancel keeps the current state.
                boolean newChecked = event.getActionMasked() != MotionEvent.ACTION_UP ? this.checked
                        : Math.abs(event.getX() - this.downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? !this.checked : event.getX() >= this.openBackground.getWidth() / 2;
                // Example with 16 px slop and a 100 px track: down at 10 and up at 20 is a tap, so
                // the state flips; down at 10 and up at 70 is a drag that ends on the right,
                // giving checked. The rest position set here matches the one onDraw uses when not
                // dragging.
                if (newChecked) {
                    this.thumbX = this.openBackground.getWidth() - this.slider.getWidth();
                } else {
                    this.thumbX = 0;
                }
                // The listener fires only when the state actually changes.
                if (newChecked != this.checked) {
                    this.checked = newChecked;
                    if (this.listener != null) {
                        this.listener.onChanged(this, this.checked);
                    }
                }
                break;
        }

        this.invalidate();

        return true;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes state without calling the listener; thumbX here only decides which background onDraw
     * shows, since the resting slider position comes from checked.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            this.thumbX = this.closeBackground.getWidth();
        } else {
            this.thumbX = 0;
        }

        this.checked = checked;
    }

    public interface OnChangedListener {
        public abstract void onChanged(SwitchView view, boolean status);
    }
}
