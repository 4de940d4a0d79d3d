/*
 * A pair of callbacks, one for opening and one for closing.
 */
package com.beltevio.wp.listener;

public interface OnOpenCloseListener {
	
	public void onOpen();
	
	public void onClose();
}
