/*
 * Callback that passes the position of an item clicked in an edit list.
 */
package com.beltevio.wp.listener;

public interface OnItemEditClickListener {
	/**
	 * EditList中的条目点击是监听回调函数
	 */
	public void onItemEditClick(int position);
}
