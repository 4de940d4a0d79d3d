/*
 * Callback that passes the from and to positions when the sort order changes.
 */
package com.beltevio.wp.listener;

/**
 * 更改顺序时的监听器
 */
public interface OnUpdateSortListener {
	public void onUpdateChange(int from,int to);
}
