/*
 * Sorts a list of ban entries in place by games played or by win rate, ascending or descending,
 * and returns that same list.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.TeamDetailBanPickModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 排序工具类
 */

public class BanSorter {

    /**
     * Points at the last list passed to sort, not a copy, so the caller's own list is reordered as
     * well.
     */
    private static ArrayList<TeamDetailBanPickModel.BanItem> sortedItems;

    /**
     * 传入一个ban数据列表，对其进行相应的排序
     *
     * @param modelItems data列表
     * @param type       1:按场次
     *                   2：胜率
     * @param isReverse  是否逆序
     * @return 排好序的bans
     */
    public static ArrayList<TeamDetailBanPickModel.BanItem> sort(ArrayList<TeamDetailBanPickModel.BanItem> modelItems, final int type, final boolean isReverse) {
        sortedItems = modelItems;
        // Collections.sort is stable, so items that compare equal keep their order. Any type other
        // than 1 or 2 makes every pair equal and leaves the list as it was.
        Collections.sort(sortedItems, new Comparator<TeamDetailBanPickModel.BanItem>() {
            @Override
            public int compare(TeamDetailBanPickModel.BanItem o1, TeamDetailBanPickModel.BanItem o2) {
                switch (type) {
                    case 1: {
                        if (!isReverse) {
                            // The totals are cast to float and compared, e.g. 12 sorts before 30
                            // when ascending. Descending order swaps the operands rather than
                            // negating the result.
                            return ((Float) (float) (o1.getTotalnum())).compareTo((float) o2.getTotalnum());
                        } else {
                            return ((Float) (float) (o2.getTotalnum())).compareTo((float) o1.getTotalnum());
                        }
                    }
                    case 2: {
                        if (! isReverse) {
                            // Win rates are strings parsed on every comparison, e.g. "0.55" sorts
                            // before "0.6". A value that is not a number throws
                            // NumberFormatException out of sort.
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
