/*
 * Parses an invitation-card share response with Gson into a model whose DataBean carries an avatar
 * and icons, a titled text block, activity counts, a day count and a type. parseJson returns null
 * for null or empty text. Otherwise Gson fills fields by matching JSON keys to field names and
 * leaves absent fields at null or 0.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 邀请卡片分享 接口
 *
 */

public class InvitationShareModel extends BaseModel{

    /**
     * Fixes the serialization version id, which Java serialization compares when reading a stored
     * object back.
     */
    private static final long serialVersionUID = 7774606831051455570L;
    public static final int TYPE_TIMELINE = 1;
    public static final int TYPE_BIRTHDAY = 2;

    public static InvitationShareModel parseJson(String json){
        if (!TextUtils.isEmpty(json)){
            // Malformed JSON makes Gson throw JsonSyntaxException, which is unchecked and not
            // caught here, so it reaches the caller. Gson creates the object without passing the
            // raw text to any BaseModel(String) constructor.
            return new Gson().fromJson(json,InvitationShareModel.class);
        }
        return null;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload under the "data" key; it stays null if the response has no such key.
     */
    public static class DataBean {
        private String avatar;
        private int verified;
        private String badgeicon;
        private String vipicon;
        private ContentBean content;
        private StatsBean stats;
        /**
         * Stored alongside stats.joindays; nothing here derives one from the other.
         */
        private int days;
        private int type;

        public String getAvatar() {
            return avatar;
        }

        public int getVerified() {
            return verified;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public String getVipicon() {
            return vipicon;
        }

        public ContentBean getContent() {
            return content;
        }

        public StatsBean getStats() {
            return stats;
        }

        public int getDays() {
            return days;
        }

        public int getType() {
            return type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setStats(StatsBean stats) {
            this.stats = stats;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Text block for the card; per the sample above, content may be an empty string.
         */
        public static class ContentBean {
            /**
             * title : 觉醒值
             * content :
             * footer : 在觉醒，也在等你...
             */

            private String title;
            private String content;
            private String footer;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getFooter() {
                return footer;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFooter(String footer) {
                this.footer = footer;
            }
        }

        /**
         * Counts are stored as int, so each must fit in 32 bits; a larger number makes Gson fail
         * the whole parse.
         */
        public static class StatsBean {
            /**
             * articlenum : 268
             * upnum : 18831
             * replynum : 650
             * joindays : 214
             */

            private int articlenum;
            private int upnum;
            private int replynum;
            private int joindays;

            public int getArticlenum() {
                return articlenum;
            }

            public int getUpnum() {
                return upnum;
            }

            public int getReplynum() {
                return replynum;
            }

            public int getJoindays() {
                return joindays;
            }

            public void setArticlenum(int articlenum) {
                this.articlenum = articlenum;
            }

            public void setUpnum(int upnum) {
                this.upnum = upnum;
            }

            public void setReplynum(int replynum) {
                this.replynum = replynum;
            }

            public void setJoindays(int joindays) {
                this.joindays = joindays;
            }
        }
    }
}
