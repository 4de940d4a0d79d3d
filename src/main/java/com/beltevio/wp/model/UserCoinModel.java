/*
 * Turns a coin-and-diamond response into a model. parseJson reads the two totals from the top
 * level, then the optional "rule" object, whose "increase" and "decrease" arrays become two lists
 * of CoinItem built by CoinItem.parseJson. The constructor hands the raw text to BaseModel, and
 * parseJson reads from the inherited mRes afterwards. The getters return the lists themselves, not
 * copies.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCoinModel extends BaseModel {

    private static final long serialVersionUID = 6229388607353904084L;

    /**
     * Read from key "totalCoin"; optString gives an empty string, not null, when the key is
     * missing.
     */
    private String totalCoin;

    /** 钻石数量 */
    private String diamond;

    /**
     * Both lists are created in parseJson for any non-null input, so they are empty rather than
     * null when "rule" or its arrays are absent. They stay null only on a model built through the
     * constructor alone.
     */
    private ArrayList<CoinItem> addCoinItems;
    private ArrayList<CoinItem> delCoinItems;

    public UserCoinModel(String res) {
        super(res);
    }

    /**
     * Null input gives null. Array elements are cast to JSONObject, so each entry must be an
     * object. List order follows the JSON array order.
     */
    public static UserCoinModel parseJson(String res) throws JSONException {
        UserCoinModel model = null;
        if (res != null) {
            model = new UserCoinModel(res);
            model.totalCoin = model.mRes.optString("totalCoin");
            // The diamond count comes from key "totalDiamond", not "diamond".
            model.diamond = model.mRes.optString("totalDiamond");
            model.addCoinItems = new ArrayList<CoinItem>();
            model.delCoinItems = new ArrayList<CoinItem>();
            // A missing "rule" falls back to an empty object, so both lookups below return null
            // and both lists stay empty instead of failing.
            JSONObject subJson = model.mRes.optJSONObject("rule") != null ? model.mRes.optJSONObject("rule") : new JSONObject();
            // 获取添加金币列表
            JSONArray addCoinArray = subJson.optJSONArray("increase");
            // 获取删除金币列表
            JSONArray delCoinArray = subJson.optJSONArray("decrease");
            if (addCoinArray != null) {
                int length = addCoinArray.length();
                for(int i = 0; i < length; i++){
                    model.addCoinItems.add(CoinItem.parseJson((JSONObject) addCoinArray.get(i)));
                }
            }
            if (delCoinArray != null) {
                int length = delCoinArray.length();
                for(int i = 0; i < length; i++){
                    model.delCoinItems.add(CoinItem.parseJson((JSONObject) delCoinArray.get(i)));
                }
            }
        }
        return model;
    }

    public ArrayList<CoinItem> getAddCoinItems() {
        return addCoinItems;
    }

    public ArrayList<CoinItem> getDelCoinItems() {
        return delCoinItems;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    /** 金币item类 */
    public static class CoinItem extends BaseModel {

        private static final long serialVersionUID = 4856575004689446996L;
        private String action;
        private String coin;
        private String times;
        private int isnew;

        /**
         * Missing keys give empty strings and isnew 0. For example, {"coin":"5"} yields action "",
         * coin "5", times "" and isnew 0. Null input gives null.
         */
        public static CoinItem parseJson(JSONObject json) throws JSONException {
            CoinItem item = null;
            if (json != null) {
                item = new CoinItem();
                item.action = json.optString("action", "");
                item.coin = json.optString("coin", "");
                item.times = json.optString("times", "");
                item.isnew = json.optInt("isnew", 0);
            }
            return item;
        }

        public String getAction() {
            return action;
        }

        public String getCoin() {
            return coin;
        }

        public int getIsnew() {
            return isnew;
        }

        public String getTimes() {
            return times;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public void setTimes(String times) {
            this.times = times;
        }

    }

}
