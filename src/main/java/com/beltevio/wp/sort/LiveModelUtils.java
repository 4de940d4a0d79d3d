/*
 * Finds the first live item that starts at least five minutes from now, and sorts live items by
 * their timestamp strings.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.MainLiveModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * LiveModel相关工具类
 */

public class LiveModelUtils {
    /**
     * 寻找开始时间不早于五分钟后的第一个场次
     *
     * @return 直播列表中的第一个未来场次，没有时返回null
     */
    public static MainLiveModel.LiveModelItem findFirstUpcoming(ArrayList<MainLiveModel.LiveModelItem> dataSet) {
        // A null or empty list returns null at once.
        if (dataSet == null || dataSet.size() == 0) {
            return null;
        }
        for (int i = 0; i < dataSet.size(); i++) {
            // Timestamps are in seconds: now in milliseconds plus 300000 ms is divided by 1000
            // before comparing. The scan is in list order, so the list should already be in
            // ascending order. A non-numeric timestamp throws NumberFormatException.
            if (Long.parseLong(dataSet.get(i).getTimestamp()) >= (System.currentTimeMillis() + 5 * 60 * 1000) / 1000) {
                return dataSet.get(i);
            }
        }
        return null;
    }
    /**
     * 传入一个LiveModelItem 数据列表，对其进行相应的排序
     *
     * @param modelItems data列表
     * @return 按时间戳升序排好的列表
     */
    public static ArrayList<MainLiveModel.LiveModelItem> sortByTimestamp(ArrayList<MainLiveModel.LiveModelItem> modelItems) {
        ArrayList<MainLiveModel.LiveModelItem> sortedItems = new ArrayList<>();
        // Sorts the caller's list in place by ascending timestamp and returns that same list. An
        // unparsable timestamp throws NumberFormatException.
        Collections.sort(modelItems, new Comparator<MainLiveModel.LiveModelItem>() {
            @Override
            public int compare(MainLiveModel.LiveModelItem o1, MainLiveModel.LiveModelItem o2) {
                return Float.valueOf(o1.getTimestamp()).compareTo(Float.parseFloat(o2.getTimestamp()));
            }
        });
        return modelItems;
    }
}
