/*
 * The id arrives as a String, so callers needing a number must parse it.
 */
package com.beltevio.wp.model;

/** 关注/创建标签的结果,data 为标签 id。 */
public class FollowLableModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
