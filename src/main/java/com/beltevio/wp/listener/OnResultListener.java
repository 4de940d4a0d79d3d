/*
 * Callback that delivers a numeric operation code with a message.
 */
package com.beltevio.wp.listener;

public interface OnResultListener {
	void onResult(int opcode, String message);
}
