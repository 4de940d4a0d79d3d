/*
 * Wraps the JSON response to the reset-password submission in a BaseModel and keeps the
 * ResetPasswordSubmitCallback passed in as a field.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class ResetPasswordSubmitResult extends BaseModel {
	
	private static final long serialVersionUID = -5440287692030683403L;
	final ResetPasswordSubmitCallback callback;
	ResetPasswordSubmitResult(ResetPasswordSubmitCallback callback, String json) {
		super(json);
		this.callback = callback;
	}
}
