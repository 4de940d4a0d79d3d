/*
 * Reads and writes the current user's stored account data through the GlobalKvStore singleton, and
 * builds the parameters and URL for the user settings request. setUid updates both the store and
 * AppGlobals.uid.
 */
package com.beltevio.wp.tools;

import com.beltevio.framework.http.HttpParams;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.database.GlobalKvStore;

import java.util.HashMap;

public class UserInfo {


    /**
     * 获得当前用户绑定的账号信息
     */
    public static String getBindAccount() {
        return GlobalKvStore.getInstance().getValue("bindaccount");
    }

    /**
     * Only non-null, non-empty values become parameters, so a call with just a nickname sends only
     * nickname; the signature goes under the key sightml.
     */
    public static HttpParams getModifyUserApiPost(String nickname, String password,
                                                  String defaultgame, String sigHtml) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        if (nickname != null && !nickname.equals("")) {
            params.put("nickname", nickname);
        }
        if (password != null && !password.equals("")) {
            params.put("password", password);
        }
        if (defaultgame != null && !defaultgame.equals("")) {
            params.put("defaultgame", defaultgame);
        }
        if (sigHtml != null && !sigHtml.equals("")) {
            params.put("sightml", sigHtml);
        }
        return new HttpParams(params);
    }

    /**
     * 修改用户数据URL
     */
    private static final String BASE_USER_SETTING_PARAMS = "c=App_Member&m=setting";

    public static String getModifyUserUrl() {
        StringBuilder builder = new StringBuilder();
        // The base URL is appended as-is, giving base + c=App_Member&m=setting&uid=42 for uid 42,
        // so any separator must already end the base.
        builder.append(AppGlobals.apiBaseUrl);
        builder.append(BASE_USER_SETTING_PARAMS);
        builder.append("&uid=" + getUserId());
        return builder.toString();
    }

    public static int getUserId() {
        if (GlobalKvStore.getInstance().getUid() == 0) {
            return 0;
        }
        return GlobalKvStore.getInstance().getUid();
    }

    public static String getUserNickName() {
        return GlobalKvStore.getInstance().getNickname();
    }

    /**
     * 用户是否为测试用户
     */
    public static boolean isPastTest() {
        // The in-memory flag wins; otherwise the stored test status must be exactly the string 1.
        if (AppGlobals.userTestStatus == 1) {
            return true;
        }
        return "1".equals(GlobalKvStore.getInstance().getTestStatus());
    }

    public static void setBindAccount(String bindAccount) {
        GlobalKvStore.getInstance().saveValue(
                "bindaccount", bindAccount);
    }

    public static void setUid(int uid) {
        // Stored as a string and mirrored into AppGlobals so both hold the same id.
        GlobalKvStore.getInstance().saveUid(uid + "");
        AppGlobals.uid = uid;
    }



}
