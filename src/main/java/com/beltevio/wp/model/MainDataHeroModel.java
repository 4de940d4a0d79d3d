/*
 * Turns a hero statistics response into Java objects. MainDataHeroModel.parseJson reads three
 * sections from the inherited mRes object in order. Each statsList entry becomes a DataHeroItem,
 * the maxList object becomes one DataHeroMaxData, and the event object supplies the event id and
 * name. DataHeroItem holds one hero's counts, rates and per-metric strings. DataHeroMaxData holds
 * lists of string values under the same metric names. Both nested parsers return null for null
 * input and otherwise set every one of their fields, using defaults for absent keys.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事数据，英雄页数据model
 */
public class MainDataHeroModel extends BaseModel {

    /**
     * 数据项
     */
    public static class DataHeroItem extends BaseModel {

        private static final long serialVersionUID = 2462711499136296420L;

        /**
         * When parseJson finds no key for them, the int and float fields hold 0 and the String
         * fields hold an empty string. The float fields come from optDouble narrowed to float, so
         * they keep only float precision.
         */
        private int    heroid;
        private int    ttlmatchnum;
        private int    appearedtimes;
        private int    bantimes;
        private int    wintimes;
        private float  winrate;
        private float  kda;
        private float  banrate;
        private float  popularity;
        private String meta;
        private String heroname;
        private String cpherokey;
        private String kdr;
        private String mpg;

        private String epg;

        private String dtpg;

        private String dpg;

        private String bpg;

        private String hpg;

        private String accuracy;

        private String otpg;

        private String okpg;

        public String getAccuracy() {
            return accuracy;
        }

        public int getAppearedtimes() {
            return appearedtimes;
        }

        public float getBanrate() {
            return banrate;
        }

        public int getBantimes() {
            return bantimes;
        }

        public String getBpg() {
            return bpg;
        }

        public String getCpherokey() {
            return cpherokey;
        }

        /**
         * Returns null for a null string. Otherwise the text is parsed into a JSONObject, which
         * throws JSONException on malformed input, and the JSONObject overload produces the
         * returned item.
         */
        public static DataHeroItem parseJson(String jsonStr) throws JSONException {
            DataHeroItem model = null;
            if (jsonStr != null) {
                model = new DataHeroItem();
                JSONObject json = new JSONObject(jsonStr);
                model = parseJson(json);
            }
            return model;
        }

        /**
         * Every field is read with an opt getter, so an absent key falls back to a default instead
         * of throwing. For example, {"heroid":7,"winrate":0.5} gives heroid 7, winrate 0.5f,
         * bantimes 0 and heroname "". A null object returns null rather than an empty item.
         */
        public static DataHeroItem parseJson(JSONObject json) throws JSONException {
            DataHeroItem model = null;
            if (json != null) {
                model = new DataHeroItem();
                model.heroid = json.optInt("heroid", 0);
                model.ttlmatchnum = json.optInt("ttlmatchnum", 0);
                model.appearedtimes = json.optInt("appearedtimes", 0);
                model.bantimes = json.optInt("bantimes", 0);
                model.wintimes = json.optInt("wintimes", 0);
                model.winrate = (float) json.optDouble("winrate", 0);
                model.kda = (float) json.optDouble("kda", 0);
                model.banrate = (float) json.optDouble("banrate", 0);
                model.popularity = (float) json.optDouble("popularity", 0);
                model.meta = json.optString("meta", "");
                model.heroname = json.optString("heroname", "");
                // The JSON key here is "avatar", yet the value is stored in cpherokey and returned
                // by getCpherokey.
                model.cpherokey = json.optString("avatar", "");
                model.kdr = json.optString("kdr", "");
                model.mpg = json.optString("mpg", "");
                model.epg = json.optString("epg", "");
                model.dtpg = json.optString("dtpg", "");
                model.dpg = json.optString("dpg", "");
                model.bpg = json.optString("bpg", "");
                model.hpg = json.optString("hpg", "");
                model.accuracy = json.optString("accuracy", "");
                model.otpg = json.optString("otpg", "");
                model.okpg = json.optString("okpg", "");
            }
            return model;
        }

        public float getWinrate() {
            return winrate;
        }

        public float getKda() {
            return kda;
        }

        public float getPopularity() {
            return popularity;
        }

        public String getMeta() {
            return meta;
        }

        public int getHeroid() {
            return heroid;
        }

        public String getHeroname() {
            return heroname;
        }

        public int getTtlmatchnum() {
            return ttlmatchnum;
        }

        public String getKdr() {
            return kdr;
        }

        public int getWintimes() {
            return wintimes;
        }

        public String getEpg() {
            return epg;
        }

        public String getDtpg() {
            return dtpg;
        }

        public String getDpg() {
            return dpg;
        }

        public String getHpg() {
            return hpg;
        }

        public String getOtpg() {
            return otpg;
        }

        public String getOkpg() {
            return okpg;
        }

        public String getMpg() {
            return mpg;
        }
    }

    /**
     * 单项最大值数据
     */
    public static class DataHeroMaxData extends BaseModel {

        private static final long serialVersionUID = 6412888335649319755L;

        /**
         * Each list holds the values found under the same-named key of the maxList object, in
         * array order, as strings. A key missing from maxList gives an empty list, not null.
         */
        private List<String>      winrate;
        private List<String>      banrate;
        private List<String>      popularity;
        private List<String>      kda;
        private List<String>      kdr;
        private List<String>      mpg;
        private List<String>      epg;
        private List<String>      dtpg;
        private List<String>      dpg;

