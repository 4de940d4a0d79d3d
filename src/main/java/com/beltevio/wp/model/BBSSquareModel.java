/*
 * Maps a square-page response onto plain beans with Gson, instead of the hand-written org.json
 * reading the other models use. The top-level data object becomes DataBean, which holds an article
 * page (end flag plus posts) and a banner list. parseJson returns null for empty text or for any
 * parse failure, so callers check for null rather than catch exceptions. Gson fills each bean by
 * matching JSON keys to field names.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class BBSSquareModel extends BaseModel {

    /**
     * Filled from the "data" key by Gson. It stays null when that key is absent, so getData can
     * return null even when the model itself is non-null.
     */
    private DataBean data;
    /**
     * Reads the same code field as BaseModel.getCode; Gson sets that field from the "code" key.
     */
    @Override
    public int getCode()
    {
        return code;
    }


    public DataBean getData()
    {
        return data;
    }

    @Override
    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    /**
     * Runs BaseModel.parse on the text, which fills the envelope fields but not data. parseJson
     * does not build the model through this constructor.
     */
    public BBSSquareModel(String str)
    {
        super(str);
    }

    /**
     * Gson builds the object without running BaseModel.parse. So mJson and mExt stay unset unless
     * the JSON has keys with those field names, and mRes stays null because Gson skips transient
     * fields. Malformed text, or a value of the wrong type such as a string in isad, throws inside
     * fromJson. The exception is caught, printed, and null is returned.
     */
    public static BBSSquareModel parseJson(String string)
    {
        // TextUtils.isEmpty treats both null and "" as empty, and both return null.
        if (!TextUtils.isEmpty(string)) {
            try {
                Gson mGson = new Gson();
                BBSSquareModel result = mGson.fromJson(string, BBSSquareModel.class);
                return result;
            }catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Mirrors the data object. article and banner stay null when their keys are missing, because
     * Gson assigns only the keys it finds.
     */
    public static class DataBean {

        private ArticleBean article;
        private List<BannerBean> banner;

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        /**
         * One page of posts: isEnd maps from the key of the same name, and list is null if that
         * key is absent.
         */
        public static class ArticleBean {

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

            /**
             * Uses the same keys as FollowHotItem, but is filled by Gson. So a missing string key
             * gives null instead of "", and a missing number or flag gives 0 or false.
             */
            public static class ListBean {

                private String ctime;
                private int aid;
                private int groupid;
                private String groupname;
                private String author;
                private String avatar;
                private String title;
                private String img;
                private int supportnum;
                private int replynum;
                private String desc;
                private boolean isUp;
                private boolean moreimgs;
                private String vipicon;
                private String badgeicon;

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public int getAid() {
                    return aid;
                }

                public void setAid(int aid) {
                    this.aid = aid;
                }

                public int getGroupid() {
                    return groupid;
                }

                public void setGroupid(int groupid) {
                    this.groupid = groupid;
                }

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getSupportnum() {
                    return supportnum;
                }

                public void setSupportnum(int supportnum) {
                    this.supportnum = supportnum;
                }

                public int getReplynum() {
                    return replynum;
                }

                public void setReplynum(int replynum) {
                    this.replynum = replynum;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public boolean isIsUp() {
                    return isUp;
                }

                public void setIsUp(boolean isUp) {
                    this.isUp = isUp;
                }

                public boolean isMoreimgs() {
                    return moreimgs;
                }

                public void setMoreimgs(boolean moreimgs) {
                    this.moreimgs = moreimgs;
                }

                public String getVipicon() {
                    return vipicon;
                }

                public void setVipicon(String vipicon) {
                    this.vipicon = vipicon;
                }

                public String getBadgeicon() {
                    return badgeicon;
                }

                public void setBadgeicon(String badgeicon) {
                    this.badgeicon = badgeicon;
                }
            }
        }

        /**
         * One banner entry. isad is kept as the raw int from the response, and the banner field
         * holds the value of the "banner" key.
         */
        public static class BannerBean {

            private String title;
            private int isad;
            private String url;
            private String banner;
            private String created;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsad() {
                return isad;
            }

            public void setIsad(int isad) {
                this.isad = isad;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }
        }
    }
}
