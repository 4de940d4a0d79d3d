/*
 * Parses a paged list of events. parseJson reads the end flag and then, when the code inherited
 * from BaseModel is 0, turns each object in "list" into a UserMyFavouriteEventItem holding an id,
 * banner and title.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户我关注活动的model
 */
public class UserMyFavouriteEventModel extends BaseModel {
    
    private boolean mIsEnd;
    
    private ArrayList<UserMyFavouriteEventItem> UserMyFavouriteEventItems;
    
    public UserMyFavouriteEventModel(String res) {
        super(res);
    }

    /**
     * Null input gives null. isEnd is read whatever the code is, but items stay empty when code is
     * not 0. With code 0 the "list" key is required: getJSONArray throws JSONException if it is
     * missing or not an array, and the exception reaches the caller instead of giving an empty
     * list.
     */
    public static UserMyFavouriteEventModel parseJson(String res) throws JSONException {
        UserMyFavouriteEventModel model = null;
        if (res != null) {
            model = new UserMyFavouriteEventModel(res);
            model.UserMyFavouriteEventItems = new ArrayList<UserMyFavouriteEventItem>();
            model.mIsEnd = model.mRes.optBoolean("isEnd", false);
            if (0 == model.code) {
                JSONArray jsonArray = model.mRes.getJSONArray("list");
                if (null != jsonArray && 0 < jsonArray.length()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        model.UserMyFavouriteEventItems.add(UserMyFavouriteEventItem.parseJson(obj));
                    }
                }
            }
        }
        return model;
    }

    public ArrayList<UserMyFavouriteEventItem> getUserMyFavouriteEventItems() {
        return UserMyFavouriteEventItems;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    /** 我的收藏每个条目的类 */
    public static class UserMyFavouriteEventItem {

        private int mEId; // 活动id
        private String mBanner; // 活动banner
        private String mTitle; // 活动名称

        /**
         * Missing keys give "" for banner and title and 0 for eid; null input gives null.
         */
        public static UserMyFavouriteEventItem parseJson(JSONObject json) throws JSONException {
            UserMyFavouriteEventItem item = null;
            if (json != null) {
                item = new UserMyFavouriteEventItem();
                item.mBanner = json.optString("banner", "");
                item.mTitle = json.optString("title", "");
                item.mEId = json.optInt("eid", 0);
            }
            return item;
        }

        public String getBanner() {
            return mBanner;
        }

        public int getEId() {
            return mEId;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
