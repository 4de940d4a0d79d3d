/*
 * Supplies a five-column grid of time-phase statistics, one column per game phase from 0-25
 * minutes up to 40+ minutes, for the DataStatModel rows that match one position. The constructor
 * filters the rows once and caches their count. getItemText then reads the filtered rows and marks
 * a cell "max," when its value appears in the maxima stored for that position and phase key.
 */
package com.beltevio.wp.data.player;

import android.content.Context;

import app.location.Logger2;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DataStatModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TimeStatsRowProvider   implements DataItemProvider {
    DataStatModel statModel;
    Context context;
    /**
     * Cached by the constructor from loadItems; getItemCount returns this value and ignores its
     * argument.
     */
    private int itemCount=0;
    /**
     * Serves both as the column keys returned by getKeys and, by column index, as the lookup keys
     * into the per-position maxima; getKeys hands out this static array itself, so changing an
     * element there changes it for every instance.
     */
    private static final String[] positionKeys={"one","two","three","four","five"};
    private String position;
    ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem> filteredItems;

    public TimeStatsRowProvider(Context context,DataStatModel model,String pos){
        this.statModel = model;
        this.context = context;
        this.position = pos;
        // Must exist before loadItems runs, because the filter branch adds to it.
        filteredItems = new ArrayList<>();
        itemCount = loadItems();
    }


    @Override
    public int getItemCount(BaseModel model) {
        return itemCount;
    }

    @Override
    public String[] getTitles() {
        return new String[]{"前期0-25分钟","前中期25-30分钟","中期30-35分钟","后期35-40分钟","大后期40+分钟"};
    }

    @Override
    public int[] getViewIds() {
        return new int[]{R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4};
    }

    @Override
    public String[] getKeys() {
        return positionKeys;
    }

    @Override
    public int getTitleCount() {
        return getTitles().length;
    }

    // Collects the items for the selected position ("全部位置" keeps them all) and returns their count
    public int loadItems(){
            // A missing or empty level anywhere in the model yields zero rows and leaves
            // filteredItems empty, which in turn makes getItemText return empty strings.
            if(statModel!=null&&statModel.getTimeStatsModel()!=null&&statModel.getTimeStatsModel().getStatItems()!=null&&statModel.getTimeStatsModel().getStatItems().size()!=0){
                if(position.equals("全部位置")){
                    // Shares the model's list instead of copying it, so later changes to that list
                    // show up in the rows while itemCount keeps the size read now.
                    filteredItems = statModel.getTimeStatsModel().getStatItems();
                    return statModel.getTimeStatsModel().getStatItems().size();
                }else {
                   int i=0;
                    // Keeps rows whose meta equals the position exactly and appends them to
                    // filteredItems without clearing it first.
                    for(int j=0;j<statModel.getTimeStatsModel().getStatItems().size();j++){
                        if(statModel.getTimeStatsModel().getStatItems().get(j).getMeta().equals(position)){
                            filteredItems.add(statModel.getTimeStatsModel().getStatItems().get(j));
                            i++;
                        }
                    }
                    Logger2.log("data list size : "+i);
                    return i;
                }
            }else {
                return 0;
            }
    }

    /**
     * Compares each element's string form with the float's, so a match needs identical text: a
     * Double 3.5 matches 3.5f, but an Integer 3 gives "3" against "3.0" and does not match. A null
     * array counts as no match.
     */
    private boolean containsFloat(JSONArray maxArray,float value){
        if(maxArray==null){
            return false;
        }
        for(int i=0;i<maxArray.length();i++){
            try{
                if((""+(maxArray.get(i))).equals(""+value))return true;
            }catch (JSONException e){
                e.printStackTrace();
            }
        }return false;
    }

    @Override
    public DataStatModel getModel() {
        return statModel;
    }

    /**
     * Returns true at the first element numerically equal to value. A null array is no match, and
     * an element that cannot be read as a number is logged and skipped.
     */
    private boolean containsInt(JSONArray maxArray,int value){
        if(maxArray==null){
            return false;
        }
        for(int i=0;i<maxArray.length();i++){
            try{
                // Compares numerically, so Integer, Long and Double elements from the JSON all work.
                if(maxArray.getDouble(i)==value)return true;
            }catch (JSONException e){
                e.printStackTrace();
            }
        }return false;
    }

    // A "max," prefix marks the best value of a column
    @Override
    public String getItemText(int item, int column) {
        // Returns empty output when the model or its rows are missing or no rows were filtered;
        // the row index itself is not bounds-checked here.
        if(statModel==null||statModel.getTimeStatsModel()==null||statModel.getTimeStatsModel().getStatItems()==null||filteredItems==null||filteredItems.size()==0){
            return "";
        }
        DataStatModel.TimeStatsModel.BaseStatTimeItem timeItem = filteredItems.get(item);
        switch (column){
            // The maxima are looked up first by position and then by the column's key, and that
            // entry must be a JSONArray. The int cast drops any fraction, so 12.9 would be
            // compared as 12 while the returned text keeps the uncast value.
            case 0:if(containsInt((JSONArray) statModel.getTimeStatsModel().getMaxItem().getPosMaps().get(position).get(positionKeys[column]),(int) timeItem.getOne())){
                return "max,"+timeItem.getOne();
            }else {
                return timeItem.getOne()+"";
            }
            case 1:if(containsInt((JSONArray) statModel.getTimeStatsModel().getMaxItem().getPosMaps().get(position).get(positionKeys[column]),(int) timeItem.getTwo())){
                return "max,"+timeItem.getTwo();
            }else {
                return timeItem.getTwo()+"";
            }
            case 2:if(containsInt((JSONArray) statModel.getTimeStatsModel().getMaxItem().getPosMaps().get(position).get(positionKeys[column]),(int) timeItem.getThree())){
                return "max,"+timeItem.getThree();
            }else {
                return timeItem.getThree()+"";
            }
            case 3:if(containsInt((JSONArray) statModel.getTimeStatsModel().getMaxItem().getPosMaps().get(position).get(positionKeys[column]),(int) timeItem.getFour())){
                return "max,"+timeItem.getFour();
            }else {
                return timeItem.getFour()+"";
            }
            case 4:if(containsInt((JSONArray) statModel.getTimeStatsModel().getMaxItem().getPosMaps().get(position).get(positionKeys[column]),(int) timeItem.getFive())){
                return "max,"+timeItem.getFive();
            }else {
                return timeItem.getFive()+"";
            }
            // Columns beyond 4 give an empty string.
            default:return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_time_stat_item_right;
    }
}
