/*
 * Parses the user's group list. parseJson turns each object in "groups" into an AddGroupItem
 * through that class's own parseJson, keeping JSON order. Neither class has setters, so values
 * only change by parsing again.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取自己的圈子列表model */
public class UserGroupModel extends BaseModel {

    private static final long serialVersionUID = 4181529116928954681L;

    private ArrayList<AddGroupItem> items;

    public UserGroupModel(String res) {
        super(res);
    }

    /**
     * Null input gives null, and a missing "groups" array gives an empty list. Each element is
     * cast to JSONObject, so a non-object entry throws instead of being skipped.
     */
    public static UserGroupModel parseJson(String res) throws JSONException {
        UserGroupModel model = null;
        if (res != null) {
            model = new UserGroupModel(res);
            model.items = new ArrayList<AddGroupItem>();
            JSONArray array = model.mRes.optJSONArray("groups");
            if (array != null) {
                int length = array.length();
                for(int i = 0; i < length; i++){
                    model.items.add(AddGroupItem.parseJson((JSONObject) array.get(i)));
                }
            }
        }
        return model;
    }

    public ArrayList<AddGroupItem> getItems() {
        return items;
    }

    /** 圈子条目类 */
    public static class AddGroupItem extends BaseModel {
        private static final long serialVersionUID = 5788161252830235922L;
        private int groupid; // 圈子id
        private int members; // 圈子人数
        private String icon;// 圈子图标
        /**
         * Read from key "groupname"; an empty string when the key is absent.
         */
        private String groupname;
        private boolean isjoined; // 是否加入

        /**
         * Missing keys fall back to 0, "" or false, so an entry without "isjoined" reads as not
         * joined. Null input gives null.
         */
        public static AddGroupItem parseJson(JSONObject json) throws JSONException {
            AddGroupItem item = null;
            if (json != null) {
                item = new AddGroupItem();
                item.groupid = json.optInt("groupid", 0);
                item.members = json.optInt("members", 0);
                item.icon = json.optString("icon", "");
                item.groupname = json.optString("groupname", "");
                item.isjoined = json.optBoolean("isjoined", false);
            }
            return item;
        }

        public int getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getIcon() {
            return icon;
        }

        public int getMembers() {
            return members;
        }

        public boolean isjoined() {
            return isjoined;
        }

    }

}
