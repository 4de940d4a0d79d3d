/*
 * Callback fired when the user confirms an action; it carries no data.
 */
package com.beltevio.wp.listener;

public interface OnConfirmListener {
	
	public void onConfirm();
}
