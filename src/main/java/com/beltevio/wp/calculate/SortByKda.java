package com.beltevio.wp.calculate;

import java.util.Comparator;
import com.beltevio.wp.model.MainDataTeamModel;

public class SortByKda implements Comparator
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
        // Returns 1 only when the first kda is strictly greater, and 0 otherwise. It never returns
        // a negative value.
        return ((MainDataTeamModel.DataTeamItem)arg0).getKda() > ((MainDataTeamModel.DataTeamItem)arg1).getKda() ? 1 : 0;
    }
}
