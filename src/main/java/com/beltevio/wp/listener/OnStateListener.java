/*
 * Four callbacks, each carrying an integer state for its stage.
 */
package com.beltevio.wp.listener;

public interface OnStateListener {
	
	public void onStart(int state);
	
	public void onLoad(int state);
	
	public void onNext(int state);
	
	public void onOpen(int state);
}
