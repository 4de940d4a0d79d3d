/*
 * Sorts a team's ban/pick items in place by total count (pos 1) or win rate (pos 2), descending
 * when isDown is set, and returns that same list. Unlike the usage sorters, numbering starts at 1
 * here. The static tempItems field holds the latest list.
 */
package com.beltevio.wp.calculate;

import com.beltevio.wp.model.TeamDetailBanPickModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeamBPCalculate
{
    private static ArrayList<TeamDetailBanPickModel.BanItem> tempItems;

    public static ArrayList<TeamDetailBanPickModel.BanItem> sortBPItemByPos(ArrayList<TeamDetailBanPickModel.BanItem> items, final int pos, final boolean isDown)
    {
        tempItems = items;
        Collections.sort(tempItems, new Comparator<TeamDetailBanPickModel.BanItem>()
        {
            @Override
            public int compare(TeamDetailBanPickModel.BanItem item1, TeamDetailBanPickModel.BanItem item2) {
                int flag=0;
                // pos 0, or any value other than 1 and 2, makes every comparison 0, so the stable
                // sort keeps the input order.
                switch (pos)
                {
                    case 1:
                        // Values go through Float.valueOf before comparing, so win rates 0.4,0.7
                        // stay in that order ascending and become 0.7,0.4 when isDown is set.
                        if(!isDown)
                            flag = Float.valueOf(item1.getTotalnum()).compareTo(Float.valueOf(item2.getTotalnum()));
                        else
                            flag = Float.valueOf(item2.getTotalnum()).compareTo(Float.valueOf(item1.getTotalnum()));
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
