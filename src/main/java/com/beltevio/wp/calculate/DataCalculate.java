/*
 * Reorders the rows held by team, player, hero and stat models by one chosen numeric column, in
 * ascending or descending order. Each reSortList overload, and reSortTimeList, takes a model, a
 * column index and a sort mode. It sorts the model's own item list in place with an anonymous
 * Comparator, hands that list back through the model's setter and returns the same model object.
 * The column index selects one getter per switch case, and both values are wrapped with
 * Float.valueOf, so rows are ordered by Float.compareTo. Any mode other than SORT_UP sorts
 * descending, and an index with no case leaves the order unchanged.
 */
package com.beltevio.wp.calculate;

import com.beltevio.wp.model.DataStatModel;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.model.MainDataTeamModel;
import com.beltevio.wp.storage.GlobalDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds only static methods and two constants, with no fields that change. Calls do not depend on
 * each other, except that each sort starts from whatever order the previous call left in the list.
 */
public class DataCalculate {
    /**
     * Every comparator tests sortMode against this value alone; equality selects the branch that
     * compares the first argument against the second.
     */
    public static final int SORT_UP = 1; //升序
    /**
     * No comparator tests this value directly. Any sortMode that is not SORT_UP, such as 0 or 3,
     * falls into the else branch and sorts descending, the same as passing this constant.
     */
    public static final int SORT_DOWN = 2; //降序

