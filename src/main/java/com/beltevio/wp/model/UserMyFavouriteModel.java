/*
 * Turns a favourites-list response string into a model that holds a list of items and an
 * end-of-list flag. The static parseJson builds the model from the string and reads "isEnd". Only
 * when the inherited code is 0 does it walk the "list" array, handing each element to the nested
 * item's parseJson. Each item copies fixed keys from one JSON object into private fields that
 * callers read through getters. setIsUp and setSupportNum are the only ways to change an item
 * afterwards.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMyFavouriteModel extends BaseModel {

    private ArrayList<UserMyFavouriteItem> mUserMyFavouriteItems;

    /**
     * Starts true, but parseJson overwrites it through optBoolean, so a parsed response without
     * "isEnd" reads false. Only a model built directly through the constructor keeps true, and its
     * item list stays null.
     */
    private boolean mIsEnd = true;

    public ArrayList<UserMyFavouriteItem> getUserMyFavouriteItems() {
        return mUserMyFavouriteItems;
    }

    public boolean isIsEnd() {
        return mIsEnd;
    }

    public UserMyFavouriteModel(String json) {
        super(json);
    }

    /**
     * Returns null for a null string. A non-null string always yields a non-null item list,
     * possibly empty, even when code is non-zero. "isEnd" is read before the code check, so it is
     * set either way.
     */
    public static UserMyFavouriteModel parseJson(String json) throws JSONException {

        UserMyFavouriteModel model = null;

        if (json != null) {

            model = new UserMyFavouriteModel(json);

            model.mUserMyFavouriteItems = new ArrayList<UserMyFavouriteItem>();
            model.mIsEnd = model.mRes.optBoolean("isEnd");

            if (model.code == 0) {

                // getJSONArray throws JSONException when "list" is missing or is not an array, and
                // that exception leaves parseJson with no model returned.
                JSONArray array = model.mRes.getJSONArray("list");

                if (array != null && array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {

                        // The cast requires each element to be a JSON object; any other element
                        // type throws ClassCastException and aborts the whole parse.
                        UserMyFavouriteItem item = UserMyFavouriteItem
                                .parseJson((JSONObject) array.get(i));

                        model.mUserMyFavouriteItems.add(item);

                    }
                }
            }
        }

        return model;
    }

    /**
     * One favourite entry. Several fields come from JSON keys with other names: mIdTitle from
     * "title", mNickName from "author" and mArticleId from "aid".
     */
    public static class UserMyFavouriteItem {

        private String mIdTitle;

        private int mArticleId;

        private int mGroupId;

        private int mAuthorId;

        private int mSupportNum;

        private String mNickName;

        private int mViewNum;

        private int mReplyNum;

        private String mAvatar;

        private String mImage;

        private boolean mMoreImgs;

        private String mGroupName;

        private String mCTime;

        private boolean mIsUp;

        private String mDesc;

        private String vipicon;

        private String badgeicon;

        public int getArticleId() {
            return mArticleId;
        }

        public int getGroupId() {
            return mGroupId;
        }

        public int getAuthorId() {
            return mAuthorId;
        }

        public int getSupportNum() {
            return mSupportNum;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public int getViewNum() {
            return mViewNum;
        }

        public int getReplyNum() {
            return mReplyNum;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public String getImage() {
            return mImage;
        }

        public boolean isMoreImgs() {
            return mMoreImgs;
        }

        public String getGroupName() {
            return mGroupName;
        }

        public String getCTime() {
            return mCTime;
        }

        public boolean isIsUp() {
            return mIsUp;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getVipicon() {
            return vipicon;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public String getIdTitle() {
            return mIdTitle;
        }

        /**
         * A null argument gives a null item. Otherwise missing keys leave 0 from optInt, false
         * from optBoolean and an empty string from optString.
         */
        public static UserMyFavouriteItem parseJson(JSONObject json) throws JSONException {

            UserMyFavouriteItem item = null;

            if (json != null) {

                item = new UserMyFavouriteItem();

                item.mIdTitle = json.optString("title");
                item.mArticleId = json.optInt("aid");
                item.mGroupId = json.optInt("groupid");
                item.mAuthorId = json.optInt("authorid");
                item.mSupportNum = json.optInt("supportnum");
                item.mNickName = json.optString("author");
                item.mViewNum = json.optInt("viewnum");
                item.mReplyNum = json.optInt("replynum");
                item.mAvatar = json.optString("avatar");
                item.mImage = json.optString("img");
                item.mMoreImgs = json.optBoolean("moreimgs");
                item.mGroupName = json.optString("groupname");
                item.mCTime = json.optString("ctime");
                item.mIsUp = json.optBoolean("isup");
                item.mDesc = json.optString("desc");
                item.vipicon = json.optString("vipicon");
                item.badgeicon = json.optString("badgeicon");
            }

            return item;
        }

        public void setIsUp(boolean isUp) {
            mIsUp = isUp;
        }

        public void setSupportNum(int supportNum) {
            mSupportNum = supportNum;
        }
    }
}
