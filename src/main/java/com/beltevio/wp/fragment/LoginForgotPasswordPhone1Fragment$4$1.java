package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * Model built from the submit response string, keeping the ResetPasswordSubmitCallback that parsed
 * it.
 */
class LoginForgotPasswordPhone1Fragment$4$1 extends BaseModel {
	
	private static final long serialVersionUID = -5440287692030683403L;
	final ResetPasswordSubmitCallback callback;
	LoginForgotPasswordPhone1Fragment$4$1(ResetPasswordSubmitCallback callback, String json) {
		super(json);
		this.callback = callback;
	}
}
