/*
 * Turns one feed response into objects. parseJson feeds the JSON string to Gson, and data then
 * holds the article items, live entries, banners, two tool-entry lists, one ad and the isEnd flag.
 * A field name is also the JSON key it reads unless @SerializedName says otherwise, so renaming a
 * field changes which key is read. Article items can also be built in code around an in-memory ad
 * object; that field is transient, so neither Gson nor Java serialization touches it. GameBean
 * also implements Parcelable and writes and reads its key and then its name, in that fixed order.
 */
package com.beltevio.wp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** 推荐/社区信息流:文章列表、轮播、直播、工具入口和广告,Gson 按字段名读取。 */
public class MainBBSArticalModel extends BaseModel {

    /**
     * Stays null when the response has no data object, so callers check getData() before going
     * deeper.
     */
    private DataBean data;

    /**
     * Null input gives null without calling Gson. Malformed text makes Gson throw its unchecked
     * JsonSyntaxException rather than return null.
     */
    public static MainBBSArticalModel parseJson(String json) {
        return json == null ? null : new Gson().fromJson(json, MainBBSArticalModel.class);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every nested bean also implements Serializable, so the whole DataBean graph can go through
     * Java serialization. The transient ad object is the one part that is left out.
     */
    public static class DataBean implements Serializable {
        private List<ArticleListBean> list;
        private List<LiveListBean> live;
        private List<BannerListBean> bannerList;
        private List<FuncConfBean> funcConf;
        private List<FuncConfListBean> funcListConf;
        private AdBean ad;
        /**
         * Read from the JSON key isEnd. It stays false when the key is absent. The getter is named
         * isIsEnd because the field name already starts with "is".
         */
        private boolean isEnd;

        public List<ArticleListBean> getList() {
            return list;
        }

        public List<LiveListBean> getLive() {
            return live;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<FuncConfBean> getFuncConf() {
            return funcConf;
        }

        public List<FuncConfListBean> getFuncListConf() {
            return funcListConf;
        }

        public AdBean getAd() {
            return ad;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        /**
         * Only list and bannerList have setters; the live, tool and ad fields keep whatever was
         * parsed.
         */
        public void setList(List<ArticleListBean> list) {
            this.list = list;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }


        public static class ArticleListBean implements Serializable {
            private int articleid;
            private String id;
            private String title;
            private int type;
            private int position;
            private String url;
            private String duration;
            private String banner;
            private String image;
            private String mediaType;
            private int isVideo;
            private String scheduleid;
            private int gametype;
            private int itemtype;
            private String advertid;
            private String advertiser;
            private String isTop;
            private int hasvote;
            private int iscollection;
            private String created;
            private VideoBean video;
            private ScheduleBean schedule;
            private List<DetailListBean> list;
        /** 联盟广告对象,只在内存里。 */
        private transient Object alliance;

        /**
         * This is the only constructor. Gson therefore creates parsed items without running any
         * constructor, and their alliance stays null. Items built here hold the ad object, and
         * every other field keeps its default of 0 or null.
         */
        public ArticleListBean(Object alliance) {
            this.alliance = alliance;
        }

        public Object getAlliance() {
            return alliance;
        }

        /**
         * itemtype, duration and banner are the only article fields that can be changed after
         * parsing.
         */
        public void setItemtype(int itemtype) {
            this.itemtype = itemtype;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

            public int getArticleid() {
                return articleid;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public int getPosition() {
                return position;
            }

            public String getUrl() {
                return url;
            }

            public String getDuration() {
                return duration;
            }

            public String getBanner() {
                return banner;
            }

            public String getImage() {
                return image;
            }

            public String getMediaType() {
                return mediaType;
            }

            public int getIsVideo() {
                return isVideo;
            }

            public String getScheduleid() {
                return scheduleid;
            }

            public int getGametype() {
                return gametype;
            }

            public int getItemtype() {
                return itemtype;
            }

            public String getAdvertid() {
                return advertid;
            }

            public String getAdvertiser() {
                return advertiser;
            }

            public String getIsTop() {
                return isTop;
            }

            public int getHasvote() {
                return hasvote;
            }

            public int getIscollection() {
                return iscollection;
            }

            public String getCreated() {
                return created;
            }

            public VideoBean getVideo() {
                return video;
            }

            public ScheduleBean getSchedule() {
                return schedule;
            }

            public List<DetailListBean> getList() {
                return list;
            }

            /**
             * Holds the video attached to an article. getVideo() returns null when the article
             * JSON has no video object.
             */
            public static class VideoBean implements Serializable {
                private String img;
                /**
                 * The JSON keys "url" and "duration" are stored in urlX and durationX. The
                 * annotations keep the keys the same even though the field names differ.
                 */
                @SerializedName("url")
                private String urlX;
                private String platform;
                @SerializedName("duration")
                private String durationX;
                /**
                 * The snake_case key source_vid is read as is, because there is no annotation on
                 * this field.
                 */
                private String source_vid;

                public String getSource_vid() {
                    return source_vid;
                }

                public String getImg() {
                    return img;
                }

                public String getUrlX() {
                    return urlX;
                }

                public String getPlatform() {
                    return platform;
                }

                public String getDurationX() {
                    return durationX;
                }
            }

            /**
             * Match data for an article, with two named sides, their icons and their win counts.
             * Numeric fields read as 0 when their keys are missing.
             */
            public static class ScheduleBean implements Serializable {
                private String oneteam;
                private String oneicon;
                private String twoteam;
                private String twoicon;
                private int onewin;
                private int twowin;
                private int status;
                private String ename;

                public String getOneteam() {
                    return oneteam;
                }

                public String getOneicon() {
                    return oneicon;
                }

                public String getTwoteam() {
                    return twoteam;
                }

                public String getTwoicon() {
                    return twoicon;
                }

                public int getOnewin() {
                    return onewin;
                }

                public int getTwowin() {
                    return twowin;
                }

                public int getStatus() {
                    return status;
                }

                public String getEname() {
                    return ename;
                }
            }

            /**
             * Entries of an article's own list field. It has no setters, so values come only from
             * parsing.
             */
            public static class DetailListBean implements Serializable {
                private String title;
                private String pic;
                private String duration;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getPic() {
                    return pic;
                }

                public String getDuration() {
                    return duration;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Entries of data.live. joiners and liveid read as 0 when absent.
         */
        public static class LiveListBean implements Serializable {
            private int liveid;
            private String title;
            private String pic;
            private int joiners;

            public int getLiveid() {
                return liveid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getJoiners() {
                return joiners;
            }
        }

        /**
         * isad is an int flag read from the lowercase key isad. Gson matches keys by exact case,
         * so it is not the same key as AdBean's isAd.
         */
        public static class BannerListBean implements Serializable {
            private String id;
            private int isad;
            private String url;
            private String banner;
            private int itemid;
            private String title;
            private String tag;
            private String info;

            public String getId() {
                return id;
            }

            public int getItemid() {
                return itemid;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public String getInfo() {
                return info;
            }

            public int getIsad() {
                return isad;
            }

            public String getUrl() {
                return url;
            }

            public String getBanner() {
                return banner;
            }
        }

        /**
         * Items of funcConf, read from the key funcConf. FuncConfListBean is a separate type read
         * from funcListConf.
         */
        public static class FuncConfBean implements Serializable {
            private String name;
            private String icon;
            private int type;
            private String url;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * tool_type, isNew and ishot are ints, each read from a key spelled exactly like its
         * field. Each entry can carry its own gameList.
         */
        public static class FuncConfListBean implements Serializable {
            private String name;
            private String icon;
            private String url;
            private int tool_type;
            private int isNew;
            private int ishot;
            private List<GameBean> gameList;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public int getTool_type() {
                return tool_type;
            }

            public int getIsNew() {
                return isNew;
            }

            public int getIshot() {
                return ishot;
            }

            public List<GameBean> getGameList() {
                return gameList;
            }

            /**
             * Implements both Serializable and Parcelable, so the same object can travel by either
             * mechanism.
             */
            public static class GameBean implements Serializable, Parcelable {
                private String key;
                private String name;

                /**
                 * Builds the bean with the implicit no-arg constructor and then reads key and then
                 * name. The order must match writeToParcel, or the two values come back swapped.
                 */
                public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
                    @Override
                    public GameBean createFromParcel(Parcel in) {
                        GameBean bean = new GameBean();
                        bean.key = in.readString();
                        bean.name = in.readString();
                        return bean;
                    }

                    @Override
                    public GameBean[] newArray(int size) {
                        return new GameBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // Returns 0 because the bean only writes strings and has no file descriptors
                    // to flag.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes key first and then name. createFromParcel reads them back in this
                    // same order.
                    dest.writeString(key);
                    dest.writeString(name);
                }

                /**
                 * key is the only GameBean field with a setter; name keeps its parsed or
                 * unparcelled value.
                 */
                public void setKey(String key) {
                    this.key = key;
                }

                public String getKey() {
                    return key;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * The single ad in data. isAd is an int flag read from the key isAd, with that exact case.
         */
        public static class AdBean implements Serializable {
            private String url;
            private String image;
            private int isAd;

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }

            public int getIsAd() {
                return isAd;
            }
        }
    }
}
