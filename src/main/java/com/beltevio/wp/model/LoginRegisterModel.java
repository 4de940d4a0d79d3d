/*
 * The constructor copies seven values from mRes, falling back to 0 or an empty string; if mRes is
 * null all fields keep Java defaults, leaving the strings null. parseJson wraps parseJsonNoSave
 * and adds persistence, so parseJsonNoSave suits replies that should not be stored.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.database.GlobalKvStore;

import org.json.JSONException;

/** 注册/第三方登录的回应;parseJson 在 code 为 0 时把会话存进 GlobalKvStore。 */
public class LoginRegisterModel extends BaseModel {

    private int uid;
    private String nickname;
    private String token;
    private String authkey;
    private String defaultgame;
    private int isPassTest;
    private int isadmin;

    public LoginRegisterModel(String json) {
        super(json);
        if (mRes != null) {
            uid = mRes.optInt("uid", 0);
            nickname = mRes.optString("nickname", "");
            token = mRes.optString("token", "");
            authkey = mRes.optString("authkey", "");
            defaultgame = mRes.optString("defaultgame", "");
            isPassTest = mRes.optInt("isPassTest", 0);
            isadmin = mRes.optInt("isadmin", 0);
        }
    }

    public static LoginRegisterModel parseJsonNoSave(String json) throws JSONException {
        return json == null ? null : new LoginRegisterModel(json);
    }

    public static LoginRegisterModel parseJson(String json) throws JSONException {
        LoginRegisterModel model = parseJsonNoSave(json);
        // A non-zero code skips both saves, so stored values stay as they were; the model is
        // returned either way for the caller to read its code.
        if (model != null && model.getCode() == 0) {
            GlobalKvStore.getInstance().saveLoginInfo(model);
            // authkey has no getter, so this call is the only way its value leaves the model.
            GlobalKvStore.getInstance().saveAuthKey(model.authkey);
        }
        return model;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getDefaultgame() {
        return defaultgame;
    }

    public int getIsPassTest() {
        return isPassTest;
    }

    public int getIsadmin() {
        return isadmin;
    }
}
