/*
 * Reorders the rows of several statistics-table models by a chosen column index and direction.
 * Each public sort method takes a model or list, a column number and an order flag, and some also
 * take a game identifier. It pulls out the row list and sorts it in place with Collections.sort,
 * using an anonymous comparator whose switch maps the column number to one getter. The two
 * constants and the String-based compare helper are shared by the methods. Collections.sort is
 * stable, so a column with no matching case makes every pair compare equal and leaves the rows in
 * their existing order.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.BobPlayerModel;
import com.beltevio.wp.model.BobTeamModel;
import com.beltevio.wp.model.CsgoPlayerModel;
import com.beltevio.wp.model.CsgoPlayerModel.CsgoPlayerStatesItem;
import com.beltevio.wp.model.CsgoTeamModel;
import com.beltevio.wp.model.CsgoTeamModel.CsgoTeamStatesItem;
import com.beltevio.wp.model.DataStatModel;
import com.beltevio.wp.model.DataStatModel.BaseStatsModel.BaseStatItem;
import com.beltevio.wp.model.DataStatModel.TimeStatsModel.BaseStatTimeItem;
import com.beltevio.wp.model.EventComprtitionDataModel;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.model.MainDataPlayerModel.DataPlayerItem;
import com.beltevio.wp.model.MainDataTeamModel;
import com.beltevio.wp.model.MainDataTeamModel.DataTeamItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no instance state: every member is static, and the two constants are the only fields, so
 * calls from different screens do not affect each other.
 */
public class ModelSorter {
    // 排序常量
    public static final int SORT_ASC = 1;
    /**
     * No code here compares against this value. It only gives callers a named value for the
     * descending branch, which every value other than SORT_ASC already selects.
     */
    public static final int SORT_DESC = 2;


