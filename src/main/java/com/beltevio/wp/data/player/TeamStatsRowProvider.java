/*
 * Supplies the right-hand statistics grid of a team data table and picks one of three column sets
 * from the game type given at construction: one for "dota2", one for "kog" and a default for every
 * other value, null included. The titles, keys, view ids and the cases of getItemText line up by
 * column index (17 columns for dota2, 14 for kog, 18 by default), so a column added to one of them
 * must be added at the same index in all four. Cell text is read from the MainDataTeamModel held
 * in the model field. A cell is prefixed with "max," when its raw value appears among that model's
 * team maxima for the column.
 */
package com.beltevio.wp.data.player;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataTeamModel;

public class TeamStatsRowProvider  implements DataItemProvider {
    /**
     * Held as BaseModel but cast to MainDataTeamModel on every read in getItemText, so it must be
     * that type or a subclass, or a ClassCastException is thrown.
     */
    BaseModel model;
    /**
     * Compared only through "dota2".equals and "kog".equals, so a null or unknown value raises no
     * error and selects the default column set.
     */
    String gameType;

    /**
     * Stores the model and game type once; nothing in this class changes them afterwards, so the
     * column set chosen here holds for the object's whole life.
     */
    public TeamStatsRowProvider(BaseModel mul,String type){
        model=mul;
        gameType=type;
    }

    /**
     * Counts rows from the argument, not from the model field, so the caller must pass the same
     * MainDataTeamModel whose rows getItemText reads; any other BaseModel subtype fails the cast.
     */
    @Override
    public int getItemCount(BaseModel model) {
        return ((MainDataTeamModel)model).getDataTeamItems().size();
    }

