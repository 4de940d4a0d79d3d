/*
 * One choice offered to a web page's native wheel picker: an id and its display name.
 */
package com.beltevio.wp.model;

/** 网页请求原生滚轮选择时的一项。 */
public class WheelPickerModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
