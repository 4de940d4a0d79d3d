/*
 * Parses the group listing response into two lists, interest groups and team groups, plus a team
 * count taken from a nested "startnum" object. Unlike most sibling models, parseJson does not
 * check the inherited code and reads the inherited mRes right away. Each array element goes to the
 * matching nested class's parseJson, where a missing key falls back to 0, an empty string or
 * false.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSAllGroupModel extends BaseModel {

	private ArrayList<ALLGroupInterestItem> interestItems;
	private ArrayList<AllGroupTeamItem> teamItems;
	private int playerGroupNum;
	
	public BBSAllGroupModel(String jsonString) {
		super(jsonString);
	}

	/**
	 * Both lists are created before anything is read, so the getters return empty lists rather
	 * than null when the arrays are absent; only null input gives a null result.
	 */
	public static BBSAllGroupModel parseJson(String json) throws JSONException {
		BBSAllGroupModel allGroupModel = null;
		if (json != null) {
			allGroupModel = new BBSAllGroupModel(json);
			allGroupModel.interestItems = new ArrayList<ALLGroupInterestItem>();
			allGroupModel.teamItems = new ArrayList<AllGroupTeamItem>();
			
			// The "startnum" object may be absent; the count then stays 0.
			JSONObject startNum = allGroupModel.mRes.optJSONObject("startnum");
			allGroupModel.playerGroupNum = startNum != null ? startNum.optInt("team", 0) : 0;
			
			JSONArray interestArray = allGroupModel.mRes.optJSONArray("interest");
			JSONArray teamArray = allGroupModel.mRes.optJSONArray("team");
			if (interestArray != null) {
				for (int i = 0; i < interestArray.length(); i++) {
					// The cast throws ClassCastException, not the declared JSONException, when an
					// element is not an object; a JSON null element is JSONObject.NULL and also
					// fails the cast. The team loop below behaves the same way.
					ALLGroupInterestItem interestItem = ALLGroupInterestItem.parseJson((JSONObject)interestArray.get(i));
					allGroupModel.interestItems.add(interestItem);
				} 
			}
			if (teamArray != null) {
				for (int i = 0; i < teamArray.length(); i++) {
					AllGroupTeamItem teamItem = AllGroupTeamItem.parseJson((JSONObject)teamArray.get(i));
					allGroupModel.teamItems.add(teamItem);
				} 
			}
		}
		return allGroupModel;
	}

	public int getPlayerGroupNum() {
		return playerGroupNum;
	}

	public ArrayList<ALLGroupInterestItem> getInterestItems() {
		return interestItems;
	}

	public ArrayList<AllGroupTeamItem> getTeamItems() {
		return teamItems;
	}
	
	/**
	 * Static nested class built with the no-argument BaseModel constructor, so it carries no
	 * response envelope; only its parseJson fills it.
	 */
	public static class ALLGroupInterestItem extends BaseModel {
		private int id;
		private String icon;
		private String name;
		private boolean isjoined;
		
		/**
		 * Returns null for a null object. isjoined is read with optBoolean, which under org.json
		 * accepts a JSON boolean or the text true/false, so a numeric 1 reads as false.
		 */
		public static ALLGroupInterestItem parseJson(JSONObject json) throws JSONException {
			ALLGroupInterestItem interestItem = null;
			if (json != null) {
				interestItem = new ALLGroupInterestItem();
				interestItem.id = json.optInt("groupid", 0);
				interestItem.icon = json.optString("icon", "");
				interestItem.name = json.optString("name", "");
				interestItem.isjoined = json.optBoolean("isjoined", false);
			}
			return interestItem;
		}
		
		public int getId() {
			return id;
		}
		public String getIcon() {
			return icon;
		}
		public String getName() {
			return name;
		}
		public boolean isjoined() {
			return isjoined;
		}
	}
	
	/**
	 * Built the same way as the interest item. Its percentage is kept as the string sent, so no
	 * number parsing can fail here.
	 */
	public static class AllGroupTeamItem extends BaseModel {

		private int id;
		private String name;
		private String icon;
		private boolean isstart;
		private int supportnum;
		private String percentage;
		private boolean isjoined;
		private int members;
		
		/**
		 * Returns null for a null object; isstart and isjoined follow optBoolean's rules, so
		 * numeric flags read as false.
		 */
		public static AllGroupTeamItem parseJson(JSONObject json) throws JSONException {
			AllGroupTeamItem teamItem = null;
			if (json != null) {
				teamItem = new AllGroupTeamItem();
				teamItem.id = json.optInt("groupid", 0);
				teamItem.icon = json.optString("icon", "");
				teamItem.name = json.optString("name", "");
				teamItem.isstart = json.optBoolean("isstart", false);
				teamItem.supportnum = json.optInt("supportnum", 0);
				teamItem.percentage = json.optString("percentage", "");
				teamItem.isjoined = json.optBoolean("isjoined", false);
				teamItem.members = json.optInt("members", 0);
			}
			return teamItem;
		}

		public int getMembers() {
			return members;
		}
		
		public int getId() {
			return id;
		}

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public boolean isstart() {
			return isstart;
		}

		public int getSupportnum() {
			return supportnum;
		}

		public String getPercentage() {
			return percentage;
		}

		public boolean isjoined() {
			return isjoined;
		}
	}
}
