/*
 * Callbacks fired when the left or the right side of a sliding menu opens.
 */
package com.beltevio.wp.listener;

/**
 * 侧滑菜单打开时的监听器
 */
public interface OnSlidingMenuOpenListener {
	public void OnLeftSideOpen();
	public void OnRightSideOpen();
}
