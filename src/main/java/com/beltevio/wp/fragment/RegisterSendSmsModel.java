/*
 * Wraps a send-SMS response string in BaseModel and keeps a reference to the
 * RegisterSendSmsCallback it was built with.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class RegisterSendSmsModel extends BaseModel {
    private static final long serialVersionUID = -5440287692030683403L;
    final RegisterSendSmsCallback callback;
    
    RegisterSendSmsModel(RegisterSendSmsCallback callback, String object) {
    	super(object);
    	this.callback = callback;
    }
}
