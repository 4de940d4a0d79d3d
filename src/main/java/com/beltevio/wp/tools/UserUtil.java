/*
 * Reads and writes the signed-in user's id and nickname through app storage, and builds the
 * request for changing profile settings. The settings URL appends the current uid to a fixed
 * controller query. The POST parameters carry only the fields the caller filled in.
 */
package com.beltevio.wp.tools;

import com.beltevio.framework.http.HttpParams;
import com.beltevio.wp.Config;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.storage.GlobalDBHelper;

import java.util.HashMap;

public class UserUtil {
	
	private static final String BASE_USER_SETTING_PARAMS = "c=App_Member&m=setting";
	
	/**
	 * 获得用户uid 
	 */
	public static int getUserId() {
		// Read through GlobalKvStore, where sign-in saves the uid (the legacy store's Database is
		// never opened); no saved user gives 0.
		return GlobalKvStore.getInstance().getUid();
	}
	
	public static void setUid(int uid)
	{
	    // Saves the uid as its decimal text, so 42 becomes "42", and also sets Config.UID for code
	    // that reads it directly.
	    GlobalDBHelper.getInstance().saveUid(uid + "");
	    Config.UID = uid;
	}

	public static String getUserNickName() {
		return GlobalDBHelper.getInstance().getNickName();
	}
	
	/**
	 * 修改用户信息
	 */
	public static HttpParams getModifyUserApiPost(String nickname, String password, String defaultgame, String sightml) {
		HashMap<String, Object> postParams = new HashMap<String, Object>(); 
		
		// Null or empty fields are left out of the map, so passing only a nickname posts one
		// parameter, and all-empty input gives an empty parameter set.
		if(nickname != null && !nickname.equals("")) {
			postParams.put("nickname", nickname);
		}
		if(password != null && !password.equals("")) {
			postParams.put("password", password);
		}
		if(defaultgame != null && !defaultgame.equals("")) {
			postParams.put("defaultgame", defaultgame);
		}
		if(sightml != null && !sightml.equals("")) {
			postParams.put("sightml", sightml);
		}

		HttpParams postP = new HttpParams(postParams);
		return postP;
	}
	
	public static String getModifyUserUrl() {
		StringBuilder sb = new StringBuilder();
		// With uid 42 this yields Config.BASE_URL + "c=App_Member&m=setting&uid=42"; with no saved
		// user the uid part is 0.
		sb.append(Config.BASE_URL).append(BASE_USER_SETTING_PARAMS)
		.append("&uid=").append(getUserId());
		return sb.toString();
	}
}
