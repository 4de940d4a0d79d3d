/*
 * Reuses the team honor API's parsing and flags, changing only the command to the player
 * achievement endpoint.
 */
package com.beltevio.wp.api;

/**
 * 选手荣誉,与战队荣誉同一模型
 *
 */
public class PlayerHonorApi extends TeamHonorApi {

	public PlayerHonorApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Player&m=achievement";
	}
}
