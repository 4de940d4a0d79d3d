/*
 * Supplies the right-hand, scrollable part of a statistics table filtered to one position: the row
 * layout, 17 column titles, the matching view ids and the text of each cell. The constructor
 * filters the model's stat items by position name into statItems and caches their count. Both
 * getListSize and getItemValueByIndex then work on that filtered list, not the full one. Titles,
 * TITLES keys and view ids are parallel arrays indexed by column. Each cell is prefixed with
 * "max," when its value appears in the model's per-position list of top values for that column.
 */
package com.beltevio.wp.interf.data;

import android.content.Context;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DataStatModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DataStatRightListImpl implements DataRightListModeInterf{
    DataStatModel model;
    Context mContext;
    /**
     * Rows actually shown, filled by getListSizeByPosName: either the model's own list or a new
     * list of the items whose meta equals posName.
     */
    ArrayList<DataStatModel.BaseStatsModel.BaseStatItem> statItems;
    /**
     * Count of statItems cached at construction; stays 0 when the model has no items.
     */
    private int listSize = 0;
    private String posName = null;

    public DataStatRightListImpl(Context context,DataStatModel mModel,String posName){
        this.model = mModel;
        this.mContext = context;
        this.posName = posName;
        statItems = new ArrayList<DataStatModel.BaseStatsModel.BaseStatItem>();
        // Must run after posName and statItems are assigned, since the filter reads the one and
        // fills the other.
        this.listSize = getListSizeByPosName();
    }

    @Override
    public DataStatModel getModel() {
        return model;
    }

    @Override
    public int getListSize(BaseModel model) {
        return this.listSize;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.data_stat_item_right;
    }

    /**
     * Builds statItems and returns its length in one pass. A missing or empty level anywhere in
     * the model gives 0 and leaves statItems as the empty list from the constructor. The fixed
     * all-positions label takes every item as-is. Any other name keeps only items whose getMeta()
     * equals it: five items with meta A, B, A, C, A and posName A give a list of three and a size
     * of 3.
     */
    public int getListSizeByPosName(){
        int size = 0;
        if(model == null || model.getBaseStatsModel() == null || model.getBaseStatsModel().getStatItems() == null || model.getBaseStatsModel().getStatItems().size() == 0){
            return size;
        }
        else if(posName.equals("全部位置")){
            // The model's list is assigned by reference, not copied, so rows keep the model's
            // order.
            statItems = model.getBaseStatsModel().getStatItems();
            size = model.getBaseStatsModel().getStatItems().size();
            return size;
        }
        else{
            for(int i = 0 ; i < model.getBaseStatsModel().getStatItems().size() ; i ++){
                boolean addOneByOne = model.getBaseStatsModel().getStatItems().get(i).getMeta().equals(posName);
                if(addOneByOne){
                    statItems.add(model.getBaseStatsModel().getStatItems().get(i));
                    size ++;
                }
            }
            DEBUG.i("data list size : " + size);
            return size;
        }
    }

    @Override
    public String[] getRightListTitle() {
        // Column headers in display order; index i here matches TITLES[i] and getTextItemIds()[i].
        String[] datas = {"胜率","登场率","被禁率","人均使用次数","击杀","死亡","助攻","造成英雄伤害","承受英雄伤害","总治疗量","场均最大连杀","补刀数","击杀己方野怪","击杀敌方野怪","金钱","同位置排名","排名变化"};
        return datas;
    }

    @Override
    public int getTextItemLength() {
        // Gives 17, the same count as TITLES and the view ids, and getItemValueByIndex handles
        // cases 0 to 16 to match.
        return getRightListTitle().length;
    }

    /**
     * Keys into the per-position max map, one per column in the same order as the titles; column
     * 3, for example, looks up "experience".
     */
    private static final String[] TITLES = {"winPercent" , "playPercent" , "banRate" , "experience" , "kills" , "deaths" ,
            "assists" , "totalDamageDealtToChampions" , "totalDamageTaken" , "totalHeal" , "largestKillingSpree" , "minionsKilled" ,
            "neutralMinionsKilledTeamJungle" , "neutralMinionsKilledEnemyJungle" , "goldEarned" , "overallPosition" , "overallPositionChange"};

    @Override
    public int[] getTextItemIds() {
        // One TextView id per column, right0 through right16.
        int ids [] = {R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4,R.id.data_text_item_right5,R.id.data_text_item_right6
        ,R.id.data_text_item_right7,R.id.data_text_item_right8,R.id.data_text_item_right9,R.id.data_text_item_right10,R.id.data_text_item_right11,R.id.data_text_item_right12
        ,R.id.data_text_item_right13,R.id.data_text_item_right14,R.id.data_text_item_right15,R.id.data_text_item_right16};
        return ids;
    }

    // Float values are compared by their string form against the max list
    private boolean isMaxData(JSONArray array,float data){
        if(array == null){
            return false;
        }
        for(int i = 0 ; i < array.length() ; i ++){
            try {
                // Each element is turned to text and compared with the float's text: an element
                // 52.5 gives "52.5" and matches data 52.5f. An element that can't be read is
                // logged and skipped.
                String temp = "" + array.get(i);
                if(temp.equals(""+data)){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean isMaxData(JSONArray array,int data){
        // A null array counts as no match, and an unreadable element is logged while the search
        // goes on to the next one.
        if(array == null){
            return false;
        }
        for(int i = 0 ; i < array.length() ; i ++){
            try {
                // Compares numerically, so Integer, Long and Double elements all work.
                if(array.getDouble(i) == data){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getItemValueByIndex(int position, int index) {
        // An empty or missing list yields an empty cell instead of indexing into it.
        if(model == null || model.getBaseStatsModel() == null || model.getBaseStatsModel().getStatItems() == null || statItems == null || statItems.size() == 0){
            return "";
        }
        DataStatModel.BaseStatsModel.BaseStatItem item = statItems.get(position);
        String temp;
        switch (index){
            case 0:
                // Looks up the max map for the current position, then the array for this column's
                // key. A win percent of 55.5 found there gives "max,55.5%", otherwise "55.5%".
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getWinPercent())){
                    temp = "max," + item.getWinPercent() + "%";
                }else {
                    temp = "" + item.getWinPercent()+"%";
                }break;
            case 1:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getPlayPercent())){
                    temp = "max," + item.getPlayPercent() + "%";
                }else {
                    temp = "" + item.getPlayPercent()+"%";
                }break;
            case 2:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getBanRate())){
                    temp = "max," + item.getBanRate() + "%";
                }else {
                    temp = "" + item.getBanRate()+"%";
                }break;
            case 3:
                // From this column on no percent sign is added, only the optional "max," prefix.
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getExperience())){
                    temp = "max," + item.getExperience();
                }else {
                    temp = "" + item.getExperience();
                }break;
            case 4:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getKills())){
                    temp = "max," + item.getKills();
                }else {
                    temp = "" + item.getKills();
                }break;
            case 5:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getDeaths())){
                    temp = "max," + item.getDeaths();
                }else {
                    temp = "" + item.getDeaths();
                }break;
            case 6:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getAssists())){
                    temp = "max," + item.getAssists();
                }else {
                    temp = "" + item.getAssists();
                }break;
            case 7:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getTotalDamageDealtToChampions())){
                    temp = "max," + item.getTotalDamageDealtToChampions();
                }else {
                    temp = "" + item.getTotalDamageDealtToChampions();
                }break;
            case 8:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getTotalDamageTaken())){
                    temp = "max," + item.getTotalDamageTaken();
                }else {
                    temp = "" + item.getTotalDamageTaken();
                }break;
            case 9:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getTotalHeal())){
                    temp = "max," + item.getTotalHeal();
                }else {
                    temp = "" + item.getTotalHeal();
                }break;
            case 10:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getLargestKillingSpree())){
                    temp = "max," + item.getLargestKillingSpree();
                }else {
                    temp = "" + item.getLargestKillingSpree();
                }break;
            case 11:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getMinionsKilled())){
                    temp = "max," + item.getMinionsKilled();
                }else {
                    temp = "" + item.getMinionsKilled();
                }break;
            case 12:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getNeutralMinionsKilledTeamJungle())){
                    temp = "max," + item.getNeutralMinionsKilledTeamJungle();
                }else {
                    temp = "" + item.getNeutralMinionsKilledTeamJungle();
                }break;
            case 13:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getNeutralMinionsKilledEnemyJungle())){
                    temp = "max," + item.getNeutralMinionsKilledEnemyJungle();
                }else {
                    temp = "" + item.getNeutralMinionsKilledEnemyJungle();
                }break;
            case 14:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getGoldEarned())){
                    temp = "max," + item.getGoldEarned();
                }else {
                    temp = "" + item.getGoldEarned();
                }break;
            case 15:
                // Ranking columns use the same max check as the others, keyed by overallPosition
                // and overallPositionChange.
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getOverallPosition())){
                    temp = "max," + item.getOverallPosition();
                }else {
                    temp = "" + item.getOverallPosition();
                }break;
            case 16:
                if(isMaxData(((JSONArray)((HashMap)model.getBaseStatsModel().getMaxItems().getPosMaps().get(posName)).get(TITLES[index])),item.getOverallPositionChange())){
                    temp = "max," + item.getOverallPositionChange();
                }else {
                    temp = "" + item.getOverallPositionChange();
                }break;
            default:
                temp = "" ;
                break;
        }
        return temp;
    }
}
