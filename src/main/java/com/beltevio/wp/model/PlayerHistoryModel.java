/*
 * Parses one page of a player's match history from a response string into an isEnd flag and a list
 * of PlayerHistoryItem rows. The outer parseJson hands each list element to
 * PlayerHistoryItem.parseJson and keeps the results in response order.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerHistoryModel extends BaseModel {
    private ArrayList<PlayerHistoryItem> historyItems;
    private boolean isEnd;

    public PlayerHistoryModel(String res) {
        super(res);
    }

    /**
     * Returns null only for null input. Afterwards historyItems is always a non-null list, empty
     * when the list key is missing, and isEnd falls back to false when its key is absent.
     */
    public static PlayerHistoryModel parseJson(String res) throws JSONException {
        if (res != null) {
            PlayerHistoryModel model = new PlayerHistoryModel(res);
            model.isEnd = model.mRes.optBoolean("isEnd", false);
            model.historyItems = new ArrayList<>();
            JSONArray array = model.mRes.optJSONArray("list");
            if (array != null && array.length() >= 0) {
                for (int i = 0; i < array.length(); ++i) {
                    // Elements must be JSON objects. A string, number or JSON null element makes
                    // the cast throw ClassCastException and aborts the whole parse.
                    PlayerHistoryItem historyItem = PlayerHistoryItem.parseJson((JSONObject) array.get(i));
                    model.historyItems.add(historyItem);
                }
            }

            return model;
        }
        return null;
    }

    public ArrayList<PlayerHistoryItem> getHistoryItems() {
        return historyItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * One match row. Almost every value, including ids, times and duration, is kept as the raw
     * response string, empty when its key is missing.
     */
    public static class PlayerHistoryItem extends BaseModel {
        private String scheduleid;
        private String starttime;
        private String twoseedname;
        private String oneseedname;
        private String time;
        private String kda;
        private String avatar;
        private ArrayList<String> itemcache;
        private String item_7;
        private String skill_1;
        private String skill_2;
        private boolean iswinner;
        private String heroname;
        private String playername;
        private String cpmatchid;
        private String platformid;
        private String heroid;
        private String type;
        private String duration;

        /**
         * Returns null for null input. Otherwise every string field comes back non-null.
         */
        public static PlayerHistoryItem parseJson(JSONObject res) throws JSONException {
            if (res != null) {
                PlayerHistoryItem item = new PlayerHistoryItem();

                item.scheduleid = res.optString("scheduleid", "");
                item.starttime = res.optString("starttime", "");
                item.twoseedname = res.optString("twoseedname", "");
                item.oneseedname = res.optString("oneseedname", "");
                item.time = res.optString("time", "");
                item.kda = res.optString("kda", "");
                item.avatar = res.optString("avatar", "");

                // itemcache is always a non-null list. Each element is cast to String, so a
                // numeric or JSON null element throws ClassCastException instead of being
                // converted.
                JSONArray itemCaches = res.optJSONArray("itemcache");
                item.itemcache = new ArrayList<>();
                if (itemCaches != null && itemCaches.length() >= 0) {
                    for (int i = 0; i < itemCaches.length(); ++i) {
                        item.itemcache.add(((String) itemCaches.get(i)));
                    }
                }
                // item_7 and the two skill values are read from their own keys, separate from the
                // itemcache list.
                item.item_7 = res.optString("item_7", "");
                item.skill_1 = res.optString("skill_1", "");
                item.skill_2 = res.optString("skill_2", "");

                // optBoolean gives false when iswinner is missing or cannot be read as a boolean.
                item.iswinner = res.optBoolean("iswinner", false);
                item.heroname = res.optString("heroname", "");
                item.playername = res.optString("playername", "");
                item.platformid = res.optString("platformid", "");
                item.cpmatchid = res.optString("cpmatchid", "");
                item.heroid = res.optString("heroid", "");
                item.type = res.optString("type", "");
                item.duration = res.optString("duration", "");

                return item;
            }

            return null;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCpmatchid() {
            return cpmatchid;
        }

        public String getDuration() {
            return duration;
        }

        public String getHeroid() {
            return heroid;
        }

        public String getHeroname() {
            return heroname;
        }

        public String getItem_7() {
            return item_7;
        }

        public ArrayList<String> getItemcache() {
            return itemcache;
        }

        public String getKda() {
            return kda;
        }

        public String getOneseedname() {
            return oneseedname;
        }

        public String getPlatformid() {
            return platformid;
        }

        public String getPlayername() {
            return playername;
        }

        public String getScheduleid() {
            return scheduleid;
        }

        public String getSkill_1() {
            return skill_1;
        }

        public String getSkill_2() {
            return skill_2;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTime() {
            return time;
        }

        public String getTwoseedname() {
            return twoseedname;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the flag parsed above, which is false both for a loss and for a response without
         * iswinner.
         */
        public boolean iswinner() {
            return iswinner;
        }
    }
}
