/*
 * Single-callback contract for fragments that react to the back key.
 */
package com.beltevio.framework.ui.listener;

public interface OnFragmentKeyDownListener {

	/**
	 * 回退键按下后的事件监听（若返回false，事件会继续向下传递，若返回true，不继续传递）
	 * @return
	 */
	public boolean onBackKeyDown();
}
