/*
 * Describes one entry of a locally stored article history: id, type, title, image, visit time,
 * category, duration and article address, all held as strings. Entries are made either with the
 * Builder, which sets fields one by one and hands back the model, or with the copy constructor.
 * The copy constructor clones an existing entry while stamping a new visit time. The type field is
 * meant to take the TYPE_ constants, though nothing here checks it.
 */
package com.beltevio.wp.model;

/**
 * 本地缓存的文章历史记录
 * 文章ID、文章类型、文章标题、图像地址、访问时间戳
 *
 */
public class LocalArticleRecordModel {

    /**
     * 图片类型
     */
    public static final String TYPE_IMAGE = "1";

    /**
     * 跳转视频详情类型
     */
    public static final String TYPE_TO_VIDEO_DETAIL = "2";

    /**
     * 视频类型
     */
    public static final String TYPE_VIDEO = "3";

    /**
     * 文章ID
     */
    private String aId;
    /**
     * 文章类型  1:图片 2:视频详情 3:视频
     */
    private String type;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 访问时间
     */
    private String time;

    /**
     * 分类ID
     */
    private String gameType;

    /**
     *  视频时长
     */
    private String duration;

    /**
     * 文章地址
     */
    private String aUrl;

    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }

    /**
     * Leaves every field null, including time; the Builder starts from this state.
     */
    public LocalArticleRecordModel() {
    }

    /**
     * Copies every field except time, which is set to the current epoch milliseconds as a decimal
     * string, such as "1234567890123". Re-recording a visited article through this constructor
     * therefore refreshes when it was seen. A null model throws NullPointerException.
     */
    public LocalArticleRecordModel(LocalArticleRecordModel model) {
        this.aId = model.aId;
        this.type = model.type;
        this.title = model.title;
        this.imageUrl = model.imageUrl;
        this.time = System.currentTimeMillis() + "";
        this.gameType = model.gameType;
        this.duration = model.duration;
        this.aUrl = model.aUrl;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Lists every field except aUrl.
     */
    @Override
    public String toString() {
        return "LocalArticleRecordModel{" +
                "aId='" + aId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", time='" + time + '\'' +
                ", gameType='" + gameType + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    /**
     * Fills a single instance in place; each setter returns the Builder so calls can be chained,
     * and fields never set stay null.
     */
    public static class Builder {
        private LocalArticleRecordModel model;

        public Builder() {
            model = new LocalArticleRecordModel();
        }

        /**
         * Returns the same instance the Builder has been writing to, not a copy, so setter calls
         * made on the Builder afterwards also change the returned model.
         */
        public LocalArticleRecordModel builder() {
            return model;
        }

        public Builder aId(String aId) {
            model.aId = aId;
            return this;
        }

        public Builder type(String type) {
            model.type = type;
            return this;
        }

        public Builder title(String title) {
            model.title = title;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        /**
         * Takes the time as given; unlike the copy constructor, the Builder does not stamp the
         * current time, so time stays null unless this is called.
         */
        public Builder time(String time) {
            model.time = time;
            return this;
        }

        public Builder gameType(String gameType) {
            model.gameType = gameType;
            return this;
        }

        public Builder duration(String duration) {
            model.duration = duration;
            return this;
        }

        public Builder aUrl(String aUrl) {
            model.aUrl = aUrl;
            return this;
        }
    }
}
