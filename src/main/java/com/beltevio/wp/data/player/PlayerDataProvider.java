/*
 * Supplies headings, keys, view ids, row layout and cell text for a per-player statistics table,
 * and picks every set by the game string "lol", "dota2" or "kog". For those three games,
 * getTitles, getKeys and getViewIds return arrays of equal length (16, 17 and 14 entries), so
 * index n of each heads, keys and places the same column. getItemText reads one row from the model
 * held since construction and maps the column index to a statistic for the current game. It
 * prefixes "max," when the model's maximum data contains that row's value.
 */
package com.beltevio.wp.data.player;

import android.content.Context;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataPlayerModel;

public class PlayerDataProvider implements DataItemProvider {

    /**
     * Read by getModel and getItemText, which cast it to MainDataPlayerModel, so any other model
     * type makes those calls throw ClassCastException.
     */
    BaseModel model;
    Context context;
    /**
     * Each method calls equals on this field, so it must not be null. Values other than the three
     * known keys fall to each method's else branch, and those branches differ: no titles, the lol
     * keys, 14 view ids and the dota2 layout.
     */
    String game;

    /**
     * Stores the arguments without checking them, so a bad model or game only fails later, when a
     * method uses it.
     */
    public PlayerDataProvider(Context context, BaseModel model, String game) {
        this.model = model;
        this.context = context;
        this.game = game;
    }

    @Override
    public int getItemCount(BaseModel model) {
        // Counts rows from the argument, not from the stored field, so the argument must also be a
        // MainDataPlayerModel.
        MainDataPlayerModel model2 = (MainDataPlayerModel) model;
        return model2.getPlayerItems().size();
    }

    @Override
    public String[] getTitles() {
        String[] dataTitle;
        // Sixteen headings, in the same order as the lol keys in getKeys.
        if (game.equals("lol")) {
            dataTitle = new String[]{"出场次数", "KDA", "参团率", "场均击杀", "单场最高击杀", "场均死亡", "单场最高死亡", "场均助攻", "单场最高助攻", "GPM", "CSPM",
                    "每分钟输出", "输出占比", "每分承受伤害", "承受伤害占比", "每分排眼数"};
        } else if (game.equals("dota2")) {
            //dota2
            dataTitle = new String[]{"出场次数", "KDA", "参团率", "场均击杀", "单场最高击杀", "场均死亡", "单场最高死亡", "场均助攻", "单场最高助攻",
                    "GPM", "CSPM", "每分钟输出", "输出占比", "每分钟经验", "经验占比", "场均治疗", "场均反补"};
        } else if (game.equals("kog")) {
            // Fourteen headings. Leaves out "CSPM", so every heading after "GPM" sits one index
            // earlier than in the lol list.
            dataTitle = new String[]{"出场次数", "KDA", "参团率", "场均击杀", "单场最高击杀", "场均死亡", "单场最高死亡", "场均助攻", "单场最高助攻",
                    "GPM", "每分钟输出", "输出占比", "每分承受伤害", "承受伤害占比"};
        } else {
            // An unknown game gets no headings, so getTitleCount returns 0 for it.
            dataTitle = new String[]{};
        }
        return dataTitle;
    }



    /**
     * One TextView id per column, numbered from right0: up to right16 for dota2 (17 ids) and up to
     * right15 for lol (16 ids). The else branch gives up to right13 (14 ids) and covers kog and
     * any unknown game.
     */
    @Override
    public int[] getViewIds() {
        int[] ids;
        if (game.equals("dota2")) {
            ids = new int[]{
                    R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
                    R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5,
                    R.id.data_text_item_right6, R.id.data_text_item_right7, R.id.data_text_item_right8,
                    R.id.data_text_item_right9, R.id.data_text_item_right10, R.id.data_text_item_right11,
                    R.id.data_text_item_right12, R.id.data_text_item_right13, R.id.data_text_item_right14,
                    R.id.data_text_item_right15, R.id.data_text_item_right16};
        } else if (game.equals("lol")) {
            ids = new int[]{
                    R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
                    R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5,
                    R.id.data_text_item_right6, R.id.data_text_item_right7, R.id.data_text_item_right8,
                    R.id.data_text_item_right9, R.id.data_text_item_right10, R.id.data_text_item_right11,
                    R.id.data_text_item_right12, R.id.data_text_item_right13, R.id.data_text_item_right14,
                    R.id.data_text_item_right15};
        } else {
            //kog
            ids = new int[]{
                    R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
                    R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5,
                    R.id.data_text_item_right6, R.id.data_text_item_right7, R.id.data_text_item_right8,
                    R.id.data_text_item_right9, R.id.data_text_item_right10, R.id.data_text_item_right11,
                    R.id.data_text_item_right12, R.id.data_text_item_right13};

        }
        return ids;
    }

