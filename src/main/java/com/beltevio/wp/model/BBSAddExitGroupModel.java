/*
 * Parses the join/exit group reply: parseJson builds the model through BaseModel's constructor,
 * then copies eight values out of mRes, falling back to 0, an empty string or false for absent
 * keys. When mRes is null every field keeps its Java default, so name, bg and userIcon are then
 * null rather than empty.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/** 加入/退出小组的结果,也用来带着小组信息去荣誉卡和小组详情。 */
public class BBSAddExitGroupModel extends BaseModel {

    private int id;
    private String name;
    private int members;
    private String bg;
    private String userIcon;
    private int joinorder;
    private int isstart;
    private boolean lastTouch;

    public BBSAddExitGroupModel(String json) {
        super(json);
    }

    /**
     * Returns null only for null input; otherwise a model comes back even when mRes is absent.
     */
    public static BBSAddExitGroupModel parseJson(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        BBSAddExitGroupModel model = new BBSAddExitGroupModel(json);
        if (model.mRes != null) {
            model.id = model.mRes.optInt("id", 0);
            model.name = model.mRes.optString("name", "");
            model.members = model.mRes.optInt("members", 0);
            model.bg = model.mRes.optString("bg", "");
            // The JSON key is usericon in lower case while the field is userIcon.
            model.userIcon = model.mRes.optString("usericon", "");
            model.joinorder = model.mRes.optInt("joinorder", 0);
            model.isstart = model.mRes.optInt("isstart", 0);
            model.lastTouch = model.mRes.optBoolean("lasttouch", false);
        }
        return model;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Name, members, bg and userIcon have setters so callers can overwrite them after parsing; the
     * remaining fields stay as parsed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getJoinorder() {
        return joinorder;
    }

    public int getIsstart() {
        return isstart;
    }

    public boolean isLastTouch() {
        return lastTouch;
    }
}
