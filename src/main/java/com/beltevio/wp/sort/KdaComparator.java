/*
 * Raw Comparator that orders team data items by ascending KDA. Each argument is cast to
 * DataTeamItem, so any other object type throws ClassCastException.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.MainDataTeamModel;

import java.util.Comparator;

/**
 * 说明：根据KDA对集合进行排序
 */
public class KdaComparator implements Comparator{
    @Override
    public int compare(Object obj1, Object obj2) {
        MainDataTeamModel.DataTeamItem item1 = (MainDataTeamModel.DataTeamItem) obj1;
        MainDataTeamModel.DataTeamItem item2 = (MainDataTeamModel.DataTeamItem) obj2;
        // Returns 1 or -1 by KDA; equal KDAs fall through to 0.
        if(item1.getKda()>item2.getKda()){
            return 1;
        }else if(item1.getKda()<item2.getKda()){
            return -1;
        }else{
            return 0;
        }
    }
}
