package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventDetailDataModel extends BaseModel {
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
     * Returns null only for a null string. Each of the ten lists is always created, so a missing
     * key gives an empty list, never null.
     */
    public static LiveEventDetailDataModel parseJson(String jsonString) throws JSONException {
        if (jsonString != null) {
            // The BaseModel constructor fills mRes, which every lookup below reads from; if mRes
            // is null the lookups throw.
            LiveEventDetailDataModel liveEventDetailDataModel = new LiveEventDetailDataModel(jsonString);

            // optJSONArray returns null for a missing key or a non-array value, which the null
            // checks below turn into an empty list.
            JSONArray jsonArray = liveEventDetailDataModel.mRes.optJSONArray("kda");
            JSONArray jsonArray1 = liveEventDetailDataModel.mRes.optJSONArray("kills");
            JSONArray jsonArray2 = liveEventDetailDataModel.mRes.optJSONArray("assists");
            JSONArray jsonArray3 = liveEventDetailDataModel.mRes.optJSONArray("gpm");
            JSONArray jsonArray4 = liveEventDetailDataModel.mRes.optJSONArray("kdr");
            JSONArray jsonArray5 = liveEventDetailDataModel.mRes.optJSONArray("rating");
            JSONArray jsonArray6 = liveEventDetailDataModel.mRes.optJSONArray("clutch");
            JSONArray jsonArray7 = liveEventDetailDataModel.mRes.optJSONArray("volume");
            JSONArray jsonArray8 = liveEventDetailDataModel.mRes.optJSONArray("swallow");
            JSONArray jsonArray9 = liveEventDetailDataModel.mRes.optJSONArray("thorns");

            liveEventDetailDataModel.mKda = new ArrayList();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // get(i) is cast straight to JSONObject, so a non-object element throws
                    // ClassCastException and aborts the whole parse; a JSON null element also
                    // fails the cast rather than reaching the null check in parseJsonObject.
                    liveEventDetailDataModel.mKda.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray.get(i)));
                }
            }

            liveEventDetailDataModel.mKills = new ArrayList();
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    liveEventDetailDataModel.mKills.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray1.get(i)));
                }
            }

            liveEventDetailDataModel.mAssists = new ArrayList();
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    liveEventDetailDataModel.mAssists.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray2.get(i)));
                }
            }

            liveEventDetailDataModel.mGpm = new ArrayList();
            if (jsonArray3 != null) {
                for (int i = 0; i < jsonArray3.length(); i++) {
                    liveEventDetailDataModel.mGpm.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray3.get(i)));
                }
            }

            liveEventDetailDataModel.mKdr = new ArrayList();
            if (jsonArray4 != null) {
                for (int i = 0; i < jsonArray4.length(); i++) {
                    liveEventDetailDataModel.mKdr.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray4.get(i)));
                }
            }

            liveEventDetailDataModel.mRating = new ArrayList();
            if (jsonArray5 != null) {
                for (int i = 0; i < jsonArray5.length(); i++) {
                    liveEventDetailDataModel.mRating.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray5.get(i)));
                }
            }

            liveEventDetailDataModel.mClutch = new ArrayList();
            if (jsonArray6 != null) {
                for (int i = 0; i < jsonArray6.length(); i++) {
                    liveEventDetailDataModel.mClutch.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray6.get(i)));
                }
            }

            liveEventDetailDataModel.mVolume = new ArrayList();
            if (jsonArray7 != null) {
                for (int i = 0; i < jsonArray7.length(); i++) {
                    liveEventDetailDataModel.mVolume.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray7.get(i)));
                }
            }

            liveEventDetailDataModel.mSwallow = new ArrayList();
            if (jsonArray8 != null) {
                for (int i = 0; i < jsonArray8.length(); i++) {
                    liveEventDetailDataModel.mSwallow.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray8.get(i)));
                }
            }

            liveEventDetailDataModel.mThorns = new ArrayList();
            if (jsonArray9 != null) {
                for (int i = 0; i < jsonArray9.length(); i++) {
                    liveEventDetailDataModel.mThorns.add(LiveEventDetailDataItem.parseJsonObject((JSONObject) jsonArray9.get(i)));
                }
            }

            return liveEventDetailDataModel;
        } else {
            return null;
        }
    }

    /**
     * One ranked player entry shared by all ten stat lists; which stat mValue holds depends on the
     * list it sits in.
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
         * Returns null for a null object; otherwise missing keys fall back to "" for strings, 0
         * for the id and 0.0 for the value.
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
