package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

/**
 * Model built from the reset response string, keeping the ResetPasswordCallback.
 */
class LoginForgotPasswordPhone1Fragment$2$1 extends BaseModel {
	
	final ResetPasswordCallback callback;
	
	LoginForgotPasswordPhone1Fragment$2$1(ResetPasswordCallback callback, String json) {
		super(json);
		this.callback = callback;
	}
	
}
