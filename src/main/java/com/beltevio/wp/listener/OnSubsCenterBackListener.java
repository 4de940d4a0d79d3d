/*
 * A single callback, fired when back is pressed in the subscription center.
 */
package com.beltevio.wp.listener;

/**
 * 订阅中心界面点击回退键时的监听
 */
public interface OnSubsCenterBackListener {
	public void OnSubsCenterBack();
}
