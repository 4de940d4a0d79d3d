/*
 * Turns a team-statistics JSON response into a model. parseJson reads the inherited mRes object
 * and builds one DataTeamItem per element of "statsList", one DataTeamMaxValue from "maxList", and
 * the event id and name from "event". DataTeamItem holds one team's figures as single floats under
 * the same key names that DataTeamMaxValue holds as float lists, so a row and its matching list
 * share a key. Each key is read with an opt call, so absent data gives zeros, empty strings, empty
 * lists or a null max object instead of an exception. Getters return the stored objects directly,
 * with no copies.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the string constructor is declared, so the list and max fields stay null until parseJson or
 * the setters fill them.
 */
public class MainDataTeamModel extends BaseModel{
	
	private static final long serialVersionUID = -111300794895420721L;
	
	public MainDataTeamModel(String jsonString) {
		super(jsonString);
	}
	
	/**
	 * Holds one entry per "statsList" element, in array order; parseJson always sets a non-null
	 * list, which may be empty.
	 */
	private List<DataTeamItem> dataTeamItems;
	/**
	 * Null when the response has no "maxList" object, because DataTeamMaxValue.parseJson returns
	 * null for a null argument.
	 */
	private DataTeamMaxValue teamMaxData;
	private int eventId;
	private String eventName;

	/**
	 * Returns null only when jsonString is null. A missing "statsList" array or "event" object
	 * gives an empty list and the default event fields.
	 */
	public static MainDataTeamModel parseJson(String jsonString) throws JSONException{
		MainDataTeamModel model = null;
		if(jsonString != null){
			model = new MainDataTeamModel(jsonString);
			// optJSONArray gives null rather than throwing when "statsList" is absent or not an
			// array, and the loop below treats that null as zero elements.
			JSONArray array = model.mRes.optJSONArray("statsList");
			model.dataTeamItems = new ArrayList<DataTeamItem>();
			// len is computed once, so a null array gives len 0 and the body never runs, while a
			// 3-element array runs with i = 0, 1 and 2.
			for(int i=0, len=array == null ? 0 : array.length(); i<len; i++){
				// Each element must be a JSON object; a number or string element fails the cast
				// with ClassCastException, which escapes parseJson even though the method only
				// declares JSONException.
				JSONObject obj = (JSONObject)array.get(i);
				model.dataTeamItems.add(DataTeamItem.parseJson(obj));
			}
			// A missing "maxList" leaves teamMaxData null even though dataTeamItems is then an
			// empty list rather than null, so callers must check the two differently.
			model.teamMaxData = DataTeamMaxValue.parseJson(model.mRes.optJSONObject("maxList"));
			JSONObject temp = model.mRes.optJSONObject("event");
			// A missing "event", "eid" or "name" falls back to 0 and an empty string, so the event
			// fields are never null.
			model.eventId = temp != null ? temp.optInt("eid", 0) : 0;
			model.eventName = temp != null ? temp.optString("name", "") : "";
		}
		return model;
		
	}
	
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this model; it is
	 * null only if the model came from the constructor and neither parseJson nor the setter ran.
	 */
	public List<DataTeamItem> getDataTeamItems() {
		return dataTeamItems;
	}

	public DataTeamMaxValue getTeamMaxData() {
		return teamMaxData;
	}

	/**
	 * Stores the given reference without copying; passing null makes getDataTeamItems return null.
	 */
	public void setDataTeamItems(List<DataTeamItem> items) {
		this.dataTeamItems = items;
	}

	public int getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * 数据中心的战队数据
	 *
	 */
	public static class DataTeamItem extends BaseModel{
		
		private static final long serialVersionUID = -1121719101858071329L;
		
		/**
		 * One team's row, where teamid and teamalias identify the team and each float comes from
		 * the JSON key of the same name, defaulting to 0 when that key is absent.
		 */
		private int teamid;
		private String teamalias;
		private float kda;
		private float killspermatch;
		private float deathspermatch;
		private float damagetoheropermin;
		private float fstbloodpercentage;
		private float durationpermatch;
		private float goldpermatch;
		private float goldpermin;
		private float lasthitpermin;
		private float dragonkillspermatch;
		private float dragonkillspercentage;
		private float baronkillspermatch;
		private float baronkillspercentage;
		private float wardsplacedpermin;
		private float wardskilledpermin;
		private float wardskilledrate;
		private float towerkillspermatch;
		private float towerlostpermatch;
		private float matchnum;
		private float assistspermatch;
		private float damagetoheropermatch;
		private float lasthitpermatch;
		private float deniespermatch;
		private float experiencepermatch;
		private float experiencepermin;

