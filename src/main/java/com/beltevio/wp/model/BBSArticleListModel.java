/*
 * Holds an article list response that Gson fills by reflection straight from the JSON string, with
 * no hand-written field reading. parseJson passes the whole string to Gson, which maps each JSON
 * key to the field of the same name, or to the @SerializedName key, down through DataBean and its
 * nested beans. DataBean carries the isEnd flag, an isjoined value, two tag lists, a recommend
 * block, a topList and the main article list. Each article ListBean may hold a video, a hot reply,
 * an outside link and tags. Nothing is validated: keys missing from the JSON leave fields at null,
 * 0 or false.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBSArticleListModel extends BaseModel {

    /**
     * Gson fills this from the JSON key data. It stays null when that key is missing, so callers
     * must null-check getData() before reading lists from it.
     */
    private DataBean data;

    /**
     * Null or empty input returns null without parsing. Any exception Gson throws is printed and
     * also turns into null, including malformed JSON and a value that a field's declared type
     * cannot take. A null result therefore does not tell which of these happened. A new Gson
     * instance is made on each call, so no parser state is kept between calls.
     */
    public static BBSArticleListModel parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, BBSArticleListModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取数据
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean declares no toString, so the data part prints in Object's default class-and-hash
     * form rather than its contents. The remaining fields printed here are inherited from
     * BaseModel.
     */
    @Override
    public String toString() {
        return "BBSArticleListModel{" +
                "data=" + data +
                ", code=" + code +
                ", mJson='" + mJson + '\'' +
                ", mRes=" + mRes +
                ", msg='" + msg + '\'' +
                ", ret=" + ret +
                ", mExt='" + mExt + '\'' +
                ", mSys=" + mSys +
                '}';
    }

    /**
     * 数据信息
     */
    public static class DataBean {
        /**
         * Gson matches fields by name, not by getter, so the JSON key must be isEnd. isEnd() and
         * isIsEnd() both read this one field, and setEnd and setIsEnd both write it. When the key
         * is absent the value is false.
         */
        private boolean isEnd;
        /**
         * Null when the recommend key is absent; holds a type number and nested lists of
         * RecommendBean.ListBean.
         */
        private RecommendBean recommend;
        /**
         * Kept as the raw int from the JSON, 0 when absent; no meaning is applied to it in this
         * class.
         */
        private int isjoined;
        /**
         * hotTagList and followTagList share the FollowTagListBean shape, so both JSON arrays fill
         * the same seven fields by the same keys. Either list is null, not empty, when its key is
         * missing.
         */
        private List<FollowTagListBean> hotTagList;
        private List<FollowTagListBean> followTagList;
        /**
         * Main article list of DataBean.ListBean items, null rather than empty when the key is
         * missing. Equality between items is by aid only, so list lookups such as contains and
         * indexOf match on that id.
         */
        private List<ListBean> list;
        /**
         * Null when absent; each element is a TopListBean with four string values.
         */
        private List<TopListBean> topList;

        public List<FollowTagListBean> getFollowTagList() {
            return followTagList;
        }

        public void setFollowTagList(List<FollowTagListBean> followTagList) {
            this.followTagList = followTagList;
        }

        public List<FollowTagListBean> getHotTagList() {
            return hotTagList;
        }

        public void setHotTagList(List<FollowTagListBean> hotTagList) {
            this.hotTagList = hotTagList;
        }
        public void setRecommend(RecommendBean recommend) {
            this.recommend = recommend;
        }

        public RecommendBean getRecommend() {
            return recommend;
        }

        /**
         * Writes the same field as setIsEnd, so either setter changes what both isEnd() and
         * isIsEnd() return.
         */
        public void setEnd(boolean end) {
            isEnd = end;
        }

        public boolean isEnd() {
            return isEnd;
        }

        /**
         * Returns the same field as isEnd().
         */
        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public int getIsjoined() {
            return isjoined;
        }

        public void setIsjoined(int isjoined) {
            this.isjoined = isjoined;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this model.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<TopListBean> getTopList() {
            return topList;
        }

        public void setTopList(List<TopListBean> topList) {
            this.topList = topList;
        }

        /**
         * One entry of topList. All four values are declared as strings, so a numeric id in the
         * JSON reaches the field in text form.
         */
        public static class TopListBean {
            private String gametype;
            private String id;
            private String title;
            private String url;

            /**
             * This no-arg constructor lets Gson create instances normally; every field starts null
             * until Gson sets it from the matching key.
             */
            public TopListBean() {
            }

            public String getGametype() {
                return gametype;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Prints id first and gametype last, which is not the order the fields are declared
             * in.
             */
            @Override
            public String toString() {
                return "TopListBean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", url='" + url + '\'' +
                        ", gametype='" + gametype + '\'' +
                        '}';
            }
        }

        /**
         * 关注标签数据
         */
        public static class FollowTagListBean {
            /**
             * The numeric values here are int, while RecommendBean.ListBean keeps relateType,
             * relateId and gm as strings. If the JSON sends a value Gson cannot turn into int, the
             * whole parse fails and parseJson returns null, not just this entry.
             */
            private int tagId;
            private String title;
            private String icon;
            /**
             * level is held as text, and unlike the int fields beside it, it reads as null rather
             * than 0 when absent.
             */
            private String level;
            private int relateType;
            private int relateId;
            private int gm;

            /**
             * Empty constructor for Gson; ints start at 0 and strings at null until Gson sets
             * them.
             */
            public FollowTagListBean() {
            }

            public int getGm() {
                return gm;
            }

            public String getIcon() {
                return icon;
            }

            public String getLevel() {
                return level;
            }

            public int getRelateId() {
                return relateId;
            }

            public int getRelateType() {
                return relateType;
            }

            public int getTagId() {
                return tagId;
            }

            public String getTitle() {
                return title;
            }

            public void setGm(int gm) {
                this.gm = gm;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setRelateId(int relateId) {
                this.relateId = relateId;
            }

            public void setRelateType(int relateType) {
                this.relateType = relateType;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "FollowTagListBean{" +
                        "tagId=" + tagId +
                        ", title='" + title + '\'' +
                        ", icon='" + icon + '\'' +
                        ", level='" + level + '\'' +
                        ", relateType=" + relateType +
                        ", relateId=" + relateId +
                        ", gm=" + gm +
                        '}';
            }
        }

        /**
         * Groups recommended entries: type is a raw int from the JSON and list is a list of
         * groups. Inside this class the simple name ListBean means RecommendBean.ListBean, not the
         * article DataBean.ListBean.
         */
        public static class RecommendBean {

            private int type;
            /**
             * Nested lists: JSON of the form [[a, b], [c]] gives two inner lists, of sizes 2 and
             * 1. Each element is a RecommendBean.ListBean, so the inner objects fill from the uid,
             * nickname, tagId and related keys declared below, not from article keys.
             */
            private List<List<ListBean>> list;

            public RecommendBean() {

            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<List<ListBean>> getList() {
                return list;
            }

            public void setList(List<List<ListBean>> list) {
                this.list = list;
            }

            @Override
            public String toString() {
                return "RecommendBean{" +
                        "type=" + type +
                        ", list=" + list +
                        '}';
            }

            /**
             * A recommended entry that can carry both the uid, nickname and avatar values and the
             * tagId, title and tagImg values. Whichever keys the JSON leaves out stay null, or 0
             * for the two int fields.
             */
            public static class ListBean {

                private int uid;
                private String nickname;
                private String avatar;
                /**
                 * verified is a String here but an int in the article ListBean, so the two cannot
                 * be copied across without conversion.
                 */
                private String verified;
                private String introduce;
                private int tagId;
                private String title;
                private String tagImg;
                private String gm;
                /**
                 * followNum and fansnum are strings, so counts arrive as text and must be parsed
                 * before any arithmetic or numeric comparison.
                 */
                private String followNum;
                private String fansnum;
                /**
                 * relateType and relateId are strings here, while FollowTagListBean and
                 * TagListBean declare the same names as int.
                 */
                private String relateType;
                private String relateId;

                /**
                 * Empty constructor for Gson, as in the other beans.
                 */
                public ListBean() {

                }

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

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

                public String getVerified() {
                    return verified;
                }

                public void setVerified(String verified) {
                    this.verified = verified;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public int getTagId() {
                    return tagId;
                }

                public void setTagId(int tagId) {
                    this.tagId = tagId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTagImg() {
                    return tagImg;
                }

                public void setTagImg(String tagImg) {
                    this.tagImg = tagImg;
                }

                public String getGm() {
                    return gm;
                }

                public void setGm(String gm) {
                    this.gm = gm;
                }

                public String getFollowNum() {
                    return followNum;
                }

                public void setFollowNum(String followNum) {
                    this.followNum = followNum;
                }

                public String getFansnum() {
                    return fansnum;
                }

                public void setFansnum(String fansnum) {
                    this.fansnum = fansnum;
                }

                public String getRelateType() {
                    return relateType;
                }

                public void setRelateType(String relateType) {
                    this.relateType = relateType;
                }

                public String getRelateId() {
                    return relateId;
                }

                public void setRelateId(String relateId) {
                    this.relateId = relateId;
                }

                @Override
                public String toString() {
                    return "ListBean{" +
                            "uid=" + uid +
                            ", nickname='" + nickname + '\'' +
                            ", avatar='" + avatar + '\'' +
                            ", verified='" + verified + '\'' +
                            ", introduce='" + introduce + '\'' +
                            ", tagId=" + tagId +
                            ", title='" + title + '\'' +
                            ", tagImg='" + tagImg + '\'' +
                            ", gm='" + gm + '\'' +
                            ", followNum='" + followNum + '\'' +
                            ", fansnum='" + fansnum + '\'' +
                            ", relateType='" + relateType + '\'' +
                            ", relateId='" + relateId + '\'' +
                            '}';
                }
            }
        }

        /**
         * One article in DataBean.list. Its only constructor takes uitype and mediatype, so code
         * that builds items by hand sets just those two. Gson finds no no-arg constructor and
         * allocates parsed items without running it, so for parsed items both values come only
         * from the JSON, and they default to false and 0 when absent.
         */
        public static class ListBean {

            private int aid;
            private String content;
            private String author;
            private int replynum;
            private int sharenum;
            private String avatar;
            private String ctime;
            private String title;
            private int groupid;
            private int supportnum;
            private int heat;
            private int auid;
            private int width;
            private int height;
            private String img;
            /**
             * A JSON boolean; false when absent.
             */
            private boolean moreimgs;
            /**
             * isVideo is an int, not a boolean, so callers compare it with a number; it is 0 when
             * absent.
             */
            private int isVideo;
            private int tagid;
            private int followUid;
            private String relateId;
            private String gm;
            private String relateType;
            /**
             * Set by the constructor for items built in code, and from the mediatype key for
             * parsed items.
             */
            private int mediatype;
            /**
             * video, hotReply and outlink are nested objects left null when the JSON omits them,
             * so check each before reading its fields.
             */
            private VideoBean video;
            private HotReplyBean hotReply;
            private OutlinkBean outlink;
            private String groupname;
            private String source;
            /**
             * isIsUp and isUp both read this one field, and setIsUp and setUp both write it. Gson
             * fills it from the key isUp.
             */
            private boolean isUp;
            private int isFollow;
            private String introduce;
            private String vipicon;
            private String exp_id;
            private String badgeicon;
            private String tagname;
            /**
             * verified is an int here, unlike the String verified in RecommendBean.ListBean.
             */
            private int verified;
            /**
             * imgs and thumbnail are separate string lists, each null when absent; nothing here
             * ties their lengths or order to each other or to img.
             */
            private List<String> imgs;
            private List<String> thumbnail;
            /**
             * uitype is also set by the constructor; isUpdate is read through isUpdate() and
             * written through setUpdate(), and Gson fills it from the key isUpdate.
             */
            private boolean uitype;
            private boolean isUpdate;
            private List<TagListBean> tagList;
            /**
             * hasvote has a getter but no setter, so it keeps whatever Gson set, or 0.
             */
            private int hasvote;

            public ListBean(boolean uitype, int mediatype) {
                this.uitype = uitype;
                this.mediatype = mediatype;
            }

            /**
             * Two items are equal exactly when they are the same class and share an aid; all other
             * fields are ignored. For example, items with aid 42 and titles A and B compare equal,
             * so list.remove with one removes the other. Items whose aid was never set both hold 0
             * and so also compare equal.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null) {
                    return false;
                }
                Class clz = obj.getClass();
                // Requires an exact class match, so an instance of a subclass is never equal to a
                // plain ListBean, even with the same aid.
                if (ListBean.class != clz) {
                    return false;
                }
                ListBean tmpListBean = (ListBean) obj;
                int tmpArticleId = tmpListBean.getAid();
                if (this.getAid() == tmpArticleId) {
                    return true;
                }
                // Reached only when the aids differ. ListBean extends Object, whose equals
                // compares identity, and the identity case was already handled above, so this
                // returns false.
                return super.equals(obj);
            }

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getReplynum() {
                return replynum;
            }

            public void setReplynum(int replynum) {
                this.replynum = replynum;
            }

            public int getSharenum() {
                return sharenum;
            }

            public void setSharenum(int sharenum) {
                this.sharenum = sharenum;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            /**
             * getDesc and setDesc are another name for content: after setDesc(x), getContent()
             * returns x, and the reverse holds as well.
             */
            public String getDesc() {
                return content;
            }

            public void setDesc(String desc) {
                this.content = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getGroupid() {
                return groupid;
            }

            public void setGroupid(int groupid) {
                this.groupid = groupid;
            }

            public int getSupportnum() {
                return supportnum;
            }

            public void setSupportnum(int supportnum) {
                this.supportnum = supportnum;
            }

            public int getHeat() {
                return heat;
            }

            public void setHeat(int heat) {
                this.heat = heat;
            }

            public int getAuid() {
                return auid;
            }

            public void setAuid(int auid) {
                this.auid = auid;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public boolean isMoreimgs() {
                return moreimgs;
            }

            public void setMoreimgs(boolean moreimgs) {
                this.moreimgs = moreimgs;
            }

            public int getIsVideo() {
                return isVideo;
            }

            public void setIsVideo(int isVideo) {
                this.isVideo = isVideo;
            }

            public int getTagid() {
                return tagid;
            }

            public void setTagid(int tagid) {
                this.tagid = tagid;
            }

            public int getFollowUid() {
                return followUid;
            }

            public void setFollowUid(int followUid) {
                this.followUid = followUid;
            }

            public String getRelateId() {
                return relateId;
            }

            public void setRelateId(String relateId) {
                this.relateId = relateId;
            }

            public String getGm() {
                return gm;
            }

            public void setGm(String gm) {
                this.gm = gm;
            }

            public String getRelateType() {
                return relateType;
            }

            public void setRelateType(String relateType) {
                this.relateType = relateType;
            }

            public int getMediatype() {
                return mediatype;
            }

            public void setMediatype(int mediatype) {
                this.mediatype = mediatype;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public HotReplyBean getHotReply() {
                return hotReply;
            }

            public void setHotReply(HotReplyBean hotReply) {
                this.hotReply = hotReply;
            }

            public OutlinkBean getOutlink() {
                return outlink;
            }

            public void setOutlink(OutlinkBean outlink) {
                this.outlink = outlink;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public boolean isIsUp() {
                return isUp;
            }

            public void setIsUp(boolean isUp) {
                this.isUp = isUp;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }

            /**
             * The only accessor for hasvote; 0 when the JSON lacks the key.
             */
            public int getHasvote() {
                return hasvote;
            }

            public String getExp_id() {
                return exp_id;
            }

            public void setExp_id(String exp_id) {
                this.exp_id = exp_id;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getTagname() {
                return tagname;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }

            public int getVerified() {
                return verified;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public List<String> getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(List<String> thumbnail) {
                this.thumbnail = thumbnail;
            }

            public boolean isUitype() {
                return uitype;
            }

            public void setUitype(boolean uitype) {
                this.uitype = uitype;
            }

            public boolean isUpdate() {
                return isUpdate;
            }

            public void setUpdate(boolean update) {
                this.isUpdate = update;
            }

            public List<TagListBean> getTagList() {
                return tagList;
            }

            public void setTagList(List<TagListBean> tagList) {
                this.tagList = tagList;
            }

            /**
             * Same field as isIsUp(); setUp and setIsUp both write it.
             */
            public boolean isUp() {
                return isUp;
            }

            public void setUp(boolean up) {
                this.isUp = up;
            }

            /**
             * Prints every field, and prints video, hotReply, outlink and each tagList element
             * through their own toString methods. hasvote is printed under the label hasVote.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "aid=" + aid +
                        ", content='" + content + '\'' +
                        ", author='" + author + '\'' +
                        ", replynum=" + replynum +
                        ", sharenum=" + sharenum +
                        ", avatar='" + avatar + '\'' +
                        ", ctime='" + ctime + '\'' +
                        ", title='" + title + '\'' +
                        ", groupid=" + groupid +
                        ", supportnum=" + supportnum +
                        ", heat=" + heat +
                        ", auid=" + auid +
                        ", width=" + width +
                        ", height=" + height +
                        ", img='" + img + '\'' +
                        ", moreimgs=" + moreimgs +
                        ", isVideo=" + isVideo +
                        ", tagid=" + tagid +
                        ", followUid=" + followUid +
                        ", relateId='" + relateId + '\'' +
                        ", gm='" + gm + '\'' +
                        ", relateType='" + relateType + '\'' +
                        ", mediatype=" + mediatype +
                        ", video=" + video +
                        ", hotReply=" + hotReply +
                        ", outlink=" + outlink +
                        ", groupname='" + groupname + '\'' +
                        ", source='" + source + '\'' +
                        ", isUp=" + isUp +
                        ", isFollow=" + isFollow +
                        ", introduce='" + introduce + '\'' +
                        ", vipicon='" + vipicon + '\'' +
                        ", exp_id='" + exp_id + '\'' +
                        ", badgeicon='" + badgeicon + '\'' +
                        ", tagname='" + tagname + '\'' +
                        ", verified=" + verified +
                        ", imgs=" + imgs +
                        ", thumbnail=" + thumbnail +
                        ", uitype=" + uitype +
                        ", isUpdate=" + isUpdate +
                        ", tagList=" + tagList +
                        ",hasVote=" + hasvote +
                        '}';
            }

            /**
             * One tag attached to an article, filled from keys with the same names as its five
             * fields. The int values default to 0 when absent, and parentId is stored as given,
             * with no link to another tag object.
             */
            public static class TagListBean {

                private int id;
                private int parentId;
                private String name;
                private int relateId;
                private int relateType;

                /**
                 * Empty constructor for Gson; the nested bean classes below follow the same
                 * pattern.
                 */
                public TagListBean() {
                }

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

                @Override
                public String toString() {
                    return "TagListBean{" +
                            "parentId=" + parentId +
                            ", name='" + name + '\'' +
                            ", relateId=" + relateId +
                            ", id=" + id +
                            ", relateType=" + relateType +
                            '}';
                }
            }

            /**
             * Video data for an article: platform is a raw int and the other values are strings,
             * each null when absent.
             */
            public static class VideoBean {

                private String img;
                private int platform;
                private String url;
                private String sourceurl;
                private String source_vid;
                /**
                 * The JSON key is duration but the field is named durationX, so this annotation
                 * carries the mapping; without it, durationX would stay null. The duration is kept
                 * as a string and is not parsed into a number.
                 */
                @SerializedName("duration")
                private String durationX;

                public VideoBean() {
                }

                public String getDurationX() {
                    return durationX;
                }

                public String getImg() {
                    return img;
                }

                public int getPlatform() {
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

                public void setDurationX(String durationX) {
                    this.durationX = durationX;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setPlatform(int platform) {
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

                @Override
                public String toString() {
                    return "VideoBean{" +
                            "img='" + img + '\'' +
                            ", platform=" + platform +
                            ", url='" + url + '\'' +
                            ", sourceurl='" + sourceurl + '\'' +
                            ", source_vid='" + source_vid + '\'' +
                            ", durationX='" + durationX + '\'' +
                            '}';
                }
            }

            /**
             * The hot reply shown with an article. supportnum is a long here but an int in the
             * article ListBean, so moving a value between them needs an explicit cast.
             */
            public static class HotReplyBean {

                private int replyid;
                private String avatar;
                private String content;
                private String nick;
                /**
                 * created is kept as the raw string from the JSON; no date parsing happens here.
                 */
                private String created;
                private String attach;
                private long supportnum;

                public HotReplyBean() {
                }

                public String getAttach() {
                    return attach;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getContent() {
                    return content;
                }

                public String getCreated() {
                    return created;
                }

                public String getNick() {
                    return nick;
                }

                public int getReplyid() {
                    return replyid;
                }

                public long getSupportnum() {
                    return supportnum;
                }

                public void setAttach(String attach) {
                    this.attach = attach;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreated(String created) {
                    this.created = created;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setReplyid(int replyid) {
                    this.replyid = replyid;
                }

                public void setSupportnum(long supportnum) {
                    this.supportnum = supportnum;
                }

                @Override
                public String toString() {
                    return "HotReplyBean{" +
                            "replyid=" + replyid +
                            ", avatar='" + avatar + '\'' +
                            ", content='" + content + '\'' +
                            ", nick='" + nick + '\'' +
                            ", created='" + created + '\'' +
                            ", attach='" + attach + '\'' +
                            ", supportnum=" + supportnum +
                            '}';
                }
            }

            /**
             * A link to outside content: three strings filled from artLink, artTitle and artIcon,
             * each null when absent.
             */
            public static class OutlinkBean {

                private String artLink;
                private String artTitle;
                private String artIcon;

                public OutlinkBean() {
                }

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

                @Override
                public String toString() {
                    return "OutlinkBean{" +
                            "artIcon='" + artIcon + '\'' +
                            ", artLink='" + artLink + '\'' +
                            ", artTitle='" + artTitle + '\'' +
                            '}';
                }
            }
        }
    }
}
