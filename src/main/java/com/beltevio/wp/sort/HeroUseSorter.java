/*
 * Sorts a player's hero-use list in place by games played (type 0), KDA (type 1) or win rate (type
 * 2), ascending or descending, and returns the same list.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.PlayerDetailHeroUseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 排序工具类
 */

public class HeroUseSorter {

    /**
     * Refers to the last list passed to sort, which is the caller's list itself, so sorting
     * reorders the caller's data directly.
     */
    private static ArrayList<PlayerDetailHeroUseModel.HeroUseItem> sortedItems;

    /**
     * 传入一个英雄使用数据列表，对其进行相应的排序
     *
     * @param modelItems data列表
     * @param type       1:根据kda
     *                   2：胜率
     *                   0：按场次
     * @param isReverse  是否逆序
     * @return 排好序的列表
     */
    public static ArrayList<PlayerDetailHeroUseModel.HeroUseItem> sort(ArrayList<PlayerDetailHeroUseModel.HeroUseItem> modelItems, final int type, final boolean isReverse) {
        sortedItems = modelItems;
        // The sort is stable, so ties keep their input order. Any type outside 0 to 2 returns 0
        // for every pair and leaves the order unchanged.
        Collections.sort(sortedItems, new Comparator<PlayerDetailHeroUseModel.HeroUseItem>() {
            @Override
            public int compare(PlayerDetailHeroUseModel.HeroUseItem o1, PlayerDetailHeroUseModel.HeroUseItem o2) {
                switch (type) {
                    case 0: {
                        if (!isReverse) {
                            // The totals are widened to float and compared; descending order comes
                            // from swapping o1 and o2, not from negating.
                            return ((Float) (float) (o1.getTotalnum())).compareTo((float) o2.getTotalnum());
                        } else {
                            return ((Float) (float) (o2.getTotalnum())).compareTo((float) o1.getTotalnum());
                        }
                    }
                    case 1: {
                        if (! isReverse) {
                            // KDA is stored as a string and parsed on each comparison, e.g. "3.5"
                            // sorts after "2.75" when ascending. A non-numeric or null KDA throws
                            // out of sort.
                            return ((Float) Float.parseFloat(o1.getKda())).compareTo(Float.parseFloat(o2.getKda()));
                        } else {
                            return ((Float) Float.parseFloat(o2.getKda())).compareTo(Float.parseFloat(o1.getKda()));
                        }
                    }
                    case 2: {
                        if (! isReverse) {
                            // Win-rate strings are parsed the same way, so they must hold plain
                            // numbers such as "0.6"; otherwise parsing throws and the sort stops.
                            return ((Float) Float.parseFloat(o1.getWinrate())).compareTo(Float.parseFloat(o2.getWinrate()));
                        } else {
                            return ((Float) Float.parseFloat(o2.getWinrate())).compareTo(Float.parseFloat(o1.getWinrate()));
                        }
                    }
                    default: {
                        return 0;
                    }
                }
            }
        });
        return sortedItems;
    }
}
