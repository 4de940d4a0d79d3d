/*
 * Sorts a hero's player-use list in place by games played (type 0), KDA (type 1) or win rate (type
 * 2), ascending or descending, and returns the list it was given.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.HeroDetailPlayerUseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 排序工具类
 */

public class PlayerUseSorter {

    /**
     * Set to the incoming list on each call, so it refers to the caller's list rather than a copy.
     */
    private static ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> sortedItems;

    /**
     * 传入一个使用数据列表，对其进行相应的排序
     *
     * @param modelItems data列表
     * @param type       1:根据kda
     *                   2：胜率
     *                   0：按场次
     * @param isReverse  是否逆序
     * @return 排好序的列表
     */
    public static ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> sort(ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> modelItems, final int type, final boolean isReverse) {
        sortedItems = modelItems;
        // The stable sort keeps tied items in their input order. For a type other than 0, 1 or 2,
        // the comparator always returns 0 and nothing moves.
        Collections.sort(sortedItems, new Comparator<HeroDetailPlayerUseModel.PlayerUseItem>() {
            @Override
            public int compare(HeroDetailPlayerUseModel.PlayerUseItem o1, HeroDetailPlayerUseModel.PlayerUseItem o2) {
                switch (type) {
                    case 0: {
                        if (!isReverse) {
                            // The totals are cast to float before comparing, e.g. 7 before 20 when
                            // ascending. For descending order the operands are swapped.
                            return ((Float) (float) (o1.getTotalnum())).compareTo((float) o2.getTotalnum());
                        } else {
                            return ((Float) (float) (o2.getTotalnum())).compareTo((float) o1.getTotalnum());
                        }
                    }
                    case 1: {
                        if (! isReverse) {
                            // KDA strings are parsed on every comparison, e.g. "1.8" before "4"
                            // when ascending. A null or non-numeric KDA throws out of sort.
                            return ((Float) Float.parseFloat(o1.getKda())).compareTo(Float.parseFloat(o2.getKda()));
                        } else {
                            return ((Float) Float.parseFloat(o2.getKda())).compareTo(Float.parseFloat(o1.getKda()));
                        }
                    }
                    case 2: {
                        if (! isReverse) {
                            // Win-rate strings must parse as floats, e.g. "0.45" sorts before
                            // "0.5". A bad value throws NumberFormatException and the sort stops.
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
