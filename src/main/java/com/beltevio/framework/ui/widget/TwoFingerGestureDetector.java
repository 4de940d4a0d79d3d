/*
 * Follows a two-finger gesture from raw touch events and exposes its geometry to a listener.
 * Tracking begins on a pointer-down with at least two pointers, copying that event as the
 * baseline; each move recomputes span vectors, focus, pressure and time delta against it.
 * onGestureBegin's result decides whether tracking starts and onGestureUpdate's whether the
 * baseline advances. A pointer-up of index 0 or 1, ACTION_UP or ACTION_CANCEL ends tracking and
 * recycles the stored copies.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.view.MotionEvent;

public class TwoFingerGestureDetector {

	private static final float PRESSURE_RATIO_THRESHOLD = 0.67f;
	private MotionEvent prevEvent;
	private MotionEvent currEvent;
	private float focusX;
	private float focusY;
	private float spanX;
	private float spanY;
	private float prevSpanX;
	private float prevSpanY;
	private float currentSpan;
	private float prevSpan;
	private float scaleFactor;
	private float currPressure;
	private float prevPressure;
	private long timeDelta;
	private float startX0;
	private float startY0;
	private float startX1;
	private float startY1;
	private float pointer0X;
	private float pointer0Y;
	private float pointer1X;
	private float pointer1Y;
	private boolean inProgress;
	/**
	 * True when the second pointer did not start below the first; it picks which pointer the
	 * getCurrent and getPrev getters report.
	 */
	private boolean reversed;
	private boolean pointerUp;
	private boolean pointerUpPending;
	private Listener listener;

	public TwoFingerGestureDetector(Context ctx, Listener listener) {
		this.listener = listener;
	}

	public TwoFingerGestureDetector(Listener listener) {
		this(null, listener);
	}
	/**
	 * Reads pointers 0 and 1 of the stored previous event and the new one, so prevEvent must be
	 * set and both events must hold two pointers.
	 */
	private void updateCurrent(MotionEvent event) {

		if (currEvent != null) {
			currEvent.recycle();
		}
		currEvent = MotionEvent.obtain(event);


		// -1 marks the cached span and scale values stale; their getters recompute lazily.
		currentSpan = prevSpan = scaleFactor = -1;

		final MotionEvent prev = prevEvent;

		final float px0 = prev.getX(0);
		final float py0 = prev.getY(0);
		final float px1 = prev.getX(1);
		final float py1 = prev.getY(1);
		final float cx0 = event.getX(0);
		final float cy0 = event.getY(0);
		final float cx1 = event.getX(1);
		final float cy1 = event.getY(1);

		final float cvx = cx1 - cx0;
		final float cvy = cy1 - cy0;

		final float pvx = px1 - px0;
		final float pvy = py1 - py0;

		prevSpanX = pvx;
		prevSpanY = pvy;
		spanX = cvx;
		spanY = cvy;

		// Midpoint: x0=100 and x1=300 give spanX 200 and focusX 200.
		focusX = cvx * 0.5f + cx0;
		focusY = cvy * 0.5f + cy0;
		timeDelta = event.getEventTime() - prev.getEventTime();

		currPressure = event.getPressure(0) + event.getPressure(1);
		prevPressure = prev.getPressure(0) + prev.getPressure(1);

		pointer0X = cx0;
		pointer0Y = cy0;
		pointer1X = cx1;
		pointer1Y = cy1;
	}

	private void recycleEvents() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean handled = true;
		
	        if (!inProgress) {
	            // getAction keeps the pointer-index bits, so only pointer-down for index 0 or 1
	            // matches; a third finger's 0x205 does not.
	            if ((action == MotionEvent.ACTION_POINTER_DOWN
	                    || action == (MotionEvent.ACTION_POINTER_DOWN + 0x100))
	                    && event.getPointerCount() >= 2) {

	 	    	startX0 = event.getX(0);
				startY0 = event.getY(0);
				startX1 = event.getX(1);
				startY1 = event.getY(1);
				
				pointer0X = startX0;
				pointer0Y = startY0;
				pointer1X = startX1;
				pointer1Y = startY1;
				
				pointerUp = false;
				pointerUpPending = false;
				recycleEvents();

				if (startY1 > startY0) {
					reversed = false;
				} else {
					reversed = true;
				}
				
		              prevEvent = MotionEvent.obtain(event);
		              timeDelta = 0;

		              updateCurrent(event);

		              // If the listener returns false, tracking stays off and a later pointer-down
		              // tries again.
		              inProgress = listener.onGestureBegin(this);
		              
	            }
	        } else {
			switch (action) {
			case MotionEvent.ACTION_UP:
				pointerUp = true;
				pointerUpPending = true;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_UP + 0x100:
				if (pointerUp)
					pointerUpPending = true;
				// pointerUp is set true before the check, so every action reaching this case,
				// ACTION_UP included through fall-through, ends the gesture.
				pointerUp = true;
				if (action == MotionEvent.ACTION_POINTER_UP + 0x100) {
					if (pointerUpPending)
						pointerUp = true;
					pointerUpPending = true;
				}
				
				if (pointerUp || pointerUpPending){
					updateCurrent(event);
					// The lifted pointer's index picks the other one for the final focus: 0x106
					// lifts index 1, so focus moves to pointer 0.
					int id = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
					final int id1 = (id == 0) ? 1 : 0;
					focusX = event.getX(id1);
					focusY = event.getY(id1);
	                // cancelled is false here, as action is never ACTION_CANCEL in this case;
	                // events are recycled after the callback, so getters still work inside it.
	                listener.onGestureEnd(this, action == MotionEvent.ACTION_CANCEL);
	                inProgress = false;
	                recycleEvents();
	              }

					break;
			case MotionEvent.ACTION_MOVE:
	                updateCurrent(event);
					// Only accept the event if our relative pressure is within
					// a certain limit. This can help filter shaky data as a
					//
					// finger is lifted.
					if (currPressure / prevPressure > PRESSURE_RATIO_THRESHOLD) {
						// Example: pressure sums of 1.0 then 0.8 pass; 0.6 would skip the listener
						// and keep the old baseline.
						final boolean updatePrev = listener.onGestureUpdate(this);
						// Advancing the baseline makes scale incremental: spans 100, 120, 150 give
						// 1.25 at the last move, while keeping it gives 1.5.
						if (updatePrev) {
							prevEvent.recycle();
							prevEvent = MotionEvent.obtain(event);
						}
					}
					break;
			case MotionEvent.ACTION_CANCEL:
	             listener.onGestureEnd(this, true);
	             inProgress = false;
	             recycleEvents();
				default:
				break;
			}
		}

		

		return handled;
	}
	public float getPrevPointerX(){
		if(!reversed){
			return pointer1X;
		}else{
			return pointer0X;
		}
	}
	public float getPrevPointerY(){
		if(!reversed){
			return pointer1Y;
		}else{
			return pointer0Y;
		}
	}
	public float getCurrentSpan(){
	    if (currentSpan == -1) {
	        final float spanX = this.spanX;
	        final float spanY = this.spanY;
	        currentSpan = (float)Math.sqrt(spanX*spanX + spanY*spanY);
	    }
		return currentSpan;
	}
	/**
	 * currEvent is null before the first gesture and after each end, so this only works from begin
	 * until the end callback returns.
	 */
	public long getEventTime(){
		return this.currEvent.getEventTime();
	}
	public float getFocusX(){
		return this.focusX;
	}
	public float getFocusY(){
		return this.focusY;
	}
	public float getPrevSpan(){
	    if (prevSpan == -1) {
	        final float prevSpanX = this.prevSpanX;
	        final float prevSpanY = this.prevSpanY;
	        prevSpan = (float)Math.sqrt(prevSpanX*prevSpanX + prevSpanY*prevSpanY);
	      }
		return prevSpan;
	}
	public float getScaleFactor(){
	    if (scaleFactor == -1) {
	        scaleFactor = getCurrentSpan() / getPrevSpan();
	   }
		return scaleFactor;
	}
	public long getTimeDelta(){
		return timeDelta;
	}

	/**
	 * Unlike the spanX field, this is the displacement since the start of the pointer that began
	 * higher on screen; getPrevSpanX covers the other one.
	 */
	public float getCurrentSpanX(){
		if(reversed )
			return pointer1X-startX1;
		else
			return pointer0X-startX0;
	}
	public float getCurrentSpanY(){
		if(reversed )
			return pointer1Y-startY1;
		else
			return pointer0Y-startY0;
	}
	public float getPrevSpanX(){
		if(!reversed)
			return pointer1X-startX1;
		else
			return pointer0X-startX0;

	}
	public float getPrevSpanY(){
		if(!reversed)
			return pointer1Y-startY1;
		else
			return pointer0Y-startY0;
	}
	public float getCurrentPointerX(){
		if(reversed )
			return pointer1X;
		else
			return pointer0X;
	}		
	public float getCurrentPointerY(){
		if(reversed )
			return pointer1Y;	
		else
			return pointer0Y;
	}
	public boolean isInProgress(){
		return inProgress;
	}
	/**
	 * cancelled is true only when the gesture ends on ACTION_CANCEL.
	 */
	public interface Listener {
		public boolean onGestureBegin(TwoFingerGestureDetector detector);
		public boolean onGestureUpdate(TwoFingerGestureDetector detector);
		public void onGestureEnd(TwoFingerGestureDetector detector, boolean cancelled);
	};

	/**
	 * A non-static inner class, so constructing it needs an enclosing detector; returning true
	 * advances the baseline on every accepted move.
	 */
	public class SimpleListener implements Listener {
		@Override
		public boolean onGestureBegin(TwoFingerGestureDetector detector) {
			return true;
		}
		@Override
		public void onGestureEnd(TwoFingerGestureDetector detector, boolean cancelled) {
			
		}
		@Override
		public boolean onGestureUpdate(TwoFingerGestureDetector detector) {
			return true;
		}
	};
	
}
