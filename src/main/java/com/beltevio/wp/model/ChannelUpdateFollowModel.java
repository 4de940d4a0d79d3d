/*
 * Adds nothing to BaseModel; the response string goes straight to its constructor.
 */
package com.beltevio.wp.model;

public class ChannelUpdateFollowModel extends BaseModel {

	private static final long serialVersionUID = -5986379437223095324L;

	public ChannelUpdateFollowModel(String jsonString) {
		super(jsonString);
	}

	
}
