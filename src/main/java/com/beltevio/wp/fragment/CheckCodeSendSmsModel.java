/*
 * Wraps a send-SMS response string in BaseModel and keeps a reference to the
 * CheckCodeSendSmsCallback it was built with.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class CheckCodeSendSmsModel extends BaseModel {
    private static final long serialVersionUID = -5440287692030683403L;
    final CheckCodeSendSmsCallback callback;
    
    CheckCodeSendSmsModel(CheckCodeSendSmsCallback callback, String object) {
    	super(object);
    	this.callback = callback;
    }
}
