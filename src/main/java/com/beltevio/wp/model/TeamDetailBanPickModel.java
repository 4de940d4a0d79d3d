/*
 * Parses a ban/pick statistics response into an event header, a list of per-hero rows and column
 * maxima, and keeps view state for two sides, pick and ban, each with its own sort column and
 * direction. The bPSelect field chooses which side the generic accessors read or write: getIsDown,
 * setIsDown, getSelectPos, getMaxNums and getMaxRates. Setting a side's direction through its
 * setter at once resorts that side's list with BanSorter, using that side's stored column. A
 * caller that changes the column must therefore set the direction afterwards for the new column to
 * take effect.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.sort.BanSorter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailBanPickModel extends BaseModel {
     /**
      * Side codes stored in bPSelect. The direction and position accessors test for BAN, so there
      * any value other than 1 counts as pick. getMaxNums and getMaxRates test for PICK, so there
      * any value other than 0 counts as ban.
      */
     private static final int PICK = 0;
     private static final int BAN = 1;
    private int bPSelect;
    private BPEventModel bpEventModel;
    private ArrayList<BanItem> banItems;
    private ArrayList<Integer> maxBanNums;
    private ArrayList<Integer> maxPickNums;
    private ArrayList<String> maxBanRates;
    private ArrayList<String> maxPickRates;
    private ArrayList<BanItem> pickItems;
    private boolean selectBanIsDown;
    private boolean selectPickIsDown;
    private int selectPickPos;
	private int selectBanPos;

	/**
	 * Returns null only for null input. A missing "maxList" object leaves the max lists empty.
	 * Only the pick-side max lists are filled here; the ban-side lists stay empty and banItems
	 * stays null until a setter supplies them.
	 */
	public static TeamDetailBanPickModel parseJson(String data) throws JSONException {
		if (data != null) {
			TeamDetailBanPickModel m = new TeamDetailBanPickModel(data);
			// An absent "event" object leaves bpEventModel null, since optJSONObject yields null
			// and BPEventModel.parseJson returns null for null input.
			m.bpEventModel = BPEventModel.parseJson(m.mRes.optJSONObject("event"));
			m.bPSelect = PICK;
			// These flags and positions are written to the fields directly rather than through the
			// setters, so no sort runs here and pickItems keeps the response order until a
			// direction setter is called.
			m.selectBanIsDown = true;
			m.selectPickIsDown = true;
			m.selectPickPos = 1;
			m.selectBanPos = 1;
			m.pickItems=new ArrayList<>();
			JSONArray pickItemlist = m.mRes.optJSONArray("list");
			if(pickItemlist != null && pickItemlist.length() >= 0 ){
				for (int k = 0; k < pickItemlist.length(); k++) {
					// Each element must be a JSON object; any other element type makes this cast
					// throw ClassCastException and the whole parse fails.
					JSONObject item = (JSONObject) pickItemlist.get(k);
					m.pickItems.add(BanItem.parseJson(item));
				}
			}
			JSONObject maxList = m.mRes.optJSONObject("maxList");
			if (maxList == null) {
				// An empty object lets the lookups below return null, leaving all four max lists
				// empty instead of null.
				maxList = new JSONObject();
			}
			JSONArray Totalnum = maxList.optJSONArray("totalnum");
			m.maxBanNums = new ArrayList<>();
			m.maxBanRates = new ArrayList<>();
			m.maxPickNums = new ArrayList<>();
			m.maxPickRates = new ArrayList<>();
			if(Totalnum!=null&&Totalnum.length()>=0){
				for (int i = 0; i <Totalnum.length(); i++) {
					// The element is turned into text and then parsed, so 12 or "12" both give 12,
					// while a fractional value such as 12.5 throws NumberFormatException.
					m.maxPickNums.add(Integer.parseInt(Totalnum.get(i)+""));
				}
			}
			JSONArray winrate = maxList.optJSONArray("winrate");
			if(winrate!=null&&winrate.length()>=0){
				for (int i = 0; i <winrate.length(); i++) {
					// Rates are scaled to percent and kept as text, e.g. 0.5 becomes 50.0f and is
					// stored as "50.0".
					m.maxPickRates.add(Float.parseFloat(winrate.get(i)+"")*100+"");
				}
			}
			return m;
		} else {
			return null;
		}
	}
	public TeamDetailBanPickModel(String data) {
		super(data);

	}
    /**
     * Flips the active side's direction through its setter, which also resorts that side's list,
     * and returns the new flag. For example, on the pick side with selectPickIsDown true, the pick
     * list is resorted with false and false is returned.
     */
    public boolean changeIsDown(){
    	   if(getbPSelect()==BAN){
    		   if(isSelectBanIsDown()){
    			   setSelectBanIsDown(false);
    		   }else{
    			   setSelectBanIsDown(true);
    		   }
    		   return isSelectBanIsDown();
    	   }else {
    		   if(isSelectPickIsDown()){
    			   setSelectPickIsDown(false);
    		   }else{
    			   setSelectPickIsDown(true);
    		   }
    		   return isSelectPickIsDown();
    	   }

    }
    /**
     * One hero row, used for both the pick and ban lists.
     */
    public static class BanItem extends BaseModel{
       private int heroid;
       private String heroname;
       private String cpherokey;
       private int totalnum;
       private String winrate;
       public static BanItem parseJson(JSONObject data) throws JSONException {
		if (data != null) {
			BanItem m = new BanItem();
			m.heroid =data.optInt("heroid",0);
			m.heroname = data.optString("heroname", "");
			// The image value is read from the "img" key but kept as cpherokey.
			m.cpherokey = data.optString("img", "");
			m.totalnum = data.optInt("totalnum", 0);
			m.winrate = data.optString("winrate", "");
			// Uses the same percent scaling as the max rates, e.g. "0.5" becomes "50.0".
			m.winrate = Float.parseFloat(m.winrate)*100+"";
			return m;
		} else {
			return null;
		}
		}
	public BanItem() {
		super();
	}
	public int getHeroid() {
		return heroid;
	}

	public String getHeroname() {
		return heroname;
	}

	public String getCpherokey() {
		return cpherokey;
	}

	public int getTotalnum() {
		return totalnum;
	}

	public String getWinrate() {
		return winrate;
	}

		
    }
    /**
     * Event header carried by the response; missing keys default to eid 0 and an empty name.
     */
    public static class BPEventModel extends BaseModel{
        private int eid;
        private String name;
		public static BPEventModel parseJson(JSONObject data) throws JSONException {
		if (data != null) {
			BPEventModel m = new BPEventModel();
			m.eid=data.optInt("eid", 0);
			m.name=data.optString("name", "");
			return m;
		} else {
			return null;
		}
		}
		public int getEid() {
			return eid;
		}

		public String getName() {
			return name;
		}
    }

	public BPEventModel getBpEventModel() {
		return bpEventModel;
	}

	public ArrayList<BanItem> getBanItems() {
		return banItems;
	}

	public ArrayList<Integer> getMaxBanNums() {
		return maxBanNums;
	}

	public ArrayList<String> getMaxBanRates() {
		return maxBanRates;
	}

	public ArrayList<Integer> getMaxPickNums() {
		return maxPickNums;
	}

	public ArrayList<String> getMaxPickRates() {
		return maxPickRates;
	}

	public ArrayList<BanItem> getPickItems() {
		return pickItems;
	}
    /**
     * Reads the active side's direction flag without resorting anything.
     */
    public boolean getIsDown(){
    	if(getbPSelect()==BAN){
    		return isSelectBanIsDown();
    	}
    	return isSelectPickIsDown();
    }
    /**
     * Delegates to the active side's direction setter, so it resorts that side's list even when
     * the flag value does not change.
     */
    public void setIsDown(boolean isDown){
    	if(getbPSelect()==BAN){
    		setSelectBanIsDown(isDown);
    	}else{
    		setSelectPickIsDown(isDown);
    	}

    }

	public boolean isSelectBanIsDown() {
		return selectBanIsDown;
	}
	public boolean isSelectPickIsDown() {
		return selectPickIsDown;
	}
	public int getbPSelect() {
		return bPSelect;
	}
	public void setbPSelect(int bPSelect) {
		this.bPSelect = bPSelect;
	}


	public void setBanItems(ArrayList<BanItem> banItems) {
		this.banItems = banItems;
	}


	public void setMaxBanNums(ArrayList<Integer> maxBanNums) {
		this.maxBanNums = maxBanNums;
	}
	/**
	 * Returns the active side's sort column; parseJson starts both sides at 1.
	 */
	public int getSelectPos(){
		if(getbPSelect()==BAN){
			return getSelectBanPos();
		}
		return getSelectPickPos();
	}
	/**
	 * Only stores the column and does not resort the list. For example, setSelectPos(3) followed
	 * by setIsDown(getIsDown()) resorts the active list by column 3.
	 */
	public void setSelectPos(int position){
		if(getbPSelect()==BAN){
			setSelectBanPos(position);
		}else{
			setSelectPickPos(position);
		}
	}

	public void setMaxBanRates(ArrayList<String> maxBanRates) {
		this.maxBanRates = maxBanRates;
	}

	public void setPickItems(ArrayList<BanItem> pickItems) {
		this.pickItems = pickItems;
	}

	public void setSelectPickPos(int selectPickPos) {
		this.selectPickPos = selectPickPos;
	}

	public void setSelectBanPos(int selectBanPos) {
		this.selectBanPos = selectBanPos;
	}

	public void setSelectBanIsDown(boolean selectBanIsDown) {
		this.selectBanIsDown = selectBanIsDown;

		// A null or empty list is left as is; otherwise the list is replaced by whatever
		// BanSorter.sort returns for the stored ban column and the new direction.
		int position = getSelectBanPos();
		if (getBanItems() != null && getBanItems().size() > 0) {
			setBanItems(BanSorter.sort(getBanItems(), position, selectBanIsDown));
		}
	}

	/**
	 * Follows the same steps as setSelectBanIsDown, but uses the pick list and the pick column.
	 */
	public void setSelectPickIsDown(boolean selectPickIsDown) {
		this.selectPickIsDown = selectPickIsDown;
		int position = getSelectPickPos();
		if (getPickItems() != null && getPickItems().size() > 0) {
			setPickItems(BanSorter.sort(getPickItems(), position, selectPickIsDown));
		}
	}

	public int getSelectPickPos() {
		return selectPickPos;
	}

	public int getSelectBanPos() {
		return selectBanPos;
	}

	/**
	 * Selects the maxima list for the active side by testing equality with PICK.
	 */
	public ArrayList<Integer> getMaxNums() {
		if(getbPSelect()==PICK){
			return getMaxPickNums();
		}
		return getMaxBanNums();
	}
	public ArrayList<String> getMaxRates() {
		if(getbPSelect()==PICK){
			return getMaxPickRates();
		}
		return getMaxBanRates();
	}
}
