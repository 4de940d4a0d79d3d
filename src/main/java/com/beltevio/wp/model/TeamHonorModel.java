/*
 * Parses a team's honor list from the "list" array into HonorItem entries. Each entry holds an
 * event, a level, the two sides' names and a result. Side names come from "onename" and "twoname"
 * when those are non-empty, and otherwise from the seed-name keys.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamHonorModel extends BaseModel {
    /** 战队荣誉 */
    private  ArrayList<HonorItem> honorItems;

	public static TeamHonorModel parseJson(String data) throws JSONException {
		if (data != null) {
			TeamHonorModel m = new TeamHonorModel(data);
			// Created first, so an absent "list" leaves an empty list, never null.
			m.honorItems=new ArrayList<>();
			JSONArray skills = m.mRes.optJSONArray("list");
			if(skills != null && skills.length() >= 0 ){
				for (int k = 0; k < skills.length(); k++) {
					// A non-object element throws ClassCastException here and the parse fails.
					JSONObject item = (JSONObject) skills.get(k);
					m.honorItems.add(HonorItem.parseJson(item));
		           }
	          }
			return m;
		} else {
			return null;
		}
	}
	public TeamHonorModel(String data) {
		super(data);

	}
  
    public ArrayList<HonorItem> getHonorItems() {
		return honorItems;
	}


	public static class HonorItem extends BaseModel{
    	    private int scheduleid;
    	    private String ename;
    	    private String eid;
    	    private String level;
    	    private String onename;
    	    private String twoname;
    	    private String result;

		public static HonorItem parseJson(JSONObject data) throws JSONException {
			if (data != null) {
				HonorItem m = new HonorItem();
				// A missing or non-numeric scheduleid gives 0, while the string fields default to
				// empty text.
				m.scheduleid = data.optInt("scheduleid",0);
				m.ename = data.optString("ename", "");
				m.eid = data.optString("eid", "");
				m.level = data.optString("level", "");
				m.onename = data.optString("onename", "");
				// Falls back to "oneseedname" when "onename" is missing or empty. For example,
				// {"onename":"","oneseedname":"A"} gives "A", and if both keys are missing the
				// result is an empty string.
				if(m.onename == null || m.onename.equals("")) {
					m.onename = data.optString("oneseedname", "");
				}
				m.twoname = data.optString("twoname", "");
				if(m.twoname == null || m.twoname.equals("")) {
					m.twoname = data.optString("twoseedname", "");
				}
				m.result = data.optString("result", "");
				return m;
			} else {
				return null;
			}
			}
	// getters
		public int getScheduleid() {
			return scheduleid;
		}

		public String getEname() {
			return ename;
		}

		public String getEid() {
			return eid;
		}

		public String getLevel() {
			return level;
		}

		public String getOnename() {
			return onename;
		}

		public String getTwoname() {
			return twoname;
		}

		public String getResult() {
			return result;
		}
    }




}
