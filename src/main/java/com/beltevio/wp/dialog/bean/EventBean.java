/*
 * Read-only holder with no setters; unless something fills the fields, the getters return 0 and
 * null.
 */
package com.beltevio.wp.dialog.bean;

/**
 * 赛事选择列表的一项
 */
public class EventBean {
    private int eventId;
    private String eventName;

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }
}
