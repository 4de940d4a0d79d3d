/*
 * Supplies the right-hand part of a team statistics table: the row layout, 18 column titles with
 * matching view ids, and the formatted text of each cell. Each cell reads a team row from the
 * MainDataTeamModel held in the field. It formats the value by column as plain text, trimmed of
 * its last two characters, a percentage or minutes. It prefixes "max," when that team's id is
 * listed in the model's top-team data for the column. The helper formatters take the value's
 * string form, so each number is turned into text before it reaches them.
 */
package com.beltevio.wp.interf.data;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataTeamModel;

public class DataTeamRightListImpl implements DataRightListModeInterf {

    /**
     * Typed as BaseModel but cast to MainDataTeamModel in getItemValueByIndex, so it must be that
     * type for cells to be read.
     */
    BaseModel model;

    public DataTeamRightListImpl(BaseModel mmodel){
        this.model = mmodel;
    }
    @Override
    public BaseModel getModel() {
        return this.model;
    }

    @Override
    public int getListSize(BaseModel model) {
        return ((MainDataTeamModel)model).getDataTeamItems().size();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.data_team_item_right;
    }

    @Override
    public String[] getRightListTitle() {
        // Header texts in column order; index i matches case i in getItemValueByIndex and
        // getTextItemIds()[i].
        String[] datas = {"KDA","场均击杀","场均死亡","每分钟伤害","一血率","场均时长","场均经济","每分钟经济","每分钟补刀","场均小龙","小龙控制率","场均大龙","大龙控制率","每分钟插眼","每分钟排眼","排眼效率","场均推塔数","场均被推塔数"};
        return datas;
    }

    @Override
    public int getTextItemLength() {
        // Gives 18, equal to the number of view ids and to cases 0 to 17.
        return getRightListTitle().length;
    }

    // Drops the last two characters, e.g. the ".0" of a float's string form
    private String getIntegerValue(String oldString){
        // A string shorter than two characters comes back unchanged, so "7" stays "7", while
        // "1234.0" becomes "1234".
        String newString = oldString.length() >= 2 ? oldString.substring(0,oldString.length() - 2) : oldString;
        return newString;
    }

    /**
     * Turns a fraction into a percent label of at most four characters plus "%". "0.125" gives
     * 12.5 and so "12.5%". "0.3125" gives 31.25, which is five characters long and is cut to
     * "31.2%".
     */
    private String getBValue(String oldString){
        String temp = ""+Float.valueOf(oldString) * 100;
        String newString = temp.length() >= 5 ? temp.substring(0,4)+"%" : Float.valueOf(oldString) * 100 + "%";
        return newString;
    }

    /**
     * Minutes label built on getIntegerValue, e.g. "35.0" becomes "35 min".
     */
    private String getMinValue(String oldString){
        return getIntegerValue(oldString) + " min";
    }

