/*
 * Describes a paged list of posts: the top-level data holds an end-of-list flag and the list of
 * entries, and each entry carries its text, author details, counters, a tag object and lists of
 * image and thumbnail addresses. No parsing happens here, so whatever code fills these holders
 * decides the values. The classes nest as GifListModel to DataBean to ListBean to TagBean, each
 * reached through the getter of the level above, and any level may be null if it was never set.
 */
package com.beltevio.wp.model;

import java.util.List;

public class GifListModel extends BaseModel {

    /**
     * Stays null until setData is called, so callers must check it before reaching the list.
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
         * Set through setIsEnd and read through isIsEnd; the shown code never derives it from the
         * size of list.
         */
        private boolean isEnd;
        /**
         * getList hands back the stored list itself, not a copy, so adding or removing entries
         * through it changes this model.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        public static class ListBean {

            private int id;
            private String title;
            private String content;
            private String introduce;
            private String nickname;
            private String badgeicon;
            private String vipicon;
            /**
             * tagList is kept as a single String, separate from the structured tag field below,
             * and no code here keeps the two in step.
             */
            private String tagList;
            /**
             * verified, authorid and isUserfollow are ints and read as 0 when never set.
             */
            private int verified;
            private String updated;
            private int authorid;
            /**
             * The share, support and reply counts are held as Strings, so a caller doing
             * arithmetic must parse them first and handle null or non-numeric text.
             */
            private String sharenum;
            private String supportnum;
            private String replynum;
            private int isUserfollow;
            /**
             * Declared as Object, so it holds whatever value it is given and getIsup returns it
             * without conversion; callers must check its runtime type before casting.
             */
            private Object isup;
            private TagBean tag;
            private String avatar;
            /**
             * image and thumbnail are separate lists and nothing here ensures they have the same
             * length, so index one by the other only after checking both sizes.
             */
            private List<String> image;
            private List<String> thumbnail;
            /**
             * playPosition starts at 0 for a new entry and changes only through setPlayPosition.
             */
            private int playPosition;

            public int getPlayPosition() {
                return playPosition;
            }

            public void setPlayPosition(int playPosition) {
                this.playPosition = playPosition;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }

            public String getTagList() {
                return tagList;
            }

            public void setTagList(String tagList) {
                this.tagList = tagList;
            }

            public int getVerified() {
                return verified;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public int getAuthorid() {
                return authorid;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public String getSharenum() {
                return sharenum;
            }

            public void setSharenum(String sharenum) {
                this.sharenum = sharenum;
            }

            public String getSupportnum() {
                return supportnum;
            }

            public void setSupportnum(String supportnum) {
                this.supportnum = supportnum;
            }

            public String getReplynum() {
                return replynum;
            }

            public void setReplynum(String replynum) {
                this.replynum = replynum;
            }

            public int getIsUserfollow() {
                return isUserfollow;
            }

            public void setIsUserfollow(int isUserfollow) {
                this.isUserfollow = isUserfollow;
            }

            public Object getIsup() {
                return isup;
            }

            public void setIsup(Object isup) {
                this.isup = isup;
            }

            public TagBean getTag() {
                return tag;
            }

            public void setTag(TagBean tag) {
                this.tag = tag;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            public List<String> getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(List<String> thumbnail) {
                this.thumbnail = thumbnail;
            }

            /**
             * TagBean keeps its id and relateId as Strings, unlike the int id of the entry that
             * owns it, so comparing a tag id with an entry id needs a conversion.
             */
            public static class TagBean {

                private String id;
                private String relateId;
                private String relateType;
                private String title;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getRelateId() {
                    return relateId;
                }

                public void setRelateId(String relateId) {
                    this.relateId = relateId;
                }

                public String getRelateType() {
                    return relateType;
                }

                public void setRelateType(String relateType) {
                    this.relateType = relateType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
