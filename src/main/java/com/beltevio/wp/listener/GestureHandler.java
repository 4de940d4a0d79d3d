/*
 * Implements every gesture callback as a no-op that consumes nothing. This gives a base whose
 * individual methods can be overridden.
 */
package com.beltevio.wp.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler implements GestureDetector.OnGestureListener {

	private Context context;

	public GestureHandler(Context context) {
		this.context = context;
	}

	/**
	 * Returning false for the down event makes GestureDetector.onTouchEvent report that event as
	 * unhandled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
