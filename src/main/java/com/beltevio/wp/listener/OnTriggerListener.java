/*
 * Callback fired when a trigger happens; it carries no data.
 */
package com.beltevio.wp.listener;

public interface OnTriggerListener {
	
	public void onTrigger();
}
