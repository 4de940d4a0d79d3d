/*
 * Adds a yyyyMMdd date number to the shared TimeSlotItem's name, title and index.
 */
package com.beltevio.wp.view.date;

/**
 * 日期条上的一项，即 view.item.TimeSlotItem
 */
public class TimeSlotItem extends com.beltevio.wp.view.item.TimeSlotItem {

    /** 日期,yyyyMMdd */
    private final int date;

    public TimeSlotItem(String name, String title, int index, int date) {
        super(name, title, index);
        this.date = date;
    }

    public int getDate() {
        return date;
    }
}
