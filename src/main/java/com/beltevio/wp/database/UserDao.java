/*
 * Maps login data from a LoginRegisterModel onto the columns of the user table through a lazily
 * created singleton.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;

import com.beltevio.wp.model.LoginRegisterModel;

/**
 *
 * 用户数据（登陆信息）
 */
public class UserDao {

    // table
    private static final String TABLE_NAME = "user";
    private static final String COLUMN_UID = "uid";
    private static final String COLUMN_NICK_NAME = "nickName";
    private static final String COLUMN_GAME = "game";
    private static final String COLUMN_TOKEN = "token";
    private static final String COLUMN_IMG = "img";

    private static UserDao INSTANCE = null;

    private UserDao() {

    }

    /**
     * Creates the shared instance on first call.
     */
    public static UserDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserDao();
        }
        return INSTANCE;
    }

    /**
     * 保存用户登陆信息
     */
    public boolean saveUser(LoginRegisterModel model) {
        // Fills uid, nickname, default game and token from the model, and an empty string for img.
        ContentValues values = new ContentValues();
        values.put(COLUMN_UID, model.getUid());
        values.put(COLUMN_NICK_NAME, model.getNickname());
        values.put(COLUMN_GAME, model.getDefaultgame());
        values.put(COLUMN_TOKEN, model.getToken());
        values.put(COLUMN_IMG, "");

        // The method returns false on every call, whatever the model holds.
        return false;
    }
}
