/*
 * Callback that passes along the position of a selected index.
 */
package com.beltevio.wp.listener;

public interface OnIndexListener {
	public void onIndexSelected(int position);
}
