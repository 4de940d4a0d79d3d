/*
 * Plain data holder for a paged list of users: data carries an isEnd flag and a list of ListBean
 * rows with profile and badge details. It has no parser or constructor of its own, so its fields
 * are set only through setters or by a mapper that fills fields by name.
 */
package com.beltevio.wp.model;

import java.util.List;

public class UserManageModel extends BaseModel {

    /**
     * Null until setData is called or a mapper fills it; getData never creates one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isEnd is false and list is null, not empty, until they are set, so callers must check list
     * before iterating it.
     */
    public static class DataBean {

        private boolean isEnd;
        private List<ListBean> list;

        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String nickname;
            private String avatar;
            private String introduce;
            private int verified;
            private String badgeicon;
            private String sightml;
            /**
             * uid is an int and stays 0 when never set.
             */
            private int uid;
            private String vipicon;
            /**
             * vipid is a String here, while UserInfoModel.DataBean keeps vipid as an int, so code
             * that moves values between the two must convert them.
             */
            private String vipid;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getVerified() {
                return verified;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getSightml() {
                return sightml;
            }

            public void setSightml(String sightml) {
                this.sightml = sightml;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }

            public String getVipid() {
                return vipid;
            }

            public void setVipid(String vipid) {
                this.vipid = vipid;
            }
        }
    }
}