		/**
		 * Parses the text into a JSONObject and delegates to the JSONObject overload; malformed
		 * text makes the JSONObject constructor throw JSONException, and null input returns null.
		 */
		public static DataTeamItem parseJson(String jsonString) throws JSONException{
			DataTeamItem item = null;
			if(jsonString != null){
				item = new DataTeamItem();
				item = parseJson(new JSONObject(jsonString));
			}
			return item;
		}

		/**
		 * Each getter returns the value parseJson stored, which is 0 when the key was missing.
		 */
		public float getAssistspermatch() {
			return assistspermatch;
		}

		public float getBaronkillspercentage() {
			return baronkillspercentage;
		}

		public float getBaronkillspermatch() {
			return baronkillspermatch;
		}

		public float getDamagetoheropermatch() {
			return damagetoheropermatch;
		}

		public float getDamagetoheropermin() {
			return damagetoheropermin;
		}

		public float getDeathspermatch() {
			return deathspermatch;
		}

		public float getDeniespermatch() {
			return deniespermatch;
		}

		public float getDragonkillspercentage() {
			return dragonkillspercentage;
		}

		public float getDragonkillspermatch() {
			return dragonkillspermatch;
		}

		public float getDurationpermatch() {
			return durationpermatch;
		}

		public float getExperiencepermatch() {
			return experiencepermatch;
		}

		public float getExperiencepermin() {
			return experiencepermin;
		}

		public float getFstbloodpercentage() {
			return fstbloodpercentage;
		}

		public float getGoldpermatch() {
			return goldpermatch;
		}

		public float getGoldpermin() {
			return goldpermin;
		}

		public float getKda() {
			return kda;
		}

		public float getKillspermatch() {
			return killspermatch;
		}

		public float getLasthitpermatch() {
			return lasthitpermatch;
		}

		public float getLasthitpermin() {
			return lasthitpermin;
		}

		public float getMatchnum() {
			return matchnum;
		}

		/**
		 * Empty string rather than null when "teamalias" is absent, for items built by parseJson.
		 */
		public String getTeamalias() {
			return teamalias;
		}

		public int getTeamid() {
			return teamid;
		}

		public float getTowerkillspermatch() {
			return towerkillspermatch;
		}

		public float getTowerlostpermatch() {
			return towerlostpermatch;
		}

		public float getWardskilledpermin() {
			return wardskilledpermin;
		}

		public float getWardskilledrate() {
			return wardskilledrate;
		}

		public float getWardsplacedpermin() {
			return wardsplacedpermin;
		}

		/**
		 * Returns null for a null object; otherwise copies each key into its field with optInt,
		 * optString or optDouble, and a value optDouble cannot read as a number falls back to the
		 * default 0.
		 */
		public static DataTeamItem parseJson(JSONObject json) throws JSONException{
			DataTeamItem item = null;
			if(json != null){
				item = new DataTeamItem();
				item.teamid = json.optInt("teamid", 0);
				item.teamalias = json.optString("teamalias", "");
				// The (float) cast narrows the double, so 3.25 stays exactly 3.25f while 0.1
				// becomes the nearest float to 0.1.
				item.kda = (float)json.optDouble("kda", 0);
				item.killspermatch = (float)json.optDouble("killspermatch", 0);
				item.deathspermatch = (float)json.optDouble("deathspermatch", 0);
				item.damagetoheropermin = json.optInt("damagetoheropermin", 0);
				item.fstbloodpercentage = (float)json.optDouble("fstbloodpercentage", 0);
				item.durationpermatch = (float)json.optDouble("durationpermatch", 0);
				item.goldpermatch = (float)json.optDouble("goldpermatch", 0);
				item.goldpermin = (float)json.optDouble("goldpermin", 0);
				item.lasthitpermin = (float)json.optDouble("lasthitpermin", 0);
				item.dragonkillspermatch = (float)json.optDouble("dragonkillspermatch", 0);
				item.dragonkillspercentage = (float)json.optDouble("dragonkillspercentage", 0);
				item.baronkillspermatch = (float)json.optDouble("baronkillspermatch", 0);
				item.baronkillspercentage = (float)json.optDouble("baronkillspercentage", 0);
				item.wardsplacedpermin = (float)json.optDouble("wardsplacedpermin", 0);
				item.wardskilledpermin = (float)json.optDouble("wardskilledpermin", 0);
				item.wardskilledrate = (float)json.optDouble("wardskilledrate", 0);
				item.towerkillspermatch = (float)json.optDouble("towerkillspermatch", 0);
				item.towerlostpermatch = (float)json.optDouble("towerlostpermatch", 0);
				// matchnum is stored as a float like the other figures, so a count of 12 reads
				// back as 12.0f.
				item.matchnum = (float)json.optDouble("matchnum", 0);
				item.assistspermatch = (float)json.optDouble("assistspermatch", 0);
				item.damagetoheropermatch = (float)json.optDouble("damagetoheropermatch", 0);
				item.lasthitpermatch = (float)json.optDouble("lasthitpermatch", 0);
				item.deniespermatch = (float)json.optDouble("deniespermatch", 0);
				item.experiencepermatch = (float)json.optDouble("experiencepermatch", 0);
				item.experiencepermin = (float)json.optDouble("experiencepermin", 0);
			}
				
			return item;
		}
	}

