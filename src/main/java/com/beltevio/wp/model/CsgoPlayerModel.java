/*
 * Parses an event response into the event's name and id, one CsgoPlayerStatesItem per "statsList"
 * element, and a single CsgoPlayerMaxItem built from the "maxList" object. Both nested classes
 * look up their JSON keys through a static keys array by index, so the array order ties each key
 * to a field, and several fields carry a different name from the key that fills them.
 * CsgoPlayerStatesItem stores one string per key, while CsgoPlayerMaxItem stores, per key, every
 * value of that key's array as a string. The outer parseJson calls both nested parsers.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsgoPlayerModel extends BaseModel {

    private static final long serialVersionUID = 5101712207213336285L;

    /**
     * Never null after parseJson on a non-null string; it is empty when "statsList" is missing or
     * not an array.
     */
    private ArrayList<CsgoPlayerStatesItem> statesItems;
    /**
     * Stays null when "maxList" is missing or not an object, so callers of getMaxItems must check
     * for null.
     */
    private CsgoPlayerMaxItem maxItems;

    private String eventName;
    private int eventId;

    public CsgoPlayerModel(String jsonstr) {
        super(jsonstr);
    }

    /**
     * One row from "statsList"; after parseJson every String field is non-null, since each read
     * falls back to an empty string.
     */
    public static class CsgoPlayerStatesItem extends BaseModel {

        private static final long serialVersionUID = 1798649108267468288L;

        /**
         * Index i names the key parseJson reads into the matching field, for example keys[4] "kdr"
         * into kdr; inserting or reordering an entry shifts every later field onto a different
         * key, so this array and parseJson must change together.
         */
        private static final String[] keys = {"order", "playername", "teamalias", "matchnum",
            "kdr", "rating", "spm", "hsr",
            "dpr", "kpr", "apr", "dtpr",
            "hspr", "kpm", "dpm", "apm",
            "fivek", "mk", "md", "ma",
            "mc", "kills", "assists", "deaths",
            "openkills", "mvp", "clutch", "avatar"
       };

        private String order;
        /**
         * Filled from "playername", keys[1].
         */
        private String player;
        private String teamalias;
        private String matchnum; 

        private String kdr;
        private String rating;
        private String score; // spm
        private String hsr;

        /**
         * Filled from keys[8], which is "dpr".
         */
        private String adr;
        private String kpr;
        private String apr;
        /**
         * Filled from keys[11], which is "dtpr".
         */
        private String dpr;

        private String hspr;
        private String kpm;
        private String dpm;
        private String apm;

        /**
         * Filled from "fivek".
         */
        private String k5k; 
        private String mk;
        private String md;
        private String ma;

        private String mc;
        private String kills; 
        /**
         * Filled from "assists".
         */
        private String assets;
        private String deaths;

        /**
         * Filled from "openkills".
         */
        private String openkill;
        private String mvp;
        private String clutch;

        /**
         * Read last, from keys[27]; only this class has it, not CsgoPlayerMaxItem.
         */
        private String avatar;
        
        /**
         * Read by name, outside the keys array; optInt gives 0 when "playerid" is missing or not a
         * number.
         */
        private int playerid;
        
        /**
         * Returns null for a null object; otherwise reads all 28 keys plus "playerid", accepting a
         * value of any JSON type.
         */
        public static CsgoPlayerStatesItem parseJson(JSONObject json) throws JSONException {
            CsgoPlayerStatesItem playerItem = null;
            if (json != null) {
                playerItem = new CsgoPlayerStatesItem();
                playerItem.playerid = json.optInt("playerid", 0);
                // optString turns a non-string value into its text and gives the empty default for
                // a missing key or JSON null, so {"order":3} stores "3".
                playerItem.order = json.optString(keys[0], "");
                playerItem.player = json.optString(keys[1], "");
                playerItem.teamalias = json.optString(keys[2], "");
                playerItem.matchnum = json.optString(keys[3], "");
                
                playerItem.kdr = json.optString(keys[4], "");
                playerItem.rating = json.optString(keys[5], "");
                playerItem.score = json.optString(keys[6], "");
                playerItem.hsr = json.optString(keys[7], "");
                
                playerItem.adr = json.optString(keys[8], "");
                playerItem.kpr = json.optString(keys[9], "");
                playerItem.apr = json.optString(keys[10], "");
                playerItem.dpr = json.optString(keys[11], "");
                
                playerItem.hspr = json.optString(keys[12], "");
                playerItem.kpm = json.optString(keys[13], "");
                playerItem.dpm = json.optString(keys[14], "");
                playerItem.apm = json.optString(keys[15], "");
                
                playerItem.k5k = json.optString(keys[16], "");
                playerItem.mk = json.optString(keys[17], "");
                playerItem.md = json.optString(keys[18], "");
                playerItem.ma = json.optString(keys[19], "");
                
                playerItem.mc = json.optString(keys[20], "");
                playerItem.kills = json.optString(keys[21], "");
                playerItem.assets = json.optString(keys[22], "");
                playerItem.deaths = json.optString(keys[23], "");
               
                playerItem.openkill = json.optString(keys[24], "");
                playerItem.mvp = json.optString(keys[25], "");
                playerItem.clutch = json.optString(keys[26], "");
                playerItem.avatar = json.optString(keys[27], "");
            }

            return playerItem;
        }


        /**
         * Returns the shared static array itself, so writing into it changes the keys every later
         * parseJson call reads.
         */
        public static String[] getKeys() {
            return keys;
        }


        public String getOrder() {
            return order;
        }


        public String getPlayer() {
            return player;
        }


        public String getTeamalias() {
            return teamalias;
        }


        public String getMatchnum() {
            return matchnum;
        }


        public String getKdr() {
            return kdr;
        }


        public String getRating() {
            return rating;
        }


        public String getScore() {
            return score;
        }


        public String getHsr() {
            return hsr;
        }


        public String getAdr() {
            return adr;
        }


        public String getKpr() {
            return kpr;
        }


        public String getApr() {
            return apr;
        }


        public String getDpr() {
            return dpr;
        }


        public String getHspr() {
            return hspr;
        }


        public String getKpm() {
            return kpm;
        }


        public String getDpm() {
            return dpm;
        }


        public String getApm() {
            return apm;
        }


        public String getK5k() {
            return k5k;
        }


        public String getMk() {
            return mk;
        }


        public String getMd() {
            return md;
        }


        public String getMa() {
            return ma;
        }


        public String getMc() {
            return mc;
        }


        public String getKills() {
            return kills;
        }


        public String getAssets() {
            return assets;
        }


        public String getDeaths() {
            return deaths;
        }


        public String getOpenkill() {
            return openkill;
        }


        public String getMvp() {
            return mvp;
        }


        public String getClutch() {
            return clutch;
        }


        public String getAvatar() {
            return avatar;
        }
        
        
        public int getPlayerid () {
            return playerid;
        }
        
    }

    /**
     * Column values from "maxList": each field holds the whole array found under its key,
     * converted to strings, and an absent key gives an empty list rather than null.
     */
    public static class CsgoPlayerMaxItem extends BaseModel {

        private static final long serialVersionUID = -2057800747327524201L;

        /**
         * Unlike CsgoPlayerStatesItem.keys, this array has no "playername", "teamalias" or
         * "avatar", so the indexes differ between the two: "kdr" is keys[2] here and keys[4]
         * there.
         */
        private static final String[] keys = {"order", "matchnum",
             "kdr", "rating", "spm", "hsr",
             "dpr", "kpr", "apr", "dtpr",
             "hspr", "kpm", "dpm", "apm",
             "fivek", "mk", "md", "ma",
             "mc", "kills", "assists", "deaths",
             "openkills", "mvp", "clutch"
        };

        private ArrayList<String> order;
        private ArrayList<String> matchnum;

        /**
         * Each list has the length of its own JSON array, so lists for different keys can differ
         * in size, while order always has one entry.
         */
        private ArrayList<String> kdr;
        private ArrayList<String> rating;
        private ArrayList<String> score; // spm
        private ArrayList<String> hsr;

        private ArrayList<String> adr;
        private ArrayList<String> kpr;
        private ArrayList<String> apr;
        private ArrayList<String> dpr;

        private ArrayList<String> hspr;
        private ArrayList<String> kpm;
        private ArrayList<String> dpm;
        private ArrayList<String> apm;

        private ArrayList<String> k5k; 
        private ArrayList<String> mk;
        private ArrayList<String> md;
        private ArrayList<String> ma;

        private ArrayList<String> mc;
        private ArrayList<String> kills; 
        private ArrayList<String> assets;
        private ArrayList<String> deaths;

        private ArrayList<String> openkill;
        private ArrayList<String> mvp;
        private ArrayList<String> clutch;

        /**
         * Returns null for a null object; otherwise keys[1] through keys[24] each go through
         * initItemByName, so every list field is non-null.
         */
        public static CsgoPlayerMaxItem parseJson(JSONObject json) throws JSONException {
            CsgoPlayerMaxItem playerItem = null;
            if (json != null) {
                playerItem = new CsgoPlayerMaxItem();
                // order is always a single "0"
                playerItem.order = new ArrayList<String>();
                // This list is built here instead of through initItemByName, so an "order" key in
                // maxList, keys[0], is ignored.
                playerItem.order.add("0");
                playerItem.matchnum = initItemByName(json, keys[1]);
                
                
                playerItem.kdr = initItemByName(json, keys[2]);
                playerItem.rating = initItemByName(json, keys[3]);
                playerItem.score = initItemByName(json, keys[4]);
                playerItem.hsr = initItemByName(json, keys[5]);
                
                
                // adr and dpr take "dpr" and "dtpr" (keys[6] and keys[9]), the same pairing as in
                // CsgoPlayerStatesItem.
                playerItem.adr = initItemByName(json, keys[6]);
                playerItem.kpr = initItemByName(json, keys[7]);
                playerItem.apr = initItemByName(json, keys[8]);
                playerItem.dpr = initItemByName(json, keys[9]);
                
                playerItem.hspr = initItemByName(json, keys[10]);
                playerItem.kpm = initItemByName(json, keys[11]);
                playerItem.dpm = initItemByName(json, keys[12]);
                playerItem.apm = initItemByName(json, keys[13]);
                
                // k5k, assets and openkill are filled from "fivek", "assists" and "openkills".
                playerItem.k5k = initItemByName(json, keys[14]);
                playerItem.mk = initItemByName(json, keys[15]);
                playerItem.md = initItemByName(json, keys[16]);
                playerItem.ma = initItemByName(json, keys[17]);
                
                playerItem.mc = initItemByName(json, keys[18]);
                playerItem.kills = initItemByName(json, keys[19]);
                playerItem.assets = initItemByName(json, keys[20]);
                playerItem.deaths = initItemByName(json, keys[21]);
               
                playerItem.openkill = initItemByName(json, keys[22]);
                playerItem.mvp = initItemByName(json, keys[23]);
                playerItem.clutch = initItemByName(json, keys[24]);
            }

            return playerItem;
        }


        /**
         * Builds a new list on each call, so no two fields share a list; optJSONArray yields null
         * for a missing key or a non-array value, which gives an empty list.
         */
        private static ArrayList<String> initItemByName (JSONObject json, String key) throws JSONException {
            JSONArray jsonArray = json.optJSONArray(key);
            ArrayList<String> array = new ArrayList<String>();
            if (jsonArray != null) {
                for(int i = 0, max = jsonArray.length(); i < max; i ++) {
                    // Concatenating with "" turns each element into its text, so [1.5,"2",null]
                    // becomes ["1.5","2","null"].
                    array.add(jsonArray.get(i) + "");
                }
            }

            return array;
        }

        /**
         * Returns the shared array itself; writing into it alters what later parseJson calls read.
         */
        public static String[] getKeys() {
            return keys;
        }


        public ArrayList<String> getOrder() {
            return order;
        }


        public ArrayList<String> getMatchnum() {
            return matchnum;
        }


        public ArrayList<String> getKdr() {
            return kdr;
        }


        public ArrayList<String> getRating() {
            return rating;
        }


        public ArrayList<String> getScore() {
            return score;
        }


        public ArrayList<String> getHsr() {
            return hsr;
        }


        public ArrayList<String> getAdr() {
            return adr;
        }


        public ArrayList<String> getKpr() {
            return kpr;
        }


        public ArrayList<String> getApr() {
            return apr;
        }


        public ArrayList<String> getDpr() {
            return dpr;
        }


        public ArrayList<String> getHspr() {
            return hspr;
        }


        public ArrayList<String> getKpm() {
            return kpm;
        }


        public ArrayList<String> getDpm() {
            return dpm;
        }


        public ArrayList<String> getApm() {
            return apm;
        }


        public ArrayList<String> getK5k() {
            return k5k;
        }


        public ArrayList<String> getMk() {
            return mk;
        }


        public ArrayList<String> getMd() {
            return md;
        }


        public ArrayList<String> getMa() {
            return ma;
        }


        public ArrayList<String> getMc() {
            return mc;
        }


        public ArrayList<String> getKills() {
            return kills;
        }


        public ArrayList<String> getAssets() {
            return assets;
        }


        public ArrayList<String> getDeaths() {
            return deaths;
        }


        public ArrayList<String> getOpenkill() {
            return openkill;
        }


        public ArrayList<String> getMvp() {
            return mvp;
        }


        public ArrayList<String> getClutch() {
            return clutch;
        }



    }
    
    /**
     * Returns null for a null string. A missing "event" object leaves an empty name and id 0, and a
     * "statsList" entry that is not a JSONObject throws ClassCastException.
     */
    public static CsgoPlayerModel parseJson(String jsonStr) throws JSONException {
        CsgoPlayerModel csgoPlayer = null;
        if (jsonStr != null) {
            csgoPlayer = new CsgoPlayerModel(jsonStr);
            // optJSONObject returns null when "event" is absent, so the defaults are used then.
            JSONObject event = csgoPlayer.mRes.optJSONObject("event");
            csgoPlayer.eventName = event != null ? event.optString("name", "") : "";
            // The id comes from "eid", and optInt also parses a numeric string, so {"eid":"12"}
            // gives 12.
            csgoPlayer.eventId = event != null ? event.optInt("eid", 0) : 0;
            
            csgoPlayer.statesItems = new ArrayList<CsgoPlayerStatesItem>();
            JSONArray status = csgoPlayer.mRes.optJSONArray("statsList");
            JSONObject maxList = csgoPlayer.mRes.optJSONObject("maxList");
            if (status != null) {
                for (int i = 0; i < status.length(); i ++) {
                    // Each element becomes one CsgoPlayerStatesItem in array order, so
                    // statesItems.get(i) matches element i of "statsList".
                    csgoPlayer.statesItems.add(CsgoPlayerStatesItem.parseJson((JSONObject)status.get(i)));
                }
            }
            
            if (maxList != null) {
                csgoPlayer.maxItems = CsgoPlayerMaxItem.parseJson(maxList);
            }
        }
        
        return csgoPlayer;
    }


    public String getEventName() {
        return eventName;
    }


    public int getEventId() {
        return eventId;
    }


    /**
     * Returns the stored list itself, so a caller's changes show up in this model.
     */
    public ArrayList<CsgoPlayerStatesItem> getStatesItems() {
        return statesItems;
    }


    /**
     * Replaces the list reference outright, so passing null makes getStatesItems return null.
     */
    public void setStatesItems(ArrayList<CsgoPlayerStatesItem> statesItems) {
        this.statesItems = statesItems;
    }


    public void setEventName(String eventName) {
        this.eventName = eventName;
    }


    public void setEventId(int eventId) {
        this.eventId = eventId;
    }


    public CsgoPlayerMaxItem getMaxItems() {
        return maxItems;
    }


}