        private List<String>      bpg;

        private List<String>      hpg;
        private List<String>      accuracy;
        private List<String>      otpg;
        private List<String>      okpg;

        /**
         * optJSONArray returns null when the key is absent or its value is not an array, and that
         * yields an empty list. Each element becomes text by concatenation with "", so [0.62, 3]
         * turns into ["0.62", "3"] and string elements stay as they are.
         */
        private static List<String> optItem(JSONObject json, String key) throws JSONException {
            List<String> arrayList = new ArrayList<String>();
            JSONArray jsonArray = json.optJSONArray(key);
            if (jsonArray == null) {
                return arrayList;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add("" + jsonArray.get(i));
            }
            return arrayList;
        }

        /**
         * A null object, as when the response lacks maxList, returns null. So getHeroMaxData can
         * be null, while each list inside a non-null instance is at least empty.
         */
        public static DataHeroMaxData parseJson(JSONObject json) throws JSONException {
            DataHeroMaxData model = null;
            if (json != null) {
                model = new DataHeroMaxData();
                model.winrate = optItem(json, "winrate");
                model.banrate = optItem(json, "banrate");
                model.popularity = optItem(json, "popularity");
                model.kda = optItem(json, "kda");
                model.kdr = optItem(json, "kdr");
                model.mpg = optItem(json, "mpg");
                model.epg = optItem(json, "epg");
                model.dtpg = optItem(json, "dtpg");
                model.dpg = optItem(json, "dpg");
                model.bpg = optItem(json, "bpg");
                model.hpg = optItem(json, "hpg");
                model.accuracy = optItem(json, "accuracy");
                model.otpg = optItem(json, "otpg");
                model.okpg = optItem(json, "okpg");
            }
            return model;
        }

        public List<String> getBanrate() {
            return banrate;
        }

        public List<String> getPopularity() {
            return popularity;
        }

        public List<String> getKda() {
            return kda;
        }

        public List<String> getWinrate() {
            return winrate;
        }

        public List<String> getMpg() {
            return mpg;
        }

        public List<String> getKdr() {
            return kdr;
        }

        public List<String> getEpg() {
            return epg;
        }

        public List<String> getDtpg() {
            return dtpg;
        }

        public List<String> getDpg() {
            return dpg;
        }

        public List<String> getBpg() {
            return bpg;
        }

        public List<String> getHpg() {
            return hpg;
        }

        public List<String> getAccuracy() {
            return accuracy;
        }

        public List<String> getOtpg() {
            return otpg;
        }

        public List<String> getOkpg() {
            return okpg;
        }
    }

    private static final long             serialVersionUID = -6685596690145149930L;

    /**
     * parseJson sets this to a fresh list before statsList is read, so a parsed model has a
     * non-null list. setHeroItems can replace it, including with null.
     */
    private List<DataHeroItem>            heroItems;

    private DataHeroMaxData               heroMaxData;

    /**
     * Without an event object, eventId stays 0 and eventName stays null. An event object lacking
     * eid or name gives 0 and an empty string instead.
     */
    private int                           eventId;

    private String                        eventName;

    /**
     * parseJson reads model.mRes right after this call, so every section lookup depends on what
     * BaseModel stores there from jsonStr.
     */
    public MainDataHeroModel(String jsonStr) {
        super(jsonStr);
    }

    /**
     * Returns null for a null string. Sections are read in the order statsList, maxList, event. An
     * exception from a stats entry leaves this method without returning a model.
     */
    public static MainDataHeroModel parseJson(String jsonStr) throws JSONException {
        MainDataHeroModel model = null;
        if (jsonStr != null) {
            model = new MainDataHeroModel(jsonStr);

            model.heroItems = new ArrayList<MainDataHeroModel.DataHeroItem>();
            JSONArray jsonArrayItems = model.mRes.optJSONArray("statsList");
            // statsList is read with optJSONArray, which yields null when the key is absent or not
            // an array, so a missing statsList skips this loop and leaves heroItems an empty list.
            for (int i = 0; jsonArrayItems != null && i < jsonArrayItems.length(); i++) {
                // Each element is cast to JSONObject, so a number or JSON null in statsList throws
                // ClassCastException instead of being skipped.
                DataHeroItem item = DataHeroItem.parseJson((JSONObject) jsonArrayItems.get(i));
                model.heroItems.add(item);
            }

            // optJSONObject gives null when maxList is absent or not an object.
            // DataHeroMaxData.parseJson then returns null, which is stored as heroMaxData.
            JSONObject jsonMax = model.mRes.optJSONObject("maxList");
            model.heroMaxData = DataHeroMaxData.parseJson(jsonMax);

            JSONObject jsonEventInfo = model.mRes.optJSONObject("event");
            if (jsonEventInfo != null) {
                model.eventId = jsonEventInfo.optInt("eid", 0);
                model.eventName = jsonEventInfo.optString("name", "");
            }
        }
        return model;
    }

    public List<DataHeroItem> getHeroItems() {
        return heroItems;
    }

    /**
     * Can be null for a response without a maxList object; callers need to check before reading
     * the metric lists.
     */
    public DataHeroMaxData getHeroMaxData() {
        return heroMaxData;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setHeroItems(List<DataHeroItem> heroItems) {
        this.heroItems = heroItems;
    }
}
