/*
 * Holds a paged tag-and-user management payload as plain beans. DataBean carries two follow
 * counts, two paging flags and a list of ListBean entries. No parsing happens here, and fields
 * start at Java defaults until setters or other code fill them. Each ListBean combines tag fields
 * such as tagImg and parentTitle with user and article fields such as nickname, avatar and
 * articleid, so a given entry may leave some of them null or 0.
 */
package com.beltevio.wp.model;

import java.util.List;

public class LableManageModel extends BaseModel{

    /**
     * Null until setData is called, so getData callers must handle that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The counts are kept as given and do not track list.size(); nothing here recomputes them
         * from the list.
         */
        private int followTagNum;
        private int followUserNum;
        /**
         * Two separate flags; nothing here keeps them consistent with each other.
         */
        private boolean isEnd;
        private boolean isNext;
        /**
         * Null until set, so an unset list and an empty page are different states to callers.
         */
        private List<ListBean> list;

        public int getFollowTagNum() {
            return followTagNum;
        }

        public int getFollowUserNum() {
            return followUserNum;
        }

        /**
         * With boolean fields named isEnd and isNext and accessors isEnd/setEnd and
         * isNext/setNext, JavaBeans-style introspection reports the properties as end and next.
         */
        public boolean isEnd() {
            return isEnd;
        }

        public boolean isNext() {
            return isNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setFollowTagNum(int followTagNum) {
            this.followTagNum = followTagNum;
        }

        public void setFollowUserNum(int followUserNum) {
            this.followUserNum = followUserNum;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setNext(boolean next) {
            isNext = next;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry in the page; equality is by identity, since no equals or hashCode is defined.
         */
        public static class ListBean {

            private int articleid;
            private String avatar;
            private String content;
            /**
             * followId and id are separate ints, and this class does not tie one to the other.
             */
            private int followId;
            private int followNum;
            private int gm;
            private int id;
            private String image;
            private String nickname;
            private int parentId;
            private String parentTitle;
            private int relateId;
            /**
             * relateType is an int while subType is a string; both are passed through without
             * checking.
             */
            private int relateType;
            private String subType;
            /**
             * String fields keep whatever value is set, null included.
             */
            private String tagImg;
            private String title;

            public int getArticleid() {
                return articleid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public int getFollowId() {
                return followId;
            }

            public int getFollowNum() {
                return followNum;
            }

            public int getGm() {
                return gm;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getNickname() {
                return nickname;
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

            public void setArticleid(int articleid) {
                this.articleid = articleid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFollowId(int followId) {
                this.followId = followId;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public void setGm(int gm) {
                this.gm = gm;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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
