/*
 * Callback fired when a reset happens; it carries no data.
 */
package com.beltevio.wp.listener;

public interface OnResetListener {
	
	public void onReset();
}
