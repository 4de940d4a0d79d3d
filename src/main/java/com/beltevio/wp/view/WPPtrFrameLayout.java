/*
 * Extends the pull-to-refresh frame so that, once horizontal-move handling is enabled, each
 * gesture is classed as horizontal or vertical after it passes the paging touch slop. Horizontal
 * gestures go through dispatchTouchEventSupper and skip pull handling, while down, up, cancel and
 * vertical moves use the normal refresh dispatch. The direction state is reset on each down, up
 * and cancel.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WPPtrFrameLayout extends PtrFrameLayout {

    private float downY;
    private float downX;
    private boolean disableWhenHorizontal;
    private boolean directionDecided;
    private boolean interceptTouch;
    private int touchSlop;

    public WPPtrFrameLayout(Context context) {
        super(context);
    }


    @Override
    public void disableWhenHorizontalMove(boolean disable) {
        super.disableWhenHorizontalMove(disable);
        this.disableWhenHorizontal = disable;
        // The slop is read only here, and the custom dispatch runs only after this call sets the
        // flag, so touchSlop is always set when it is used.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!disableWhenHorizontal) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    interceptTouch = false;
                    directionDecided = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once decided, the direction holds for the rest of the gesture, and later
                    // moves are not examined.
                    if(!directionDecided) {
                        // Until a direction is decided, moves bypass pull handling, including
                        // those still inside the slop.
                        interceptTouch = true;
                        float curY = ev.getY();
                        float curX = ev.getX();
                        float disX = Math.abs(curX - this.downX);
                        float disY = Math.abs(curY - this.downY);
                        if(disX == disY) {// direction not yet clear
                            break;
                        }
                        // For example, with a 16 px slop, dx 20 and dy 5 is horizontal, dx 5 and
                        // dy 20 is vertical, and dx 10 and dy 8 stays undecided.
                        if(disX > touchSlop && disX > disY) {
                            interceptTouch = true;// horizontal move: bypass pull-to-refresh handling
                            directionDecided = true;
                        } else if(disY > touchSlop) {
                            interceptTouch = false;// vertical move: pull-to-refresh handles the gesture
                            directionDecided = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    interceptTouch = false;
                    directionDecided = false;
            }
            return interceptTouch ? dispatchTouchEventSupper(ev) : super.dispatchTouchEvent(ev);
        }
    }


    public WPPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WPPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