    @Override
    public BaseModel getModel() {
        // Returns the model passed to the constructor, the same object getItemText reads rows
        // from.
        return model;
    }

    @Override
    public String[] getKeys() {
        String[] keys;
        if (game.equals("lol")) {
            // Sixteen keys matching the lol headings index for index.
            keys = new String[]{"appearedtimes", "kda", "killsparticipant",
                    "killspermatch", "highestkills", "deathspermatch", "highestdeaths", "assistspermatch", "highestassists",
                    "goldpermin", "lasthitpermin", "damagetoheropermin", "damagetoheropercentage", "damagetakenpermin",
                    "damagetakenpercentage", "wardskilledpermin"};
        } else if (game.equals("dota2")) {
            // Seventeen keys. The first thirteen match lol; the last four are dota2-only
            // statistics.
            keys = new String[]{"appearedtimes", "kda", "killsparticipant",
                    "killspermatch", "highestkills", "deathspermatch",
                    "highestdeaths", "assistspermatch", "highestassists",
                    "goldpermin", "lasthitpermin", "damagetoheropermin", "damagetoheropercentage",
                    "experiencepermin", "experiencepercentage", "healingpermatch", "deniespermatch"};
        } else if (game.equals("kog")) {
            // Drops "lasthitpermin", so from index 10 on each key sits one place earlier than in
            // the lol list. The kog branches of getItemText follow the same shift.
            keys = new String[]{"appearedtimes", "kda", "killsparticipant",
                    "killspermatch", "highestkills", "deathspermatch", "highestdeaths",
                    "assistspermatch", "highestassists", "goldpermin",
                    "damagetoheropermin", "damagetoheropercentage", "damagetakenpermin", "damagetakenpercentage"};
        } else {
            // An unknown game gets the same sixteen keys as lol, although getTitles returns no
            // headings for it.
            keys = new String[]{"appearedtimes", "kda", "killsparticipant",
                    "killspermatch", "highestkills", "deathspermatch", "highestdeaths", "assistspermatch", "highestassists",
                    "goldpermin", "lasthitpermin", "damagetoheropermin", "damagetoheropercentage", "damagetakenpermin",
                    "damagetakenpercentage", "wardskilledpermin"};
        }
        return keys;
    }

    @Override
    public int getTitleCount() {
        // Builds a fresh headings array on each call and returns its length: 16, 17, 14, or 0 for
        // an unknown game.
        return getTitles().length;
    }

    @Override
    public int getLayoutId() {
        if (game.equals("dota2")) {
            return R.layout.data_dota2_player_item_right;
        } else if (game.equals("lol")) {
            return R.layout.data_player_item_right;
        } else if (game.equals("kog")) {
            return R.layout.data_kog_player_item_right;
        } else {
            // An unknown game reuses the dota2 row layout.
            return R.layout.data_dota2_player_item_right;
        }

    }

