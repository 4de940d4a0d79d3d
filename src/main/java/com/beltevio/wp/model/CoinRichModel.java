/*
 * Turns a JSON response into the avatar, coin and rank found under "my", an "isEnd" flag and a
 * list of RichItem entries taken from "list". parseJson passes the raw string to the BaseModel
 * constructor and then reads the inherited mRes, filling the top-level fields first and converting
 * each "list" element through RichItem.parseJson, which binds the entry's keys onto same-named
 * fields with Gson. The constructor alone sets none of these fields, so a model built without
 * parseJson returns null from each getter and false from isEnd.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 土豪榜数据
 */

public class CoinRichModel extends BaseModel {
    
    private static final long serialVersionUID = 1636882489777950554L;
    /**
     * Never null after parseJson on a non-null string; it is empty when "list" is missing or is
     * not an array, and otherwise keeps the array's order.
     */
    private ArrayList<RichItem> richItems;
    
    private String avatar;
    private String coin;
    private String rank;
    private boolean isEnd;
    
    public CoinRichModel (String jsonstr) {
        super(jsonstr);
    }
    
    /**
     * Returns null for a null string. A missing "my" object leaves avatar, coin and rank at their
     * defaults, and a "list" entry that is not a JSONObject throws ClassCastException.
     */
    public static CoinRichModel parseJson(String jsonstr) throws JSONException {
        CoinRichModel userInfo = null;
        if (jsonstr != null) {
            userInfo = new CoinRichModel(jsonstr);
            
            // optJSONObject returns null when "my" is absent, so an empty object stands in and
            // the defaults below apply.
            JSONObject my = userInfo.mRes.optJSONObject("my");
            if (my == null) {
                my = new JSONObject();
            }
            
            userInfo.avatar = my.optString("avatar", "");
            // Coin defaults to "0" while avatar and rank default to empty, so a missing coin reads
            // as zero rather than blank.
            userInfo.coin = my.optString("coin", "0");
            userInfo.rank = my.optString("rank", "");
            
            userInfo.richItems = new ArrayList<RichItem>();
            userInfo.isEnd = userInfo.mRes.optBoolean("isEnd",false);
            JSONArray items = userInfo.mRes.optJSONArray("list");
            if (items != null) {
                for (int i = 0, max = items.length(); i < max; i++) {
                    userInfo.richItems.add(RichItem.parseJson((JSONObject) items.get(i)));
                }
            }
            
        }
        return userInfo;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getCoin() {
        return coin;
    }
    
    public String getRank() {
        return rank;
    }
    
    public ArrayList<RichItem> getRichItems() {
        // Returns the stored list itself, so a caller's changes show up in this model.
        return richItems;
    }
    
    public boolean isEnd() {
        return isEnd;
    }
    
    public static class RichItem extends BaseModel {
        private static final long serialVersionUID = 2892305247034271655L;
        
        private String avatar;
        private String badgeicon;
        private String coin;
        private String nickname;
        private String rank;
        private String sig;
        private String uid;
        private String vipicon;
        
        public static RichItem parseJson(JSONObject json) throws JSONException {
            RichItem bean = null;
            if (json != null) {
                bean = new RichItem();
                // The JSONObject is turned back into text for Gson; keys with no matching field
                // are skipped, and fields with no key stay null.
                bean = new Gson().fromJson(json.toString(), RichItem.class);
            }
            
            return bean;
        }
        
        public String getAvatar() {
            return avatar;
        }
        
        public String getBadgeicon() {
            return badgeicon;
        }
        
        public String getCoin() {
            return coin;
        }
        
        public String getNickname() {
            return nickname;
        }
        
        public String getRank() {
            return rank;
        }
        
        public String getSig() {
            return sig;
        }
        
        public String getUid() {
            return uid;
        }
        
        public String getVipicon() {
            return vipicon;
        }
        
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        
        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }
        
        public void setCoin(String coin) {
            this.coin = coin;
        }
        
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        
        public void setRank(String rank) {
            this.rank = rank;
        }
        
        public void setSig(String sig) {
            this.sig = sig;
        }
        
        public void setUid(String uid) {
            this.uid = uid;
        }
        
        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }
        
    }
}
