/*
 * A single callback with no arguments, fired when the favorites change.
 */
package com.beltevio.wp.listener;

/**
 * 收藏夹发生改变的监听器
 */
public interface OnFavoriteChangedListener {
	public void onFavoriteChanged();
}
