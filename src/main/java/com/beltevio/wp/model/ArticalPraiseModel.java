/*
 * Parses a JSON response into one flag, isAdd, and logs the raw text. If mRes is null, isAdd stays
 * false.
 */
package com.beltevio.wp.model;

import app.location.Logger2;

import org.json.JSONException;

public class ArticalPraiseModel extends BaseModel {

	private static final long serialVersionUID = 5418052594907315777L;
	
	private boolean isAdd;

	public ArticalPraiseModel(String json) {
		super(json);
	}
	
	public boolean isAdd(){
		return isAdd;
	}
	
	/**
	 * A null string gives null, and logging is skipped. Otherwise the raw JSON is always logged,
	 * even when mRes is null.
	 */
	public static ArticalPraiseModel parseJson(String json) throws JSONException{
		ArticalPraiseModel model = null;
		if(json != null){
			model = new ArticalPraiseModel(json);
			if(model.mRes != null){
				model.isAdd =  model.mRes.optBoolean("isAdd", false);
			}
			Logger2.i(json);
		}
		return model;
	}

}
