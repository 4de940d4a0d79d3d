/*
 * Serializable holder for one account's four public string fields. Each starts as empty text until
 * the four-argument constructor or a direct assignment replaces it.
 */
package com.beltevio.wp.model;

import java.io.Serializable;

public class QQAccountModel implements Serializable {
	private static final long serialVersionUID = 5023309065758679203L;
	
	public String Uin = "";
	public String Nick = "";
	public String Skey = "";
	public String ImageUrl = "";
	
	public QQAccountModel() {
		
	}
	
	public QQAccountModel(String uin, String nick, 
			String skey, String imageUrl) {
		Uin = uin;
		Nick = nick;
		Skey = skey;
		ImageUrl = imageUrl;
	}
}
