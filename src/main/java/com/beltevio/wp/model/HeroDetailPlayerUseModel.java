/*
 * Builds a hero's per-player usage table from a JSON response. parseJson wraps the text in the
 * base model and turns each element of the "list" array into a PlayerUseItem. It then reads the
 * event's name and id, and copies the three "maxList" arrays into separate lists whose lengths are
 * not checked against each other. sortUseItems hands the current items to PlayerUseSorter and
 * stores the list it returns, so it works on whatever parseJson or setUseItems last set.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.sort.PlayerUseSorter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选手使用列表json解析
 */
public class HeroDetailPlayerUseModel extends BaseModel {


    private ArrayList<PlayerUseItem> useItems;
    private int eid;
    private String eventName;
    private ArrayList<String> winrates;
    private ArrayList<String> kdas;
    private ArrayList<Integer> totalnums;

    public HeroDetailPlayerUseModel(String res) {
        super(res);
    }

    public static HeroDetailPlayerUseModel parseJson(String json) throws JSONException {
        // A null string gives null rather than an empty model.
        if (json == null) {
            return null;
        }
        HeroDetailPlayerUseModel heroDetailModel = new HeroDetailPlayerUseModel(json);

        // The list is created before the array check, so a missing or empty "list" still leaves a
        // non-null, empty list.
        heroDetailModel.useItems = new ArrayList<>();
        JSONArray arr = heroDetailModel.mRes.optJSONArray("list");

        //解析数据
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                // Each element must be a JSON object; any other value makes the cast throw
                // ClassCastException out of parseJson.
                JSONObject obj = (JSONObject) arr.get(i);
                heroDetailModel.useItems.add(PlayerUseItem.parseJson(obj));
            }
        }

        // A missing "event" leaves an empty name and id 0, and a missing "maxList" leaves the
        // max lists empty.
        JSONObject event = heroDetailModel.mRes.optJSONObject("event");
        heroDetailModel.eventName = event != null ? event.optString("name","") : "";
        heroDetailModel.eid = event != null ? event.optInt("eid",0) : 0;




        heroDetailModel.totalnums = new ArrayList<>();
        heroDetailModel.winrates = new ArrayList<>();
        heroDetailModel.kdas = new ArrayList<>();

        JSONObject maxList = heroDetailModel.mRes.optJSONObject("maxList");
        if (maxList == null) {
            // Using an empty object here lets the three lookups below run without a null check;
            // each of them then returns null.
            maxList = new JSONObject();
        }
        JSONArray totalnumArr = maxList.optJSONArray("totalnum");
        JSONArray winrateArr = maxList.optJSONArray("winrate");
        JSONArray kdaArr = maxList.optJSONArray("kda");
        if (totalnumArr!=null){
            for (int i=0;i<totalnumArr.length();i++){
                // Each element is turned into text and then parsed, so 12 becomes "12" and then
                // 12, while 12.5 or a non-numeric string throws NumberFormatException out of
                // parseJson.
                heroDetailModel.totalnums.add(Integer.parseInt(totalnumArr.get(i) + ""));
            }
        }
        if (winrateArr!=null){
            for (int i=0;i<winrateArr.length();i++){
                // Elements are kept as text, so a number 0.55 becomes "0.55" and a JSON null
                // becomes "null".
                heroDetailModel.winrates.add(winrateArr.get(i) + "");
            }
        }
        if (kdaArr!=null){
            for (int i=0;i<kdaArr.length();i++){
                heroDetailModel.kdas.add(kdaArr.get(i) + "");
            }
        }


        return heroDetailModel;
    }

    public int getEid() {
        return eid;
    }

    public String getEventName() {
        return eventName;
    }

    public ArrayList<String> getKdas() {
        return kdas;
    }

    public ArrayList<Integer> getTotalnums() {
        return totalnums;
    }

    public ArrayList<PlayerUseItem> getUseItems() {
        return useItems;
    }

    public ArrayList<String> getWinrates() {
        return winrates;
    }

    public void setUseItems(ArrayList<PlayerUseItem> useItems) {
        this.useItems = useItems;
    }


    public void sortUseItems(int sortIndex, boolean boolType) {
        // The sorter's result replaces useItems; sortIndex and boolType are passed through
        // unchanged.
        ArrayList<PlayerUseItem> list = PlayerUseSorter.sort(getUseItems(), sortIndex, boolType);
        setUseItems(list);
    }


    /**
     * 选手使用风格排名
     */
    public static class PlayerUseItem extends BaseModel {

        private int ownerid;
        private String playername;
        private String avatar;
        private int totalnum;
        private String kda;
        private String winrate;

        /**
         * A null object gives null. Each missing key falls back to 0 or an empty string, so a
         * parsed item's string fields are not left null.
         */
        public static PlayerUseItem parseJson(JSONObject obj) throws JSONException {
            PlayerUseItem playerUseItem = null;
            if (obj != null) {
                playerUseItem = new PlayerUseItem();

                playerUseItem.ownerid = obj.optInt("ownerid",0);

                playerUseItem.playername = obj.optString("playername","");

                playerUseItem.avatar = obj.optString("avatar","");

                playerUseItem.totalnum = obj.optInt("totalnum",0);

                playerUseItem.kda = obj.optString("kda","");

                playerUseItem.winrate = obj.optString("winrate","");


            }
            return playerUseItem;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getKda() {
            return kda;
        }

        public int getOwnerid() {
            return ownerid;
        }

        public String getPlayername() {
            return playername;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public String getWinrate() {
            return winrate;
        }
    }


}