	/**
	 * 战队数据最大值
	 *
	 */
	public static class DataTeamMaxValue extends BaseModel{
	
		private static final long serialVersionUID = 4753440774202945869L;
		
		/**
		 * Each list holds the numbers found under the same key of the "maxList" object, in array
		 * order; after parseJson none of the 25 lists is null, and a missing key gives an empty
		 * list.
		 */
		private List<Float> kda;
		private List<Float> killspermatch;
		private List<Float> deathspermatch;
		private List<Float> damagetoheropermin;
		private List<Float> fstbloodpercentage;
		private List<Float> durationpermatch;
		private List<Float> goldpermatch;
		private List<Float> goldpermin;
		private List<Float> lasthitpermin;
		private List<Float> dragonkillspermatch;
		private List<Float> dragonkillspercentage;
		private List<Float> baronkillspermatch;
		private List<Float> baronkillspercentage;
		private List<Float> wardsplacedpermin;
		private List<Float> wardskilledpermin;
		private List<Float> wardskilledrate;
		private List<Float> towerkillspermatch;
		private List<Float> towerlostpermatch;
		private List<Float> matchnum;
		private List<Float> assistspermatch;
		private List<Float> damagetoheropermatch;
		private List<Float> lasthitpermatch;
		private List<Float> deniespermatch;
		private List<Float> experiencepermatch;
		private List<Float> experiencepermin;
		
		/**
		 * Builds a new list for one key; a missing or non-array value gives an empty list, and
		 * otherwise each element is turned into text and parsed, so 7 becomes "7" and then 7.0f.
		 */
		private static List<Float> optFloatItem(JSONObject json, DataTeamMaxValue item, String name){
			List<Float> items = new ArrayList<Float>();
			JSONArray array = json.optJSONArray(name);
			if(array != null){
				for(int j=0; j<array.length(); j++){
					// Going through the string form accepts integer and decimal JSON numbers as
					// well as numeric strings; a JSON null becomes "null" and a non-numeric string
					// fails, and either case throws NumberFormatException, which is not a
					// JSONException and ends the whole parse.
					Float i=Float.parseFloat(array.opt(j)+"");
					items.add(i);
				}
			}
			return items;
		}
		
		/**
		 * Like optFloatItem, but casts each element straight to Integer, so every element must
		 * already be stored as an Integer; a decimal such as 2.5 throws ClassCastException.
		 */
		private static List<Integer> optIntItem(JSONObject json, DataTeamMaxValue item, String name){
			List<Integer> items = new ArrayList<Integer>();
			JSONArray array = json.optJSONArray(name);
			if(array != null){
				for(int j=0; j<array.length(); j++){
					items.add((Integer)array.opt(j));
				}
			}
			return items;
		}
		
