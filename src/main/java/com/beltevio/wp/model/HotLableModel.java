/*
 * Holds a tag-page payload as nested beans with getters and setters. DataBean groups three lists
 * (author recommendations, child tag groups and first-level tags), and each child tag group nests
 * its own ListBean entries. No parsing happens in these classes; every field starts at its Java
 * default (null, 0 or false) until a setter or other code fills it. The only logic is
 * FirstTagBean.getSlotId, which maps a first-level tag id string to a short key. ListBean also
 * carries an expand flag for display state next to its data fields.
 */
package com.beltevio.wp.model;

import java.util.List;

public class HotLableModel extends BaseModel{

    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Container for the three lists; it does no parsing or validation of its own.
     */
    public static class DataBean {


        /**
         * The three lists are independent; each may be null while unset, and nothing here relates
         * entries across them.
         */
        private List<AuthorRecommendBean> authorRecommend;
        private List<ChilTagBean> chilTag;
        private List<FirstTagBean> firstTag;

        public List<AuthorRecommendBean> getAuthorRecommend() {
            return authorRecommend;
        }

        public List<ChilTagBean> getChilTag() {
            return chilTag;
        }

        public List<FirstTagBean> getFirstTag() {
            return firstTag;
        }

        public void setAuthorRecommend(List<AuthorRecommendBean> authorRecommend) {
            this.authorRecommend = authorRecommend;
        }

        public void setChilTag(List<ChilTagBean> chilTag) {
            this.chilTag = chilTag;
        }

        public void setFirstTag(List<FirstTagBean> firstTag) {
            this.firstTag = firstTag;
        }

        /**
         * One recommended author entry; verified is stored as an int, not a boolean.
         */
        public static class AuthorRecommendBean {

            private String avatar;
            private int fansnum;
            private String introduce;
            private String nickname;
            private int uid;
            private int verified;

            public String getAvatar() {
                return avatar;
            }

            public int getFansnum() {
                return fansnum;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getNickname() {
                return nickname;
            }

            public int getUid() {
                return uid;
            }

            public int getVerified() {
                return verified;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setFansnum(int fansnum) {
                this.fansnum = fansnum;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }
        }

        /**
         * A titled group of child tags; the group's title and each entry's title are separate
         * fields.
         */
        public static class ChilTagBean {

            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Child tag entry whose ids, including parentId and relateId, are ints, unlike
             * FirstTagBean, which keeps its ids as strings.
             */
            public static class ListBean {

                private String created;
                private int followNum;
                private int gm;
                private int id;
                /**
                 * An int rather than a boolean; its values are not checked here.
                 */
                private int isFollow;
                private int parentId;
                private String parentTitle;
                private int relateId;
                private int relateType;
                private String tagImg;
                private String title;
                private boolean isExpand;  // 展开收起状态 默认收起

                public String getCreated() {
                    return created;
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

                public String getTagImg() {
                    return tagImg;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * With a boolean field named isExpand and accessors isExpand and setExpand,
                 * JavaBeans-style introspection reports the property as expand.
                 */
                public boolean isExpand() {
                    return isExpand;
                }

                /**
                 * Sets title exactly as setTitle below does.
                 */
                public void listBean(String title) {

                    this.title = title;
                }

                public void setCreated(String created) {
                    this.created = created;
                }

                public void setExpand(boolean expand) {
                    isExpand = expand;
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

                public void setTagImg(String tagImg) {
                    this.tagImg = tagImg;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * A first-level tag entry whose id and relateId are strings.
         */
        public static class FirstTagBean {
            /**
             * containedClassifications : ,9,10
             * id : -1
             * relateId : -1
             * title : 全部
             * selectPosition : 0
             */

            private int selectPosition;  //选中位置
            /**
             * One comma-separated string rather than a list, so reading single ids needs a split;
             * per the sample above, ",9,10".split(",") gives "", "9" and "10", with an empty first
             * piece.
             */
            private String containedClassifications;
            /**
             * Because ids are strings, getSlotId compares text: "3" matches, but " 3" or "03" do
             * not.
             */
            private String id;
            private String relateId;
            private String title;

            public String getContainedClassifications() {
                return containedClassifications;
            }

            public String getId() {
                return id;
            }

            public String getRelateId() {
                return relateId;
            }

            public int getSelectPosition() {
                return selectPosition;
            }

            /**
             * Maps a known id to a short key by exact string match; for example "6" gives "kog"
             * and "28557" gives "pubgm". id must be set first, since switching on a null String
             * throws NullPointerException.
             */
            public String getSlotId() {
                switch (getId()) {
                    case "3":
                        return "lol";
                    case "6":
                        return "kog";
                    case "9":
                        return "pubg";
                    case "28557":
                        return "pubgm";
                    case "2":
                        return "data2";
                    case "4":
                        return "csgo";
                    case "5":
                        return "ow";
                    case "7":
                        return "cod";
                    case "8":
                        return "bob";
                    case "27667":
                        return "fan";
                    case "10":
                        return "fortnite";
                }
                // Reached for every id without a case, including "-1", so callers get "" rather
                // than null.
                return "";
            }


            public String getTitle() {
                return title;
            }

            public void setContainedClassifications(String containedClassifications) {
                this.containedClassifications = containedClassifications;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRelateId(String relateId) {
                this.relateId = relateId;
            }

            /**
             * Plain setter; nothing here bounds selectPosition against any list size.
             */
            public void setSelectPosition(int selectPosition) {
                this.selectPosition = selectPosition;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
