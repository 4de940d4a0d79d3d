/*
 * Wraps a response string in BaseModel together with the GameSelectCallback that created it.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class GameSelectModel extends BaseModel {
	final GameSelectCallback callback;
	
	GameSelectModel(GameSelectCallback callback, String response) {
		super(response);
		this.callback = callback;
	}
}