    /**
     * Builds the text for one cell. Here item indexes the model's player list and column is the
     * same index used in getKeys. Columns 0 to 9 mean the same statistic in every game; from
     * column 10 on, the statistic depends on game.
     */
    @Override
    public String getItemText(int item, int column) {
        // Looks the row up once. Each case below reads one field from this row and checks it
        // against the matching field of getPlayerMaxData.
        MainDataPlayerModel.DataPlayerItem dataItem = ((MainDataPlayerModel) model).getPlayerItems().get(item);
        switch (column) {
            case 0:
                // Worked example: if the max data's appearedtimes contains 12 and this row's value
                // is 12, the result is "max,12"; otherwise it is "12". Every column below follows
                // the same pattern.
                if (((MainDataPlayerModel) model).getPlayerMaxData().getAppearedtimes().contains(dataItem.getAppearedtimes())) {
                    return "max," + dataItem.getAppearedtimes();
                } else {
                    // Appending "" turns the value into its String form, which is the only
                    // difference from the "max," branch.
                    return dataItem.getAppearedtimes() + "";
                }
            case 1:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getKda().contains(dataItem.getKda())) {
                    return "max," + dataItem.getKda();
                } else {
                    return dataItem.getKda() + "";
                }
            case 2:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getKillsparticipant().contains(dataItem.getKillsparticipant())) {
                    // Percentage columns go through TextFormatUtils.formatPercentFloat in both
                    // branches, so the two results differ only by the prefix.
                    return "max," + TextFormatUtils.formatPercentFloat(dataItem.getKillsparticipant());
                } else {
                    return TextFormatUtils.formatPercentFloat(dataItem.getKillsparticipant()) + "";
                }

