/*
 * Holds the blocked users, each with a String uid, nickname and avatar.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

/** 黑名单:被屏蔽的用户。 */
public class BlacklistManagementBean extends BaseModel {

    /**
     * Starts as an empty ArrayList, so a fresh instance's getData returns an empty list rather
     * than null; getData hands back this same list, not a copy.
     */
    private ArrayList<DataBean> data = new ArrayList<>();

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        private String uid;
        private String nickname;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
