/*
 * Groups the live matches of one day: a start date, week and day labels, plus a list of
 * MainLiveItem built from the "list" array. The String overload takes the "dateLines" object from
 * the inherited mRes, while the JSONObject overload uses its argument directly. Both feed
 * initLiveDateItemByJsonObject.
 */
package com.beltevio.wp.model.submodel;

import com.beltevio.wp.model.BaseModel;

import app.location.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDateItem extends BaseModel implements Serializable{

    private static final long serialVersionUID = 5876176070546253835L;
    private int startTime;
    private String week;
    private String day;
    /**
     * Filled only by the JSON path; the three-argument constructor leaves it null.
     */
    private List<MainLiveItem> liveItems;
    
    public LiveDateItem() {
        
    }
    
    public LiveDateItem(int startTime, String week, String day) {
        this.startTime = startTime;
        this.week = week;
        this.day = day;
    }
    
    public LiveDateItem(String json) {
        super(json);
    }
    
    public String getDay() {
        return day;
    }

    public List<MainLiveItem> getLiveItems() {
        return liveItems;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getWeek() {
        return week;
    }
    
    /**
     * A "list" array is required: optJSONArray returns null when it is absent, and list.length()
     * then throws. Each element is cast to JSONObject, so a non-object entry throws
     * ClassCastException.
     */
    private static void initLiveDateItemByJsonObject(LiveDateItem item, JSONObject jo)
            throws JSONException {

        item.startTime = jo.optInt("startdate", 0);
        item.week = jo.optString("week", "");
        item.day = jo.optString("day", "");

        JSONArray list = jo.optJSONArray("list");

        item.liveItems = new ArrayList<MainLiveItem>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject io = (JSONObject) list.get(i);
            item.liveItems.add(MainLiveItem.parseJson(io));
            // Parses the same element a second time only to log its live flag; the stored item
            // comes from the call above.
            Logger2.log("" + MainLiveItem.parseJson(io).isOnLive());
        }
    }
    
    public static LiveDateItem parseJson(String json) throws JSONException {

        LiveDateItem item = null;

        if (json != null) {
            item = new LiveDateItem(json);
            // getJSONObject throws JSONException when "dateLines" is missing, unlike the optional
            // lookups inside the initializer.
            JSONObject jobOb = item.mRes.getJSONObject("dateLines");
            initLiveDateItemByJsonObject(item, jobOb);
        }
        return item;
    }
    
    
    public static LiveDateItem parseJson(JSONObject jsonObject) throws JSONException {

        LiveDateItem item = null;

        if (jsonObject != null) {
            item = new LiveDateItem();
            initLiveDateItemByJsonObject(item, jsonObject);
        }
        return item;
    }
}
