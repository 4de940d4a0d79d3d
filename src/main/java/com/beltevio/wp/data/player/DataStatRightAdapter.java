/*
 * Supplies the cell text, column keys, titles, view ids and row layout for a statistics table, as
 * a DataItemProvider. The constructor filters the model's stat items by meta once, keeping the
 * matching rows in filteredItems and their count in itemCount, which getItemCount later returns
 * unchanged. getItemText takes a row from filteredItems and, for the requested column, looks up a
 * JSON array under meta and that column's key in the model's max-item maps. If the row's value
 * appears in that array, the text is prefixed with "max,". Columns 0 to 2 are shown with a percent
 * sign and compared as strings, while columns 3 to 16 are compared as ints.
 */
package com.beltevio.wp.data.player;

import android.content.Context;

import app.location.Logger2;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DataStatModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DataStatRightAdapter implements DataItemProvider {

	/**
	 * One key per column, indexed by the column number in getItemText; its 17 entries match the 17
	 * titles and 17 view ids. getKeys hands out this same array, so writes to the returned array
	 * change the lookups here.
	 */
	private static final String[] posKeys = {"",
			"","","","","",
			"","","","","",
			"","","","",
			"",""};

	DataStatModel statModel;
	Context context;
	private String meta;

	private int itemCount;
	/**
	 * Rows shown by the table, in the model's order; the position passed to getItemText indexes
	 * this list.
	 */
	ArrayList<DataStatModel.BaseStatsModel.BaseStatItem> filteredItems;

	public DataStatRightAdapter(Context context,DataStatModel model,String meta){
		itemCount = 0;
		this.statModel = model;
		this.context = context;
		this.meta = meta;//需要根据meta对数据进行筛选

		// The list must exist before loadItems runs, because loadItems appends matching rows to
		// it.
		filteredItems = new ArrayList<DataStatModel.BaseStatsModel.BaseStatItem>();
		// The count is fixed here, so later changes to the model's item list do not change what
		// getItemCount reports.
		itemCount = loadItems();
	}
	@Override
	public DataStatModel getModel() {
		return statModel;
	}

	@Override
	public String getItemText(int position, int column) {
		// Blank text is returned when the model has no stat items, so binding a row against empty
		// data yields an empty cell.
		if(statModel == null || statModel.getBaseStatsModel() == null || statModel.getBaseStatsModel().getStatItems()==null)
			return "";
		if(filteredItems == null || filteredItems.size() == 0)
			return "";
		// The position must be below filteredItems.size(), which is the value getItemCount
		// reports.
		DataStatModel.BaseStatsModel.BaseStatItem item = filteredItems.get(position);
		switch (column){
			case 0:
				// The lookup chain runs from meta to a map, then from the column key to a
				// JSONArray. For example, a win percent of 55.5 with 55.5 in that array gives
				// "max,55.5%", and without it gives "55.5%".
				JSONArray array = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);

				if (containsFloat(array, item.getWinPercent()))
					return "max," + item.getWinPercent() + "%";
				return item.getWinPercent() + "%";

			case 1:
				JSONArray array1 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsFloat(array1, item.getPlayPercent()))
					return "max," + item.getPlayPercent() + "%";
				return item.getPlayPercent() + "%";

			case 2:
				JSONArray array2 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsFloat(array2, item.getBanRate()))
					return "max," + item.getBanRate() + "%";
				return item.getBanRate() + "%";

			case 3:
				JSONArray array3 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				// The value is cast to int only for the comparison; the returned text uses the
				// getter's value as it is.
				if (containsInt(array3, (int) item.getExperience()))
					return "max," + item.getExperience();
				return item.getExperience() + "";

			case 4:
				JSONArray array4 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array4, (int) item.getKills()))
					return "max," + item.getKills();
				return item.getKills() + "";

			case 5:
				JSONArray array5 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array5, (int) item.getDeaths()))
					return "max," + item.getDeaths();
				return item.getDeaths() + "";

			case 6:
				JSONArray array6 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array6, (int) item.getAssists()))
					return "max," + item.getAssists();
				return item.getAssists() + "";

			case 7:
				JSONArray array7 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array7, (int) item.getTotalDamageDealtToChampions()))
					return "max," + item.getTotalDamageDealtToChampions();
				return item.getTotalDamageDealtToChampions() + "";

			case 8:
				JSONArray array8 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array8, (int) item.getTotalDamageTaken()))
					return "max," + item.getTotalDamageTaken();
				return item.getTotalDamageTaken() + "";

			case 9:
				JSONArray array9 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array9, (int) item.getTotalHeal()))
					return "max," + item.getTotalHeal();
				return item.getTotalHeal() + "";

			case 10:
				JSONArray array10 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array10, (int) item.getLargestKillingSpree()))
					return "max," + item.getLargestKillingSpree();
				return item.getLargestKillingSpree() + "";

			case 11:
				JSONArray array11 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array11, (int) item.getMinionsKilled()))
					return "max," + item.getMinionsKilled();
				return item.getMinionsKilled() + "";

			case 12:
				JSONArray array12 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array12, (int) item.getNeutralMinionsKilledEnemyJungle()))
					return "max," + item.getNeutralMinionsKilledEnemyJungle();
				return item.getNeutralMinionsKilledEnemyJungle() + "";

			case 13:
				JSONArray array13 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array13, (int) item.getNeutralMinionsKilledTeamJungle()))
					return "max," + item.getNeutralMinionsKilledTeamJungle();
				return item.getNeutralMinionsKilledTeamJungle() + "";

			case 14:
				JSONArray array14 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array14, (int) item.getGoldEarned()))
					return "max," + item.getGoldEarned();
				return item.getGoldEarned() + "";

			case 15:
				JSONArray array15 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array15, (int) item.getOverallPosition()))
					return "max," + item.getOverallPosition();
				return item.getOverallPosition() + "";
			case 16:
				JSONArray array16 = (JSONArray) ((HashMap) statModel.getBaseStatsModel().getMaxItems().getPosMaps().get(meta)).get(posKeys[column]);
				if (containsInt(array16, (int) item.getOverallPositionChange()))
					return "max," + item.getOverallPositionChange();
				return item.getOverallPositionChange() + "";

			// Columns outside 0 to 16 give empty text.
			default:
				return "";

		}
	}

  /**
   * The model argument is not used; the count comes from the constructor's call to loadItems.
   */
  @Override
  public int getItemCount(BaseModel model) {
    return itemCount;
  }
	/**
	 * Fills filteredItems and returns the row count for meta. With a null model, null stats or no
	 * items, it returns 0 and leaves the list empty.
	 */
	public int loadItems(){
		int count = 0;
		if(statModel == null || statModel.getBaseStatsModel() == null || statModel.getBaseStatsModel().getStatItems()==null || statModel.getBaseStatsModel().getStatItems().size() == 0)
			return 0;

		// 全部位置 takes every item unfiltered, as the left list does
		if(meta.equals("全部位置")) {
			// For this meta, the model's own list becomes filteredItems, so the count equals that
			// list's size.
			filteredItems = statModel.getBaseStatsModel().getStatItems();
			return statModel.getBaseStatsModel().getStatItems().size();
		}
		// Otherwise, only items whose meta equals this adapter's meta exactly are kept, in their
		// original order. For example, five items with two matches give a count of 2.
		for(int i =0;i<statModel.getBaseStatsModel().getStatItems().size();i++){
			if(statModel.getBaseStatsModel().getStatItems().get(i).getMeta().equals(meta)) {
				count++;
				filteredItems.add(statModel.getBaseStatsModel().getStatItems().get(i));
			}
		}
    Logger2.log("data list size : " + count);
		return count;
	}

  /**
   * Matches by string form, so a float 50.0 becomes "50.0". That matches an element stored as a
   * double 50.0 but not an int 50, whose text is "50". A null array gives false, and an element
   * that fails to read is logged and skipped.
   */
  private boolean containsFloat(JSONArray array, float value) {
    if (array == null)
      return false;
    for (int i=0; i<array.length(); i++) {
      try {
        if (("" + array.get(i)).equals("" + value)) {
          return true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return false;
  }
  /**
   * Each element is cast to int. An element that is not an Integer throws on the cast, which is
   * caught and logged before the loop moves on, so only Integer elements can match. A null array
   * gives false.
   */
  private boolean containsInt(JSONArray array, int value) {
    if (array == null)
      return false;
    for (int i=0; i<array.length(); i++) {
      try {
        int n = (int) array.get(i);
        if ( n== value) {
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override
  public String[] getKeys() {
	  return posKeys;
  }
  /**
   * A new array is built on each call, with 17 entries, one per column.
   */
  @Override
  public String[] getTitles() {
	  return new String[]{
              "", "",""
              , "", "", "", "", "", ""
              , "", ""
              , "", "", "", ""
              , "", ""};
  }
  /**
   * Returns 17 ids, listed in the same order as the keys and titles.
   */
  @Override
	public int[] getViewIds() {
		return new int[]{
				R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
				R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5,
				R.id.data_text_item_right6, R.id.data_text_item_right7,
				R.id.data_text_item_right8, R.id.data_text_item_right9, R.id.data_text_item_right10,
				R.id.data_text_item_right11, R.id.data_text_item_right12, R.id.data_text_item_right13,
				R.id.data_text_item_right14, R.id.data_text_item_right15, R.id.data_text_item_right16
		};
	}
  /**
   * Builds a fresh titles array just to count it, so the result is 17.
   */
  @Override
  public int getTitleCount() {
    return getTitles().length;
  }

	/**
	 * The row layout that holds the view ids listed above.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.data_stat_item_right;
	}
}
