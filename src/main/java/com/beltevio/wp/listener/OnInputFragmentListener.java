/*
 * A single callback, fired when input in the keyboard view is cancelled.
 */
package com.beltevio.wp.listener;

/**
 * 键盘显示View改变的监听器
 */
public interface OnInputFragmentListener {
	public void OnInputCancel();
}
