/*
 * Maps the raw string directly onto this class with Gson, and marks the result successful by
 * setting code 0 when a login URL is present.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class DuiBaModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = -1182218917585006637L;

    private String loginurl;

    public static DuiBaModel parseJson(String jsonStr) {

        DuiBaModel duiBaModel = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                duiBaModel = new Gson().fromJson(jsonStr, DuiBaModel.class);
                // If loginurl is empty or absent, code is left as Gson and BaseModel set it.
                if ((!TextUtils.isEmpty(duiBaModel.getLoginurl()))) {
                    duiBaModel.setCode(0);
                }
            } catch (Exception e) {
                // Any parse error is printed and swallowed, so the method returns null, as it does
                // for an empty string.
                e.printStackTrace();
            }
        }

        return duiBaModel;

    }

    public String getLoginurl() {
        return loginurl;
    }
}
