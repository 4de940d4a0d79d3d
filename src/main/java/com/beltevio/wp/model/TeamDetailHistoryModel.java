/*
 * Parses a team's match-history page: each object in the "list" array becomes a HistoryItem, and
 * the "isEnd" flag is kept alongside it. HistoryItem copies every field as a string and uses an
 * empty string for any missing key, so numeric values arrive as text; for example, a number 3 is
 * read as "3".
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailHistoryModel extends BaseModel {
    private ArrayList<HistoryItem> historyItems;
    private boolean isEnd;

	public static TeamDetailHistoryModel parseJson(String data) throws JSONException {
		if (data != null) {
			TeamDetailHistoryModel m = new TeamDetailHistoryModel(data);
			// The list is created before parsing, so an absent or empty "list" yields an empty
			// list rather than null.
			m.historyItems=new ArrayList<>();
			JSONArray history = m.mRes.optJSONArray("list");
			if(history != null && history.length() > 0 ){
				for (int k = 0; k < history.length(); k++) {
					// A non-object element makes this cast throw ClassCastException and aborts the
					// parse.
					JSONObject item = (JSONObject) history.get(k);
					m.historyItems.add(HistoryItem.parseJson(item));
				}
			}
			// A missing key gives false; optBoolean also accepts the strings "true" and "false".
			m.isEnd=m.mRes.optBoolean("isEnd", false);
			return m;
		} else {
			return null;
		}
	}
	public TeamDetailHistoryModel(String data) {
		super(data);

	}
    /**
     * One history entry; each of its twelve fields defaults to an empty string when its key is
     * missing.
     */
    public static class HistoryItem extends BaseModel{
     private String scheduleid;
     private String starttime;
     private String onewin;
     private String twowin;
     private String onecountry;
     private String twocountry;
     private String oneseedname;
     private String twoseedname;
     private String eid;
     private String ename;
     private String time;
     private String date;
	public static HistoryItem parseJson(JSONObject data) throws JSONException {
		if (data != null) {
			HistoryItem m = new HistoryItem();
			m.scheduleid =data.optString("scheduleid","");
			m.starttime = data.optString("starttime", "");
			m.onewin = data.optString("onewin", "");
			m.twowin = data.optString("twowin", "");
			m.onecountry = data.optString("onecountry", "");
			m.twocountry = data.optString("twocountry", "");
			m.oneseedname = data.optString("oneseedname", "");
			m.twoseedname = data.optString("twoseedname", "");
			m.eid = data.optString("eid", "");
			m.ename = data.optString("ename", "");
			m.time = data.optString("time", "");
			m.date = data.optString("date", "");
			return m;
		} else {
			return null;
		}
		}
		public String getScheduleid() {
			return scheduleid;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getOnewin() {
			return onewin;
		}

		public String getTwowin() {
			return twowin;
		}

		public String getOnecountry() {
			return onecountry;
		}

		public String getTwocountry() {
			return twocountry;
		}

		public String getOneseedname() {
			return oneseedname;
		}

		public String getTwoseedname() {
			return twoseedname;
		}

		public String getEid() {
			return eid;
		}

		public String getEname() {
			return ename;
		}

		public String getTime() {
			return time;
		}

		public String getDate() {
			return date;
		}
    }

	public ArrayList<HistoryItem> getHistoryItems() {
		return historyItems;
	}

	public boolean isEnd() {
		return isEnd;
	}
}
