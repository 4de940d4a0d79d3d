/*
 * Models a page of article entries as a tree of plain holders. The top object carries a DataBean,
 * which pairs an isEnd flag with a list of ListBean entries. Each entry nests media, reply,
 * author, tag and tag-list holders. Nothing here reads JSON. Most values arrive through setters
 * and come back from getters as the same stored values or references. Only three getters transform
 * data on the way out: getHasvote turns an int into a boolean, and TagBean's two relate getters
 * parse stored strings into ints, falling back to zero.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * The DataBean is reachable only through this getter and setter. data stays null until setData
 * runs, so a chain such as getData().getList() must expect a null at either step.
 */
public class NEWArticleModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs the isEnd flag with the entry list. Both keep their Java defaults, false and null,
     * until their setters are called.
     */
    public static class DataBean {

        private boolean isEnd;
        private List<ListBean> list;

        /**
         * Returns the stored list itself rather than a copy, so a caller that adds or removes
         * entries changes this DataBean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Returns false until setIsEnd runs, because the field starts at the boolean default.
         */
        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One article entry. Counters and dimensions are ints that start at 0, and object and list
         * fields start as null. Ids and the updated value stay raw strings, so no number or date
         * parsing happens in this class.
         */
        public static class ListBean {

            private int articleid;
            private String arttype;
            /**
             * Kept as a String here, while UserInfoBean.authorid is an int, so pairing an entry
             * with its author needs a conversion.
             */
            private String authorid;
            private String content;
            /**
             * Stored as an int but exposed only as a boolean through getHasvote. This class has no
             * setter for it.
             */
            private int hasvote;
            /**
             * height and width are plain ints with no unit conversion. Both read 0 when never set,
             * so a caller dividing width by height for an aspect ratio must guard against zero.
             */
            private int height;
            private int isup;
            private MediaBean media;
            private int mediatype;
            private ReplyBean reply;
            private int replynum;
            private int sharenum;
            private String sourceurl;
            private int supportnum;
            private TagBean tag;
            /**
             * tagList holds tags as one unparsed string, while tagListNew holds TagListBean
             * objects. They are set independently, so nothing here keeps them in step.
             */
            private String tagList;
            private List<TagListBean> tagListNew;
            private String title;
            private String updated;
            private UserInfoBean userInfo;
            private int width;

            public int getArticleid() {
                return articleid;
            }

            public String getArttype() {
                return arttype;
            }

            public String getAuthorid() {
                return authorid;
            }

            public String getContent() {
                return content;
            }

            /**
             * Maps the stored int to a boolean by exact match: 2 gives true, and 0, 1 or any other
             * value gives false. A raw value of 1 therefore still yields false.
             */
            public boolean getHasvote() {
                return hasvote == 2;
            }

            public int getHeight() {
                return height;
            }

            public int getIsup() {
                return isup;
            }

            public MediaBean getMedia() {
                return media;
            }

            public int getMediatype() {
                return mediatype;
            }

            public ReplyBean getReply() {
                return reply;
            }

            public int getReplynum() {
                return replynum;
            }

            public int getSharenum() {
                return sharenum;
            }

            public String getSourceurl() {
                return sourceurl;
            }

            public int getSupportnum() {
                return supportnum;
            }

            public TagBean getTag() {
                return tag;
            }

            public String getTagList() {
                return tagList;
            }

            /**
             * Returns the stored list reference, or null if setTagListNew was never called. An
             * empty list and a null list are distinct cases for callers.
             */
            public List<TagListBean> getTagListNew() {
                return tagListNew;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdated() {
                return updated;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public int getWidth() {
                return width;
            }

            public void setArticleid(int articleid) {
                this.articleid = articleid;
            }

            public void setArttype(String arttype) {
                this.arttype = arttype;
            }

            public void setAuthorid(String authorid) {
                this.authorid = authorid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setIsup(int isup) {
                this.isup = isup;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }

            public void setMediatype(int mediatype) {
                this.mediatype = mediatype;
            }

            public void setReply(ReplyBean reply) {
                this.reply = reply;
            }

            public void setReplynum(int replynum) {
                this.replynum = replynum;
            }

            public void setSharenum(int sharenum) {
                this.sharenum = sharenum;
            }

            public void setSourceurl(String sourceurl) {
                this.sourceurl = sourceurl;
            }

            public void setSupportnum(int supportnum) {
                this.supportnum = supportnum;
            }

            public void setTag(TagBean tag) {
                this.tag = tag;
            }

            public void setTagList(String tagList) {
                this.tagList = tagList;
            }

            public void setTagListNew(List<TagListBean> tagListNew) {
                this.tagListNew = tagListNew;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Reply attached to an entry. Its supportnum is a String, unlike the int supportnum on
             * ListBean, so comparing or summing the two needs an explicit conversion.
             */
            public static class ReplyBean {

                private String content;
                private int id;
                private String imgurl;
                /**
                 * isimg is a raw int flag with no boolean getter, so callers compare the returned
                 * value themselves.
                 */
                private int isimg;
                private String nick;
                private String supportnum;

                public String getContent() {
                    return content;
                }

                public int getId() {
                    return id;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public int getIsimg() {
                    return isimg;
                }

                public String getNick() {
                    return nick;
                }

                public String getSupportnum() {
                    return supportnum;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setIsimg(int isimg) {
                    this.isimg = isimg;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setSupportnum(String supportnum) {
                    this.supportnum = supportnum;
                }
            }

            /**
             * Author details for an entry. authorid here is an int while ListBean.authorid is a
             * String, so a match check looks like
             * String.valueOf(userInfo.getAuthorid()).equals(entry.getAuthorid()), and it fails if
             * the entry's string is null.
             */
            public static class UserInfoBean {

                private int authorid;
                private String avatar;
                private String badgeicon;
                private String introduce;
                /**
                 * isUserfollow and verified are kept as raw ints and returned unchanged, with 0 as
                 * the value when never set.
                 */
                private int isUserfollow;
                private String nickname;
                private int verified;
                private String vipicon;

                public int getAuthorid() {
                    return authorid;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getBadgeicon() {
                    return badgeicon;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public int getIsUserfollow() {
                    return isUserfollow;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getVerified() {
                    return verified;
                }

                public String getVipicon() {
                    return vipicon;
                }

                public void setAuthorid(int authorid) {
                    this.authorid = authorid;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setBadgeicon(String badgeicon) {
                    this.badgeicon = badgeicon;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public void setIsUserfollow(int isUserfollow) {
                    this.isUserfollow = isUserfollow;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setVerified(int verified) {
                    this.verified = verified;
                }

                public void setVipicon(String vipicon) {
                    this.vipicon = vipicon;
                }
            }

            /**
             * Structured tag entry whose ids and relate type are ints. TagBean stores the
             * same-named values as strings and converts only relateId and relateType when they are
             * read.
             */
            public static class TagListBean {

                private int id;
                private String name;
                private int parentId;
                private int relateId;
                private int relateType;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getParentId() {
                    return parentId;
                }

                public int getRelateId() {
                    return relateId;
                }

                public int getRelateType() {
                    return relateType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setRelateId(int relateId) {
                    this.relateId = relateId;
                }

                public void setRelateType(int relateType) {
                    this.relateType = relateType;
                }
            }

            /**
             * The entry's single tag. relateId and relateType are stored as strings and turned
             * into ints only by their getters. parentId and gameType come back exactly as stored,
             * and parentId has no setter in this class.
             */
            public static class TagBean {

                private String gameType;
                private int id;
                private String parentId;
                private String relateId;
                private String relateType;
                private String title;

                public String getGameType() {
                    return gameType;
                }

                public int getId() {
                    return id;
                }

                public String getParentId() {
                    return parentId;
                }

                /**
                 * Parses relateId on every call. "15" returns 15. null, "", "abc", " 15" with a
                 * leading space, and "3000000000", which is beyond int range, all make
                 * Integer.parseInt throw NumberFormatException. That exception is caught and 0 is
                 * returned, so 0 stands for both a real zero and an unparseable value.
                 */
                public int getRelateId() {
                    try {
                        return Integer.parseInt(relateId);
                    } catch (Exception e) {
                        return 0;
                    }
                }

                /**
                 * Same conversion as getRelateId, applied to relateType: "2" gives 2, and a null
                 * or non-numeric string gives 0.
                 */
                public int getRelateType() {
                    try {
                        return Integer.parseInt(relateType);
                    } catch (Exception e) {
                        return 0;
                    }
                }

                public String getTitle() {
                    return title;
                }

                public void setGameType(String gameType) {
                    this.gameType = gameType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRelateId(String relateId) {
                    this.relateId = relateId;
                }

                public void setRelateType(String relateType) {
                    this.relateType = relateType;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Media for an entry: two string lists for images and thumbnails, an optional outbound
             * link and an optional video. isVideo is a raw int flag, while moreimgs is already a
             * boolean.
             */
            public static class MediaBean {
                private List<String> imgs;
                private int isVideo;
                private boolean moreimgs;
                private OutLinkBean outLink;
                private List<String> thumbnail;
                private VideoBean video;

                /**
                 * Returns the stored list reference, or null when none was set. Callers must
                 * handle both null and an empty list.
                 */
                public List<String> getImgs() {
                    return imgs;
                }

                public int getIsVideo() {
                    return isVideo;
                }

                public OutLinkBean getOutLink() {
                    return outLink;
                }

                public List<String> getThumbnail() {
                    return thumbnail;
                }

                public VideoBean getVideo() {
                    return video;
                }

                public boolean isMoreimgs() {
                    return moreimgs;
                }

                public void setImgs(List<String> imgs) {
                    this.imgs = imgs;
                }

                public void setIsVideo(int isVideo) {
                    this.isVideo = isVideo;
                }

                public void setMoreimgs(boolean moreimgs) {
                    this.moreimgs = moreimgs;
                }

                public void setOutLink(OutLinkBean outLink) {
                    this.outLink = outLink;
                }

                public void setThumbnail(List<String> thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                /**
                 * Video details kept entirely as strings, duration included, so any arithmetic on
                 * duration requires the caller to parse it first.
                 */
                public static class VideoBean {
                    private String duration;
                    private String img;
                    private String platform;
                    private String source_vid;
                    private String sourceurl;
                    private String url;

                    public String getDuration() {
                        return duration;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getPlatform() {
                        return platform;
                    }

                    public String getSource_vid() {
                        return source_vid;
                    }

                    public String getSourceurl() {
                        return sourceurl;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setPlatform(String platform) {
                        this.platform = platform;
                    }

                    public void setSource_vid(String source_vid) {
                        this.source_vid = source_vid;
                    }

                    public void setSourceurl(String sourceurl) {
                        this.sourceurl = sourceurl;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Outbound link preview made of three strings, each null until its setter runs.
                 */
                public static class OutLinkBean {
                    private String artIcon;
                    private String artLink;
                    private String artTitle;

                    public String getArtIcon() {
                        return artIcon;
                    }

                    public String getArtLink() {
                        return artLink;
                    }

                    public String getArtTitle() {
                        return artTitle;
                    }

                    public void setArtIcon(String artIcon) {
                        this.artIcon = artIcon;
                    }

                    public void setArtLink(String artLink) {
                        this.artLink = artLink;
                    }

                    public void setArtTitle(String artTitle) {
                        this.artTitle = artTitle;
                    }
                }
            }
        }
    }
}
