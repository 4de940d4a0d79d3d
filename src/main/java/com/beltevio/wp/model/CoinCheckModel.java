/*
 * Parses a coin-record response into an isEnd flag and a list of CheckItem entries, each holding
 * action, coin and time strings. parseJson builds the model from the raw string, then reads isEnd
 * and the "list" array from the mRes object of the superclass. Each array element is converted
 * through CheckItem.parseJson.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinCheckModel extends BaseModel {
	
	private static final long serialVersionUID = 7166177081632635370L;
	private boolean isEnd;
	private ArrayList<CheckItem> checkItems;
	
	public CoinCheckModel(String json) {
        super(json);
    }

    public static CoinCheckModel parseJson (String response) throws JSONException {
    	CoinCheckModel model = null;
        // A null response returns null rather than an empty model, so callers must check the
        // result.
        if(response != null) {
            model = new CoinCheckModel(response);
            model.isEnd = model.mRes.optBoolean("isEnd", false);
            // The list is created before the array is read, so a response without "list" yields an
            // empty list, not null.
            model.checkItems = new ArrayList<CheckItem>();
            JSONArray items = model.mRes.optJSONArray("list");
            if (items != null) {
				int len = items.length();
				for (int i = 0; i < len; i++) {
					// Each element is cast to JSONObject, so an element of another kind, such as a
					// number or a JSON null, throws ClassCastException and aborts the whole parse.
					JSONObject item = (JSONObject) items.get(i);
					model.checkItems.add( CheckItem.parseJson(item) );
				}
            }
        }
        return model;
	}
    
    public boolean isEnd(){
    	return isEnd;
    }
    
    public ArrayList<CheckItem> getCheckItems(){
    	return checkItems;
    }
    
    public static class CheckItem extends BaseModel{

		private static final long serialVersionUID = -7353327099757795258L;
		private String action;
		private String coin;
		private String time;
		
		public static CheckItem parseJson(JSONObject jsonObj) throws JSONException{
			CheckItem checkItem = null;
			if (jsonObj != null) {
				checkItem = new CheckItem();
				// A missing key becomes an empty string, so the getters of a parsed item do not
				// return null for absent fields; values of other JSON types are stored as their
				// text.
				checkItem.action = jsonObj.optString("action", "");
				checkItem.coin = jsonObj.optString("coin", "");
				checkItem.time = jsonObj.optString("time", "");
			}
			return checkItem;
		}

		public String getAction() {
			return action;
		}

		public String getCoin() {
			return coin;
		}

		public String getTime() {
			return time;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setCoin(String coin) {
			this.coin = coin;
		}

		public void setTime(String time) {
			this.time = time;
		}
    	
    }
	
}
