/*
 * Holds one search response as a DataBean: a combined result list, a hot list of lighter tag
 * entries, and five typed groups that each reuse the full result entry, plus paging and state
 * flags. No code here assigns most fields, so their values arrive through deserialization; only
 * title, follow state, follow count and the create flag can be changed afterwards. Every nested
 * bean is Serializable, so a whole DataBean can be written out with standard Java serialization.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.List;

/** 文章/标签搜索结果:综合列表与热门、资讯、视频、运营、帖子、表情各分组。 */
public class ArticleSearchResultModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization needs each non-transient field's type to be serializable too, so
     * ListBean, VideoBean, HotListBean and Group all implement Serializable; dropping it from any
     * of them makes writing a DataBean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;
        /**
         * Unlike the five groups, the hot list holds HotListBean.ListBean entries, which carry
         * only tag-style fields and a String follow count.
         */
        private HotListBean hotList;
        private NewsListBean newsList;
        private VideoListBean videoList;
        private OperationListBean operationList;
        private PostListBean postList;
        private ExpressionListBean expressionList;
        /**
         * Read through isIsEnd, the getter name that results from a boolean field already called
         * isEnd.
         */
        private boolean isEnd;
        private boolean issetData;
        /**
         * The only DataBean flag with a setter, so callers can change it after the response is
         * read.
         */
        private boolean create;

        public boolean isIsEnd() {
            return isEnd;
        }

        public boolean isIssetData() {
            return issetData;
        }

        public boolean isCreate() {
            return create;
        }

        public void setCreate(boolean create) {
            this.create = create;
        }

        public List<ListBean> getList() {
            return list;
        }

        public HotListBean getHotList() {
            return hotList;
        }

        public NewsListBean getNewsList() {
            return newsList;
        }

        public VideoListBean getVideoList() {
            return videoList;
        }

        public OperationListBean getOperationList() {
            return operationList;
        }

        public PostListBean getPostList() {
            return postList;
        }

        public ExpressionListBean getExpressionList() {
            return expressionList;
        }

        /**
         * One search result; the same type fills the combined list and every Group subclass, so a
         * single item view can render entries from any of them.
         */
        public static class ListBean implements Serializable {
            private int id;
            private int aid;
            private String title;
            private String content;
            private String type;
            /**
             * idtype is an int while type is a String; they are separate fields and neither is
             * derived from the other.
             */
            private int idtype;
            private String img;
            private List<String> imgs;
            private VideoBean video;
            /**
             * An int flag kept apart from the video object; nothing here ties the two together.
             */
            private int isVideo;
            private String duration;
            private String ctime;
            private String gm;
            private String author;
            private String avatar;
            private int tagId;
            private int parentId;
            private String parentTitle;
            private String icon;
            private int isFollow;
            /**
             * An int here, whereas HotListBean.ListBean keeps its follow count as a String, so
             * code updating both kinds of entry after a follow toggle must convert between them.
             */
            private int followNum;
            private String relateType;
            private String relateId;
            private String gameType;

            public int getId() {
                return id;
            }

            public int getAid() {
                return aid;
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

            public String getType() {
                return type;
            }

            public int getIdtype() {
                return idtype;
            }

            public String getImg() {
                return img;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public VideoBean getVideo() {
                return video;
            }

            public int getIsVideo() {
                return isVideo;
            }

            public String getDuration() {
                return duration;
            }

            public String getCtime() {
                return ctime;
            }

            public String getGm() {
                return gm;
            }

            public String getAuthor() {
                return author;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getTagId() {
                return tagId;
            }

            public int getParentId() {
                return parentId;
            }

            public String getParentTitle() {
                return parentTitle;
            }

            public String getIcon() {
                return icon;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * This setter and setFollowNum let callers change a loaded entry's follow state in
             * place.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getFollowNum() {
                return followNum;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public String getRelateType() {
                return relateType;
            }

            public String getRelateId() {
                return relateId;
            }

            public String getGameType() {
                return gameType;
            }

            /**
             * Video details nested in a result; durationX is its own string and is not linked to
             * the entry's duration field.
             */
            public static class VideoBean implements Serializable {
                private String img;
                private String url;
                private String durationX;
                private String platform;
                private String source_vid;

                public String getPlatform() {
                    return platform;
                }

                public String getSource_vid() {
                    return source_vid;
                }

                public String getImg() {
                    return img;
                }

                public String getUrl() {
                    return url;
                }

                public String getDurationX() {
                    return durationX;
                }
            }
        }

        /**
         * Inside this class the simple name ListBean would resolve to HotListBean.ListBean; it is
         * written in full to keep it apart from DataBean.ListBean.
         */
        public static class HotListBean implements Serializable {
            private List<HotListBean.ListBean> list;

            public List<HotListBean.ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String title;
                private String parentTitle;
                private String icon;
                private int isFollow;
                /**
                 * setFollowNum also takes a String, so any count change must be formatted by the
                 * caller.
                 */
                private String followNum;
                private String relateType;
                private String relateId;
                private String gameType;
                private int tagId;

                public String getTitle() {
                    return title;
                }

                public String getParentTitle() {
                    return parentTitle;
                }

                public String getIcon() {
                    return icon;
                }

                public int getIsFollow() {
                    return isFollow;
                }

                public void setIsFollow(int isFollow) {
                    this.isFollow = isFollow;
                }

                public String getFollowNum() {
                    return followNum;
                }

                public void setFollowNum(String followNum) {
                    this.followNum = followNum;
                }

                public String getRelateType() {
                    return relateType;
                }

                public String getRelateId() {
                    return relateId;
                }

                public String getGameType() {
                    return gameType;
                }

                public int getTagId() {
                    return tagId;
                }
            }
        }

        /** 一组结果。 */
        public static class Group implements Serializable {
            /**
             * Inside Group the simple name ListBean means DataBean.ListBean, so every group holds
             * full result entries.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }
        }

        /**
         * The five subclasses add no members, so each behaves exactly like Group and differs only
         * in its declared type.
         */
        public static class NewsListBean extends Group {
        }

        public static class VideoListBean extends Group {
        }

        public static class OperationListBean extends Group {
        }

        public static class PostListBean extends Group {
        }

        public static class ExpressionListBean extends Group {
        }
    }
}
