/*
 * Maps a user's article list straight from JSON with Gson. The top-level "data" object becomes
 * DataBean, its "list" array becomes ListBean rows, and each row's "video" object becomes
 * VideoBean. Gson fills fields by their names or their SerializedName values, not through the
 * getters and setters, so renaming a field changes which JSON key it reads. Keys absent from the
 * JSON leave ints at 0, booleans false and references null.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserArticleModel extends BaseModel {

    /**
     * Filled from the top-level "data" key; it stays null when that key is absent.
     */
    private DataBean data;

    /**
     * Returns null for a null or empty string and for any exception raised while parsing. The
     * exception is printed rather than rethrown, so callers cannot tell malformed input from an
     * empty argument.
     */
    public static UserArticleModel parseJson(String res){
        if(!TextUtils.isEmpty(res)){
            try {
                // Only fields Gson can match by name are set; unlike the other models' parseJson
                // methods, nothing here reads mRes.
                return new Gson().fromJson(res,UserArticleModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper. A missing "list" leaves list null rather than empty, so callers must
     * null-check getList.
     */
    public static class DataBean {

        private boolean isEnd;
        private List<ListBean> list;

        /**
         * The getter's name has no effect on mapping, since Gson reads the isEnd field directly
         * from the "isEnd" key.
         */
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
         * One article row. Number keys land in int fields and text keys in String fields, with no
         * conversion beyond what Gson applies by type.
         */
        public static class ListBean {

            private int articleid;
            private String title;
            private String content;
            private String img;
            private int tagid;
            private String tagname;
            private int moreimgs;
            private int supportnum;
            private int replynum;
            private int isup;
            private int groupid;
            private String groupname;
            /**
             * Both ctime and created are kept as raw strings; no date parsing happens here.
             */
            private String ctime;
            private String created;
            private int relateid;
            private int relatetype;
            private String gametype;
            private int hasvote;
            private int isVideo;
            /**
             * Null when the row has no "video" object, so check it before reading video details.
             * isVideo is a separate int that Gson sets on its own.
             */
            private VideoBean video;

            public int getArticleid() {
                return articleid;
            }

            public void setArticleid(int articleid) {
                this.articleid = articleid;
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getTagid() {
                return tagid;
            }

            public void setTagid(int tagid) {
                this.tagid = tagid;
            }

            public String getTagname() {
                return tagname;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }

            public int getMoreimgs() {
                return moreimgs;
            }

            public void setMoreimgs(int moreimgs) {
                this.moreimgs = moreimgs;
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

            public int getIsup() {
                return isup;
            }

            public void setIsup(int isup) {
                this.isup = isup;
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

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getRelateid() {
                return relateid;
            }

            public void setRelateid(int relateid) {
                this.relateid = relateid;
            }

            public int getRelatetype() {
                return relatetype;
            }

            public void setRelatetype(int relatetype) {
                this.relatetype = relatetype;
            }

            public String getGametype() {
                return gametype;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public int getHasvote() {
                return hasvote;
            }

            public void setHasvote(int hasvote) {
                this.hasvote = hasvote;
            }

            public int getIsVideo() {
                return isVideo;
            }

            public void setIsVideo(int isVideo) {
                this.isVideo = isVideo;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            /**
             * Video details for one row. durationX and urlX read the JSON keys "duration" and
             * "url" through SerializedName, while img and platform match their keys by field name.
             */
            public static class VideoBean {
                @SerializedName("duration")
                private String durationX;
                /**
                 * Matched to the key "source_vid" exactly, underscore included, since Gson's
                 * default naming uses the field name as it stands.
                 */
                private String source_vid;
                @SerializedName("url")
                private String urlX;
                private String img;
                private String platform;

                public String getDurationX() {
                    return durationX;
                }

                public void setDurationX(String durationX) {
                    this.durationX = durationX;
                }

                public String getSource_vid() {
                    return source_vid;
                }

                public void setSource_vid(String source_vid) {
                    this.source_vid = source_vid;
                }

                public String getUrlX() {
                    return urlX;
                }

                public void setUrlX(String urlX) {
                    this.urlX = urlX;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }
            }
        }
    }
}
