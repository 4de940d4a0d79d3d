package com.beltevio.wp.listener;

/**
 * 频道发生改变的监听器
 */
public interface OnChannelChangedListener {
	/**
	 * 频道已经更改时调用
	 * @param position
	 */
	public void channelChanged(int position,String island);
}
