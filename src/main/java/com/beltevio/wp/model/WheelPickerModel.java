package com.beltevio.wp.model;

/** 网页请求原生滚轮选择时的一项。 */
public class WheelPickerModel {

    private String name;

    public String getName() {
        return name;
    }
}
