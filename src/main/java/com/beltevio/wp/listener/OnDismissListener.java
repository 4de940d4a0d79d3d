/*
 * Callback fired when something is dismissed; it carries no data.
 */
package com.beltevio.wp.listener;

public interface OnDismissListener {
	
	public void onDismiss();
}
