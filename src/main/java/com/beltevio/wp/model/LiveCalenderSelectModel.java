/*
 * Parses a calendar response into a month string and two string lists: dates from the "date" array
 * and ids from the "eids" array, with each element converted to text.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LiveCalenderSelectModel extends BaseModel {

    private static final long serialVersionUID = 665749621629579774L;
    private String month;
    private ArrayList<String> dates;
    private ArrayList<String> eids;

    public LiveCalenderSelectModel(String res) {
        super(res);
    }

    public static LiveCalenderSelectModel parseJson(String json) throws JSONException {
        // A null string yields null; missing arrays leave the lists empty but not null.
        if (json == null) {
            return null;
        }
        LiveCalenderSelectModel model = new LiveCalenderSelectModel(json);
        model.month = model.mRes.optString("month","");
        model.dates = new ArrayList<>();
        model.eids = new ArrayList<>();
        JSONArray dateArr = model.mRes.optJSONArray("date");
        // The two arrays are read independently, so dates and eids may differ in length and are
        // not paired by index here.
        JSONArray eidArr = model.mRes.optJSONArray("eids");

        if (dateArr !=null){
            for (int i=0;i<dateArr.length();i++){
                // A number such as 15 becomes "15", and a nested array becomes its JSON text.
                model.dates.add(dateArr.get(i) + "");
            }
        }

        if (eidArr !=null){
            for (int i=0;i<eidArr.length();i++){
                model.eids.add(eidArr.get(i) + "");
            }
        }
        return model;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public ArrayList<String> getEids() {
        return eids;
    }

    public String getMonth() {
        return month;
    }
}
