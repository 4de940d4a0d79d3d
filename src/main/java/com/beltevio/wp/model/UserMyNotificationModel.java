/*
 * Parses a notification-list response into a model holding items, an end-of-list flag and a system
 * prompt count. parseJson reads "sysPromptNum" and "isEnd" first. Then, only when the inherited
 * code is 0, it converts each "list" element through the item's parseJson, which in turn builds
 * the item's coloured content pieces through Content.parseJson. Callers read the model and items
 * through getters. setIsRead and setSysPromptNum change the read state and the count in place.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMyNotificationModel extends BaseModel {

    /**
     * Named values for an item's link type and link page. parseJson stores the raw "linktype" and
     * "linkpage" ints without checking them against these, so unknown values pass through
     * unchanged.
     */
    public static final int LINK_TYPE_APP = 1;

    public static final int LINK_TYPE_WEB = 2;

    public static final int LINK_PAGE_ARTICLE = 1;

    public static final int LINK_PAGE_BILL = 2;

    public static final int LINK_PAGE_APPEAL = 3;

    private ArrayList<UserMyNotificationItem> mUserMyNotificationItems;

    /**
     * Starts true, but parseJson overwrites it, so a parsed response lacking "isEnd" reads false.
     */
    private boolean mIsEnd = true;

    private int mSysPromptNum;

    public ArrayList<UserMyNotificationItem> getUserMyNotificationItems() {
        return mUserMyNotificationItems;
    }

    public boolean isIsEnd() {
        return mIsEnd;
    }

    public int getSysPromptNum() {
        return mSysPromptNum;
    }

    public void setSysPromptNum(int sysPromptNum) {
        mSysPromptNum = sysPromptNum;
    }

    public UserMyNotificationModel(String json) {
        super(json);
    }

    /**
     * Null input gives a null model. For non-null input the item list is never null. sysPromptNum
     * and isEnd are set even when code is non-zero, in which case the list stays empty.
     */
    public static UserMyNotificationModel parseJson(String json) throws JSONException {

        UserMyNotificationModel model = null;

        if (json != null) {

            model = new UserMyNotificationModel(json);

            model.mUserMyNotificationItems = new ArrayList<UserMyNotificationItem>();

            model.mSysPromptNum = model.mRes.optInt("sysPromptNum", 0);

            model.mIsEnd = model.mRes.optBoolean("isEnd");

            if (model.code == 0) {

                // Throws JSONException if "list" is absent or is not an array. The cast below
                // throws ClassCastException for a non-object element.
                JSONArray array = model.mRes.getJSONArray("list");

                if (array != null && array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {

                        UserMyNotificationItem item = UserMyNotificationItem
                                .parseJson((JSONObject) array.get(i));

                        model.mUserMyNotificationItems.add(item);

                    }
                }
            }
        }

        return model;
    }

    public static class UserMyNotificationItem {

        private int mId;

        private int mUid;

        private int mLinkType;

        private int mLinkPage;

        private int mLinkId;

        /**
         * Kept as the int from "isread" rather than a boolean, and setIsRead writes the same int
         * form.
         */
        private int mIsRead;

        @Deprecated
        private String mAvatar;

        private String mUrl;

        private String mSource;

        private String mAttachment;

        private String mCreated;

        private List<Content> mContent;

        public int getId() {
            return mId;
        }

        public int getUid() {
            return mUid;
        }

        public int getLinkType() {
            return mLinkType;
        }

        public int getLinkPage() {
            return mLinkPage;
        }

        public int getLinkId() {
            return mLinkId;
        }

        public int getIsRead() {
            return mIsRead;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getSource() {
            return mSource;
        }

        public String getAttachment() {
            return mAttachment;
        }

        public String getCreated() {
            return mCreated;
        }

        public List<Content> getContent() {
            return mContent;
        }

        public static UserMyNotificationItem parseJson(JSONObject json) throws JSONException {

            UserMyNotificationItem item = null;

            if (json != null) {

                item = new UserMyNotificationItem();

                item.mId = json.optInt("id");
                item.mUid = json.optInt("uid");
                item.mLinkType = json.optInt("linktype");
                item.mLinkPage = json.optInt("linkpage");
                item.mLinkId = json.optInt("linkid");
                item.mAvatar = json.optString("avatar");
                item.mUrl = json.optString("url");
                item.mSource = json.optString("source");
                item.mAttachment = json.optString("attachment");
                item.mCreated = json.optString("created");
                item.mIsRead = json.optInt("isread");

                // A missing or empty "content" array leaves mContent null rather than an empty
                // list, so readers must null-check getContent().
                JSONArray array = json.optJSONArray("content");
                if (array == null || array.length() == 0) {
                    item.mContent = null;
                } else {
                    int len = array.length();
                    List<Content> list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        // optJSONObject returns null for a non-object element, and
                        // Content.parseJson turns that into a null entry. The list keeps one slot
                        // per array element, and some slots may be null.
                        list.add(Content.parseJson(array.optJSONObject(i)));
                    }
                    item.mContent = list;
                }
            }

            return item;
        }

        public void setIsRead(int isRead) {
            mIsRead = isRead;
        }

        /**
         * One coloured text piece: the "color" and "data" strings as given, empty when a key is
         * missing, or a null Content for a null object.
         */
        public static class Content {

            private String color;

            private String data;

            public String getColor() {
                return color;
            }

            public String getData() {
                return data;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setData(String data) {
                this.data = data;
            }

            public static Content parseJson(JSONObject json) throws JSONException {

                Content content = null;

                if (json != null) {

                    content = new Content();

                    content.color = json.optString("color");
                    content.data = json.optString("data");
                }

                return content;
            }

        }
    }
}
