/*
 * Parses a match detail response into a TalentDetails header and a list of player items. parseJson
 * does not check the inherited code and reads mRes directly. The optional "details" object becomes
 * TalentDetails, or null when it is absent. Each element of the required "players" array becomes a
 * DetailTalentPlayerItem. A successful return always has a non-null player list, which may be
 * empty.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.DetailTalentPlayerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailTalentModel extends BaseModel {

	private static final long serialVersionUID = 630293376653093323L;
	
	private TalentDetails details;
	private ArrayList<DetailTalentPlayerItem> playerItems;
	

	public DetailTalentModel(String jsonString) {
		super(jsonString);
	}

	public static DetailTalentModel parseJson(String json) throws JSONException {
		DetailTalentModel talentModel = null;
		if (json != null) {
			talentModel = new DetailTalentModel(json);
			talentModel.playerItems = new ArrayList<DetailTalentPlayerItem>();
			// optJSONObject returns null for a missing key, and TalentDetails.parseJson then
			// returns null, so getDetails can be null.
			talentModel.details = TalentDetails.parseJson(talentModel.mRes.optJSONObject("details"));
			// getJSONArray, not optJSONArray: without a players array the whole parse throws
			// JSONException instead of returning a partial model.
			JSONArray json_players = talentModel.mRes.getJSONArray("players");
			for (int i = 0; i < json_players.length(); i++) {
				// The cast throws ClassCastException when an element is not an object, including a
				// JSON null.
				JSONObject obj = (JSONObject) json_players.get(i);
				talentModel.playerItems.add(DetailTalentPlayerItem.parseJson(obj));
			}
		}
		return talentModel;
	}

	public TalentDetails getDetails() {
		return details;
	}

	public ArrayList<DetailTalentPlayerItem> getPlayerItems() {
		return playerItems;
	}
	
	/**
	 * Built with the no-argument BaseModel constructor, so it has no response envelope; only
	 * parseJson fills it, and every missing key falls back to 0, an empty string or false.
	 */
	public static class TalentDetails extends BaseModel {
		private static final long serialVersionUID = 8986647445736859950L;
		
		private int matchid;
		private int	eid;
		private int	scheduleid;
		private int	winner;
		private int	matchorder;
		private int	gametype;
		private String	ename;
		private int	oneseedid;
		private int	twoseedid;
		private String	oneseedname;
		private String	twoseedname;
		private boolean hasRune;
		
		/**
		 * Returns null for a null object, which is what the outer parse passes when "details" is
		 * missing.
		 */
		public static TalentDetails parseJson(JSONObject json) throws JSONException {
			TalentDetails details = null;
			if (json != null) {
				details = new TalentDetails();
				details.matchid = json.optInt("matchid", 0);
				details.eid = json.optInt("eid", 0);
				details.scheduleid = json.optInt("scheduleid", 0);
				details.winner  = json.optInt("winner", 0);
				details.matchorder = json.optInt("matchorder", 0);
				details.gametype = json.optInt("gametype", 0);
				details.ename = json.optString("ename", "");
				details.oneseedid = json.optInt("oneseedid", 0);
				details.twoseedid = json.optInt("twoseedid", 0);
				details.oneseedname = json.optString("oneseedname", "");
				details.twoseedname = json.optString("twoseedname", "");
				// optBoolean accepts only a JSON boolean or the text true/false, so a numeric 1
				// reads as false.
				details.hasRune = json.optBoolean("hasRune", false);
			}
			return details;
		}

		public int getMatchid() {
			return matchid;
		}

		public int getEid() {
			return eid;
		}

		public int getScheduleid() {
			return scheduleid;
		}

		public int getWinner() {
			return winner;
		}

		public int getMatchorder() {
			return matchorder;
		}

		public int getGametype() {
			return gametype;
		}

		public String getEname() {
			return ename;
		}

		public int getOneseedid() {
			return oneseedid;
		}

		public int getTwoseedid() {
			return twoseedid;
		}

		public String getOneseedname() {
			return oneseedname;
		}

		public String getTwoseedname() {
			return twoseedname;
		}

		public boolean isHasRune() {
			return hasRune;
		}
	}
}