		/**
		 * Returns null for a null object; otherwise fills each of the 25 list fields through
		 * optFloatItem, using the key that matches the field name.
		 */
		public static DataTeamMaxValue parseJson(JSONObject json) throws JSONException{
			DataTeamMaxValue item = null;
			if(json != null){
				item = new DataTeamMaxValue();
				item.kda = optFloatItem(json, item, "kda");
				item.killspermatch = optFloatItem(json, item, "killspermatch");
				item.deathspermatch = optFloatItem(json, item, "deathspermatch");
				item.damagetoheropermin = optFloatItem(json, item, "damagetoheropermin");
				item.fstbloodpercentage = optFloatItem(json, item, "fstbloodpercentage");
				item.durationpermatch = optFloatItem(json, item, "durationpermatch");
				item.goldpermatch = optFloatItem(json, item, "goldpermatch");
				item.goldpermin = optFloatItem(json, item, "goldpermin");
				item.lasthitpermin = optFloatItem(json, item, "lasthitpermin");
				item.dragonkillspermatch = optFloatItem(json, item, "dragonkillspermatch");
				item.dragonkillspercentage = optFloatItem(json, item, "dragonkillspercentage");
				item.baronkillspermatch = optFloatItem(json, item, "baronkillspermatch");
				item.baronkillspercentage = optFloatItem(json, item, "baronkillspercentage");
				item.wardsplacedpermin = optFloatItem(json, item, "wardsplacedpermin");
				item.wardskilledpermin = optFloatItem(json, item, "wardskilledpermin");
				item.wardskilledrate = optFloatItem(json, item, "wardskilledrate");
				item.towerkillspermatch = optFloatItem(json, item, "towerkillspermatch");
				item.towerlostpermatch = optFloatItem(json, item, "towerlostpermatch");
				item.matchnum = optFloatItem(json, item, "matchnum");
				item.assistspermatch = optFloatItem(json, item, "assistspermatch");
				item.damagetoheropermatch = optFloatItem(json, item, "damagetoheropermatch");
				item.lasthitpermatch = optFloatItem(json, item, "lasthitpermatch");
				item.deniespermatch = optFloatItem(json, item, "deniespermatch");
				item.experiencepermatch = optFloatItem(json, item, "experiencepermatch");
				item.experiencepermin = optFloatItem(json, item, "experiencepermin");
			}
			return item;
		}

		/**
		 * The getters return the stored lists directly, so callers share them with this object.
		 */
		public List<Float> getAssistspermatch() {
			return assistspermatch;
		}

		public List<Float> getBaronkillspercentage() {
			return baronkillspercentage;
		}

		public List<Float> getBaronkillspermatch() {
			return baronkillspermatch;
		}

		public List<Float> getDamagetoheropermatch() {
			return damagetoheropermatch;
		}

		public List<Float> getDamagetoheropermin() {
			return damagetoheropermin;
		}

		public List<Float> getDeathspermatch() {
			return deathspermatch;
		}

		public List<Float> getDeniespermatch() {
			return deniespermatch;
		}

		public List<Float> getDragonkillspercentage() {
			return dragonkillspercentage;
		}

		public List<Float> getDragonkillspermatch() {
			return dragonkillspermatch;
		}

		public List<Float> getDurationpermatch() {
			return durationpermatch;
		}

		public List<Float> getExperiencepermatch() {
			return experiencepermatch;
		}

		public List<Float> getExperiencepermin() {
			return experiencepermin;
		}

		public List<Float> getFstbloodpercentage() {
			return fstbloodpercentage;
		}

		public List<Float> getGoldpermatch() {
			return goldpermatch;
		}

		public List<Float> getGoldpermin() {
			return goldpermin;
		}

		public List<Float> getKda() {
			return kda;
		}

		public List<Float> getKillspermatch() {
			return killspermatch;
		}

		public List<Float> getLasthitpermatch() {
			return lasthitpermatch;
		}

		public List<Float> getLasthitpermin() {
			return lasthitpermin;
		}

		public List<Float> getMatchnum() {
			return matchnum;
		}

		public List<Float> getTowerkillspermatch() {
			return towerkillspermatch;
		}

		public List<Float> getTowerlostpermatch() {
			return towerlostpermatch;
		}

		public List<Float> getWardskilledpermin() {
			return wardskilledpermin;
		}

		public List<Float> getWardskilledrate() {
			return wardskilledrate;
		}

		public List<Float> getWardsplacedpermin() {
			return wardsplacedpermin;
		}
	}
}
