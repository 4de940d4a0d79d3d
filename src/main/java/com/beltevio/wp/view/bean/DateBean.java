/*
 * One int field, startdate, stored and returned unchanged.
 */
package com.beltevio.wp.view.bean;

/** 日期选择条上的一天,startdate 为 yyyyMMdd。 */
public class DateBean {

    private int startdate;

    public int getStartdate() {
        return startdate;
    }

    public void setStartdate(int startdate) {
        this.startdate = startdate;
    }
}
