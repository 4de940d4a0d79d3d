/*
 * Sorts a list of player-usage items from a hero's detail data by one column and returns it. The
 * column is chosen by pos: 0 for total count, 1 for KDA, 2 for win rate. isDown picks descending
 * order, otherwise ascending. The list is sorted in place, so the caller's list and the returned
 * list are the same object, which is also kept in the static tempItems field until the next call.
 */
package com.beltevio.wp.calculate;

import com.beltevio.wp.model.HeroDetailPlayerUseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 英雄详情:选手使用率顺序排序
 */
public class HeroPlayerUseCalculate
{
    /**
     * Shared by every call and replaced on each one, so it only ever refers to the most recently
     * sorted list.
     */
    private static ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> tempItems;

    public static ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> sortPlayerUseItemByPosIsDown(ArrayList<HeroDetailPlayerUseModel.PlayerUseItem> items, final int pos, final boolean isDown)
    {
        tempItems = items;
        // Collections.sort is stable, so items whose chosen values are equal keep their incoming
        // order.
        Collections.sort(tempItems, new Comparator<HeroDetailPlayerUseModel.PlayerUseItem>()
        {
            @Override
            public int compare(HeroDetailPlayerUseModel.PlayerUseItem item1, HeroDetailPlayerUseModel.PlayerUseItem item2)
            {
                int flag = 0;
                // A pos outside 0..2 leaves flag at 0 for every pair, so the stable sort returns
                // the list in its original order.
                switch (pos)
                {
                    case 0:
                        // Ascending compares item1 to item2, so totals 3,1,2 become 1,2,3. The
                        // descending branch swaps the operands and gives 3,2,1.
                        if (!isDown)
                            flag = Float.valueOf(item1.getTotalnum()).compareTo(Float.valueOf(item2.getTotalnum()));
                        else
                            flag = Float.valueOf(item2.getTotalnum()).compareTo(Float.valueOf(item1.getTotalnum()));
                        break;
                    case 1:
                        if (!isDown)
                            flag = Float.valueOf(item1.getKda()).compareTo(Float.valueOf(item2.getKda()));
                        else
                            flag = Float.valueOf(item2.getKda()).compareTo(Float.valueOf(item1.getKda()));
                        break;
                    case 2:
                        if (!isDown)
                            flag = Float.valueOf(item1.getWinrate()).compareTo(Float.valueOf(item2.getWinrate()));
                        else
                            flag = Float.valueOf(item2.getWinrate()).compareTo(Float.valueOf(item1.getWinrate()));
                        break;

                }
                return flag;
            }
        });
        return tempItems;
    }
}
