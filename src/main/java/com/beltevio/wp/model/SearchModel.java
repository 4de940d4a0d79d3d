/*
 * Builds search results from a response string. BaseModel parses the string, then parseJson turns
 * each entry of the list array in mRes into a SearchItem. Missing fields get defaults, and entries
 * of every idtype share one list.
 */
package com.beltevio.wp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 数据搜索结果:赛事、战队、选手、英雄混在一个列表里,idtype 区分。 */
public class SearchModel extends BaseModel {

    private ArrayList<SearchItem> searchItems = new ArrayList<>();

    public SearchModel(String json) {
        super(json);
    }

    public static SearchModel parseJson(String json) throws JSONException {
        // A null input returns null rather than an empty model, so callers must check.
        if (json == null) {
            return null;
        }
        SearchModel model = new SearchModel(json);
        // A missing mRes or list gives a model with an empty list rather than an error.
        JSONArray list = model.mRes == null ? null : model.mRes.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // getJSONObject throws JSONException when an entry is not an object, which ends the
            // whole parse.
            JSONObject itemJson = list.getJSONObject(i);
            SearchItem item = new SearchItem();
            // Missing ints become 0 and missing strings become "". For example, {"id":7} gives id
            // 7, idtype 0 and idname "".
            item.id = itemJson.optInt("id", 0);
            item.idtype = itemJson.optInt("idtype", 0);
            item.idname = itemJson.optString("idname", "");
            item.gametype = itemJson.optInt("gametype", 0);
            item.gamename = itemJson.optString("gamename", "");
            item.herokey = itemJson.optString("herokey", "");
            model.searchItems.add(item);
        }
        return model;
    }

    /**
     * Returns the model's own list, so changes made by a caller show up in this model.
     */
    public ArrayList<SearchItem> getSearchItems() {
        return searchItems;
    }

    /**
     * Fields are set only by parseJson; callers can read them but have no setters.
     */
    public static class SearchItem implements java.io.Serializable {
        private int id;
        private int idtype;
        private String idname;
        private int gametype;
        private String gamename;
        private String herokey;

        public int getId() {
            return id;
        }

        public int getIdtype() {
            return idtype;
        }

        public String getIdname() {
            return idname;
        }

        public int getGametype() {
            return gametype;
        }

        public String getGamename() {
            return gamename;
        }

        public String getHerokey() {
            return herokey;
        }
    }
}
