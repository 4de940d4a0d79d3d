/*
 * Helpers that turn dates held as yyyyMMdd integers into list and picker positions. They can find
 * the first date that is today or later, find a live item by start date, sort dates newest first,
 * or find an exact date match. Because the fields run from year down to day at a fixed width,
 * plain integer comparison matches calendar order.
 */
package com.beltevio.wp.calculate;

import com.beltevio.wp.model.submodel.MainLiveItem;
import com.beltevio.wp.view.bean.DateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LiveDateCalculte
{
    //   根据日期信息，在日期能表选择定位
    public static int getBestPositionByDateList(ArrayList<DateBean> list_dates)
    {
        // Returns the first index whose start date is today or later. If no date qualifies it
        // returns the last index, and for an empty list that is -1.
        for (int i = 0; i < list_dates.size(); i++)
        {
            if (isDayBiggerCurrentDay(list_dates.get(i).getStartdate()))
                return i;
        }
        return (list_dates.size() - 1);
    }

    /**
     * 判断日期否比当前时间大
     */
    public static boolean isDayBiggerCurrentDay(int startTime)
    {
        boolean isBigger = false;
        // Today is formatted in the default time zone and parsed to an int so it can be compared
        // directly with startTime. The same day counts as bigger.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
        int currentDay = Integer.parseInt(sDateFormat.format(new Date()));
        if (startTime >= currentDay)
            isBigger = true;
        return isBigger;
    }

    public static int getLiveListViewPositionByStartDate(ArrayList<MainLiveItem> liveItems, int startDate, boolean isFirst)
    {
        for (int i = 0; i < liveItems.size(); i++)
        {
            // With isFirst set, the first item that is on live wins even if its date is before
            // startDate. Otherwise the first item dated on or after startDate wins. If nothing
            // matches it falls back to the last index, or -1 for an empty list.
            if (isFirst && liveItems.get(i).isOnLive())
                return i;
            int itemDate = liveItems.get(i).getStartDate();
            if (itemDate >= startDate)
                return i;
        }
        return liveItems.size() - 1;
    }

    /**
     * Orders the list in place by start date, newest first, by swapping. After outer pass i, slot
     * i holds the largest remaining date. Trace for 1,3,2: at i=0 the 3 is swapped in front,
     * giving 3,1,2; at i=1 the 2 is swapped forward, giving 3,2,1.
     */
    public static void sortDateBeanListByDay(ArrayList<DateBean> list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            for (int j = i + 1; j < list.size(); j++)
            {
                if (list.get(i).getStartdate() < list.get(j).getStartdate())
                {
                    Collections.swap(list, i, j);
                }
            }
        }
    }

    public static int getPickerPositionByCurDate(List<DateBean> list_dates, int startdate)
    {
        for (int i = 0; i < list_dates.size(); i++)
        {
            if (startdate == list_dates.get(i).getStartdate())
            {
                return i;
            }
        }
        // With no exact match it falls back to the middle, e.g. 7 entries give index 3. An empty
        // list gives 0.
        return list_dates.size() / 2;
    }
}
