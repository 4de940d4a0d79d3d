/*
 * Reads a hero's title, name, avatar and list of feature tags from the inherited mRes once the
 * json constructor has run, through parseJson.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HeroDetailModel extends BaseModel {
	
	/**
	 * title 英雄标题
	 */
    private String title;
	/**
	 * name 英雄名称
	 */
    private String name;
	/**
	 * tag 英雄特点
	 */
    private ArrayList<String> tag;
	/**
	 * avatar 英雄头像
	 */
    private String avatar;
	
    public HeroDetailModel(String json) {
        super(json);
    }
    
    public static HeroDetailModel parseJson(String json) throws JSONException {
        HeroDetailModel model = null;
        if (json != null) {
            model = new HeroDetailModel(json);
            // A null json returns null; otherwise a missing text field reads as an empty string,
            // and tag is always a non-null list.
            model.avatar = model.mRes.optString("avatar", "");
            model.title = model.mRes.optString("title", "");
            model.name = model.mRes.optString("name", "");
            model.tag = new ArrayList<String>();
            JSONArray arr = model.mRes.optJSONArray("tag");
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    // Concatenating with an empty string turns each element into text, so a number
                    // 5 becomes "5" and a JSON null element becomes "null".
                    model.tag.add(arr.get(i) + "");
                }
            }
        }
        return model;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

}
