/*
 * Parses an avatar-upload response and keeps the returned file path. As a side effect of parsing,
 * it also writes that path to the global key-value store as the user's icon.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.database.GlobalKvStore;

import org.json.JSONObject;

/**
 * 上传用户头像
 */
public class UserInfoUploadIconModel extends BaseModel {

    private static final long serialVersionUID = 570020851548019597L;
    
    private String file;

    public UserInfoUploadIconModel(String res) {
        super(res);
    }

    public static UserInfoUploadIconModel parseJson(String res ) {
        UserInfoUploadIconModel model = null;
        if (res != null) {
            model = new UserInfoUploadIconModel(res);
            JSONObject mRes = model.mRes;
            if (mRes != null) {
                model.file = mRes.optString("file", "");
                GlobalKvStore.getInstance().setIcon(model.file);
            }
        }
        return model;
    }

    /**
     * Appends the current time as a query on every call, so "a.jpg" becomes, for example,
     * "a.jpg?12345". Repeated calls give different strings, while the stored icon has no suffix.
     */
    public String getFile() {
        return file.concat("?"+System.currentTimeMillis());
    }
}
