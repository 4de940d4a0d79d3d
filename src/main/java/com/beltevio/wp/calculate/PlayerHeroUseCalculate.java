/*
 * Sorts a player's hero-usage items in place by total count (pos 0), KDA (pos 1) or win rate (pos
 * 2), descending when isDown is set, and returns the same list. The static tempItems field keeps a
 * reference to the list from the latest call.
 */
package com.beltevio.wp.calculate;

import com.beltevio.wp.model.PlayerDetailHeroUseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选手详情:英雄使用率顺序
 */
public class PlayerHeroUseCalculate
{
    /**
     * Overwritten by every call and pointing at the caller's own list rather than a copy made
     * here.
     */
    private static ArrayList<PlayerDetailHeroUseModel.HeroUseItem> tempItems;

    public static ArrayList<PlayerDetailHeroUseModel.HeroUseItem> sortHeroUseItemByPosIsDown(ArrayList<PlayerDetailHeroUseModel.HeroUseItem> items, final int pos, final boolean isDown)
    {
        tempItems = items;
        // The sort is stable, so ties on the chosen column keep the order they arrived in.
        Collections.sort(tempItems, new Comparator<PlayerDetailHeroUseModel.HeroUseItem>()
        {
            @Override
            public int compare(PlayerDetailHeroUseModel.HeroUseItem item1, PlayerDetailHeroUseModel.HeroUseItem item2) {
                int flag=0;
                // Any other pos makes every comparison return 0, which leaves the list order
                // unchanged.
                switch (pos)
                {
                    case 0:
                        // For example, KDA values 2.5,4,1 sort to 1,2.5,4 ascending. With isDown
                        // they sort to 4,2.5,1, because the descending branch swaps the two
                        // operands.
                        if(!isDown)
                            flag = Float.valueOf(item1.getTotalnum()).compareTo(Float.valueOf(item2.getTotalnum()));
                        else
                            flag = Float.valueOf(item2.getTotalnum()).compareTo(Float.valueOf(item1.getTotalnum()));
                        break;
                    case 1:
                        if(!isDown)
                            flag = Float.valueOf(item1.getKda()).compareTo(Float.valueOf(item2.getKda()));
                        else
                            flag = Float.valueOf(item2.getKda()).compareTo(Float.valueOf(item1.getKda()));
                        break;
                    case 2:
                        if(!isDown)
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
