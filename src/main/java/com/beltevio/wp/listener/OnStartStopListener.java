/*
 * A pair of callbacks, one for starting and one for stopping.
 */
package com.beltevio.wp.listener;

public interface OnStartStopListener {
	public void onStart();
	public void onStop();
}