    @Override
    public String getItemValueByIndex(int position, int index) {
        MainDataTeamModel.DataTeamItem item = ((MainDataTeamModel)model).getDataTeamItems().get(position);
        String temp;
        switch (index){
            case 0:
                // The team id goes through Integer.valueOf before the contains lookup in this
                // column's list of top team ids. A KDA of 3.5 for a listed team gives "max,3.5".
                if(((MainDataTeamModel)model).getTeamMaxData().getKda().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getKda();
                }else {
                    temp = "" + item.getKda();
                }break;
            case 1:
                if(((MainDataTeamModel)model).getTeamMaxData().getKillspermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getKillspermatch();
                }else {
                    temp = "" + item.getKillspermatch();
                }break;
            case 2:
                if(((MainDataTeamModel)model).getTeamMaxData().getDeathspermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getDeathspermatch();
                }else {
                    temp = "" + item.getDeathspermatch();
                }break;
            case 3:
                if(((MainDataTeamModel)model).getTeamMaxData().getDamagetoheropermin().contains(Integer.valueOf(item.getTeamid()))){
                    // Damage per minute is shown without its last two characters, e.g. "812.0"
                    // shows as "812".
                    temp = "max," + getIntegerValue(""+item.getDamagetoheropermin());
                }else {
                    temp = "" + getIntegerValue(""+item.getDamagetoheropermin());
                }break;
            case 4:
                if(((MainDataTeamModel)model).getTeamMaxData().getFstbloodpercentage().contains(Integer.valueOf(item.getTeamid()))){
                    // First-blood rate is formatted by getBValue, so 0.5 shows as "50.0%".
                    temp = "max," + getBValue(""+item.getFstbloodpercentage());
                }else {
                    temp = "" + getBValue(""+item.getFstbloodpercentage());
                }break;
            case 5:
                if(((MainDataTeamModel)model).getTeamMaxData().getDurationpermatch().contains(Integer.valueOf(item.getTeamid()))){
                    // Duration goes through getMinValue and gains a " min" suffix.
                    temp = "max," + getMinValue(""+item.getDurationpermatch());
                }else {
                    temp = "" + getMinValue(""+item.getDurationpermatch());
                }break;
            case 6:
                if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + getIntegerValue(""+item.getGoldpermatch());
                }else {
                    temp = "" + getIntegerValue(""+item.getGoldpermatch());
                }break;
            case 7:
                if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermin().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + getIntegerValue(""+item.getGoldpermin());
                }else {
                    temp = "" + getIntegerValue(""+item.getGoldpermin());
                }break;
            case 8:
                if(((MainDataTeamModel)model).getTeamMaxData().getLasthitpermin().contains(Integer.valueOf(item.getTeamid()))){
                    // Columns without a helper print the value as Java turns it into a string.
                    temp = "max," + item.getLasthitpermin();
                }else {
                    temp = "" + item.getLasthitpermin();
                }break;
            case 9:
                if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getDragonkillspermatch();
                }else {
                    temp = "" + item.getDragonkillspermatch();
                }break;
            case 10:
                if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspercentage().contains(Integer.valueOf(item.getTeamid()))){
                    // Control rates in columns 10, 12 and 15 use the same percent formatting as
                    // first-blood rate.
                    temp = "max," + getBValue(""+item.getDragonkillspercentage());
                }else {
                    temp = "" + getBValue(""+item.getDragonkillspercentage());
                }break;
            case 11:
                if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getBaronkillspermatch();
                }else {
                    temp = "" + item.getBaronkillspermatch();
                }break;
            case 12:
                if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspercentage().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + getBValue(""+item.getBaronkillspercentage());
                }else {
                    temp = "" + getBValue(""+item.getBaronkillspercentage());
                }break;
            case 13:
                if(((MainDataTeamModel)model).getTeamMaxData().getWardsplacedpermin().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getWardsplacedpermin();
                }else {
                    temp = "" + item.getWardsplacedpermin();
                }break;
            case 14:
                if(((MainDataTeamModel)model).getTeamMaxData().getWardskilledpermin().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getWardskilledpermin();
                }else {
                    temp = "" + item.getWardskilledpermin();
                }break;
            case 15:
                if(((MainDataTeamModel)model).getTeamMaxData().getWardskilledrate().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + getBValue(""+item.getWardskilledrate());
                }else {
                    temp = "" + getBValue(""+item.getWardskilledrate());
                }break;
            case 16:
                if(((MainDataTeamModel)model).getTeamMaxData().getTowerkillspermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getTowerkillspermatch();
                }else {
                    temp = "" + item.getTowerkillspermatch();
                }break;
            case 17:
                if(((MainDataTeamModel)model).getTeamMaxData().getTowerlostpermatch().contains(Integer.valueOf(item.getTeamid()))){
                    temp = "max," + item.getTowerlostpermatch();
                }else {
                    temp = "" + item.getTowerlostpermatch();
                }break;
            default:
                temp = "" ;
                break;
        }
        return temp;
    }

    @Override
    public int[] getTextItemIds() {
        // One TextView id per column, right0 through right17, one more than the position table
        // uses.
        int ids [] = {R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4,R.id.data_text_item_right5,R.id.data_text_item_right6
                ,R.id.data_text_item_right7,R.id.data_text_item_right8,R.id.data_text_item_right9,R.id.data_text_item_right10,R.id.data_text_item_right11,R.id.data_text_item_right12
                ,R.id.data_text_item_right13,R.id.data_text_item_right14,R.id.data_text_item_right15,R.id.data_text_item_right16,R.id.data_text_item_right17};
        return ids;
    }
}
