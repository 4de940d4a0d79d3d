/*
 * Holds the coin count and the share and sign flags of a sign-in response, filled by Gson from the
 * mRes of a temporary instance built on the raw text.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

public class WPSignInModel extends BaseModel {
	private static final long serialVersionUID = 2364572463731230316L;

	private int coin;

	private int isShare;

	private int isSign;
	
	public WPSignInModel(String aContent) {
		super(aContent);
	}
	
	public static WPSignInModel parseJson(String aContent) {
		WPSignInModel result = null;

		// Only null is rejected here; an empty string still goes to the BaseModel constructor.
		if (aContent != null) {
			WPSignInModel bm = new WPSignInModel(aContent);
			Gson gson = new Gson();
			result = gson.fromJson(bm.mRes.toString(), WPSignInModel.class);
		}
		return result;
	}
	
	public int getCoin() {
		return coin;
	}

	public int getIsShare() {
		return isShare;
	}
	
	public int getIsSign() {
		return isSign;
	}


	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
}