    /**
     * Header labels in column order: index i labels the text getItemText returns for column i and
     * the view getViewIds()[i]. A new array is built on each call.
     */
    @Override
    public String[] getTitles() {
        if("dota2".equals(gameType)){
            return  new String[]{
                    "出场次数","KDA","场均击杀","场均死亡","场均助攻","场均时长","场均伤害","每分钟伤害",
                    "场均经济","每分钟经济","场均正补","每分钟正补","场均反补","场均经验","每分钟经验","场均推塔","场均被推塔"
            };
        }else if("kog".equals(gameType)){
            // The 14 kog columns are the default set without its last-hit column and its three
            // ward columns.
            return  new String[]{
                    "KDA","场均击杀","场均死亡","每分钟伤害","一血率","场均时长","场均经济","每分钟经济","场均小龙","小龙控制率","场均大龙","大龙控制率","场均推塔","场均被推塔"
            };
        }else{
            // The 18 default columns, used for every game type other than dota2 and kog.
            return  new String[]{
                    "KDA","场均击杀","场均死亡","每分钟伤害","一血率","场均时长","场均经济","每分钟经济","每分钟补刀","场均小龙","小龙控制率","场均大龙","大龙控制率","每分钟插眼","每分钟排眼","排眼效率","场均推塔","场均被推塔"
            };
        }
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    /**
     * Follows getTitles, so the count changes with the game type (17, 14 or 18); each call
     * rebuilds the title array only to read its length.
     */
    @Override
    public int getTitleCount() {
        return getTitles().length;
    }

    /**
     * Each game type has its own row layout, which must contain every id that getViewIds returns
     * for that type.
     */
    @Override
    public int getLayoutId() {
        if("dota2".equals(gameType)){
            return R.layout.data_dota2_team_item_right;
        }else if("kog".equals(gameType)){
            return R.layout.data_kog_team_item_right;
        }else{
            return R.layout.data_team_item_right;
        }
    }

    /**
     * Views that receive the column texts by index. All three sets use the same ids and differ
     * only in how many they take: right0 to right16 for dota2, right0 to right13 for kog and
     * right0 to right17 otherwise.
     */
    @Override
    public int[] getViewIds() {
        if("dota2".equals(gameType)){
            return new int[]{
                    R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4
                    ,R.id.data_text_item_right5,R.id.data_text_item_right6,R.id.data_text_item_right7,R.id.data_text_item_right8,R.id.data_text_item_right9
                    ,R.id.data_text_item_right10,R.id.data_text_item_right11,R.id.data_text_item_right12,R.id.data_text_item_right13,R.id.data_text_item_right14
                    ,R.id.data_text_item_right15,R.id.data_text_item_right16
            };
        }else if("kog".equals(gameType)){
            return new int[]{
                    R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4
                    ,R.id.data_text_item_right5,R.id.data_text_item_right6,R.id.data_text_item_right7,R.id.data_text_item_right8,R.id.data_text_item_right9
                    ,R.id.data_text_item_right10,R.id.data_text_item_right11,R.id.data_text_item_right12,R.id.data_text_item_right13
            };
        }else{
            return new int[]{
                    R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3,R.id.data_text_item_right4
                    ,R.id.data_text_item_right5,R.id.data_text_item_right6,R.id.data_text_item_right7,R.id.data_text_item_right8,R.id.data_text_item_right9
                    ,R.id.data_text_item_right10,R.id.data_text_item_right11,R.id.data_text_item_right12,R.id.data_text_item_right13,R.id.data_text_item_right14
                    ,R.id.data_text_item_right15,R.id.data_text_item_right16,R.id.data_text_item_right17
            };
        }
    }

    /**
     * Field names of each column, in the same order as getTitles, matching the getter that
     * getItemText reads for that column; for example, index 5 is durationpermatch in all three
     * sets.
     */
    @Override
    public String[] getKeys() {
        if("dota2".equals(gameType)){
            return new String[]{
                    "matchnum","kda","killspermatch","deathspermatch","assistspermatch",
                    "durationpermatch","damagetoheropermatch","damagetoheropermin",
                    "goldpermatch","goldpermin","lasthitpermatch","lasthitpermin",
                    "deniespermatch","experiencepermatch","experiencepermin",
                    "towerkillspermatch","towerlostpermatch"
            };
        }else if("kog".equals(gameType)){
            return new String[]{
                    "kda","killspermatch","deathspermatch","damagetoheropermin","fstbloodpercentage",
            "durationpermatch","goldpermatch","goldpermin","dragonkillspermatch","dragonkillspercentage",
            "baronkillspermatch","baronkillspercentage","towerkillspermatch","towerlostpermatch"
            };
        }else{
            return new String[]{
                    "kda","killspermatch","deathspermatch","damagetoheropermin","fstbloodpercentage"
                    ,"durationpermatch","goldpermatch","goldpermin","lasthitpermin","dragonkillspermatch",
                    "dragonkillspercentage","baronkillspermatch","baronkillspercentage",
                    "wardsplacedpermin","wardskilledpermin","wardskilledrate","towerkillspermatch","towerlostpermatch"

            };
        }
    }

    /**
     * Shortens the value with trimSuffix and then appends the unit, so "35.0" becomes "35" and
     * then "35 min".
     */
    private String formatMinutes(String s){
        s = trimSuffix(s);
        s = s + " min";
        return s;
    }

    /**
     * Parses the value as a float, multiplies it by 100 and, if the resulting text has five or
     * more characters, cuts it to its first four before adding "%". For example, "0.5" gives
     * "50.0", which has four characters and becomes "50.0%", while "0.12345" gives text starting
     * "12.34" and becomes "12.3%". A value Float.valueOf cannot parse throws
     * NumberFormatException.
     */
    private String formatPercent(String value){
        String percent = Float.valueOf(value)*100+"";
        if(percent.length()>=5){
            percent = percent.substring(0,4)+"%";
        }else{
            percent = Float.valueOf(value)*100+"%";
        }
        return percent;
    }

    // Drops the last two characters (e.g. a ".0" decimal tail)
    private String trimSuffix(String s){
        // Empty and one-character strings are returned as they are, since there are not two
        // characters to cut.
        if(s.length()>=2){
            return s.substring(0,s.length()-2);
        }else {
            return s;
        }
    }

    // A "max," prefix marks the best value of a column
    @Override
    public String getItemText(int item, int column) {
        // Rows come from the model field, so item indexes the same list whose size getItemCount
        // reports.
        MainDataTeamModel.DataTeamItem dataTeamItem = ((MainDataTeamModel)model).getDataTeamItems().get(item);
        // Each case tests whether the team maxima for its column contain this row's raw value and,
        // if so, prefixes "max,". The test uses the unformatted value even where the shown text is
        // then trimmed or turned into a percentage. What a column index means depends on gameType
        // and follows the getKeys order for that type.
        switch (column){
            // Column 0 is the match count for dota2 and KDA for the other types, since only dota2
            // has a match-count column; the other types reach KDA one index earlier than dota2 for
            // the first few columns.
            case 0:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getMatchnum().contains(dataTeamItem.getMatchnum())){
                        return "max,"+dataTeamItem.getMatchnum();
                    }else{
                        return dataTeamItem.getMatchnum()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getKda().contains(dataTeamItem.getKda())){
                        return "max,"+dataTeamItem.getKda();
                    }else{
                        return dataTeamItem.getKda()+"";
                    }
                }
                }

