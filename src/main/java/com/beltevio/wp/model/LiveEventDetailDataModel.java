/*
 * Parses per-player statistic rankings for a live event into ten lists, one per JSON array key
 * such as kda, kills or rating. Each item holds a player id, name, icon and numeric value.
 * parseJson builds the model through the base-class constructor, reads every array from the
 * inherited mRes object, and converts each element with LiveEventDetailDataItem.parseJsonObject.
 * The getters return lists only after parseJson has run; a model made by the constructor alone
 * leaves every list null.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventDetailDataModel extends BaseModel {
    /**
     * Each list below is filled from the JSON key of its name in lower case, for example mGpm from
     * gpm and mKdr from kdr; parseJson assigns a fresh list to each of them.
     */
    private ArrayList<LiveEventDetailDataItem> mAssists;
    private ArrayList<LiveEventDetailDataItem> mClutch;
    private ArrayList<LiveEventDetailDataItem> mGpm;
    private ArrayList<LiveEventDetailDataItem> mKda;
    private ArrayList<LiveEventDetailDataItem> mKdr;
    private ArrayList<LiveEventDetailDataItem> mKills;
    private ArrayList<LiveEventDetailDataItem> mRating;
    private ArrayList<LiveEventDetailDataItem> mSwallow;
    private ArrayList<LiveEventDetailDataItem> mThorns;
    private ArrayList<LiveEventDetailDataItem> mVolume;

    public LiveEventDetailDataModel(String jsonString) {
        super(jsonString);
    }

    public ArrayList<LiveEventDetailDataItem> getAssists() {
        return mAssists;
    }

    public ArrayList<LiveEventDetailDataItem> getClutch() {
        return mClutch;
    }

    public ArrayList<LiveEventDetailDataItem> getGpm() {
        return mGpm;
    }

    public ArrayList<LiveEventDetailDataItem> getKda() {
        return mKda;
    }

    public ArrayList<LiveEventDetailDataItem> getKdr() {
        return mKdr;
    }

    public ArrayList<LiveEventDetailDataItem> getKills() {
        return mKills;
    }

    public ArrayList<LiveEventDetailDataItem> getRating() {
        return mRating;
    }

    public ArrayList<LiveEventDetailDataItem> getSwallow() {
        return mSwallow;
    }

    public ArrayList<LiveEventDetailDataItem> getThorns() {
        return mThorns;
    }

    public ArrayList<LiveEventDetailDataItem> getVolume() {
        return mVolume;
    }

    /**
     * Returns null only for a null string. Each missing or non-array key yields an empty list
     * rather than null, so callers can iterate every getter without a null check. An element that
     * is not a JSON object makes the cast throw ClassCastException. JSONArray.get can throw the
     * declared JSONException. Either one aborts the whole parse.
     */
    public static LiveEventDetailDataModel parseJson(String jsonString) throws JSONException {
        if (jsonString != null) {
            LiveEventDetailDataModel liveEventDetailDataModel = new LiveEventDetailDataModel(jsonString);

            // optJSONArray returns null both when the key is absent and when its value is not an
            // array, so both cases fall through to the empty lists below.
            JSONArray kdaArray = liveEventDetailDataModel.mRes.optJSONArray("kda");
            JSONArray killsArray = liveEventDetailDataModel.mRes.optJSONArray("kills");
            JSONArray assistsArray = liveEventDetailDataModel.mRes.optJSONArray("assists");
            JSONArray gpmArray = liveEventDetailDataModel.mRes.optJSONArray("gpm");
            JSONArray kdrArray = liveEventDetailDataModel.mRes.optJSONArray("kdr");
            JSONArray ratingArray = liveEventDetailDataModel.mRes.optJSONArray("rating");
            JSONArray clutchArray = liveEventDetailDataModel.mRes.optJSONArray("clutch");
            JSONArray volumeArray = liveEventDetailDataModel.mRes.optJSONArray("volume");
            JSONArray swallowArray = liveEventDetailDataModel.mRes.optJSONArray("swallow");
            JSONArray thornsArray = liveEventDetailDataModel.mRes.optJSONArray("thorns");

            // Creating the list before the null check is what keeps the getter non-null; for
            // example a response with no kda key still gives getKda() a list of size 0.
            liveEventDetailDataModel.mKda = new ArrayList();
            if (kdaArray != null) {
                for (int i = 0; i < kdaArray.length(); i++) {
                    // Items keep the array order, so index 0 of the JSON array becomes index 0 of
                    // the list; nothing here re-sorts them.
                    liveEventDetailDataModel.mKda.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) kdaArray.get(i)));
                }
            }

            liveEventDetailDataModel.mKills = new ArrayList();
            if (killsArray != null) {
                for (int i = 0; i < killsArray.length(); i++) {
                    liveEventDetailDataModel.mKills.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) killsArray.get(i)));
                }
            }

            liveEventDetailDataModel.mAssists = new ArrayList();
            if (assistsArray != null) {
                for (int i = 0; i < assistsArray.length(); i++) {
                    liveEventDetailDataModel.mAssists.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) assistsArray.get(i)));
                }
            }

            liveEventDetailDataModel.mGpm = new ArrayList();
            if (gpmArray != null) {
                for (int i = 0; i < gpmArray.length(); i++) {
                    liveEventDetailDataModel.mGpm.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) gpmArray.get(i)));
                }
            }

            liveEventDetailDataModel.mKdr = new ArrayList();
            if (kdrArray != null) {
                for (int i = 0; i < kdrArray.length(); i++) {
                    liveEventDetailDataModel.mKdr.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) kdrArray.get(i)));
                }
            }

            liveEventDetailDataModel.mRating = new ArrayList();
            if (ratingArray != null) {
                for (int i = 0; i < ratingArray.length(); i++) {
                    liveEventDetailDataModel.mRating.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) ratingArray.get(i)));
                }
            }

            liveEventDetailDataModel.mClutch = new ArrayList();
            if (clutchArray != null) {
                for (int i = 0; i < clutchArray.length(); i++) {
                    liveEventDetailDataModel.mClutch.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) clutchArray.get(i)));
                }
            }

            liveEventDetailDataModel.mVolume = new ArrayList();
            if (volumeArray != null) {
                for (int i = 0; i < volumeArray.length(); i++) {
                    liveEventDetailDataModel.mVolume.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) volumeArray.get(i)));
                }
            }

            liveEventDetailDataModel.mSwallow = new ArrayList();
            if (swallowArray != null) {
                for (int i = 0; i < swallowArray.length(); i++) {
                    liveEventDetailDataModel.mSwallow.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) swallowArray.get(i)));
                }
            }

            liveEventDetailDataModel.mThorns = new ArrayList();
            if (thornsArray != null) {
                for (int i = 0; i < thornsArray.length(); i++) {
                    liveEventDetailDataModel.mThorns.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) thornsArray.get(i)));
                }
            }

            return liveEventDetailDataModel;
        } else {
            return null;
        }
    }

    /**
     * One ranked entry: a player and that player's value for the statistic of the list it sits in.
     */
    public static class LiveEventDetailDataItem extends BaseModel {
        private String mIcon;
        private int mPlayerId;
        private String mPlayerName;
        private double mValue;

        public String getIcon() {
            return mIcon;
        }

        public int getPlayerId() {
            return mPlayerId;
        }

        public String getPlayerName() {
            return mPlayerName;
        }

        public double getValue() {
            return mValue;
        }

        /**
         * Returns null for a null object. Absent keys fall back to an empty string for icon and
         * playername, 0 for playerid and 0.0 for value. optInt and optDouble also accept numeric
         * strings, so {"playerid":"7"} gives 7.
         */
        public static LiveEventDetailDataModel.LiveEventDetailDataItem parseJsonObject(JSONObject jsonObject) {
            if (jsonObject != null) {
                LiveEventDetailDataModel.LiveEventDetailDataItem liveEventDetailDataItem = new LiveEventDetailDataModel.LiveEventDetailDataItem();

                liveEventDetailDataItem.mIcon = jsonObject.optString("icon", "");
                liveEventDetailDataItem.mPlayerId = jsonObject.optInt("playerid", 0);
                liveEventDetailDataItem.mPlayerName = jsonObject.optString("playername", "");
                liveEventDetailDataItem.mValue = jsonObject.optDouble("value", 0.0d);

                return liveEventDetailDataItem;
            } else {
                return null;
            }
        }
    }
}
