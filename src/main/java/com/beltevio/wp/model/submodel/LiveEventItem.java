/*
 * Holds an event's id and name, taken from the "eid" and "name" keys with defaults of 0 and an
 * empty string. The String overload reads them from the "eventList" object of the inherited mRes;
 * the JSONObject overload reads them straight from its argument.
 */
package com.beltevio.wp.model.submodel;

import com.beltevio.wp.model.BaseModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventItem extends BaseModel implements Serializable {
    
    private static final long serialVersionUID = 8084144013861494182L;
    private int eventId;
    private String eventName;

    public LiveEventItem() {

    }

    public LiveEventItem(int eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    public LiveEventItem(String json) {
        super(json);
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Null input returns null without parsing; getJSONObject throws JSONException when "eventList"
     * is absent.
     */
    public static LiveEventItem parseJson(String json) throws JSONException {
        LiveEventItem item = null;
        if (json != null) {
            item = new LiveEventItem(json);
            JSONObject io = item.mRes.getJSONObject("eventList");
            item.eventId = io.optInt("eid", 0);
            item.eventName = io.optString("name", "");
        }
        return item;
    }

    /**
     * Repeats the key reads of the String overload rather than sharing a helper, so a key change
     * must be made in both places.
     */
    public static LiveEventItem parseJson(JSONObject jo) throws JSONException {
        LiveEventItem item = null;
        if (jo != null) {
            item = new LiveEventItem();
            item.eventId = jo.optInt("eid", 0);
            item.eventName = jo.optString("name", "");
        }
        return item;
    }
}
