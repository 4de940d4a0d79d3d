/*
 * Parses a page of milestone entries and an end flag from a JSON response. parseJson reads the
 * "list" array from the inherited mRes and has Gson map each element, as JSON text, onto
 * MainDataModel.MileStoneItemModel, then reads isEnd with a default of 0.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DataMilestoneModel extends BaseModel {

    private ArrayList<MainDataModel.MileStoneItemModel> list;
    /**
     * Copied from the response's isEnd key; 0 when the key is missing or not numeric.
     */
    private int isEnd;

    public DataMilestoneModel(String jsonObject) {
        super(jsonObject);
    }

    public static DataMilestoneModel parseJson(String jsonObject) throws JSONException {
        DataMilestoneModel dataMilestoneModel = null;
        if (jsonObject != null) {
            Gson gson = new Gson();
            dataMilestoneModel = new DataMilestoneModel(jsonObject);
            JSONArray array = dataMilestoneModel.mRes.optJSONArray("list");
            dataMilestoneModel.list = new ArrayList<>();
            // array is null when "list" is missing, which leaves the list empty.
            // getJSONObject throws a JSONException for an element that is not an object.
            for (int i = 0; array != null && i < array.length(); i++) {
                // Gson matches JSON keys to the item class's field names, so a key the class does
                // not declare is ignored and a missing key leaves that field at its default.
                dataMilestoneModel.list.add(gson.fromJson(array.getJSONObject(i).toString(),
                        MainDataModel.MileStoneItemModel.class));
            }
            dataMilestoneModel.isEnd = dataMilestoneModel.mRes.optInt("isEnd", 0);
        }
        return dataMilestoneModel;

    }

    public int getIsEnd() {
        return isEnd;
    }

    public ArrayList<MainDataModel.MileStoneItemModel> getList() {
        return list;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setList(ArrayList<MainDataModel.MileStoneItemModel> list) {
        this.list = list;
    }
}
