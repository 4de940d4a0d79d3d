/*
 * Holds one game entry's id, key, name, icon, ordering number and several integer flags, each
 * reached through a plain getter and setter pair, and makes entries sortable by their ordering
 * number.
 */
package com.beltevio.wp.model;

import androidx.annotation.NonNull;

public class GameBean implements Comparable<GameBean>{

    private int id;
    private String key;
    private String name;
    private String icon;
    private int ordernum;
    private int new_tag;
    private int isfollow;
    private int data_h5_page;
    /**
     * selectPosition and hasdata are tied to no other field here; their accessors store and return
     * them unchanged, and they start at 0.
     */
    private int selectPosition;
    private int hasdata;

    public int getHasdata() {
        return hasdata;
    }

    public void setHasdata(int hasdata) {
        this.hasdata = hasdata;
    }

    public int getData_h5_page() {
        return data_h5_page;
    }

    public void setData_h5_page(int data_h5_page) {
        this.data_h5_page = data_h5_page;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getNew_tag() {
        return new_tag;
    }

    public void setNew_tag(int new_tag) {
        this.new_tag = new_tag;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    @Override
    public int compareTo(@NonNull GameBean bean) {
        // Orders entries ascending by ordernum through subtraction: an entry with ordernum 3
        // compared to one with 5 yields 3 - 5 = -2, so a sort places the 3 first. Equal ordernum
        // values give 0, so such entries count as equal in order.
        return this.getOrdernum() - bean.getOrdernum();
    }
}
