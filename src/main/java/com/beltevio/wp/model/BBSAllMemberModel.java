/*
 * Turns a member-list JSON response into a model holding an end-of-list flag and a list of
 * MemberItem entries. parseJson builds the model from the string, then reads isEnd and the list
 * array from the mRes object inherited from BaseModel. It converts each array element with
 * MemberItem.parseJson. MemberItem copies six values out of one JSON object; getters read them
 * back, and setters exist only for the two icon fields.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSAllMemberModel extends BaseModel{
    private boolean isEnd;
    /**
     * Filled only by parseJson, which always assigns a list, possibly empty; the getter returns
     * this list itself, so changes a caller makes show up in the model.
     */
    private ArrayList<MemberItem> memberItems;



    /**
     * Null input returns null. Otherwise memberItems is always non-null and stays empty when list
     * is missing or is not an array. A missing isEnd reads as false. Each array element must be a
     * JSON object, or the cast throws.
     */
    public static BBSAllMemberModel parseJson(String json) throws JSONException {
        BBSAllMemberModel bbsAllMemberModel = null;
        if (json != null) {
            bbsAllMemberModel = new BBSAllMemberModel(json);
            bbsAllMemberModel.isEnd = bbsAllMemberModel.mRes.optBoolean("isEnd");
            bbsAllMemberModel.memberItems = new ArrayList<>();
            JSONArray array = bbsAllMemberModel.mRes.optJSONArray("list");
            if(array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Items keep the array's order; a null element is not possible here because
                    // the cast would already have failed.
                    bbsAllMemberModel.memberItems.add(MemberItem.parseJson((JSONObject) array.get(i)));
                }
            }
        }
        return bbsAllMemberModel;
    }

    public BBSAllMemberModel(String json) {
        super(json);
    }

    public ArrayList<MemberItem> getMemberItems() {
        return memberItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * 成员列表单个信息
     */
    public static class MemberItem extends BaseModel {
        private String avatar;
        private String nick;
        private int uid;
        private String sign;
        private String vipicon;
        private String badgeicon;

        /**
         * Missing string keys become empty strings and a missing uid becomes 0, so no field is
         * null after parsing; a null object yields a null item.
         */
        public static MemberItem parseJson(JSONObject jsonObject) throws JSONException {
            MemberItem item = null;
            if (jsonObject != null) {
                item = new MemberItem();
                item.avatar = jsonObject.optString("avatar");
                item.nick = jsonObject.optString("nick");
                item.sign = jsonObject.optString("sign");
                //VIP图标
                item.vipicon = jsonObject.optString("vipicon");
                //徽章图标
                item.badgeicon = jsonObject.optString("badgeicon");
                item.uid = jsonObject.optInt("uid");
            }
            return item;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public String getVipicon() {

            return vipicon;

        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getSign() {
            return sign;
        }

        public int getUid() {
            return uid;
        }


    }
}