            case 1:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getKda().contains(dataTeamItem.getKda())){
                        return "max,"+dataTeamItem.getKda();
                    }else{
                        return dataTeamItem.getKda()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getKillspermatch().contains(dataTeamItem.getKillspermatch())){
                        return "max,"+dataTeamItem.getKillspermatch();
                    }else{
                        return dataTeamItem.getKillspermatch()+"";
                    }
                }
                }

            case 2:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getKillspermatch().contains(dataTeamItem.getKillspermatch())){
                        return "max,"+dataTeamItem.getKillspermatch();
                    }else{
                        return dataTeamItem.getKillspermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getDeathspermatch().contains(dataTeamItem.getDeathspermatch())){
                        return "max,"+dataTeamItem.getDeathspermatch();
                    }else{
                        return dataTeamItem.getDeathspermatch()+"";
                    }
                }
                }

            case 3:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDeathspermatch().contains(dataTeamItem.getDeathspermatch())){
                        return "max,"+dataTeamItem.getDeathspermatch();
                    }else{
                        return dataTeamItem.getDeathspermatch()+"";
                    }
                }else{
                    // Outside dota2, damage per minute is cut by trimSuffix, so a value whose text
                    // is "812.0" shows as "812"; the dota2 branch at column 7 shows the same field
                    // untrimmed.
                    if(((MainDataTeamModel)model).getTeamMaxData().getDamagetoheropermin().contains(dataTeamItem.getDamagetoheropermin())){
                        return "max,"+trimSuffix(dataTeamItem.getDamagetoheropermin()+"");
                    }else{
                        return trimSuffix(dataTeamItem.getDamagetoheropermin()+"");
                    }
                }
                }

            case 4:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getAssistspermatch().contains(dataTeamItem.getAssistspermatch())){
                        return "max,"+dataTeamItem.getAssistspermatch();
                    }else{
                        return dataTeamItem.getAssistspermatch()+"";
                    }
                }else{
                    // First-blood rate exists only outside dota2 and is passed as a fraction to
                    // formatPercent, so 0.5 appears as "50.0%".
                    if(((MainDataTeamModel)model).getTeamMaxData().getFstbloodpercentage().contains(dataTeamItem.getFstbloodpercentage())){
                        return "max,"+formatPercent(dataTeamItem.getFstbloodpercentage()+"");
                    }else{
                        return formatPercent(dataTeamItem.getFstbloodpercentage()+"");
                    }
                }
                }
            // Duration is column 5 in all three sets, so this case needs no game-type branch, and
            // formatMinutes formats it for every type.
            case 5:
                {if(((MainDataTeamModel)model).getTeamMaxData().getDurationpermatch().contains(dataTeamItem.getDurationpermatch())){
                    return "max,"+formatMinutes(dataTeamItem.getDurationpermatch()+"");
                }else{
                    return formatMinutes(dataTeamItem.getDurationpermatch()+"");
                }
                }
            // Column 6 is damage per match for dota2 and gold per match otherwise; only the gold
            // value is shortened by trimSuffix.
            case 6:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDamagetoheropermatch().contains(dataTeamItem.getDamagetoheropermatch())){
                        return "max,"+dataTeamItem.getDamagetoheropermatch();
                    }else{
                        return dataTeamItem.getDamagetoheropermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermatch().contains(dataTeamItem.getGoldpermatch())){
                        return "max,"+trimSuffix(dataTeamItem.getGoldpermatch()+"");
                    }else{
                        return trimSuffix(dataTeamItem.getGoldpermatch()+"");
                    }
                }
                }
            case 7:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDamagetoheropermin().contains(dataTeamItem.getDamagetoheropermin())){
                        return "max,"+dataTeamItem.getDamagetoheropermin();
                    }else{
                        return dataTeamItem.getDamagetoheropermin()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermin().contains(dataTeamItem.getGoldpermin())){
                        return "max,"+trimSuffix(dataTeamItem.getGoldpermin()+"");
                    }else{
                        return trimSuffix(dataTeamItem.getGoldpermin()+"");
                    }
                }
                }
            // Three branches are needed from here on because the kog set has no last-hit column,
            // so its later columns sit one index to the left of the default ones: dragon kills per
            // match, for example, is column 8 for kog and column 9 by default.
            case 8:
                if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermatch().contains(dataTeamItem.getGoldpermatch())){
                        return "max,"+dataTeamItem.getGoldpermatch();
                    }else{
                        return dataTeamItem.getGoldpermatch()+"";
                    }
                }else if("kog".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspermatch().contains(dataTeamItem.getDragonkillspermatch())){
                        return "max,"+dataTeamItem.getDragonkillspermatch();
                    }else{
                        return dataTeamItem.getDragonkillspermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getLasthitpermin().contains(dataTeamItem.getLasthitpermin())){
                        return "max,"+dataTeamItem.getLasthitpermin();
                    }else{
                        return dataTeamItem.getLasthitpermin()+"";
                    }
                }
            case 9:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getGoldpermin().contains(dataTeamItem.getGoldpermin())){
                        return "max,"+dataTeamItem.getGoldpermin();
                    }else{
                        return dataTeamItem.getGoldpermin()+"";
                    }
                }else if("kog".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspercentage().contains(dataTeamItem.getDragonkillspercentage())){
                        return "max,"+formatPercent(dataTeamItem.getDragonkillspercentage()+"");
                    }else{
                        return formatPercent(dataTeamItem.getDragonkillspercentage()+"");
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspermatch().contains(dataTeamItem.getDragonkillspermatch())){
                        return "max,"+dataTeamItem.getDragonkillspermatch();
                    }else{
                        return dataTeamItem.getDragonkillspermatch()+"";
                    }
                }
                }
            // The one-index offset continues: dragon control rate is column 9 for kog and 10 by
            // default, and both go through formatPercent.
            case 10:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getLasthitpermatch().contains(dataTeamItem.getLasthitpermatch())){
                        return "max,"+dataTeamItem.getLasthitpermatch();
                    }else{
                        return dataTeamItem.getLasthitpermatch()+"";
                    }
                }else if("kog".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspermatch().contains(dataTeamItem.getBaronkillspermatch())){
                        return "max,"+dataTeamItem.getBaronkillspermatch();
                    }else{
                        return dataTeamItem.getBaronkillspermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getDragonkillspercentage().contains(dataTeamItem.getDragonkillspercentage())){
                        return "max,"+formatPercent(dataTeamItem.getDragonkillspercentage()+"");
                    }else{
                        return formatPercent(dataTeamItem.getDragonkillspercentage()+"");
                    }
                }
                }
            case 11:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getLasthitpermin().contains(dataTeamItem.getLasthitpermin())){
                        return "max,"+dataTeamItem.getLasthitpermin();
                    }else{
                        return dataTeamItem.getLasthitpermin()+"";
                    }
                }else if("kog".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspercentage().contains(dataTeamItem.getBaronkillspercentage())){
                        return "max,"+formatPercent(dataTeamItem.getBaronkillspercentage()+"");
                    }else{
                        return formatPercent(dataTeamItem.getBaronkillspercentage()+"");
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspermatch().contains(dataTeamItem.getBaronkillspermatch())){
                        return "max,"+dataTeamItem.getBaronkillspermatch();
                    }else{
                        return dataTeamItem.getBaronkillspermatch()+"";
                    }
                }
                }
            case 12:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getDeniespermatch().contains(dataTeamItem.getDeniespermatch())){
                        return "max,"+dataTeamItem.getDeniespermatch();
                    }else{
                        return dataTeamItem.getDeniespermatch()+"";
                    }
                }else if("kog".equals(gameType)){
                    // Tower kills and towers lost end the kog set at columns 12 and 13; the
                    // default set reaches them only at 16 and 17, after its three ward columns.
                    if(((MainDataTeamModel)model).getTeamMaxData().getTowerkillspermatch().contains(dataTeamItem.getTowerkillspermatch())){
                        return "max,"+dataTeamItem.getTowerkillspermatch();
                    }else{
                        return dataTeamItem.getTowerkillspermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getBaronkillspercentage().contains(dataTeamItem.getBaronkillspercentage())){
                        return "max,"+formatPercent(dataTeamItem.getBaronkillspercentage()+"");
                    }else{
                        return formatPercent(dataTeamItem.getBaronkillspercentage()+"");
                    }
                }
                }
            case 13:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getExperiencepermatch().contains(dataTeamItem.getExperiencepermatch())){
                        return "max,"+dataTeamItem.getExperiencepermatch();
                    }else{
                        return dataTeamItem.getExperiencepermatch()+"";
                    }
                }else if("kog".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getTowerlostpermatch().contains(dataTeamItem.getTowerlostpermatch())){
                        return "max,"+dataTeamItem.getTowerlostpermatch();
                    }else{
                        return dataTeamItem.getTowerlostpermatch()+"";
                    }
                }else{
                    // Ward columns 13 to 15 belong only to the default set.
                    if(((MainDataTeamModel)model).getTeamMaxData().getWardsplacedpermin().contains(dataTeamItem.getWardsplacedpermin())){
                        return "max,"+dataTeamItem.getWardsplacedpermin();
                    }else{
                        return dataTeamItem.getWardsplacedpermin()+"";
                    }
                }
                }
            // From column 14 there is no kog branch: kog has only columns 0 to 13, so the
            // non-dota2 branch here follows the default set.
            case 14:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getExperiencepermin().contains(dataTeamItem.getExperiencepermin())){
                        return "max,"+dataTeamItem.getExperiencepermin();
                    }else{
                        return dataTeamItem.getExperiencepermin()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getWardskilledpermin().contains(dataTeamItem.getWardskilledpermin())){
                        return "max,"+dataTeamItem.getWardskilledpermin();
                    }else{
                        return dataTeamItem.getWardskilledpermin()+"";
                    }
                }
                }
            case 15:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getTowerkillspermatch().contains(dataTeamItem.getTowerkillspermatch())){
                        return "max,"+dataTeamItem.getTowerkillspermatch();
                    }else{
                        return dataTeamItem.getTowerkillspermatch()+"";
                    }
                }else{
                    // Ward kill rate is the only ward value shown as a percentage.
                    if(((MainDataTeamModel)model).getTeamMaxData().getWardskilledrate().contains(dataTeamItem.getWardskilledrate())){
                        return "max,"+formatPercent(dataTeamItem.getWardskilledrate()+"");
                    }else{
                        return formatPercent(dataTeamItem.getWardskilledrate()+"");
                    }
                }
                }
            case 16:
                {if("dota2".equals(gameType)){
                    if(((MainDataTeamModel)model).getTeamMaxData().getTowerlostpermatch().contains(dataTeamItem.getTowerlostpermatch())){
                        return "max,"+dataTeamItem.getTowerlostpermatch();
                    }else{
                        return dataTeamItem.getTowerlostpermatch()+"";
                    }
                }else{
                    if(((MainDataTeamModel)model).getTeamMaxData().getTowerkillspermatch().contains(dataTeamItem.getTowerkillspermatch())){
                        return "max,"+dataTeamItem.getTowerkillspermatch();
                    }else{
                        return dataTeamItem.getTowerkillspermatch()+"";
                    }
                }
                }
            // Column 17 exists only in the default set, since dota2 ends at column 16 and kog at
            // 13.
            case 17:
                {if(((MainDataTeamModel)model).getTeamMaxData().getTowerlostpermatch().contains(dataTeamItem.getTowerlostpermatch())){
                    return "max,"+dataTeamItem.getTowerlostpermatch();
                }else{
                    return dataTeamItem.getTowerlostpermatch()+"";
                }
                }

            // Any column outside 0 to 17 yields an empty string rather than an exception.
            default:return "";
        }
    }
}
