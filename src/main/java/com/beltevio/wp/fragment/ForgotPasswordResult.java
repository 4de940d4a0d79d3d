/*
 * Wraps a forgot-password JSON response in a BaseModel and keeps the ForgotPasswordCallback passed
 * in alongside it.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class ForgotPasswordResult extends BaseModel {
	private static final long serialVersionUID = -5440287692030683403L;
	
	final ForgotPasswordCallback callback;
	ForgotPasswordResult(ForgotPasswordCallback callback, String json) {
		super(json);
		this.callback = callback;
	}
}
