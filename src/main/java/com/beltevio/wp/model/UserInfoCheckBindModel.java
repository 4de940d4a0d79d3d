/*
 * Holds the user's binding state for three social accounts. parseJson fills uid, each status and
 * each nickname from the top level of the response, but only when the code inherited from
 * BaseModel is 0.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class UserInfoCheckBindModel extends BaseModel {

    private static final long serialVersionUID = -8600502538110724652L;

    /**
     * 0 when the key is absent or when code is not 0.
     */
    private int uid;
    private int qqstatus; // 绑定qq状态
    private int wbstatus; // 绑定微博状态
    private int wechatstatus; // 绑定微信状态
    private String qqconn; // qq昵称
    private String weibo; // 微博昵称
    private String wechat; // 微信昵称

    public UserInfoCheckBindModel(String res) {
        super(res);
    }

    public static UserInfoCheckBindModel parseJson(String res ) throws JSONException {
        UserInfoCheckBindModel model = null;
        if (res != null) {
            model = new UserInfoCheckBindModel(res);
            // For any other code every field keeps its Java default. The status getters then
            // return 0, and the nickname getters return null rather than an empty string.
            if (0 == model.code) {
                model.uid = model.mRes.optInt("uid", 0);
                model.qqstatus = model.mRes.optInt("qqstatus", 0);
                model.qqconn = model.mRes.optString("qqconn", "");
                model.wbstatus = model.mRes.optInt("wbstatus", 0);
                model.weibo = model.mRes.optString("weibo", "");
                model.wechatstatus = model.mRes.optInt("wechatstatus", 0);
                model.wechat = model.mRes.optString("wechat", "");
            }
        }
        return model;
    }

    public String getQqconn() {
        return qqconn;
    }

    public int getQqstatus() {
        return qqstatus;
    }

    public int getUid() {
        return uid;
    }

    public int getWbstatus() {
        return wbstatus;
    }

    public String getWechat() {
        return wechat;
    }
    
    public int getWechatstatus() {
        return wechatstatus;
    }

    public String getWeibo() {
        return weibo;
    }
}
