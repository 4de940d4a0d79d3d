/*
 * Makes a TimeSlotItem with index 0 and the start time as its date, which getStartTime returns.
 */
package com.beltevio.wp.view.picker;

import com.beltevio.wp.view.date.TimeSlotItem;

/**
 * 旧赛程页日期条上的一天：日期文字、星期和当天的日期数（yyyyMMdd）
 */
public class DateTab extends TimeSlotItem {

    public DateTab(String day, String week, int startTime) {
        super(day, week, 0, startTime);
    }

    public int getStartTime() {
        return getDate();
    }
}
