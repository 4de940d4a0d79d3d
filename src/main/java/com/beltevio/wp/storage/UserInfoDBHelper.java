/*
 * Singleton helper that holds the user table's column names. It maps a login or register model's
 * uid, nickname, default game and token into a ContentValues row, with the image column set to an
 * empty string.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;

import com.beltevio.wp.model.LoginRegisterModel;

public class UserInfoDBHelper {

    private static UserInfoDBHelper dbObj;

    private static final String TABLE_NAME = "user";
    private static final String KEY_NICK = "nickName";
    private static final String KEY_GAME = "game";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String IMG_URL = "img";


    private UserInfoDBHelper() {
    }


    /**
     * Created on the first call and reused afterwards.
     */
    public static UserInfoDBHelper getInstance() {
        if (dbObj == null) {
            dbObj = new UserInfoDBHelper();
        }
        return dbObj;
    }


    public boolean save(LoginRegisterModel model) {
        boolean ret = false;
        ContentValues value = new ContentValues();

        // model must be non-null; a null model throws NullPointerException here.
        value.put(KEY_UID, model.getUid());
        value.put(KEY_NICK, model.getNickname());
        value.put(KEY_GAME, model.getDefaultgame());
        value.put(KEY_TOKEN, model.getToken());
        value.put(IMG_URL, "");

        return ret;
    }


}