    /**
     * Sorts team rows by one of 18 columns, indexes 0 to 17. Each index maps to exactly one getter
     * in the switch below. The result is the same teamModel object that was passed in, with its
     * item list reordered.
     */
    public static MainDataTeamModel reSortList(MainDataTeamModel teamModel, final int item, final int sortMode) {
        // The list returned here is the one the sort rearranges, so its order has already changed
        // before the setter further down runs.
        List<MainDataTeamModel.DataTeamItem> dataTeamItems = teamModel.getDataTeamItems();
        // Collections.sort is a stable sort. Rows whose values compare as 0 keep their previous
        // relative order, so sorting first by one column and then by another leaves ties ordered
        // by the first column.
        Collections.sort(dataTeamItems, new Comparator<MainDataTeamModel.DataTeamItem>() {
            @Override
            public int compare(MainDataTeamModel.DataTeamItem dataTeamItem, MainDataTeamModel.DataTeamItem t1) {
                // Stays 0 when item matches no case. A comparator that always returns 0 makes the
                // stable sort leave every row where it was.
                int result = 0;
                // item and sortMode are final parameters captured by this anonymous class. They
                // are fixed for the whole sort, so every comparison uses the same column and
                // direction.
                switch (item) {
                    case 0: {
                        if (sortMode == SORT_UP) {
                            // Ascending example with kda values 2.5, 4.0 and 3.1: 2.5 is compared
                            // to 4.0 and gives a negative result, so the rows end up as 2.5, 3.1,
                            // 4.0.
                            result = Float.valueOf(dataTeamItem.getKda()).compareTo(Float.valueOf(t1.getKda()));
                        } else {
                            // Descending is produced by swapping the operands instead of negating
                            // the result. The same values 2.5, 4.0 and 3.1 come out as 4.0, 3.1,
                            // 2.5.
                            result = Float.valueOf(t1.getKda()).compareTo(Float.valueOf(dataTeamItem.getKda()));
                        }
                        // Each case ends with break. Without it, control would fall into the next
                        // case and overwrite result with a comparison on a different column.
                        break;
                    }
                    case 1: {
                        if (sortMode == SORT_UP) {
                            // Float.compareTo orders by numeric value, so 9 sorts before 10 in
                            // ascending mode. It also treats NaN as larger than every number and
                            // -0.0 as smaller than 0.0, so NaN rows go last when ascending and
                            // first when descending.
                            result = Float.valueOf(dataTeamItem.getKillspermatch()).compareTo(Float.valueOf(t1.getKillspermatch()));
                        } else {
                            result = Float.valueOf(t1.getKillspermatch()).compareTo(Float.valueOf(dataTeamItem.getKillspermatch()));
                        }
                        break;
                    }
                    case 2: {
                        if (sortMode == SORT_UP) {
                            // Index 2 compares deaths per match. Ascending puts the row with the
                            // fewest deaths first.
                            result = Float.valueOf(dataTeamItem.getDeathspermatch()).compareTo(Float.valueOf(t1.getDeathspermatch()));
                        } else {
                            result = Float.valueOf(t1.getDeathspermatch()).compareTo(Float.valueOf(dataTeamItem.getDeathspermatch()));
                        }
                        break;
                    }
                    case 3: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getDamagetoheropermin()).compareTo(Float.valueOf(t1.getDamagetoheropermin()));
                        } else {
                            result = Float.valueOf(t1.getDamagetoheropermin()).compareTo(Float.valueOf(dataTeamItem.getDamagetoheropermin()));
                        }
                        break;
                    }
                    case 4: {
                        if (sortMode == SORT_UP) {
                            // Index 4 compares the first-blood percentage field exactly as the
                            // getter returns it, with no scaling.
                            result = Float.valueOf(dataTeamItem.getFstbloodpercentage()).compareTo(Float.valueOf(t1.getFstbloodpercentage()));
                        } else {
                            result = Float.valueOf(t1.getFstbloodpercentage()).compareTo(Float.valueOf(dataTeamItem.getFstbloodpercentage()));
                        }
                        break;
                    }
                    case 5: {
                        if (sortMode == SORT_UP) {
                            // Index 5 compares per-match duration. Ascending puts the shortest
                            // value first.
                            result = Float.valueOf(dataTeamItem.getDurationpermatch()).compareTo(Float.valueOf(t1.getDurationpermatch()));
                        } else {
                            result = Float.valueOf(t1.getDurationpermatch()).compareTo(Float.valueOf(dataTeamItem.getDurationpermatch()));
                        }
                        break;
                    }
                    case 6: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getGoldpermatch()).compareTo(Float.valueOf(t1.getGoldpermatch()));
                        } else {
                            result = Float.valueOf(t1.getGoldpermatch()).compareTo(Float.valueOf(dataTeamItem.getGoldpermatch()));
                        }
                        break;
                    }
                    case 7: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getGoldpermin()).compareTo(Float.valueOf(t1.getGoldpermin()));
                        } else {
                            result = Float.valueOf(t1.getGoldpermin()).compareTo(Float.valueOf(dataTeamItem.getGoldpermin()));
                        }
                        break;
                    }
                    case 8: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getLasthitpermin()).compareTo(Float.valueOf(t1.getLasthitpermin()));
                        } else {
                            result = Float.valueOf(t1.getLasthitpermin()).compareTo(Float.valueOf(dataTeamItem.getLasthitpermin()));
                        }
                        break;
                    }
                    case 9: {
                        if (sortMode == SORT_UP) {
                            // Index 9 compares the per-match count from getDragonkillspermatch,
                            // and index 10 compares the percentage from getDragonkillspercentage.
                            // They are separate getters on separate cases.
                            result = Float.valueOf(dataTeamItem.getDragonkillspermatch()).compareTo(Float.valueOf(t1.getDragonkillspermatch()));
                        } else {
                            result = Float.valueOf(t1.getDragonkillspermatch()).compareTo(Float.valueOf(dataTeamItem.getDragonkillspermatch()));
                        }
                        break;
                    }
                    case 10: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getDragonkillspercentage()).compareTo(Float.valueOf(t1.getDragonkillspercentage()));
                        } else {
                            result = Float.valueOf(t1.getDragonkillspercentage()).compareTo(Float.valueOf(dataTeamItem.getDragonkillspercentage()));
                        }
                        break;
                    }
                    case 11: {
                        if (sortMode == SORT_UP) {
                            // Indexes 11 and 12 pair a per-match value with a percentage in the
                            // same way as indexes 9 and 10.
                            result = Float.valueOf(dataTeamItem.getBaronkillspermatch()).compareTo(Float.valueOf(t1.getBaronkillspermatch()));
                        } else {
                            result = Float.valueOf(t1.getBaronkillspermatch()).compareTo(Float.valueOf(dataTeamItem.getBaronkillspermatch()));
                        }
                        break;
                    }
                    case 12: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getBaronkillspercentage()).compareTo(Float.valueOf(t1.getBaronkillspercentage()));
                        } else {
                            result = Float.valueOf(t1.getBaronkillspercentage()).compareTo(Float.valueOf(dataTeamItem.getBaronkillspercentage()));
                        }
                        break;
                    }
                    case 13: {
                        if (sortMode == SORT_UP) {
                            // Indexes 13 to 15 compare three ward values: placed per minute,
                            // killed per minute and the killed rate.
                            result = Float.valueOf(dataTeamItem.getWardsplacedpermin()).compareTo(Float.valueOf(t1.getWardsplacedpermin()));
                        } else {
                            result = Float.valueOf(t1.getWardsplacedpermin()).compareTo(Float.valueOf(dataTeamItem.getWardsplacedpermin()));
                        }
                        break;
                    }
                    case 14: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getWardskilledpermin()).compareTo(Float.valueOf(t1.getWardskilledpermin()));
                        } else {
                            result = Float.valueOf(t1.getWardskilledpermin()).compareTo(Float.valueOf(dataTeamItem.getWardskilledpermin()));
                        }
                        break;
                    }
                    case 15: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getWardskilledrate()).compareTo(Float.valueOf(t1.getWardskilledrate()));
                        } else {
                            result = Float.valueOf(t1.getWardskilledrate()).compareTo(Float.valueOf(dataTeamItem.getWardskilledrate()));
                        }
                        break;
                    }
                    case 16: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataTeamItem.getTowerkillspermatch()).compareTo(Float.valueOf(t1.getTowerkillspermatch()));
                        } else {
                            result = Float.valueOf(t1.getTowerkillspermatch()).compareTo(Float.valueOf(dataTeamItem.getTowerkillspermatch()));
                        }
                        break;
                    }
                    case 17: {
                        if (sortMode == SORT_UP) {
                            // Index 17 is the highest team index with a case. Passing 18 or a
                            // negative number falls through the switch, result stays 0, and the
                            // order is left unchanged.
                            result = Float.valueOf(dataTeamItem.getTowerlostpermatch()).compareTo(Float.valueOf(t1.getTowerlostpermatch()));
                        } else {
                            result = Float.valueOf(t1.getTowerlostpermatch()).compareTo(Float.valueOf(dataTeamItem.getTowerlostpermatch()));
                        }
                        break;
                    }
                }
                // A zero result means the two rows count as equal for this column.
                return result;
            }
        });
        // Stores the list back on the model after sorting. This is the same list object that was
        // read at the start of the method.
        teamModel.setDataTeamItems(dataTeamItems);
        // Returns the argument itself, not a new model, so the caller's reference already shows
        // the new order.
        return teamModel;
    }

    /**
     * Sorts player rows by one of 16 columns, indexes 0 to 15. Indexes 0 to 12 always read the
     * same getters. Indexes 13 to 15 read different getters depending on the current game.
     */
    public static MainDataPlayerModel reSortList(MainDataPlayerModel model, final int item, final int sortMode) {
        // The model's player list is reordered in place, the same way as the team list.
        List<MainDataPlayerModel.DataPlayerItem> dataPlayerItems = model.getPlayerItems();
        // The game is read once, before sorting starts, and is captured as a final local. Every
        // comparison in one sort therefore uses the same game value. Only the strings "lol" and
        // "dota2" select a column in the switch.
        final String game = GlobalDBHelper.getInstance().getGame();
        Collections.sort(dataPlayerItems, new Comparator<MainDataPlayerModel.DataPlayerItem>() {
            @Override
            public int compare(MainDataPlayerModel.DataPlayerItem dataPlayerItem, MainDataPlayerModel.DataPlayerItem t1) {
                int result = 0;
                switch (item) {
                    case 0: {
                        if (sortMode == SORT_UP) {
                            // Index 0 compares appearance counts. With values 9 and 10, descending
                            // puts 10 first, because the order comes from Float.compareTo.
                            result = Float.valueOf(dataPlayerItem.getAppearedtimes()).compareTo(Float.valueOf(t1.getAppearedtimes()));
                        } else {
                            result = Float.valueOf(t1.getAppearedtimes()).compareTo(Float.valueOf(dataPlayerItem.getAppearedtimes()));
                        }
                        break;
                    }
                    case 1: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getKda()).compareTo(Float.valueOf(t1.getKda()));
                        } else {
                            result = Float.valueOf(t1.getKda()).compareTo(Float.valueOf(dataPlayerItem.getKda()));
                        }
                        break;
                    }
                    case 2: {
                        if (sortMode == SORT_UP) {
                            // Index 2 compares the kill-participation value exactly as
                            // getKillsparticipant returns it.
                            result = Float.valueOf(dataPlayerItem.getKillsparticipant()).compareTo(Float.valueOf(t1.getKillsparticipant()));
                        } else {
                            result = Float.valueOf(t1.getKillsparticipant()).compareTo(Float.valueOf(dataPlayerItem.getKillsparticipant()));
                        }
                        break;
                    }
                    case 3: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getKillspermatch()).compareTo(Float.valueOf(t1.getKillspermatch()));
                        } else {
                            result = Float.valueOf(t1.getKillspermatch()).compareTo(Float.valueOf(dataPlayerItem.getKillspermatch()));
                        }
                        break;
                    }
                    case 4: {
                        if (sortMode == SORT_UP) {
                            // Index 4 compares highest kills, and index 6 compares highest deaths.
                            // These single-best values sit next to the per-match averages at
                            // indexes 3 and 5.
                            result = Float.valueOf(dataPlayerItem.getHighestkills()).compareTo(Float.valueOf(t1.getHighestkills()));
                        } else {
                            result = Float.valueOf(t1.getHighestkills()).compareTo(Float.valueOf(dataPlayerItem.getHighestkills()));
                        }
                        break;
                    }
                    case 5: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getDeathspermatch()).compareTo(Float.valueOf(t1.getDeathspermatch()));
                        } else {
                            result = Float.valueOf(t1.getDeathspermatch()).compareTo(Float.valueOf(dataPlayerItem.getDeathspermatch()));
                        }
                        break;
                    }
                    case 6: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getHighestdeaths()).compareTo(Float.valueOf(t1.getHighestdeaths()));
                        } else {
                            result = Float.valueOf(t1.getHighestdeaths()).compareTo(Float.valueOf(dataPlayerItem.getHighestdeaths()));
                        }
                        break;
                    }
                    case 7: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getAssistspermatch()).compareTo(Float.valueOf(t1.getAssistspermatch()));
                        } else {
                            result = Float.valueOf(t1.getAssistspermatch()).compareTo(Float.valueOf(dataPlayerItem.getAssistspermatch()));
                        }
                        break;
                    }
                    case 8: {
                        if (sortMode == SORT_UP) {
                            // Index 8 compares highest assists and pairs with the per-match
                            // assists at index 7.
                            result = Float.valueOf(dataPlayerItem.getHighestassists()).compareTo(Float.valueOf(t1.getHighestassists()));
                        } else {
                            result = Float.valueOf(t1.getHighestassists()).compareTo(Float.valueOf(dataPlayerItem.getHighestassists()));
                        }
                        break;
                    }
                    case 9: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getGoldpermin()).compareTo(Float.valueOf(t1.getGoldpermin()));
                        } else {
                            result = Float.valueOf(t1.getGoldpermin()).compareTo(Float.valueOf(dataPlayerItem.getGoldpermin()));
                        }
                        break;
                    }
                    case 10: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getLasthitpermin()).compareTo(Float.valueOf(t1.getLasthitpermin()));
                        } else {
                            result = Float.valueOf(t1.getLasthitpermin()).compareTo(Float.valueOf(dataPlayerItem.getLasthitpermin()));
                        }
                        break;
                    }
                    case 11: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataPlayerItem.getDamagetoheropermin()).compareTo(Float.valueOf(t1.getDamagetoheropermin()));
                        } else {
                            result = Float.valueOf(t1.getDamagetoheropermin()).compareTo(Float.valueOf(dataPlayerItem.getDamagetoheropermin()));
                        }
                        break;
                    }
                    case 12: {
                        if (sortMode == SORT_UP) {
                            // Index 12 compares the damage-to-hero percentage. Index 11 compares
                            // the per-minute value of the same stat.
                            result = Float.valueOf(dataPlayerItem.getDamagetoheropercentage()).compareTo(Float.valueOf(t1.getDamagetoheropercentage()));
                        } else {
                            result = Float.valueOf(t1.getDamagetoheropercentage()).compareTo(Float.valueOf(dataPlayerItem.getDamagetoheropercentage()));
                        }
                        break;
                    }
                    // 13-15列的含义随当前游戏(lol/dota2)不同
                    case 13: {
                        // For "lol", index 13 compares damage taken per minute. This getter is not
                        // reached for any other game.
                        if (game.equals("lol")) {
                            if (sortMode == SORT_UP) {
                                result = Float.valueOf(dataPlayerItem.getDamagetakenpermin()).compareTo(Float.valueOf(t1.getDamagetakenpermin()));
                            } else {
                                result = Float.valueOf(t1.getDamagetakenpermin()).compareTo(Float.valueOf(dataPlayerItem.getDamagetakenpermin()));
                            }
                        } else if (game.equals("dota2")) {
                            // For "dota2", the same index 13 compares experience per minute
                            // instead.
                            if (sortMode == SORT_UP) {
                                result = Float.valueOf(dataPlayerItem.getExperiencepermin()).compareTo(Float.valueOf(t1.getExperiencepermin()));
                            } else {
                                result = Float.valueOf(t1.getExperiencepermin()).compareTo(Float.valueOf(dataPlayerItem.getExperiencepermin()));
                            }
                        }
                        // If the game is neither "lol" nor "dota2", neither branch runs, result
                        // stays 0 and the rows keep their order for indexes 13 to 15.
                        break;
                    }
                    case 14: {
                        if (game.equals("lol")) {
                            if (sortMode == SORT_UP) {
                                // For "lol", index 14 compares the damage-taken percentage.
                                result = Float.valueOf(dataPlayerItem.getDamagetakenpercentage()).compareTo(Float.valueOf(t1.getDamagetakenpercentage()));
                            } else {
                                result = Float.valueOf(t1.getDamagetakenpercentage()).compareTo(Float.valueOf(dataPlayerItem.getDamagetakenpercentage()));
                            }
                        } else if (game.equals("dota2")) {
                            if (sortMode == SORT_UP) {
                                // For "dota2", index 14 compares the experience percentage.
                                result = Float.valueOf(dataPlayerItem.getExperiencepercentage()).compareTo(Float.valueOf(t1.getExperiencepercentage()));
                            } else {
                                result = Float.valueOf(t1.getExperiencepercentage()).compareTo(Float.valueOf(dataPlayerItem.getExperiencepercentage()));
                            }
                        }
                        break;
                    }
                    case 15: {
                        if (game.equals("lol")) {
                            if (sortMode == SORT_UP) {
                                // For "lol", index 15 compares wards killed per minute.
                                result = Float.valueOf(dataPlayerItem.getWardskilledpermin()).compareTo(Float.valueOf(t1.getWardskilledpermin()));
                            } else {
                                result = Float.valueOf(t1.getWardskilledpermin()).compareTo(Float.valueOf(dataPlayerItem.getWardskilledpermin()));
                            }
                        } else if (game.equals("dota2")) {
                            if (sortMode == SORT_UP) {
                                // For "dota2", index 15 compares healing per match.
                                result = Float.valueOf(dataPlayerItem.getHealingpermatch()).compareTo(Float.valueOf(t1.getHealingpermatch()));
                            } else {
                                result = Float.valueOf(t1.getHealingpermatch()).compareTo(Float.valueOf(dataPlayerItem.getHealingpermatch()));
                            }
                        }
                        break;
                    }
                }

                // The same zero-result rule applies as in the team sort: unmatched indexes and
                // games return 0 here.
                return result;
            }
        });
        // Writes the already-reordered list back to the model.
        model.setPlayerItems(dataPlayerItems);
        // Returns the same player model that was passed in.
        return model;
    }

    /**
     * Sorts hero rows by one of four columns: index 0 is popularity, 1 is ban rate, 2 is win rate
     * and 3 is kda. Any other index leaves the order unchanged.
     */
    public static MainDataHeroModel reSortList(MainDataHeroModel model, final int item, final int sortMode) {
        // The hero list is sorted in place, so the model's own list order changes.
        List<MainDataHeroModel.DataHeroItem> dataHeroItems = model.getHeroItems();
        Collections.sort(dataHeroItems, new Comparator<MainDataHeroModel.DataHeroItem>() {
            @Override
            public int compare(MainDataHeroModel.DataHeroItem dataHeroItem, MainDataHeroModel.DataHeroItem t1) {
                int result = 0;
                switch (item) {
                    case 0: {
                        if (sortMode == SORT_UP) {
                            // Descending on popularity puts the value with the largest Float
                            // first. Rows with equal popularity keep their earlier relative order.
                            result = Float.valueOf(dataHeroItem.getPopularity()).compareTo(Float.valueOf(t1.getPopularity()));
                        } else {
                            result = Float.valueOf(t1.getPopularity()).compareTo(Float.valueOf(dataHeroItem.getPopularity()));
                        }
                        break;
                    }
                    case 1: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataHeroItem.getBanrate()).compareTo(Float.valueOf(t1.getBanrate()));
                        } else {
                            result = Float.valueOf(t1.getBanrate()).compareTo(Float.valueOf(dataHeroItem.getBanrate()));
                        }
                        break;
                    }
                    case 2: {
                        if (sortMode == SORT_UP) {
                            // Index 2 compares win rate numerically. A value of 55.0 ranks above
                            // 9.5 in descending mode.
                            result = Float.valueOf(dataHeroItem.getWinrate()).compareTo(Float.valueOf(t1.getWinrate()));
                        } else {
                            result = Float.valueOf(t1.getWinrate()).compareTo(Float.valueOf(dataHeroItem.getWinrate()));
                        }
                        break;
                    }
                    case 3: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(dataHeroItem.getKda()).compareTo(Float.valueOf(t1.getKda()));
                        } else {
                            result = Float.valueOf(t1.getKda()).compareTo(Float.valueOf(dataHeroItem.getKda()));
                        }
                        break;
                    }
                }
                // Returns 0 for indexes outside 0 to 3.
                return result;
            }
        });
        // Stores the reordered list back on the hero model.
        model.setHeroItems(dataHeroItems);
        // Returns the same hero model instance.
        return model;
    }

    /**
     * Sorts the base statistics rows of a DataStatModel by one of 17 columns, indexes 0 to 16.
     * Unlike the team, player and hero overloads, it first checks for a missing model.
     */
    public static DataStatModel reSortList(DataStatModel statModel, final int item, final int sortMode) {
        // Checks both the model and its BaseStatsModel. In either case the input is returned
        // untouched, which means null when the model itself is null.
        if (statModel == null || statModel.getBaseStatsModel() == null) {
            return statModel;
        }
        // The rows live one level down, inside BaseStatsModel, and that nested list is the one
        // sorted in place.
        List<DataStatModel.BaseStatsModel.BaseStatItem> baseStatItems = statModel.getBaseStatsModel().getStatItems();
        Collections.sort(baseStatItems, new Comparator<DataStatModel.BaseStatsModel.BaseStatItem>() {
            @Override
            public int compare(DataStatModel.BaseStatsModel.BaseStatItem statItem, DataStatModel.BaseStatsModel.BaseStatItem t1) {
                int result = 0;
                switch (item) {
                    case 0: {
                        if (sortMode == SORT_UP) {
                            // Index 0 compares win percent. With 48.5, 61.0 and 52.2, descending
                            // gives 61.0, 52.2, 48.5.
                            result = Float.valueOf(statItem.getWinPercent()).compareTo(Float.valueOf(t1.getWinPercent()));
                        } else {
                            result = Float.valueOf(t1.getWinPercent()).compareTo(Float.valueOf(statItem.getWinPercent()));
                        }
                        break;
                    }
                    case 1: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getPlayPercent()).compareTo(Float.valueOf(t1.getPlayPercent()));
                        } else {
                            result = Float.valueOf(t1.getPlayPercent()).compareTo(Float.valueOf(statItem.getPlayPercent()));
                        }
                        break;
                    }
                    case 2: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getBanRate()).compareTo(Float.valueOf(t1.getBanRate()));
                        } else {
                            result = Float.valueOf(t1.getBanRate()).compareTo(Float.valueOf(statItem.getBanRate()));
                        }
                        break;
                    }
                    case 3: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getExperience()).compareTo(Float.valueOf(t1.getExperience()));
                        } else {
                            result = Float.valueOf(t1.getExperience()).compareTo(Float.valueOf(statItem.getExperience()));
                        }
                        break;
                    }
                    case 4: {
                        if (sortMode == SORT_UP) {
                            // Indexes 4 to 6 compare kills, deaths and assists separately. There
                            // is no combined ratio column among the 17 cases.
                            result = Float.valueOf(statItem.getKills()).compareTo(Float.valueOf(t1.getKills()));
                        } else {
                            result = Float.valueOf(t1.getKills()).compareTo(Float.valueOf(statItem.getKills()));
                        }
                        break;
                    }
                    case 5: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getDeaths()).compareTo(Float.valueOf(t1.getDeaths()));
                        } else {
                            result = Float.valueOf(t1.getDeaths()).compareTo(Float.valueOf(statItem.getDeaths()));
                        }
                        break;
                    }
                    case 6: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getAssists()).compareTo(Float.valueOf(t1.getAssists()));
                        } else {
                            result = Float.valueOf(t1.getAssists()).compareTo(Float.valueOf(statItem.getAssists()));
                        }
                        break;
                    }
                    case 7: {
                        if (sortMode == SORT_UP) {
                            // Index 7 compares total damage dealt to champions, and index 8
                            // compares total damage taken.
                            result = Float.valueOf(statItem.getTotalDamageDealtToChampions()).compareTo(Float.valueOf(t1.getTotalDamageDealtToChampions()));
                        } else {
                            result = Float.valueOf(t1.getTotalDamageDealtToChampions()).compareTo(Float.valueOf(statItem.getTotalDamageDealtToChampions()));
                        }
                        break;
                    }
                    case 8: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getTotalDamageTaken()).compareTo(Float.valueOf(t1.getTotalDamageTaken()));
                        } else {
                            result = Float.valueOf(t1.getTotalDamageTaken()).compareTo(Float.valueOf(statItem.getTotalDamageTaken()));
                        }
                        break;
                    }
                    case 9: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getTotalHeal()).compareTo(Float.valueOf(t1.getTotalHeal()));
                        } else {
                            result = Float.valueOf(t1.getTotalHeal()).compareTo(Float.valueOf(statItem.getTotalHeal()));
                        }
                        break;
                    }
                    case 10: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getLargestKillingSpree()).compareTo(Float.valueOf(t1.getLargestKillingSpree()));
                        } else {
                            result = Float.valueOf(t1.getLargestKillingSpree()).compareTo(Float.valueOf(statItem.getLargestKillingSpree()));
                        }
                        break;
                    }
                    case 11: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getMinionsKilled()).compareTo(Float.valueOf(t1.getMinionsKilled()));
                        } else {
                            result = Float.valueOf(t1.getMinionsKilled()).compareTo(Float.valueOf(statItem.getMinionsKilled()));
                        }
                        break;
                    }
                    case 12: {
                        if (sortMode == SORT_UP) {
                            // Index 12 compares neutral minions killed in the team jungle, and
                            // index 13 compares those killed in the enemy jungle.
                            result = Float.valueOf(statItem.getNeutralMinionsKilledTeamJungle()).compareTo(Float.valueOf(t1.getNeutralMinionsKilledTeamJungle()));
                        } else {
                            result = Float.valueOf(t1.getNeutralMinionsKilledTeamJungle()).compareTo(Float.valueOf(statItem.getNeutralMinionsKilledTeamJungle()));
                        }
                        break;
                    }
                    case 13: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getNeutralMinionsKilledEnemyJungle()).compareTo(Float.valueOf(t1.getNeutralMinionsKilledEnemyJungle()));
                        } else {
                            result = Float.valueOf(t1.getNeutralMinionsKilledEnemyJungle()).compareTo(Float.valueOf(statItem.getNeutralMinionsKilledEnemyJungle()));
                        }
                        break;
                    }
                    case 14: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getGoldEarned()).compareTo(Float.valueOf(t1.getGoldEarned()));
                        } else {
                            result = Float.valueOf(t1.getGoldEarned()).compareTo(Float.valueOf(statItem.getGoldEarned()));
                        }
                        break;
                    }
                    case 15: {
                        if (sortMode == SORT_UP) {
                            // Index 15 compares overall position numerically. Ascending puts the
                            // smallest position number first, so position 1 comes before position
                            // 2.
                            result = Float.valueOf(statItem.getOverallPosition()).compareTo(Float.valueOf(t1.getOverallPosition()));
                        } else {
                            result = Float.valueOf(t1.getOverallPosition()).compareTo(Float.valueOf(statItem.getOverallPosition()));
                        }
                        break;
                    }
                    case 16: {
                        if (sortMode == SORT_UP) {
                            // Index 16 compares position change, which may be negative. Float
                            // ordering gives -2 before 0 before 3 in ascending mode.
                            result = Float.valueOf(statItem.getOverallPositionChange()).compareTo(Float.valueOf(t1.getOverallPositionChange()));
                        } else {
                            result = Float.valueOf(t1.getOverallPositionChange()).compareTo(Float.valueOf(statItem.getOverallPositionChange()));
                        }
                        break;
                    }
                }
                // Indexes outside 0 to 16 return 0 and leave the rows in place.
                return result;
            }
        });
        // The setter takes an ArrayList, so the list is cast back to that type. The cast succeeds
        // only when getStatItems returned an ArrayList instance; otherwise it throws
        // ClassCastException.
        statModel.getBaseStatsModel().setStatItems((ArrayList<DataStatModel.BaseStatsModel.BaseStatItem>) baseStatItems);
        // Returns the same stat model, with its base rows reordered.
        return statModel;
    }

    /**
     * Sorts the time-based rows of a DataStatModel by one of five columns, indexes 0 to 4, read
     * through getOne to getFive. It works independently of the base rows that reSortList reorders.
     */
    public static DataStatModel reSortTimeList(DataStatModel statModel, final int item, final int sortMode) {
        // Checks for a null model or a null TimeStatsModel and returns the input unchanged in
        // either case, the same way as the base-stats overload.
        if (statModel == null || statModel.getTimeStatsModel() == null) {
            return statModel;
        }
        // The local name says baseStatItems, but it holds the TimeStatsModel rows, and these are
        // the rows sorted here.
        List<DataStatModel.TimeStatsModel.BaseStatTimeItem> baseStatItems = statModel.getTimeStatsModel().getStatItems();
        Collections.sort(baseStatItems, new Comparator<DataStatModel.TimeStatsModel.BaseStatTimeItem>() {
            @Override
            public int compare(DataStatModel.TimeStatsModel.BaseStatTimeItem statItem, DataStatModel.TimeStatsModel.BaseStatTimeItem t1) {
                int result = 0;
                switch (item) {
                    case 0: {
                        if (sortMode == SORT_UP) {
                            // Index 0 compares the value from getOne. Ascending with 3, 1 and 2
                            // gives 1, 2, 3.
                            result = Float.valueOf(statItem.getOne()).compareTo(Float.valueOf(t1.getOne()));
                        } else {
                            result = Float.valueOf(t1.getOne()).compareTo(Float.valueOf(statItem.getOne()));
                        }
                        break;
                    }
                    case 1: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getTwo()).compareTo(Float.valueOf(t1.getTwo()));
                        } else {
                            result = Float.valueOf(t1.getTwo()).compareTo(Float.valueOf(statItem.getTwo()));
                        }
                        break;
                    }
                    case 2: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getThree()).compareTo(Float.valueOf(t1.getThree()));
                        } else {
                            result = Float.valueOf(t1.getThree()).compareTo(Float.valueOf(statItem.getThree()));
                        }
                        break;
                    }
                    case 3: {
                        if (sortMode == SORT_UP) {
                            result = Float.valueOf(statItem.getFour()).compareTo(Float.valueOf(t1.getFour()));
                        } else {
                            result = Float.valueOf(t1.getFour()).compareTo(Float.valueOf(statItem.getFour()));
                        }
                        break;
                    }
                    case 4: {
                        if (sortMode == SORT_UP) {
                            // Index 4, from getFive, is the last column with a case. Index 5 or
                            // higher returns 0 and leaves the order as it was.
                            result = Float.valueOf(statItem.getFive()).compareTo(Float.valueOf(t1.getFive()));
                        } else {
                            result = Float.valueOf(t1.getFive()).compareTo(Float.valueOf(statItem.getFive()));
                        }
                        break;
                    }
                }
                return result;
            }
        });
        // The cast to ArrayList matches the parameter type of setStatItems and holds only when the
        // time rows are stored as an ArrayList.
        statModel.getTimeStatsModel().setStatItems((ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem>) baseStatItems);
        // Returns the same stat model, now with its time rows reordered.
        return statModel;
    }
}
