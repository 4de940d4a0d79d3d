/*
 * A single callback with no arguments, fired when subscription data changes.
 */
package com.beltevio.wp.listener;

/**
 * 订阅栏数据改变时的监听器
 */
public interface OnSubscriptionChangedListener {
	public void onSubscriptionChanged();
}
