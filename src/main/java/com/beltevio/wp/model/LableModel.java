/*
 * Holds a second-level tag page as plain beans. DataBean names the parent tag by id, image and
 * title, and carries an isNext flag plus a list of child ListBean entries. No parsing happens
 * here; unset fields stay null, 0 or false. The parent id is a String in DataBean but an int in
 * each ListBean, so matching entries to their parent needs a conversion.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 *
 *  二级标签
 */

public class LableModel extends BaseModel{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The accessors here are isIsNext and setIsNext, unlike LableManageModel's isNext and
         * setNext, so JavaBeans-style introspection reports the property as isNext.
         */
        private boolean isNext;
        /**
         * Kept as text, so "12" and "012" are different values even though both parse to 12.
         */
        private String parentId;
        private String parentImg;
        private String parentTitle;
        /**
         * Null until setList is called, so callers must check before iterating.
         */
        private List<ListBean> list;

        public boolean isIsNext() {
            return isNext;
        }

        public void setIsNext(boolean isNext) {
            this.isNext = isNext;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentImg() {
            return parentImg;
        }

        public String getParentTitle() {
            return parentTitle;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentImg(String parentImg) {
            this.parentImg = parentImg;
        }

        public void setParentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One child tag; equality is by identity, since no equals or hashCode is defined.
         */
        public static class ListBean {

            /**
             * Kept as a string, with no date parsing here.
             */
            private String created;
            private int followId;
            private int followNum;
            private int id;
            /**
             * isFollow is an int, not a boolean, so callers compare it to numbers; like the
             * counts, it is passed through unchecked.
             */
            private int isFollow;
            /**
             * Because this is an int, comparing it with DataBean.getParentId needs
             * Integer.parseInt or String.valueOf, for example 12 against "12".
             */
            private int parentId;
            private String parentTitle;
            private int relateId;
            private int relateType;
            /**
             * subType is a string while relateType is an int; neither is validated.
             */
            private String subType;
            private String tagImg;  // 标签图片
            private String title;

            public String getCreated() {
                return created;
            }

            public int getFollowId() {
                return followId;
            }

            public int getFollowNum() {
                return followNum;
            }

            public int getId() {
                return id;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public int getParentId() {
                return parentId;
            }

            public String getParentTitle() {
                return parentTitle;
            }

            public int getRelateId() {
                return relateId;
            }

            public int getRelateType() {
                return relateType;
            }

            public String getSubType() {
                return subType;
            }

            public String getTagImg() {
                return tagImg;
            }

            public String getTitle() {
                return title;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setFollowId(int followId) {
                this.followId = followId;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setParentTitle(String parentTitle) {
                this.parentTitle = parentTitle;
            }

            public void setRelateId(int relateId) {
                this.relateId = relateId;
            }

            public void setRelateType(int relateType) {
                this.relateType = relateType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setTagImg(String tagImg) {
                this.tagImg = tagImg;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

    }
}
