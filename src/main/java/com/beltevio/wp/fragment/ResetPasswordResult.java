/*
 * Wraps a reset-password JSON response in a BaseModel together with the ResetPasswordCallback
 * passed in.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class ResetPasswordResult extends BaseModel {
	
	final ResetPasswordCallback callback;
	
	ResetPasswordResult(ResetPasswordCallback callback, String json) {
		super(json);
		this.callback = callback;
	}
	
}
