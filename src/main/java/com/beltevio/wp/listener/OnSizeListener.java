/*
 * Callback that passes along a view's new width and height.
 */
package com.beltevio.wp.listener;

public interface OnSizeListener {
	
	/**
	 * 指示该View Size大小改变
	 */
	public void onSizeChanged(int w, int h);
}
