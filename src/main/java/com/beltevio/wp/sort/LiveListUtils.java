/*
 * Helpers for a live match list and its date strip. Dates are ints in yyyyMMdd form, so a
 * numerically larger date is a later day. The methods sort dates in descending order and find the
 * index to scroll to, by live state, start date, exact value or today. Each search has a fallback
 * index for when nothing matches.
 */
package com.beltevio.wp.sort;

import com.beltevio.wp.model.submodel.MainLiveItem;
import com.beltevio.wp.view.date.TimeSlotItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * livelist直播比赛列表工具类
 */

public class LiveListUtils {
    /**
     * 对比今日日期
     * @param date 需要对比的日期(yyyyMMdd)
     * @return 是否不早于今日
     */
    public static boolean isOnOrAfterToday(int date) {
        // Formats the current date as yyyyMMdd in the default time zone and parses it to an int. A
        // date equal to today counts as true.
        return date >= Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * 降序排列日期
     * @param dateSET 日期列表
     */
    public static void sortDescending(ArrayList<TimeSlotItem> dateSET) {
        // In-place exchange sort in O(n²): after pass i, the largest remaining date sits at i.
        // Equal dates are never swapped.
        for (int i = 0; i < dateSET.size(); i++) {
            for (int j = i + 1; j < dateSET.size(); j++) {
                if (dateSET.get(i).getDate() < dateSET.get(j).getDate()) {
                    TimeSlotItem item = dateSET.get(j);
                    dateSET.set(j, dateSET.get(i));
                    dateSET.set(i, item);
                }
            }
        }
    }

    /**
     * 需要开始直播的位置
     *
     * @param startDate 开始日期
     * @return 当前正在直播的位置
     */
    public static int findLiveIndex(ArrayList<MainLiveItem> data, int startDate, boolean isRefresh) {
        // Only when isRefresh is set, each item is checked for live state before its start date,
        // so the first item that passes either test wins. An empty list returns -1.
        int size = data.size();
        for (int i = 0; i < data.size(); i++) {
            // 有正在直播的优先显示
            if (isRefresh && data.get(i).isOnLive()) {
                return i;
            }
            // 其次以开始日期为直播位置
            if (data.get(i).getStartDate() >= startDate) {
                return i;
            }
        }
        return size - 1;
    }

    /**
     * 需求开始直播的日期
     *
     * @param date   需要选中的日期
     * @param allSet 日期列表
     * @return 需要选中的日期位置，找不到时取中间位置
     */
    public static int findIndexByValue(List<? extends TimeSlotItem> allSet, int date) {
        for (int i = 0; i < allSet.size(); i++) {
            if (date == allSet.get(i).getDate()) {
                return i;
            }
        }
        // With no exact match, the middle index is used, e.g. 5 items gives 2. An empty list gives
        // 0.
        return allSet.size() / 2;
    }

    /**
     * 寻找今日或之后的第一项
     *
     * @param data 日期列表
     * @return 今日或之后的第一项索引，找不到时取最后一项
     */
    public static int findTodayIndex(ArrayList<TimeSlotItem> data) {
        for (int i = 0; i < data.size(); i++) {
            if (isOnOrAfterToday(data.get(i).getDate())) {
                return i;
            }
        }
        // If every date is before today, the last index is returned. An empty list gives -1.
        return data.size() - 1;
    }
}
