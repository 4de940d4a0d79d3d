/*
 * Turns a follow-page response into two sections: a list of groups with a recommendation flag, and
 * a list of hot posts with an end-of-list flag. The BaseModel constructor parses the envelope and
 * keeps its "data" object as mRes. parseJson then reads the "groups" and "hot" objects from mRes
 * and hands each list element to the FollowGroupItem or FollowHotItem parser. Both lists are
 * created before either section is read, so a missing section gives an empty list, not null, and
 * its flag stays false.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注页的数据
 *
 */
public class BBSFollowModel extends BaseModel {

    /**
     * Group entries from data.groups.list, kept in server order.
     */
    private ArrayList<FollowGroupItem> groupItems;

    /**
     * Hot posts from data.hot.list. getHotItems returns this same list object and setHotItems
     * swaps the reference, so changes made through either are seen by everyone holding this model.
     */
    private ArrayList<FollowHotItem> hotItems;

    //推荐的群组
    private boolean isRecommend = false;

    //热点是否加载到尽头了
    private boolean isEnd = false;

    public BBSFollowModel(String s) {
        super(s);
    }

    /**
     * Returns null for null text; otherwise the groups section is filled first, then the hot
     * section, each on its own. Each list element is cast to JSONObject before parsing, so it must
     * be a JSON object. Any JSONException from an item parser reaches the caller. Example: data
     * {"groups":{"isRecommend":true},"hot":{"list":[{},{}],"isEnd":true}} gives no group items,
     * isRecommend true, two hot items and isEnd true.
     */
    public static BBSFollowModel parseJson(String json) throws JSONException {
        if (json != null) {
            BBSFollowModel followModel = new BBSFollowModel(json);
            followModel.groupItems = new ArrayList<FollowGroupItem>();
            followModel.hotItems = new ArrayList<FollowHotItem>();

            // optJSONObject gives null for a missing or non-object key, and the checks below treat
            // that as an empty section.
            JSONObject hot = followModel.mRes.optJSONObject("hot");
            JSONObject groups = followModel.mRes.optJSONObject("groups");
            if (groups != null) {
                JSONArray resList = groups.optJSONArray("list");
                // The flag is read even when the list is absent, so isRecommend can be true with
                // no group items.
                followModel.isRecommend = groups.optBoolean("isRecommend", false);
                if (resList != null) {
                    for (int i = 0; i < resList.length(); i++) {
                        followModel.groupItems.add(FollowGroupItem.parseJson((JSONObject) resList.get(i)));
                    }
                }
            }
            if (hot != null) {
                JSONArray resList = hot.optJSONArray("list");
                // Here the end flag lives inside the hot object; BBSGroupDetailModel reads its
                // flag straight from data.
                followModel.isEnd = hot.optBoolean("isEnd", false);
                if (resList != null) {
                    for (int i = 0; i < resList.length(); i++) {
                        followModel.hotItems.add(FollowHotItem.parseJson((JSONObject) resList.get(i)));
                    }
                }
            }

            return followModel;
        } else {
            return null;
        }
    }

    public ArrayList<FollowGroupItem> getGroupItems() {
        return groupItems;
    }

    public ArrayList<FollowHotItem> getHotItems() {
        return hotItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setHotItems(ArrayList<FollowHotItem> hotItems) {
        this.hotItems = hotItems;
    }

    /**
     * One post in a hot list; BBSGroupDetailModel uses it for its list too. It is built with the
     * no-arg BaseModel constructor, so its inherited code stays -1 and mRes stays null.
     */
    public static class FollowHotItem extends BaseModel {
        private String author;
        private String avatar;
        private String ctime;
        private String title;
        private String groupname;
        private boolean moreimgs;
        private String img;
        private String desc;
        private int replynum;
        private boolean isUp;
        private int aid;
        private int supportnum;
        private int groupid;
        private String vipicon;
        private String badgeicon;

        /**
         * Copies fifteen keys from the object. Each missing key falls back to 0, "" or false
         * rather than failing, so a partly filled entry still parses. Returns null only for a null
         * object.
         */
        public static FollowHotItem parseJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
                FollowHotItem item = new FollowHotItem();
                item.aid = jsonObject.optInt("aid", 0);
                item.avatar = jsonObject.optString("avatar", "");
                item.author = jsonObject.optString("author", "");
                item.ctime = jsonObject.optString("ctime", "");
                item.title = jsonObject.optString("title", "");
                item.groupname = jsonObject.optString("groupname", "");
                item.groupid = jsonObject.optInt("groupid", 0);
                item.moreimgs = jsonObject.optBoolean("moreimgs", false);
                item.img = jsonObject.optString("img", "");
                item.supportnum = jsonObject.optInt("supportnum", 0);
                item.desc = jsonObject.optString("desc", "");
                item.replynum = jsonObject.optInt("replynum", 0);
                item.isUp = jsonObject.optBoolean("isUp", false);
                item.vipicon = jsonObject.optString("vipicon", "");
                item.badgeicon = jsonObject.optString("badgeicon", "");
                return item;
            } else {
                return null;
            }
        }

        public int getAid() {
            return aid;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDesc() {
            return desc;
        }

        public int getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getImg() {
            return img;
        }

        public int getReplynum() {
            return replynum;
        }

        public int getSupportnum() {
            return supportnum;
        }

        public String getTitle() {
            return title;
        }

        public String getVipicon() {
            return vipicon;
        }

        public boolean isMoreimgs() {
            return moreimgs;
        }

        public boolean isUp() {
            return isUp;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        /**
         * These setters change only this in-memory item; the JSON text it came from is not
         * touched.
         */
        public void setSupportnum(int supportnum) {
            this.supportnum = supportnum;
        }

        public void setUp(boolean isUp) {
            this.isUp = isUp;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }
    }

    /**
     * Group entry with id, name and icon. Like FollowHotItem, it has no envelope of its own, so
     * its inherited fields keep their defaults.
     */
    public static class FollowGroupItem extends BaseModel {
        private int id;
        private String name;
        private String icon;

        /**
         * Missing keys give id 0 and an empty name and icon; only a null object yields null.
         */
        public static FollowGroupItem parseJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
                FollowGroupItem item = new FollowGroupItem();
                item.id = jsonObject.optInt("id", 0);
                item.name = jsonObject.optString("name", "");
                item.icon = jsonObject.optString("icon", "");
                return item;
            } else {
                return null;
            }
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
