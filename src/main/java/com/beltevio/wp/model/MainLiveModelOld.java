/*
 * Parses the home-page live response into a list of date-line items, a list of event items and two
 * boolean flags, all taken from res. parseJson reads every field straight from mRes without
 * checking code. It creates both lists first, so they are non-null whenever the input is non-null.
 * Each array element is cast to JSONObject and handed to the item class's parseJson, and items are
 * kept in array order.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.LiveDateItem;
import com.beltevio.wp.model.submodel.LiveEventItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 客户端得到的首页直播接口的返回数据
 */
public class MainLiveModelOld extends BaseModel {

    private static final long serialVersionUID = -7716347985874740826L;
    private final static String OPT_EVENT_LISTS = "eventList";
    private final static String OPT_MAIN_LIVES = "schdList";
    private final static String OPT_DATE_LIST = "dateLines";
    /**
     * Null until parseJson runs. parseJson assigns an empty list before filling it.
     */
    private ArrayList<LiveDateItem> dateItems; // 日期线
    private ArrayList<LiveEventItem> eventItems; // 赛事线

    public ArrayList<LiveEventItem> getEventItems() {
        return eventItems;
    }

    public ArrayList<LiveDateItem> getDateItems() {
        return dateItems;
    }

    public boolean isLeftOver() {
        return leftOver;
    }

    public boolean isRightOver() {
        return rightOver;
    }

    /**
     * Read from the leftOver and rightOver keys of res, and false when a key is missing or its
     * value cannot be read as a boolean.
     */
    private boolean leftOver;
    private boolean rightOver;

    public MainLiveModelOld(String json) {
        super(json);
    }

    /**
     * Unlike the other models, code is not checked; the lists and flags are read from mRes on
     * every non-null input.
     */
    public static MainLiveModelOld parseJson(String json) throws JSONException {
        MainLiveModelOld model = null;
        if (json != null) {
            model = new MainLiveModelOld(json);
            model.eventItems = new ArrayList<LiveEventItem>();
            model.dateItems = new ArrayList<LiveDateItem>();
            // The explicit false default also covers responses whose res lacks these keys.
            model.leftOver = model.mRes.optBoolean("leftOver", false);
            model.rightOver = model.mRes.optBoolean("rightOver", false);
            // A missing "dateLines" array leaves the date list empty.
            JSONArray dateItemList = model.mRes.optJSONArray(OPT_DATE_LIST);
            for (int i = 0; dateItemList != null && i < dateItemList.length(); i++) {
                // get returns the raw element, so an element that is not a JSON object fails this
                // cast with ClassCastException rather than JSONException.
                JSONObject object = (JSONObject) dateItemList.get(i);
                if (object != null)
                    model.dateItems.add(LiveDateItem.parseJson(object));
            }
            // A missing "eventList" array leaves the event list empty as well.
            JSONArray eventItemList = model.mRes.optJSONArray(OPT_EVENT_LISTS);
            for (int i = 0; eventItemList != null && i < eventItemList.length(); i++) {
                // Event entries follow the same cast-and-parse path as date entries, in array
                // order.
                JSONObject object = (JSONObject) eventItemList.get(i);
                if (object != null)
                    model.eventItems.add(LiveEventItem.parseJson(object));
            }

        }
        return model;
    }
}
