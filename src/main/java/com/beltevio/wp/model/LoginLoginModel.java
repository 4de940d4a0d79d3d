/*
 * Parses a login response and, on success, persists the session through GlobalKvStore. parseJson
 * reads the account fields from the inherited mRes object only when getCode() is 0. It then writes
 * uid, nickname, token, mobile, avatar, the default game and the auth key to the store in that
 * order. Getters expose the parsed values, and a few fields, such as isadmin and isNewUser, can
 * also be changed afterwards through setters.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.database.GlobalKvStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLoginModel extends BaseModel {
    private static final long serialVersionUID = -4424820174329498219L;
    private String authkey;
    /**
     * Filled from the JSON key avatar and passed to the store's setIcon; no getter exposes it
     * here.
     */
    private String avartar;
    private String defaultgame;
    private boolean isNewUser;
    private int isPassTest;
    private boolean isadmin;
    private String mobile;
    private int newprompt;
    private String nickname;
    private String token;
    private int uid;

    public LoginLoginModel(String jsonString) {
        super(jsonString);
    }

    public String getAuthkey() {
        return authkey;
    }

    public String getDefaultgame() {
        return defaultgame;
    }

    public int getIsPassTest() {
        return isPassTest;
    }

    public int getNewprompt() {
        return newprompt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public boolean isIsadmin() {
        return isadmin;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setDefaultgame(String defaultgame) {
        this.defaultgame = defaultgame;
    }

    public void setIsPassTest(int isPassTest) {
        this.isPassTest = isPassTest;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    /**
     * Returns null for a null string. A non-zero code returns the model with its fields at Java
     * defaults (null strings, 0 and false), and nothing is written to the store. The store
     * instance is fetched before the null check, so getInstance runs even for a null string.
     */
    public static LoginLoginModel parseJson(String jsonString) throws JSONException {
        GlobalKvStore globalKvStore = GlobalKvStore.getInstance();

        if (jsonString != null) {
            LoginLoginModel loginModel = new LoginLoginModel(jsonString);

            if (loginModel.getCode() == 0) {
                JSONObject jsonObject = loginModel.mRes;

                // Absent keys fall back to 0, empty strings or false; for example a response
                // without uid ends up storing "0" as the saved uid.
                loginModel.uid = jsonObject.optInt("uid", 0);
                loginModel.nickname = jsonObject.optString("nickname", "");
                loginModel.avartar = jsonObject.optString("avatar", "");
                loginModel.newprompt = jsonObject.optInt("newprompt", 0);
                loginModel.token = jsonObject.optString("token", "");
                loginModel.authkey = jsonObject.optString("authkey", "");
                loginModel.defaultgame = jsonObject.optString("defaultgame", "");
                loginModel.isPassTest = jsonObject.optInt("isPassTest", 0);
                loginModel.isadmin = jsonObject.optBoolean("isadmin", false);
                loginModel.mobile = jsonObject.optString("mobile", "");
                loginModel.isNewUser = jsonObject.optBoolean("isNewUser", false);

                // The store takes strings here, so the int uid is concatenated onto an empty
                // string, turning 1024 into "1024".
                globalKvStore.saveValue("uid", "" + loginModel.uid);
                globalKvStore.saveValue("nickname", loginModel.nickname);
                globalKvStore.saveValue("token", loginModel.token);
                globalKvStore.saveValue("mobile", loginModel.mobile);
                globalKvStore.setIcon(loginModel.avartar);
                globalKvStore.subscribeGameTopic(loginModel.defaultgame);
                globalKvStore.saveAuthKey(loginModel.authkey);
                globalKvStore.saveValue("mobile", loginModel.mobile);
            }

            return loginModel;
        } else {
            return null;
        }
    }
}
