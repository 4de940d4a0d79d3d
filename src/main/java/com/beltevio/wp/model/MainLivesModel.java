/*
 * Parses the home-page live response into a list of date-line items, a list of event items and the
 * leftOver and rightOver flags from res. parseJson never looks at code. It first assigns both
 * lists and reads the flags with false as the default, then walks the dateLines and eventList
 * arrays. Each element is cast to JSONObject and converted by the matching item parser, and array
 * order is kept.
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
public class MainLivesModel extends BaseModel {

    private static final long serialVersionUID = -7716347985874740826L;
    private final static String OPT_EVENT_LISTS = "eventList";
    private final static String OPT_MAIN_LIVES = "schdList";
    private final static String OPT_DATE_LIST = "dateLines";
    /**
     * Null before parseJson, which always replaces it with a new list.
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
     * Taken from res with optBoolean, so a missing key gives false.
     */
    private boolean leftOver;
    private boolean rightOver;

    public MainLivesModel(String json) {
        super(json);
    }

    /**
     * Parses whatever code is; the lists are created first so the getters never return null for
     * non-null input.
     */
    public static MainLivesModel parseJson(String json) throws JSONException {
        MainLivesModel model = null;
        if (json != null) {
            model = new MainLivesModel(json);
            model.eventItems = new ArrayList<LiveEventItem>();
            model.dateItems = new ArrayList<LiveDateItem>();
            // Flags are read before the arrays, so they are set even if a later element throws.
            model.leftOver = model.mRes.optBoolean("leftOver", false);
            model.rightOver = model.mRes.optBoolean("rightOver", false);
            // optJSONArray returns null for a missing "dateLines", and the list then stays empty.
            JSONArray dateItemList = model.mRes.optJSONArray(OPT_DATE_LIST);
            for (int i = 0; dateItemList != null && i < dateItemList.length(); i++) {
                // A non-object element fails this cast with ClassCastException and aborts the
                // parse, so no model is returned.
                JSONObject object = (JSONObject) dateItemList.get(i);
                if (object != null)
                    model.dateItems.add(LiveDateItem.parseJson(object));
            }
            // A missing "eventList" leaves the event list empty as well.
            JSONArray eventItemList = model.mRes.optJSONArray(OPT_EVENT_LISTS);
            for (int i = 0; eventItemList != null && i < eventItemList.length(); i++) {
                // Same handling as the date array. An empty eventList gives an empty list, not
                // null.
                JSONObject object = (JSONObject) eventItemList.get(i);
                if (object != null)
                    model.eventItems.add(LiveEventItem.parseJson(object));
            }

        }
        return model;
    }
}
