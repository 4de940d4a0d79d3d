package com.beltevio.wp.calculate;

import java.util.Comparator;
import com.beltevio.wp.model.MainDataTeamModel;

public class SortByKda implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        // Returns 1 when the first kda is strictly greater, -1 when it is strictly smaller,
        // and 0 otherwise.
        double kda0 = ((MainDataTeamModel.DataTeamItem)o1).getKda();
        double kda1 = ((MainDataTeamModel.DataTeamItem)o2).getKda();
        return kda0 > kda1 ? 1 : (kda0 < kda1 ? -1 : 0);
    }
}