            case 3:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getKillspermatch().contains(dataItem.getKillspermatch())) {
                    return "max," + dataItem.getKillspermatch();
                } else {
                    return dataItem.getKillspermatch() + "";
                }
            case 4:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getHighestkills().contains(dataItem.getHighestkills())) {
                    return "max," + dataItem.getHighestkills();
                } else {
                    return dataItem.getHighestkills() + "";
                }

            case 5:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getDeathspermatch().contains(dataItem.getDeathspermatch())) {
                    return "max," + dataItem.getDeathspermatch();
                } else {
                    return dataItem.getDeathspermatch() + "";
                }
            case 6:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getHighestdeaths().contains(dataItem.getHighestdeaths())) {
                    return "max," + dataItem.getHighestdeaths();
                } else {
                    return dataItem.getHighestdeaths() + "";
                }
            case 7:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getAssistspermatch().contains(dataItem.getAssistspermatch())) {
                    return "max," + dataItem.getAssistspermatch();
                } else {
                    return dataItem.getAssistspermatch() + "";
                }
            case 8:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getHighestassists().contains(dataItem.getHighestassists())) {
                    return "max," + dataItem.getHighestassists();
                } else {
                    return dataItem.getHighestassists() + "";
                }

            case 9:
                if (((MainDataPlayerModel) model).getPlayerMaxData().getGoldpermin().contains(dataItem.getGoldpermin())) {
                    // Gold per minute goes through TextFormatUtils.stripDecimalSuffix in both
                    // branches, like the per-minute damage columns below.
                    return "max," + TextFormatUtils.stripDecimalSuffix(dataItem.getGoldpermin());
                } else {
                    return TextFormatUtils.stripDecimalSuffix(dataItem.getGoldpermin()) + "";
                }
            // Example: for kog, keys[10] is "damagetoheropermin"; for lol and dota2 it is
            // "lasthitpermin". An unknown game takes the non-kog branch, which matches the lol
            // keys it gets from getKeys.
            case 10:
                //kog: damagetoheropermin, others: lasthitpermin
                if (game.equals("kog")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetoheropermin().contains(dataItem.getDamagetoheropermin())) {
                        return "max," + TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetoheropermin());
                    } else {
                        return TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetoheropermin()) + "";
                    }
                } else {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getLasthitpermin().contains(dataItem.getLasthitpermin())) {
                        return "max," + dataItem.getLasthitpermin();
                    } else {
                        return dataItem.getLasthitpermin() + "";
                    }
                }
            // Keeps the kog one-place shift: kog shows damage percentage here, while the other
            // games show damage per minute, which kog shows in column 10.
            case 11:
                //kog: damagetoheropercentage, others: damagetoheropermin
                if (game.equals("kog")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetoheropercentage().contains(dataItem.getDamagetoheropercentage())) {
                        return "max," + TextFormatUtils.formatPercentFloat(dataItem.getDamagetoheropercentage());
                    } else {
                        return TextFormatUtils.formatPercentFloat(dataItem.getDamagetoheropercentage()) + "";
                    }
                } else {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetoheropermin().contains(dataItem.getDamagetoheropermin())) {
                        return "max," + TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetoheropermin());
                    } else {
                        return TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetoheropermin()) + "";
                    }
                }

            // For kog this is damage taken per minute, which lol places at column 13.
            case 12:
                //kog: damagetakenpermin, others: damagetoheropercentage
                if (game.equals("kog")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetakenpermin().contains(dataItem.getDamagetakenpermin())) {
                        return "max," + TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetakenpermin());
                    } else {
                        return TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetakenpermin()) + "";
                    }
                } else {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetoheropercentage().contains(dataItem.getDamagetoheropercentage())) {
                        return "max," + TextFormatUtils.formatPercentFloat(dataItem.getDamagetoheropercentage());
                    } else {
                        return TextFormatUtils.formatPercentFloat(dataItem.getDamagetoheropercentage()) + "";
                    }
                }

            // The first column where the three games all diverge. Any other game gets the literal
            // "0".
            case 13:
                //lol: damagetakenpermin, dota2: experiencepermin, kog: damagetakenpercentage
                if (game.equals("lol")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetakenpermin().contains(dataItem.getDamagetakenpermin())) {
                        return "max," + TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetakenpermin());
                    } else {
                        return TextFormatUtils.stripDecimalSuffix(dataItem.getDamagetakenpermin()) + "";
                    }
                } else if (game.equals("dota2")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getExperiencepermin().contains(dataItem.getExperiencepermin())) {
                        return "max," + dataItem.getExperiencepermin();
                    } else {
                        return dataItem.getExperiencepermin() + "";
                    }
                } else if (game.equals("kog")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetakenpercentage().contains(dataItem.getDamagetakenpercentage())) {
                        return "max," + TextFormatUtils.formatPercentFloat(dataItem.getDamagetakenpercentage());
                    } else {
                        return TextFormatUtils.formatPercentFloat(dataItem.getDamagetakenpercentage()) + "";
                    }
                } else {
                    return "0";
                }
            // Only lol and dota2 have a column 14. kog's columns end at 13, so it and any unknown
            // game get "0".
            case 14:
                //lol: damagetakenpercentage, dota2: experiencepercentage
                if (game.equals("lol")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDamagetakenpercentage().contains(dataItem.getDamagetakenpercentage())) {
                        return "max," + TextFormatUtils.formatPercentFloat(dataItem.getDamagetakenpercentage());
                    } else {
                        return TextFormatUtils.formatPercentFloat(dataItem.getDamagetakenpercentage()) + "";
                    }
                } else if (game.equals("dota2")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getExperiencepercentage().contains(dataItem.getExperiencepercentage())) {
                        return "max," + TextFormatUtils.formatPercentFloat(dataItem.getExperiencepercentage());
                    } else {
                        return TextFormatUtils.formatPercentFloat(dataItem.getExperiencepercentage()) + "";
                    }
                } else {return "0";}
            // lol shows wards killed per minute, dota2 shows healing per match, and any other game
            // gets "0".
            case 15:
                if (game.equals("lol")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getWardskilledpermin().contains(dataItem.getWardskilledpermin())) {
                        return "max," + dataItem.getWardskilledpermin();
                    } else {
                        return dataItem.getWardskilledpermin() + "";
                    }
                } else if (game.equals("dota2")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getHealingpermatch().contains(dataItem.getHealingpermatch())) {
                        return "max," + dataItem.getHealingpermatch();
                    } else {
                        return dataItem.getHealingpermatch() + "";
                    }
                } else {
                    return "0";
                }
            // Only dota2 has a seventeenth column, denies per match.
            case 16:
                if (game.equals("dota2")) {
                    if (((MainDataPlayerModel) model).getPlayerMaxData().getDeniespermatch().contains(dataItem.getDeniespermatch())) {
                        return "max," + dataItem.getDeniespermatch();
                    } else {
                        return dataItem.getDeniespermatch() + "";
                    }
                } else {
                    return "0";
                }
            // Any column below 0 or above 16 gives an empty string rather than "0".
            default:
                return "";
        }
    }
}
