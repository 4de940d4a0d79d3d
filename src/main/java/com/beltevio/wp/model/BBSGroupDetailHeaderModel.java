/*
 * Holds the header of one group, read key by key from the response's "data" object after BaseModel
 * parses the envelope. getTypeName turns the raw type string into a display name through
 * ShareUtils.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.tools.ShareUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSGroupDetailHeaderModel extends BaseModel {
    /**
     * Type values the header may carry. parseJson stores whatever string arrives, and "" when the
     * key is missing.
     */
    public static final String TYPE_INTEREST = "interest";
    public static final String TYPE_PLAYER = "player";
    public static final String TYPE_TEAM = "team";

    private int id;
    private String name;
    private String desc;
    private String info;
    private String icon;
    private String type;
    private int members;
    private boolean isjoined;
    private ArrayList<String> memberList;
    private String bg;

    public BBSGroupDetailHeaderModel(String s) {
        super(s);
    }

    /**
     * Returns null for null text; otherwise missing keys fall back to 0, "" or false. members
     * comes from its own key and is not worked out from memberlist. Each memberlist element is
     * cast to String, so it must be a JSON string. memberList is always a list, empty when
     * memberlist is absent.
     */
    public static BBSGroupDetailHeaderModel parseJson(String json) throws JSONException {
        if (json != null) {
            BBSGroupDetailHeaderModel model = new BBSGroupDetailHeaderModel(json);
            model.id = model.mRes.optInt("id", 0);
            model.name = model.mRes.optString("name", "");
            model.desc = model.mRes.optString("desc", "");
            model.info = model.mRes.optString("info", "");
            model.icon = model.mRes.optString("icon", "");
            model.type = model.mRes.optString("type", "");
            model.members = model.mRes.optInt("members", 0);
            model.isjoined = model.mRes.optBoolean("isjoined", false);
            model.bg = model.mRes.optString("bg", "");
            model.memberList = new ArrayList<String>();
            JSONArray jsonArray = model.mRes.optJSONArray("memberlist");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    model.memberList.add((String) jsonArray.get(i));
                }
            }
            return model;
        } else {
            return null;
        }
    }

    public String getBg() {
        return bg;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<String> getMemberList() {
        return memberList;
    }

    public int getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
      return ShareUtils.getGroupTypeNameByType(getType());
    }

    public boolean isjoined() {
        return isjoined;
    }

    /**
     * Changes only the in-memory flag; the text kept in mJson still holds the value the server
     * sent.
     */
    public void setIsjoined(boolean isjoined) {
        this.isjoined = isjoined;
    }
}
