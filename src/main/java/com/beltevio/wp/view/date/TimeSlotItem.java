package com.beltevio.wp.view.date;

/**
 * 日期条上的一项，即 view.item.TimeSlotItem
 */
public class TimeSlotItem extends com.beltevio.wp.view.item.TimeSlotItem {

    public TimeSlotItem(String name, String title, int index) {
        super(name, title, index);
    }
}