    /**
     * 排序 数据-团队对比
     * @param mainDataTeamModel 数据-团队对比
     * @param column 列
     * @param order ASC or DESC
     */
    public static MainDataTeamModel sortDataTeamItems(MainDataTeamModel mainDataTeamModel, final int column, final int order, String game) {
        // The list is sorted in place and then set back on the model. A null model or a null row
        // list throws NullPointerException before any comparison runs.
        List<DataTeamItem> list = mainDataTeamModel.getDataTeamItems();
        // Calling equals on the literal avoids a NullPointerException on the game argument. A null
        // or unrecognised game therefore falls through to the last layout, not to an error.
        if ("dota2".equals(game)) {
            // The comparator captures column and order as final values and re-runs the switch on
            // every pairwise comparison. Changing the column meaning only requires editing the
            // case labels, but each layout must be edited separately.
            Collections.sort(list, new Comparator<DataTeamItem>() {
                @Override
                public int compare(DataTeamItem o1, DataTeamItem o2) {
                    // The dota2 layout uses column numbers 0 to 16. If these getters return
                    // strings, Float.valueOf parses them, and a null or non-numeric value throws
                    // during the sort and aborts it. If they return numbers, the values are boxed
                    // and compared directly.
                    switch (column) {
                        case 0:
                            if (order == SORT_ASC) {
                                // Ascending example: matchnum 12 for o1 and 8 for o2 gives a
                                // positive compareTo. Collections.sort then places the 12 row
                                // after the 8 row.
                                return Float.valueOf(o1.getMatchnum()).compareTo(Float.valueOf(o2.getMatchnum()));
                            } else {
                                // Descending swaps the operands rather than negating a result.
                                // With the same 12 and 8, compareTo returns a negative value, so
                                // the 12 row moves first.
                                return Float.valueOf(o2.getMatchnum()).compareTo(Float.valueOf(o1.getMatchnum()));
                            }
                        case 1:
                            if (order == SORT_ASC) {
                                // Float.compareTo orders NaN above every other value and -0.0
                                // below 0.0. A NaN kda therefore lands last when ascending and
                                // first when descending.
                                return Float.valueOf(o1.getKda()).compareTo(Float.valueOf(o2.getKda()));
                            } else {
                                return Float.valueOf(o2.getKda()).compareTo(Float.valueOf(o1.getKda()));
                            }
                        case 2:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKillspermatch()).compareTo(Float.valueOf(o2.getKillspermatch()));
                            } else {
                                return Float.valueOf(o2.getKillspermatch()).compareTo(Float.valueOf(o1.getKillspermatch()));
                            }
                        case 3:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDeathspermatch()).compareTo(Float.valueOf(o2.getDeathspermatch()));
                            } else {
                                return Float.valueOf(o2.getDeathspermatch()).compareTo(Float.valueOf(o1.getDeathspermatch()));
                            }
                        case 4:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getAssistspermatch()).compareTo(Float.valueOf(o2.getAssistspermatch()));
                            } else {
                                return Float.valueOf(o2.getAssistspermatch()).compareTo(Float.valueOf(o1.getAssistspermatch()));
                            }
                        case 5:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDurationpermatch()).compareTo(Float.valueOf(o2.getDurationpermatch()));
                            } else {
                                return Float.valueOf(o2.getDurationpermatch()).compareTo(Float.valueOf(o1.getDurationpermatch()));
                            }
                        case 6:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDamagetoheropermatch()).compareTo(Float.valueOf(o2.getDamagetoheropermatch()));
                            } else {
                                return Float.valueOf(o2.getDamagetoheropermatch()).compareTo(Float.valueOf(o1.getDamagetoheropermatch()));
                            }
                        case 7:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDamagetoheropermin()).compareTo(Float.valueOf(o2.getDamagetoheropermin()));
                            } else {
                                return Float.valueOf(o2.getDamagetoheropermin()).compareTo(Float.valueOf(o1.getDamagetoheropermin()));
                            }
                        case 8:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermatch()).compareTo(Float.valueOf(o2.getGoldpermatch()));
                            } else {
                                return Float.valueOf(o2.getGoldpermatch()).compareTo(Float.valueOf(o1.getGoldpermatch()));
                            }
                        case 9:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermin()).compareTo(Float.valueOf(o2.getGoldpermin()));
                            } else {
                                return Float.valueOf(o2.getGoldpermin()).compareTo(Float.valueOf(o1.getGoldpermin()));
                            }
                        case 10:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getLasthitpermatch()).compareTo(Float.valueOf(o2.getLasthitpermatch()));
                            } else {
                                return Float.valueOf(o2.getLasthitpermatch()).compareTo(Float.valueOf(o1.getLasthitpermatch()));
                            }
                        case 11:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getLasthitpermin()).compareTo(Float.valueOf(o2.getLasthitpermin()));
                            } else {
                                return Float.valueOf(o2.getLasthitpermin()).compareTo(Float.valueOf(o1.getLasthitpermin()));
                            }
                        case 12:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDeniespermatch()).compareTo(Float.valueOf(o2.getDeniespermatch()));
                            } else {
                                return Float.valueOf(o2.getDeniespermatch()).compareTo(Float.valueOf(o1.getDeniespermatch()));
                            }
                        case 13:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getExperiencepermatch()).compareTo(Float.valueOf(o2.getExperiencepermatch()));
                            } else {
                                return Float.valueOf(o2.getExperiencepermatch()).compareTo(Float.valueOf(o1.getExperiencepermatch()));
                            }
                        case 14:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getExperiencepermin()).compareTo(Float.valueOf(o2.getExperiencepermin()));
                            } else {
                                return Float.valueOf(o2.getExperiencepermin()).compareTo(Float.valueOf(o1.getExperiencepermin()));
                            }
                        case 15:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerkillspermatch()).compareTo(Float.valueOf(o2.getTowerkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerkillspermatch()).compareTo(Float.valueOf(o1.getTowerkillspermatch()));
                            }
                        case 16:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerlostpermatch()).compareTo(Float.valueOf(o2.getTowerlostpermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerlostpermatch()).compareTo(Float.valueOf(o1.getTowerlostpermatch()));
                            }
                    }
                    // Reached for any column outside 0 to 16. Returning 0 for every pair keeps the
                    // list exactly as it was, because the sort is stable.
                    return 0;
                }
            });
        } else if ("kog".equals(game)) {
            // The kog layout has 14 columns, 0 to 13. It has no match-count column, so the same
            // column number usually selects a different statistic than in dota2: column 3 here is
            // damage per minute, but deaths per match for dota2.
            Collections.sort(list, new Comparator<DataTeamItem>() {
                @Override
                public int compare(DataTeamItem o1, DataTeamItem o2) {
                    // Columns 0 to 7 here are identical to columns 0 to 7 of the fallback layout
                    // further down. Changing one of these mappings without the other makes the two
                    // tables disagree.
                    switch (column) {
                        case 0://kda
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKda()).compareTo(Float.valueOf(o2.getKda()));
                            } else {
                                return Float.valueOf(o2.getKda()).compareTo(Float.valueOf(o1.getKda()));
                            }
                        case 1://击杀
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKillspermatch()).compareTo(Float.valueOf(o2.getKillspermatch()));
                            } else {
                                return Float.valueOf(o2.getKillspermatch()).compareTo(Float.valueOf(o1.getKillspermatch()));
                            }
                        case 2://死亡
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDeathspermatch()).compareTo(Float.valueOf(o2.getDeathspermatch()));
                            } else {
                                return Float.valueOf(o2.getDeathspermatch()).compareTo(Float.valueOf(o1.getDeathspermatch()));
                            }
                        case 3://伤害/分
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDamagetoheropermin()).compareTo(Float.valueOf(o2.getDamagetoheropermin()));
                            } else {
                                return Float.valueOf(o2.getDamagetoheropermin()).compareTo(Float.valueOf(o1.getDamagetoheropermin()));
                            }
                        case 4://一血率
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getFstbloodpercentage()).compareTo(Float.valueOf(o2.getFstbloodpercentage()));
                            } else {
                                return Float.valueOf(o2.getFstbloodpercentage()).compareTo(Float.valueOf(o1.getFstbloodpercentage()));
                            }
                        case 5://对局时长
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDurationpermatch()).compareTo(Float.valueOf(o2.getDurationpermatch()));
                            } else {
                                return Float.valueOf(o2.getDurationpermatch()).compareTo(Float.valueOf(o1.getDurationpermatch()));
                            }
                        case 6://经济/场
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermatch()).compareTo(Float.valueOf(o2.getGoldpermatch()));
                            } else {
                                return Float.valueOf(o2.getGoldpermatch()).compareTo(Float.valueOf(o1.getGoldpermatch()));
                            }
                        case 7://经济/分
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermin()).compareTo(Float.valueOf(o2.getGoldpermin()));
                            } else {
                                return Float.valueOf(o2.getGoldpermin()).compareTo(Float.valueOf(o1.getGoldpermin()));
                            }
                        // Columns 8 to 11 sort by the dragon per-match count, dragon percentage,
                        // baron per-match count and baron percentage, in that order. They have the
                        // same getters as columns 9 to 12 of the fallback layout, shifted down by
                        // one because there is no last-hit column.
                        case 8:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDragonkillspermatch()).compareTo(Float.valueOf(o2.getDragonkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getDragonkillspermatch()).compareTo(Float.valueOf(o1.getDragonkillspermatch()));
                            }
                        case 9:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDragonkillspercentage()).compareTo(Float.valueOf(o2.getDragonkillspercentage()));
                            } else {
                                return Float.valueOf(o2.getDragonkillspercentage()).compareTo(Float.valueOf(o1.getDragonkillspercentage()));
                            }
                        case 10:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getBaronkillspermatch()).compareTo(Float.valueOf(o2.getBaronkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getBaronkillspermatch()).compareTo(Float.valueOf(o1.getBaronkillspermatch()));
                            }
                        case 11:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getBaronkillspercentage()).compareTo(Float.valueOf(o2.getBaronkillspercentage()));
                            } else {
                                return Float.valueOf(o2.getBaronkillspercentage()).compareTo(Float.valueOf(o1.getBaronkillspercentage()));
                            }

                        // The two tower columns end this layout at 12 and 13. The same getters sit
                        // at 15 and 16 in dota2 and at 16 and 17 in the fallback layout.
                        case 12://塔击杀
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerkillspermatch()).compareTo(Float.valueOf(o2.getTowerkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerkillspermatch()).compareTo(Float.valueOf(o1.getTowerkillspermatch()));
                            }

                        case 13://塔死亡
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerlostpermatch()).compareTo(Float.valueOf(o2.getTowerlostpermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerlostpermatch()).compareTo(Float.valueOf(o1.getTowerlostpermatch()));
                            }

                    }
                    // Any column above 13 (or negative) makes all rows equal, so the existing
                    // order stays.
                    return 0;
                }
            });
        } else {
            // Used for every game string other than dota2 and kog, including null. It has 18
            // columns, 0 to 17, and inserts last hits per minute at column 8, which pushes the
            // dragon and baron columns to 9 to 12.
            Collections.sort(list, new Comparator<DataTeamItem>() {
                @Override
                public int compare(DataTeamItem o1, DataTeamItem o2) {
                    switch (column) {
                        case 0://kda
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKda()).compareTo(Float.valueOf(o2.getKda()));
                            } else {
                                return Float.valueOf(o2.getKda()).compareTo(Float.valueOf(o1.getKda()));
                            }
                        case 1://击杀
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKillspermatch()).compareTo(Float.valueOf(o2.getKillspermatch()));
                            } else {
                                return Float.valueOf(o2.getKillspermatch()).compareTo(Float.valueOf(o1.getKillspermatch()));
                            }
                        case 2://死亡
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDeathspermatch()).compareTo(Float.valueOf(o2.getDeathspermatch()));
                            } else {
                                return Float.valueOf(o2.getDeathspermatch()).compareTo(Float.valueOf(o1.getDeathspermatch()));
                            }
                        case 3://伤害/分
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDamagetoheropermin()).compareTo(Float.valueOf(o2.getDamagetoheropermin()));
                            } else {
                                return Float.valueOf(o2.getDamagetoheropermin()).compareTo(Float.valueOf(o1.getDamagetoheropermin()));
                            }
                        case 4://一血率
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getFstbloodpercentage()).compareTo(Float.valueOf(o2.getFstbloodpercentage()));
                            } else {
                                return Float.valueOf(o2.getFstbloodpercentage()).compareTo(Float.valueOf(o1.getFstbloodpercentage()));
                            }
                        case 5://对局时长
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDurationpermatch()).compareTo(Float.valueOf(o2.getDurationpermatch()));
                            } else {
                                return Float.valueOf(o2.getDurationpermatch()).compareTo(Float.valueOf(o1.getDurationpermatch()));
                            }
                        case 6://经济/场
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermatch()).compareTo(Float.valueOf(o2.getGoldpermatch()));
                            } else {
                                return Float.valueOf(o2.getGoldpermatch()).compareTo(Float.valueOf(o1.getGoldpermatch()));
                            }
                        case 7://经济/分
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermin()).compareTo(Float.valueOf(o2.getGoldpermin()));
                            } else {
                                return Float.valueOf(o2.getGoldpermin()).compareTo(Float.valueOf(o1.getGoldpermin()));
                            }
                        case 8://正补/分
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getLasthitpermin()).compareTo(Float.valueOf(o2.getLasthitpermin()));
                            } else {
                                return Float.valueOf(o2.getLasthitpermin()).compareTo(Float.valueOf(o1.getLasthitpermin()));
                            }
                        case 9:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDragonkillspermatch()).compareTo(Float.valueOf(o2.getDragonkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getDragonkillspermatch()).compareTo(Float.valueOf(o1.getDragonkillspermatch()));
                            }
                        case 10:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDragonkillspercentage()).compareTo(Float.valueOf(o2.getDragonkillspercentage()));
                            } else {
                                return Float.valueOf(o2.getDragonkillspercentage()).compareTo(Float.valueOf(o1.getDragonkillspercentage()));
                            }
                        case 11:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getBaronkillspermatch()).compareTo(Float.valueOf(o2.getBaronkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getBaronkillspermatch()).compareTo(Float.valueOf(o1.getBaronkillspermatch()));
                            }
                        case 12:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getBaronkillspercentage()).compareTo(Float.valueOf(o2.getBaronkillspercentage()));
                            } else {
                                return Float.valueOf(o2.getBaronkillspercentage()).compareTo(Float.valueOf(o1.getBaronkillspercentage()));
                            }
                        // The three ward columns, 13 to 15, exist only in this layout. Neither the
                        // dota2 nor the kog comparator has a case that reads the ward getters.
                        case 13://插眼数
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getWardsplacedpermin()).compareTo(Float.valueOf(o2.getWardsplacedpermin()));
                            } else {
                                return Float.valueOf(o2.getWardsplacedpermin()).compareTo(Float.valueOf(o1.getWardsplacedpermin()));
                            }
                        case 14://排眼数
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getWardskilledpermin()).compareTo(Float.valueOf(o2.getWardskilledpermin()));
                            } else {
                                return Float.valueOf(o2.getWardskilledpermin()).compareTo(Float.valueOf(o1.getWardskilledpermin()));
                            }
                        case 15://插眼排眼比
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getWardskilledrate()).compareTo(Float.valueOf(o2.getWardskilledrate()));
                            } else {
                                return Float.valueOf(o2.getWardskilledrate()).compareTo(Float.valueOf(o1.getWardskilledrate()));
                            }
                        case 16://拆塔
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerkillspermatch()).compareTo(Float.valueOf(o2.getTowerkillspermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerkillspermatch()).compareTo(Float.valueOf(o1.getTowerkillspermatch()));
                            }
                        case 17://被拆
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTowerlostpermatch()).compareTo(Float.valueOf(o2.getTowerlostpermatch()));
                            } else {
                                return Float.valueOf(o2.getTowerlostpermatch()).compareTo(Float.valueOf(o1.getTowerlostpermatch()));
                            }
                    }
                    // Columns outside 0 to 17 compare as equal, so the stable sort leaves the rows
                    // unmoved.
                    return 0;
                }
            });
        }
        // The sorted list is written back through the setter, so the model carries the new order
        // when it is returned.
        mainDataTeamModel.setDataTeamItems(list);
        // Returns the same model instance that was passed in, not a copy. Callers can ignore the
        // return value or chain on it.
        return mainDataTeamModel;
    }


    /**
     * 排序 数据-时间统计
     */
    public static DataStatModel sortTimeStatItems(DataStatModel dataStatModel, final int column, final int order) {

        // No null check guards the model or its time-stats part, unlike sortBaseStatItems. Either
        // one being null throws NullPointerException here.
        List<BaseStatTimeItem> list = dataStatModel.getTimeStatsModel().getStatItems();
            // No game parameter is taken, so one five-column layout applies to every caller.
            Collections.sort(list, new Comparator<BaseStatTimeItem>() {
                @Override
                public int compare(BaseStatTimeItem o1, BaseStatTimeItem o2) {
                    // Columns 0 to 4 map in order to getOne through getFive. Column 2, for
                    // example, compares getThree values, and anything outside 0 to 4 falls to the
                    // return of 0 below.
                    switch (column) {
                        case 0:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getOne()).compareTo(Float.valueOf(o2.getOne()));
                            } else {
                                return Float.valueOf(o2.getOne()).compareTo(Float.valueOf(o1.getOne()));
                            }
                        case 1:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getTwo()).compareTo(Float.valueOf(o2.getTwo()));
                            } else {
                                return Float.valueOf(o2.getTwo()).compareTo(Float.valueOf(o1.getTwo()));
                            }
                        case 2:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getThree()).compareTo(Float.valueOf(o2.getThree()));
                            } else {
                                return Float.valueOf(o2.getThree()).compareTo(Float.valueOf(o1.getThree()));
                            }
                        case 3:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getFour()).compareTo(Float.valueOf(o2.getFour()));
                            } else {
                                return Float.valueOf(o2.getFour()).compareTo(Float.valueOf(o1.getFour()));
                            }
                        case 4:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getFive()).compareTo(Float.valueOf(o2.getFive()));
                            } else {
                                return Float.valueOf(o2.getFive()).compareTo(Float.valueOf(o1.getFive()));
                            }
                    }
                    // Unmapped columns make every pair equal, so the stable sort keeps the
                    // incoming order.
                    return 0;
                }
            });
        // The cast requires the stored list to be an ArrayList at runtime. Any other List
        // implementation throws ClassCastException after the sort has already reordered it.
        dataStatModel.getTimeStatsModel().setStatItems((ArrayList<BaseStatTimeItem>) list);
        return dataStatModel;
    }


    /**
     * 排序 数据-队员对比
     * @param order ASC or DESC
     */
    public static MainDataPlayerModel sortPlayerItems(MainDataPlayerModel mainDataPlayerModel, final int column, final int order, final String game) {
        // Columns 0 to 9 have the same meaning for every game. From column 10 on, the game string
        // decides which statistic a column means.
        List<DataPlayerItem> list = mainDataPlayerModel.getPlayerItems();
            Collections.sort(list, new Comparator<DataPlayerItem>() {
                @Override
                public int compare(DataPlayerItem o1, DataPlayerItem o2) {
                    // The game string is only read in cases 10 to 16. A null game sorts fine on
                    // columns 0 to 9 but throws NullPointerException on the first comparison for
                    // any higher column.
                    switch (column) {
                        // Example for the shared block: column 0 descending with appeared times 20
                        // and 35 yields a positive value for o1 = 20. The 35 row is placed first.
                        case 0:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getAppearedtimes()).compareTo(Float.valueOf(o2.getAppearedtimes()));
                            } else {
                                return Float.valueOf(o2.getAppearedtimes()).compareTo(Float.valueOf(o1.getAppearedtimes()));
                            }
                        case 1:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKda()).compareTo(Float.valueOf(o2.getKda()));
                            } else {
                                return Float.valueOf(o2.getKda()).compareTo(Float.valueOf(o1.getKda()));
                            }
                        case 2:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKillsparticipant()).compareTo(Float.valueOf(o2.getKillsparticipant()));
                            } else {
                                return Float.valueOf(o2.getKillsparticipant()).compareTo(Float.valueOf(o1.getKillsparticipant()));
                            }
                        case 3:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getKillspermatch()).compareTo(Float.valueOf(o2.getKillspermatch()));
                            } else {
                                return Float.valueOf(o2.getKillspermatch()).compareTo(Float.valueOf(o1.getKillspermatch()));
                            }
                        case 4:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getHighestkills()).compareTo(Float.valueOf(o2.getHighestkills()));
                            } else {
                                return Float.valueOf(o2.getHighestkills()).compareTo(Float.valueOf(o1.getHighestkills()));
                            }
                        case 5:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getDeathspermatch()).compareTo(Float.valueOf(o2.getDeathspermatch()));
                            } else {
                                return Float.valueOf(o2.getDeathspermatch()).compareTo(Float.valueOf(o1.getDeathspermatch()));
                            }
                        case 6:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getHighestdeaths()).compareTo(Float.valueOf(o2.getHighestdeaths()));
                            } else {
                                return Float.valueOf(o2.getHighestdeaths()).compareTo(Float.valueOf(o1.getHighestdeaths()));
                            }
                        case 7:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getAssistspermatch()).compareTo(Float.valueOf(o2.getAssistspermatch()));
                            } else {
                                return Float.valueOf(o2.getAssistspermatch()).compareTo(Float.valueOf(o1.getAssistspermatch()));
                            }
                        case 8:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getHighestassists()).compareTo(Float.valueOf(o2.getHighestassists()));
                            } else {
                                return Float.valueOf(o2.getHighestassists()).compareTo(Float.valueOf(o1.getHighestassists()));
                            }
                        case 9:
                            if (order == SORT_ASC) {
                                return Float.valueOf(o1.getGoldpermin()).compareTo(Float.valueOf(o2.getGoldpermin()));
                            } else {
                                return Float.valueOf(o2.getGoldpermin()).compareTo(Float.valueOf(o1.getGoldpermin()));
                            }
                        // Column 10 is damage per minute for kog and last hits per minute for
                        // every other game. This shifts the damage columns so that kog column 10
                        // matches the other games' column 11.
                        case 10:
                            if (game.equals("kog")) {//王者荣耀取分均英雄伤害
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetoheropermin()).compareTo(Float.valueOf(o2.getDamagetoheropermin()));
                                } else {
                                    return Float.valueOf(o2.getDamagetoheropermin()).compareTo(Float.valueOf(o1.getDamagetoheropermin()));
                                }
                            } else {//除开王者荣耀的两个对比游戏都取补刀／分
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getLasthitpermin()).compareTo(Float.valueOf(o2.getLasthitpermin()));
                                } else {
                                    return Float.valueOf(o2.getLasthitpermin()).compareTo(Float.valueOf(o1.getLasthitpermin()));
                                }
                            }
                        // Both branches return, so this case never falls through. kog gets the
                        // damage percentage, while any other game gets damage per minute, one
                        // column later than kog.
                        case 11:
                            if (game.equals("kog")) {//王者荣耀取总英雄伤害占比
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetoheropercentage()).compareTo(Float.valueOf(o2.getDamagetoheropercentage()));
                                } else {
                                    return Float.valueOf(o2.getDamagetoheropercentage()).compareTo(Float.valueOf(o1.getDamagetoheropercentage()));
                                }
                            } else {//除开王者荣耀的两个对比游戏都取总英雄输出分均
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetoheropermin()).compareTo(Float.valueOf(o2.getDamagetoheropermin()));
                                } else {
                                    return Float.valueOf(o2.getDamagetoheropermin()).compareTo(Float.valueOf(o1.getDamagetoheropermin()));
                                }
                            }
                        // Column 12 also returns on both branches. kog gets damage taken per
                        // minute and all other games get the damage percentage.
                        case 12:
                            if (game.equals("kog")) {//王者荣耀取分均承受伤害
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetakenpermin()).compareTo(Float.valueOf(o2.getDamagetakenpermin()));
                                } else {
                                    return Float.valueOf(o2.getDamagetakenpermin()).compareTo(Float.valueOf(o1.getDamagetakenpermin()));
                                }
                            } else {//除开王者荣耀的两个对比游戏都取总英雄输出占比
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetoheropercentage()).compareTo(Float.valueOf(o2.getDamagetoheropercentage()));
                                } else {
                                    return Float.valueOf(o2.getDamagetoheropercentage()).compareTo(Float.valueOf(o1.getDamagetoheropercentage()));
                                }
                            }
                        // The three branches only cover lol, dota2 and kog, with no else. For any
                        // other game string, control falls through into case 14 and onward without
                        // returning.
                        case 13:
                            if (game.equals("lol")) {//英雄联盟取总英雄承受伤害分均
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetakenpermin()).compareTo(Float.valueOf(o2.getDamagetakenpermin()));
                                } else {
                                    return Float.valueOf(o2.getDamagetakenpermin()).compareTo(Float.valueOf(o1.getDamagetakenpermin()));
                                }
                            } else if (game.equals("dota2")) {//Dota2取经验值分均
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getExperiencepermin()).compareTo(Float.valueOf(o2.getExperiencepermin()));
                                } else {
                                    return Float.valueOf(o2.getExperiencepermin()).compareTo(Float.valueOf(o1.getExperiencepermin()));
                                }
                            } else if (game.equals("kog")) {//王者荣耀取总英雄承受伤害占比
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetakenpercentage()).compareTo(Float.valueOf(o2.getDamagetakenpercentage()));
                                } else {
                                    return Float.valueOf(o2.getDamagetakenpercentage()).compareTo(Float.valueOf(o1.getDamagetakenpercentage()));
                                }
                            }
                        // Reached directly for column 14, or by fall-through from case 13 for
                        // unmatched games. Only lol and dota2 return here, so kog continues into
                        // case 15.
                        case 14:
                            if (game.equals("lol")) {//英雄联盟取总英雄承受伤害占比
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDamagetakenpercentage()).compareTo(Float.valueOf(o2.getDamagetakenpercentage()));
                                } else {
                                    return Float.valueOf(o2.getDamagetakenpercentage()).compareTo(Float.valueOf(o1.getDamagetakenpercentage()));
                                }
                            } else if (game.equals("dota2")) {//Dota2取经验值占比
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getExperiencepercentage()).compareTo(Float.valueOf(o2.getExperiencepercentage()));
                                } else {
                                    return Float.valueOf(o2.getExperiencepercentage()).compareTo(Float.valueOf(o1.getExperiencepercentage()));
                                }
                            }
                        // Same pattern: only lol and dota2 return. kog and other games, whether
                        // they arrive directly or by fall-through, drop into case 16.
                        case 15:
                            if (game.equals("lol")) {//英雄联盟取眼排分均
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getWardskilledpermin()).compareTo(Float.valueOf(o2.getWardskilledpermin()));
                                } else {
                                    return Float.valueOf(o2.getWardskilledpermin()).compareTo(Float.valueOf(o1.getWardskilledpermin()));
                                }
                            } else if (game.equals("dota2")) {//Dota2取治疗值
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getHealingpermatch()).compareTo(Float.valueOf(o2.getHealingpermatch()));
                                } else {
                                    return Float.valueOf(o2.getHealingpermatch()).compareTo(Float.valueOf(o1.getHealingpermatch()));
                                }
                            }
                        // Only dota2 returns here. Trace for kog at column 14: case 14 does not
                        // match, case 15 does not match, case 16 does not match, and the switch
                        // exits to return 0, leaving the order unchanged.
                        case 16:
                            if (game.equals("dota2")) {//Dota2取反补／场
                                if (order == SORT_ASC) {
                                    return Float.valueOf(o1.getDeniespermatch()).compareTo(Float.valueOf(o2.getDeniespermatch()));
                                } else {
                                    return Float.valueOf(o2.getDeniespermatch()).compareTo(Float.valueOf(o1.getDeniespermatch()));
                                }
                            }
                    }
                    // Reached for columns above 16, negative columns, and every game/column pair
                    // the fall-through chain above does not handle.
                    return 0;
                }
            });
        // Stores the sorted list back on the model before handing the model back to the caller.
        mainDataPlayerModel.setPlayerItems(list);
        return mainDataPlayerModel;
    }


    /**
     * 排序 数据-英雄
     * @param order ASC or DESC
     */
    public static MainDataHeroModel sortHeroItems(MainDataHeroModel mainDataHeroModel, final int column, final int order, final String game) {

        // No null check here. A null model, a null hero list or a null game throws
        // NullPointerException, the last only once a comparison runs.
        List<MainDataHeroModel.DataHeroItem> list = mainDataHeroModel.getHeroItems();

        // The comparator delegates each column to ModelSorter.compare, which parses text. That is
        // why every getter value is first turned into a String.
        Collections.sort(list, new Comparator<MainDataHeroModel.DataHeroItem>() {

            @Override
            public int compare(MainDataHeroModel.DataHeroItem o1, MainDataHeroModel.DataHeroItem o2) {

                // "ow" selects the twelve columns, as in HeroRowAdapter. A null game throws
                // NullPointerException on the first comparison.
                if (game.equals("ow")) {

                    // Concatenating with an empty string converts any getter type to text. For
                    // example, a win rate of 0.52f becomes "0.52" and parses back to 0.52. A null
                    // getter value becomes the text "null", which makes Float.valueOf throw
                    // NumberFormatException.
                    switch (column) {
                        case 0: // 出场率
                            // Only column 0 means the same statistic in both layouts. Win rate is
                            // column 1 in this layout but column 2 in the other one, so a caller
                            // must pass the column index that matches the game.
                            return ModelSorter.compare("" + o1.getPopularity(), "" + o2.getPopularity(), order);
                        case 1: // 胜率
                            return ModelSorter.compare("" + o1.getWinrate(), "" + o2.getWinrate(), order);
                        case 2: // 击杀率
                            return ModelSorter.compare("" + o1.getKdr(), "" + o2.getKdr(), order);
                        case 3: // MPG
                            return ModelSorter.compare("" + o1.getMpg(), "" + o2.getMpg(), order);
                        case 4: // 命中率
                            return ModelSorter.compare("" + o1.getAccuracy(), "" + o2.getAccuracy(), order);
                        case 5: // 经济
                            return ModelSorter.compare("" + o1.getEpg(), "" + o2.getEpg(), order);
                        case 6: // 承受
                            return ModelSorter.compare("" + o1.getDtpg(), "" + o2.getDtpg(), order);
                        case 7: // 输出
                            return ModelSorter.compare("" + o1.getDpg(), "" + o2.getDpg(), order);
                        case 8: // 经验
                            return ModelSorter.compare("" + o1.getBpg(), "" + o2.getBpg(), order);
                        case 9: // 治疗
                            return ModelSorter.compare("" + o1.getHpg(), "" + o2.getHpg(), order);
                        case 10: // 参团
                            return ModelSorter.compare("" + o1.getOtpg(), "" + o2.getOtpg(), order);
                        case 11: // 助攻率
                            return ModelSorter.compare("" + o1.getOkpg(), "" + o2.getOkpg(), order);
                    }

                    // Any column beyond 11 compares as equal, so the stable sort keeps the
                    // incoming hero order.
                    return 0;
                } else {

                    // Every game other than "ow" uses this four-column layout. Columns above 3 keep
                    // the current order.
                    switch (column) {
                        case 0: // 出场率
                            return ModelSorter.compare("" + o1.getPopularity(), "" + o2.getPopularity(), order);
                        case 1: // 禁用率
                            // Ban rate appears only in this layout, so column 1 means win rate for
                            // ow but ban rate for every other game.
                            return ModelSorter.compare("" + o1.getBanrate(), "" + o2.getBanrate(), order);
                        case 2: // 胜率
                            return ModelSorter.compare("" + o1.getWinrate(), "" + o2.getWinrate(), order);
                        case 3: // KDA
                            return ModelSorter.compare("" + o1.getKda(), "" + o2.getKda(), order);
                    }

                    return 0;
                }
            }
        });
        // Writes the sorted list back and returns the same model instance the caller passed in.
        mainDataHeroModel.setHeroItems(list);
        return mainDataHeroModel;
    }


    /**
     * 排序 数据—个人基础数据
     */
    public static DataStatModel sortBaseStatItems(DataStatModel dataStatModel, final int column, final int order) {
        // This is the only method with an explicit guard: a null model, or a model without base
        // stats, is returned as it came in. A null item list inside base stats still throws at the
        // sort.
        if (dataStatModel == null || dataStatModel.getBaseStatsModel() == null)
            return dataStatModel;
        // The list obtained here is sorted in place and then stored back with the ArrayList cast
        // below.
        List<BaseStatItem> list = dataStatModel.getBaseStatsModel().getStatItems();

        Collections.sort(list, new Comparator<BaseStatItem>() {

            @Override
            public int compare(BaseStatItem o1, BaseStatItem o2) {

                // The layout is fixed at 17 columns, 0 to 16, independent of any game, from win
                // percentage through position change.
                switch (column) {

                    case 0: // 胜率
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getWinPercent()).compareTo(Float.valueOf(o2.getWinPercent()));
                        } else {
                            return Float.valueOf(o2.getWinPercent()).compareTo(Float.valueOf(o1.getWinPercent()));
                        }
                    case 1: // 出场率
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getPlayPercent()).compareTo(Float.valueOf(o2.getPlayPercent()));
                        } else {
                            return Float.valueOf(o2.getPlayPercent()).compareTo(Float.valueOf(o1.getPlayPercent()));
                        }
                    case 2: // 禁用率
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getBanRate()).compareTo(Float.valueOf(o2.getBanRate()));
                        } else {
                            return Float.valueOf(o2.getBanRate()).compareTo(Float.valueOf(o1.getBanRate()));
                        }
                    case 3: // 经验
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getExperience()).compareTo(Float.valueOf(o2.getExperience()));
                        } else {
                            return Float.valueOf(o2.getExperience()).compareTo(Float.valueOf(o1.getExperience()));
                        }
                    case 4: // 击杀
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getKills()).compareTo(Float.valueOf(o2.getKills()));
                        } else {
                            return Float.valueOf(o2.getKills()).compareTo(Float.valueOf(o1.getKills()));
                        }
                    case 5: // 死亡
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getDeaths()).compareTo(Float.valueOf(o2.getDeaths()));
                        } else {
                            return Float.valueOf(o2.getDeaths()).compareTo(Float.valueOf(o1.getDeaths()));
                        }
                    case 6: // 助攻
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getAssists()).compareTo(Float.valueOf(o2.getAssists()));
                        } else {
                            return Float.valueOf(o2.getAssists()).compareTo(Float.valueOf(o1.getAssists()));
                        }
                    case 7: // 总输出
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getTotalDamageDealtToChampions()).compareTo(Float.valueOf(o2.getTotalDamageDealtToChampions()));
                        } else {
                            return Float.valueOf(o2.getTotalDamageDealtToChampions()).compareTo(Float.valueOf(o1.getTotalDamageDealtToChampions()));
                        }
                    case 8: // 承受伤害
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getTotalDamageTaken()).compareTo(Float.valueOf(o2.getTotalDamageTaken()));
                        } else {
                            return Float.valueOf(o2.getTotalDamageTaken()).compareTo(Float.valueOf(o1.getTotalDamageTaken()));
                        }
                    case 9: // 总治疗
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getTotalHeal()).compareTo(Float.valueOf(o2.getTotalHeal()));
                        } else {
                            return Float.valueOf(o2.getTotalHeal()).compareTo(Float.valueOf(o1.getTotalHeal()));
                        }
                    case 10: // 最大连杀
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getLargestKillingSpree()).compareTo(Float.valueOf(o2.getLargestKillingSpree()));
                        } else {
                            return Float.valueOf(o2.getLargestKillingSpree()).compareTo(Float.valueOf(o1.getLargestKillingSpree()));
                        }
                    case 11: // 小兵击杀
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getMinionsKilled()).compareTo(Float.valueOf(o2.getMinionsKilled()));
                        } else {
                            return Float.valueOf(o2.getMinionsKilled()).compareTo(Float.valueOf(o1.getMinionsKilled()));
                        }
                    case 12: // 敌方野怪
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getNeutralMinionsKilledEnemyJungle()).compareTo(Float.valueOf(o2.getNeutralMinionsKilledEnemyJungle()));
                        } else {
                            return Float.valueOf(o2.getNeutralMinionsKilledEnemyJungle()).compareTo(Float.valueOf(o1.getNeutralMinionsKilledEnemyJungle()));
                        }
                    case 13: // 我方野怪
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getNeutralMinionsKilledTeamJungle()).compareTo(Float.valueOf(o2.getNeutralMinionsKilledTeamJungle()));
                        } else {
                            return Float.valueOf(o2.getNeutralMinionsKilledTeamJungle()).compareTo(Float.valueOf(o1.getNeutralMinionsKilledTeamJungle()));
                        }
                    case 14: // 经济
                        if (order == SORT_ASC) {
                            return Float.valueOf(o1.getGoldEarned()).compareTo(Float.valueOf(o2.getGoldEarned()));
                        } else {
                            return Float.valueOf(o2.getGoldEarned()).compareTo(Float.valueOf(o1.getGoldEarned()));
                        }
                    case 15: // 位置
                        if (order == SORT_ASC) {
                            // Sorting position ascending puts numerically smaller positions first.
                            // For example, positions 3 and 1 ascending yield a positive value for
                            // o1 = 3, so the row with position 1 leads.
                            return Float.valueOf(o1.getOverallPosition()).compareTo(Float.valueOf(o2.getOverallPosition()));
                        } else {
                            return Float.valueOf(o2.getOverallPosition()).compareTo(Float.valueOf(o1.getOverallPosition()));
                        }
                    case 16: // 位置变化
                        if (order == SORT_ASC) {
                            // Change values can be negative. With -2 and 3 ascending, -2 sorts
                            // first, and descending reverses that to put 3 first.
                            return Float.valueOf(o1.getOverallPositionChange()).compareTo(Float.valueOf(o2.getOverallPositionChange()));
                        } else {
                            return Float.valueOf(o2.getOverallPositionChange()).compareTo(Float.valueOf(o1.getOverallPositionChange()));
                        }

                }

                // Columns outside 0 to 16 produce 0 for all pairs, so the list keeps its order.
                return 0;
            }
        });
        // As in sortTimeStatItems, the cast needs the stored list to be an ArrayList at runtime,
        // or it throws after the sort has already reordered it.
        dataStatModel.getBaseStatsModel().setStatItems((ArrayList<BaseStatItem>) list);
        return dataStatModel;
    }


    /**
     * 排序 Csgo个人对比
     */
    public static CsgoPlayerModel sortCsgoPlayerStates(CsgoPlayerModel csgoPlayerModel,final int column, final int order) {
        // A null model or null item list throws NullPointerException. No null check is done here.
        List<CsgoPlayerStatesItem> list = csgoPlayerModel.getStatesItems();
        Collections.sort(list, new Comparator<CsgoPlayerStatesItem>() {

            @Override
            public int compare(CsgoPlayerStatesItem o1, CsgoPlayerStatesItem o2) {
                // The switch key is column + 1, so column 0 selects case 1 (matchnum) and column
                // 23 selects case 24 (clutch). Case 0 (order) is reachable only with column -1,
                // and column 24 or more selects no case and returns 0.
                switch (column + 1) {
                    case 0://位置
                        // Every getter here is passed to compare(String, String, int), so each
                        // must return a String. Each value is parsed as a float on every
                        // comparison, not once per row.
                        return ModelSorter.compare(o1.getOrder(), o2.getOrder(), order);
                    case 1://参赛场次
                        return ModelSorter.compare(o1.getMatchnum(), o2.getMatchnum(), order);
                    case 2://KDR
                        return ModelSorter.compare(o1.getKdr(), o2.getKdr(), order);
                    case 3://VAC评分
                        return ModelSorter.compare(o1.getRating(), o2.getRating(), order);
                    case 4://HLTV评分
                        return ModelSorter.compare(o1.getScore(), o2.getScore(), order);
                    case 5://爆头率
                        return ModelSorter.compare(o1.getHsr(), o2.getHsr(), order);
                    case 6://回合平均伤害ADR
                        return ModelSorter.compare(o1.getAdr(), o2.getAdr(), order);
                    case 7://回合平均击杀KPR
                        return ModelSorter.compare(o1.getKpr(), o2.getKpr(), order);
                    case 8://回合平均助攻APR
                        return ModelSorter.compare(o1.getApr(), o2.getApr(), order);
                    case 9://回合平均死亡率DPR
                        return ModelSorter.compare(o1.getDpr(), o2.getDpr(), order);
                    case 10://回合平均爆头率HSPR
                        return ModelSorter.compare(o1.getHspr(), o2.getHspr(), order);
                    case 11://KPM
                        return ModelSorter.compare(o1.getKpm(), o2.getKpm(), order);
                    case 12://DPM
                        return ModelSorter.compare(o1.getDpm(), o2.getDpm(), order);
                    case 13://APM
                        return ModelSorter.compare(o1.getApm(), o2.getApm(), order);
                    case 14://5挂
                        return ModelSorter.compare(o1.getK5k(), o2.getK5k(), order);
                    case 15://多杀MK
                        return ModelSorter.compare(o1.getMk(), o2.getMk(), order);
                    case 16://多死MK
                        return ModelSorter.compare(o1.getMd(), o2.getMd(), order);
                    case 17://多助MK
                        return ModelSorter.compare(o1.getMa(), o2.getMa(), order);
                    case 18://残局
                        return ModelSorter.compare(o1.getMc(), o2.getMc(), order);
                    case 19://击杀
                        return ModelSorter.compare(o1.getKills(), o2.getKills(), order);
                    case 20://助攻
                        return ModelSorter.compare(o1.getAssets(), o2.getAssets(), order);
                    case 21://死亡
                        return ModelSorter.compare(o1.getDeaths(), o2.getDeaths(), order);
                    case 22://首杀率
                        return ModelSorter.compare(o1.getOpenkill(), o2.getOpenkill(), order);
                    case 23://MVP
                        return ModelSorter.compare(o1.getMvp(), o2.getMvp(), order);
                    case 24:
                        // The last mapped case, reached by column 23. There is no case 25, so
                        // column 24 and higher leave the rows unmoved.
                        return ModelSorter.compare(o1.getClutch(), o2.getClutch(), order);
                }
                // Unmatched keys compare as equal, so Collections.sort's stability keeps the
                // current order.
                return 0;
            }
        });
        // The setter expects an ArrayList, so the cast throws ClassCastException if the model
        // holds another List type.
        csgoPlayerModel.setStatesItems((ArrayList<CsgoPlayerStatesItem>) list);
        return csgoPlayerModel;
    }

    /**
     * Parses both strings with Float.valueOf and compares them numerically, so "10" ranks above
     * "9", unlike text comparison. Surrounding whitespace is tolerated by the parser, but null
     * throws NullPointerException and non-numeric text throws NumberFormatException, which aborts
     * the whole sort.
     */
    public static int compare(String s1, String s2, int order) {

            // Example: s1 = "1.25" and s2 = "0.9". Ascending gives a positive result, placing s1
            // later, while any order other than SORT_ASC swaps the operands and gives a negative
            // result, placing s1 first.
            if (order == SORT_ASC) {
                return Float.valueOf(s1).compareTo(Float.valueOf(s2));
            } else {
                return Float.valueOf(s2).compareTo(Float.valueOf(s1));
            }
    }

    /**
     * 排序Csgo团队对比
     */
    public static CsgoTeamModel sortCsgoTeamStates(CsgoTeamModel csgoTeamModel,final int column, final int order) {
        // A null model or null item list throws NullPointerException before sorting begins.
        List<CsgoTeamStatesItem> list = csgoTeamModel.getCsgoStatesItems();
        Collections.sort(list, new Comparator<CsgoTeamStatesItem>() {

            @Override
            public int compare(CsgoTeamStatesItem o1, CsgoTeamStatesItem o2) {
                // This uses the same one-step shift as the player version: columns 0 to 21 select
                // cases 1 to 22. Column 0 is win rate, column 21 is clutch, and case 0 (order)
                // needs column -1.
                switch (column + 1) {
                    case 0://位置
                        return ModelSorter.compare(o1.getOrder(), o2.getOrder(), order);
                    case 1://胜率
                        return ModelSorter.compare(o1.getWinrate(), o2.getWinrate(), order);
                    case 2://参赛场次
                        return ModelSorter.compare(o1.getMatchnum(), o2.getMatchnum(), order);
                    case 3://KDR
                        return ModelSorter.compare(o1.getKdr(), o2.getKdr(), order);
                    case 4://HLTV2.0
                        return ModelSorter.compare(o1.getRating(), o2.getRating(), order);
                    case 5://DPR
                        return ModelSorter.compare(o1.getDpr(), o2.getDpr(), order);
                    case 6://TPM
                        return ModelSorter.compare(o1.getTpm(), o2.getTpm(), order);
                    case 7://KPM
                        return ModelSorter.compare(o1.getKpm(), o2.getKpm(), order);
                    case 8://DPM
                        return ModelSorter.compare(o1.getDpm(), o2.getDpm(), order);
                    case 9://APM
                        return ModelSorter.compare(o1.getApm(), o2.getApm(), order);
                    case 10://击杀
                        return ModelSorter.compare(o1.getKills(), o2.getKills(), order);
                    case 11://助攻
                        return ModelSorter.compare(o1.getAssists(), o2.getAssists(), order);
                    case 12://死亡
                        return ModelSorter.compare(o1.getDeaths(), o2.getDeaths(), order);
                    case 13://爆头
                        return ModelSorter.compare(o1.getHeadshot(), o2.getHeadshot(), order);
                    case 14://爆头率
                        return ModelSorter.compare(o1.getHsr(), o2.getHsr(), order);
                    // Cases 15 to 21 are the per-map columns, which callers reach with column 14
                    // to 20 because of the +1 shift.
                    case 15://cache
                        return ModelSorter.compare(o1.getDe_cache(), o2.getDe_cache(), order);
                    case 16://dust2
                        return ModelSorter.compare(o1.getDe_dust2(), o2.getDe_dust2(), order);
                    case 17://inferno
                        return ModelSorter.compare(o1.getDe_inferno(), o2.getDe_inferno(), order);
                    case 18://mirage
                        return ModelSorter.compare(o1.getDe_mirage(), o2.getDe_mirage(), order);
                    case 19://train
                        return ModelSorter.compare(o1.getDe_train(), o2.getDe_train(), order);
                    case 20://overpass
                        return ModelSorter.compare(o1.getDe_overpass(), o2.getDe_overpass(), order);
                    case 21://nuck
                        return ModelSorter.compare(o1.getDe_nuck(), o2.getDe_nuck(), order);
                    case 22://残局
                        return ModelSorter.compare(o1.getClutch(), o2.getClutch(), order);
                }
                // Any key outside 0 to 22 compares as equal, so the stable sort leaves the list
                // unmoved.
                return 0;
            }
        });
        // Writes the list back through a setter that takes an ArrayList, so the runtime list must
        // be one.
        csgoTeamModel.setCsgoStatesItems((ArrayList<CsgoTeamStatesItem>) list);
        return csgoTeamModel;
    }



    /**
     * 排序BOB团队数据统计
     */
    public static BobTeamModel sortBobTeamStats(BobTeamModel bobTeamModel,final int column, final int order) {
        // The list returned by getData().getStatsList() is sorted directly and never set back on
        // the model. A null data object or list throws NullPointerException.
        Collections.sort(bobTeamModel.getData().getStatsList(), new Comparator<BobTeamModel.DataBean.StatsListBean>() {
            @Override
            public int compare(BobTeamModel.DataBean.StatsListBean o1, BobTeamModel.DataBean.StatsListBean o2) {

                // This layout has 20 columns, 0 to 19, from match count through total score.
                switch (column) {
                    case 0://总局数
                        // Double.compare returns a negative, zero or positive int, and multiplying
                        // by -1 flips the direction; the literal 1 plays the role of SORT_ASC.
                        // Example: match counts 10 and 14 with order 2 give -1 × -1 = 1, so the 10
                        // row goes after the 14 row.
                        return Double.compare(o1.getMatchnum(), o2.getMatchnum()) * (order == 1 ? 1 : -1);
                    case 1://总MVP次数
                        return Double.compare(o1.getMvpnum(), o2.getMvpnum()) * (order == 1 ? 1 : -1);
                    case 2://不阵亡局数
                        return Double.compare(o1.getNodeathsnum(), o2.getNodeathsnum()) * (order == 1 ? 1 : -1);
                    case 3://总闪避
                        return Double.compare(o1.getTotalvolume(), o2.getTotalvolume()) * (order == 1 ? 1 : -1);
                    case 4://局均闪避
                        return Double.compare(o1.getVolume(), o2.getVolume()) * (order == 1 ? 1 : -1);
                    case 5://单局最高闪避
                        return Double.compare(o1.getMaxvolume(), o2.getMaxvolume()) * (order == 1 ? 1 : -1);
                    case 6://单局最低闪避
                        return Double.compare(o1.getMinvolume(), o2.getMinvolume()) * (order == 1 ? 1 : -1);
                    case 7://总吸血
                        return Double.compare(o1.getTotalswallow(), o2.getTotalswallow()) * (order == 1 ? 1 : -1);
                    case 8://局均吸血
                        return Double.compare(o1.getSwallow(), o2.getSwallow()) * (order == 1 ? 1 : -1);
                    case 9://单局最高吸血
                        return Double.compare(o1.getMaxswallow(), o2.getMaxswallow()) * (order == 1 ? 1 : -1);
                    case 10://单局最低吸血
                        return Double.compare(o1.getMinswallow(), o2.getMinswallow()) * (order == 1 ? 1 : -1);
                    case 11://总荆棘
                        return Double.compare(o1.getTotalthorns(), o2.getTotalthorns()) * (order == 1 ? 1 : -1);
                    case 12://局均荆棘
                        return Double.compare(o1.getThorns(), o2.getThorns()) * (order == 1 ? 1 : -1);
                    case 13://单局最高荆棘
                        return Double.compare(o1.getMaxthorns(), o2.getMaxthorns()) * (order == 1 ? 1 : -1);
                    case 14://单局最低荆棘
                        return Double.compare(o1.getMinthorns(), o2.getMinthorns()) * (order == 1 ? 1 : -1);
                    case 15://总死亡
                        return Double.compare(o1.getTotaldeaths(), o2.getTotaldeaths()) * (order == 1 ? 1 : -1);
                    case 16://局均死亡
                        return Double.compare(o1.getDeaths(), o2.getDeaths()) * (order == 1 ? 1 : -1);
                    case 17://单局最高死亡
                        return Double.compare(o1.getMaxdeaths(), o2.getMaxdeaths()) * (order == 1 ? 1 : -1);
                    case 18://单局最低死亡
                        return Double.compare(o1.getMindeaths(), o2.getMindeaths()) * (order == 1 ? 1 : -1);
                    case 19://总积分
                        return Double.compare(o1.getTotalscore(), o2.getTotalscore()) * (order == 1 ? 1 : -1);
                }

                // Columns outside 0 to 19 make every pair equal and leave the order as it was.
                return 0;
            }
        });
        // Returns the same model whose inner list was just reordered.
        return bobTeamModel;
    }


    /**
     * 排序BOB个人对比
     */
    public static BobPlayerModel sortBobPlayerStats(BobPlayerModel bobPlayerModel,final int column,final int order) {
        // This also sorts the inner list directly without a setter. Its 15 columns are ordered
        // differently from the team layout: the no-death count is column 14 here but column 2
        // there, and the percentage columns replace the team's maximum and minimum columns.
        Collections.sort(bobPlayerModel.getData().getStatsList(), new Comparator<BobPlayerModel.DataBean.StatsListBean>() {
            @Override
            public int compare(BobPlayerModel.DataBean.StatsListBean o1, BobPlayerModel.DataBean.StatsListBean o2) {

                // Columns 0 to 14 are mapped. Each pair of total and per-match values is followed
                // by its percentage column, as in 2, 3 and 4.
                switch (column) {
                    case 0://总局数
                        // Direction works as in the team sort: a value of 1 keeps Double.compare's
                        // sign, and any other value negates it.
                        return Double.compare(o1.getMatchnum(), o2.getMatchnum()) * (order == 1 ? 1 : -1);
                    case 1://总MVP次数
                        return Double.compare(o1.getMvpnum(), o2.getMvpnum()) * (order == 1 ? 1 : -1);
                    case 2://总闪避
                        return Double.compare(o1.getTotalvolume(), o2.getTotalvolume()) * (order == 1 ? 1 : -1);
                    case 3://局均闪避
                        return Double.compare(o1.getVolume(), o2.getVolume()) * (order == 1 ? 1 : -1);
                    case 4://闪避占比
                        return Double.compare(o1.getVolumepercent(), o2.getVolumepercent()) * (order == 1 ? 1 : -1);
                    case 5://总吸血
                        return Double.compare(o1.getTotalswallow(), o2.getTotalswallow()) * (order == 1 ? 1 : -1);
                    case 6://局均吸血
                        return Double.compare(o1.getSwallow(), o2.getSwallow()) * (order == 1 ? 1 : -1);
                    case 7://吸血占比
                        return Double.compare(o1.getSwallowpercent(), o2.getSwallowpercent()) * (order == 1 ? 1 : -1);
                    case 8://总荆棘
                        return Double.compare(o1.getTotalthorns(), o2.getTotalthorns()) * (order == 1 ? 1 : -1);
                    case 9://局均荆棘
                        return Double.compare(o1.getThorns(), o2.getThorns()) * (order == 1 ? 1 : -1);
                    case 10://荆棘占比
                        return Double.compare(o1.getThornspercent(), o2.getThornspercent()) * (order == 1 ? 1 : -1);
                    case 11://总死亡
                        return Double.compare(o1.getTotaldeaths(), o2.getTotaldeaths()) * (order == 1 ? 1 : -1);
                    case 12://局均死亡
                        return Double.compare(o1.getDeaths(), o2.getDeaths()) * (order == 1 ? 1 : -1);
                    case 13://死亡占比
                        return Double.compare(o1.getDeathspercent(), o2.getDeathspercent()) * (order == 1 ? 1 : -1);
                    case 14://不阵亡局数
                        return Double.compare(o1.getNodeathsnum(), o2.getNodeathsnum()) * (order == 1 ? 1 : -1);
                }

                // Unknown columns compare as equal, so the stable sort leaves the rows in place.
                return 0;
            }
        });
        // Returns the same model instance whose stats list was reordered in place.
        return bobPlayerModel;
    }


    /**
     * 排序赛事赛程列表中的多个表
     */
    public static List<EventComprtitionDataModel.DataBeanX.TableBean.DataBean> sortEventTableData (List<EventComprtitionDataModel.DataBeanX.TableBean.DataBean> mDataList, final int column, final int order) {
        // The caller's list is sorted in place, and the same reference is returned. No copy is
        // made, and a null list throws NullPointerException.
        Collections.sort(mDataList, new Comparator<EventComprtitionDataModel.DataBeanX.TableBean.DataBean>() {
            @Override
            public int compare(EventComprtitionDataModel.DataBeanX.TableBean.DataBean o1, EventComprtitionDataModel.DataBeanX.TableBean.DataBean o2) {
                // The key is the first string of the column-th inner list, parsed as a double. For
                // example, a row whose data is [["3"],["12.5"]] sorts by 12.5 when column is 1.
                // There is no default: an index past a row's lists throws
                // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
                return Double.compare(Double.parseDouble(o1.getData().get(column).get(0)), Double.parseDouble(o2.getData().get(column).get(0))) *
                        (order == 1 ? 1 : -1);
            }
        });
        // The returned list is the same object as the argument, now in the new order.
        return mDataList;
    }

}
