/*
 * Wraps a response string in BaseModel together with the SetNickCallback that created it.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class SetNickModel extends BaseModel {
	final SetNickCallback callback;
	
	SetNickModel(SetNickCallback callback, String modelDatas) {
		super(modelDatas);
		this.callback = callback;
	}
}
