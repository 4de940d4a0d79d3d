/*
 * Parses a paged activity feed. parseJson reads the end-of-list flag and turns each object in
 * "list" into a DynItem. DynItem.parseJson copies flat fields with defaults and, when a "video"
 * object is present, maps it onto VideoBean with Gson. After parsing, the model only exposes what
 * was read, except for a few DynItem setters that change the counts, the liked flag and the video
 * data in memory.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDynModel extends BaseModel {

    private static final long serialVersionUID = -7251548442968110545L;
    private boolean isEnd; // 是否到了列表的结尾
    private ArrayList<DynItem> items; // 数据list, 里面的元素有可能不止一种类型

    public UserDynModel(String text) {
        super(text);
    }

    /**
     * Null text gives null, and isEnd defaults to false when absent. A missing "list" leaves items
     * empty. Each element is cast to JSONObject, so a non-object entry throws instead of being
     * skipped.
     */
    public static UserDynModel parseJson(String text) throws JSONException {
        UserDynModel model = null;
        if (text != null) {
            model = new UserDynModel(text);
            model.isEnd = model.mRes.optBoolean("isEnd", false);
            model.items = new ArrayList<DynItem>();
            JSONArray array = model.mRes.optJSONArray("list");
            if (array != null) {
                int length = array.length();
                for(int i = 0; i < length; i++){
                    model.items.add(DynItem.parseJson((JSONObject) array.get(i)));
                }
            }
        }
        return model;
    }

    /**
     * Returns the list itself, so a caller's changes to it are seen by everyone holding this
     * model.
     */
    public ArrayList<DynItem> getItems() {
        return items;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /** 动态的条目类,可能存在多个类型 */
    public static class DynItem extends BaseModel {

        private static final long serialVersionUID = 4597996061568048623L;

        /**
         * Defaults to 0 when "type" is missing. Per the field comment on items, entries may be of
         * several kinds, and this value is what tells them apart.
         */
        private int type; // 动态条目类型
        private String ctime; // 条目更新时间
        private String action; // 用于表述行为
        private String quote; // 引用消息
        private int articleid; // 文章aid
        private String groupname; // 所属分组名字
        private int groupid; // 所属分组id
        private int supportnum; // 赞数
        private int replynum; // 评论数
        private int hasvote; // 是否参与投票贴
        private String img; // 帖子封面图片地址
        private boolean moreimgs; // 是否有多图
        private boolean isUp; // 是否已经赞过
        private String title; // 帖子主题
        private String content; // 帖子内容
        private String desc; // 推荐的帖子内容
        private String replynick; // 回复他人的昵称
        private int isVideo;//圈子的是不是视频0不是1是
        private DynItem.VideoBean video;//视频的
        /**
         * Copies each key with a default of 0, "" or false. Some fields take a key that differs
         * from their name: articleid comes from "aid" and isUp from "isup". desc and content both
         * read "content", so getDesc and getContent return the same text.
         */
        public static DynItem parseJson(JSONObject json) throws JSONException {
            DynItem item = null;
            if (json != null) {
                item = new DynItem();
                item.type = json.optInt("type", 0);
                item.ctime = json.optString("ctime", "");
                item.action = json.optString("action", "");
                item.desc = json.optString("content", "");
                item.quote = json.optString("quote", "");
                item.articleid = json.optInt("aid", 0);
                item.groupname = json.optString("groupname", "");
                item.supportnum = json.optInt("supportnum", 0);
                item.replynum = json.optInt("replynum", 0);
                item.img = json.optString("img", "");
                item.moreimgs = json.optBoolean("moreimgs", false);
                item.isUp = json.optBoolean("isup", false);
                item.title = json.optString("title", "");
                item.content = json.optString("content", "");
                item.replynick = json.optString("replynick", "");
                item.groupid = json.optInt("groupid", 0);
                item.hasvote = json.optInt("hasvote", 0);
                // getJSONObject throws when "video" is missing or is not an object. The catch
                // swallows that, so video stays null while isVideo, already read by optInt, keeps
                // its value. For example, {"isVideo":1} with no "video" gives isVideo 1 and a null
                // getVideo().
                try {
                    item.isVideo = json.optInt("isVideo", 0);
                    //保存视频信息
                    if (json.getJSONObject("video")!=null) {
                        // A new Gson per item turns the video object's text into a VideoBean,
                        // matching keys to field names except for the two annotated fields.
                        Gson gson = new Gson();
                        item.video = gson.fromJson(json.getJSONObject("video").toString(), DynItem.VideoBean.class);
                    }
                }catch (JSONException ex){
                }
            }
            return item;
        }

        public String getAction() {
            return action;
        }

        public int getArticleid() {
            return articleid;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDesc() {
            return desc;
        }

        public int getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        /**
         * True only when hasvote is exactly 2; the default 0 and any other value, such as 1, give
         * false.
         */
        public boolean getHasvote() {
            return 2 == hasvote;
        }

        public String getImg() {
            return img;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public String getQuote() {
            return quote;
        }

        public String getReplynick() {
            return replynick;
        }

        public int getReplynum() {
            return replynum;
        }

        public int getSupportnum() {
            return supportnum;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public DynItem.VideoBean getVideo() {
            return video;
        }

        public boolean isMoreimgs() {
            return moreimgs;
        }

        public boolean isUp() {
            return isUp;
        }

        /**
         * These setters change only the in-memory item; mRes and the original JSON are left as
         * they were.
         */
        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public void setSupportnum(int supportnum) {
            this.supportnum = supportnum;
        }

        public void setUp(boolean up) {
            isUp = up;
        }

        public void setVideo(DynItem.VideoBean video) {
            this.video = video;
        }
        public static class VideoBean {

            private String platform;
            private String img;
            @SerializedName("url")
            private String urlX;
            @SerializedName("duration")
            private String durationX;
            private String source_vid;

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrlX() {
                return urlX;
            }

            public void setUrlX(String urlX) {
                this.urlX = urlX;
            }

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
        }
    }
}
