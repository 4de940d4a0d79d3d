/*
 * Holds a user profile parsed in one step by Gson. parseJson maps the whole response text onto
 * this class, whose data field carries a DataBean with the profile, nested game bindings and game
 * accounts. Forwarding getters on the outer class read through data and tolerate it being null.
 * Every nested type implements Serializable, which Java serialization of the whole model requires.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 41702269096860369L;

    /**
     * Set by Gson from the "data" key or through setData; null when the response lacks that key.
     */
    private DataBean data;

    /**
     * Null or empty text gives null without calling Gson. Any parse failure is caught, and the
     * method then also returns null, so callers must treat null as both no input and bad input.
     * Unlike the other models here, no BaseModel string constructor is used; Gson creates the
     * instance itself.
     */
    public static UserInfoModel parseJson(String res ) {

        UserInfoModel model = null;

        if (!TextUtils.isEmpty(res)) {
            try {
                // A text whose top level is not an object, such as "[]", throws here and ends in
                // the catch below. So does a value whose type cannot fit its field.
                model = new Gson().fromJson(res, UserInfoModel.class);
            } catch (Exception e) {
                // The stack trace is only printed and the error is not rethrown, so model stays
                // null.
                e.printStackTrace();
            }
        }
        return model;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replacing data changes what every forwarding getter below returns, since none of them keeps
     * its own copy of a value.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /** 旧“我的”页和设置页直接从本类读 data 里的各项；没有 data 时为 null 或 0。 */
    public String getAvatar() {
        return data == null ? null : data.getAvatar();
    }

    public String getNickname() {
        return data == null ? null : data.getNickname();
    }

    public String getSightml() {
        return data == null ? null : data.getSightml();
    }

    /**
     * The number-valued forwarders return 0 when data is null. A missing profile therefore cannot
     * be told apart from a real count of 0.
     */
    public int getLogindays() {
        return data == null ? 0 : data.getLogindays();
    }

    public int getArticleups() {
        return data == null ? 0 : data.getArticleups();
    }

    public int getArticles() {
        return data == null ? 0 : data.getArticles();
    }

    public int getFavorites() {
        return data == null ? 0 : data.getFavorites();
    }

    public String getLastfeedtime() {
        return data == null ? null : data.getLastfeedtime();
    }

    public static class DataBean implements Serializable{

        private static final long serialVersionUID = 282130518605421344L;

        private String nickname;
        private String avatar;
        private int sex;
        /**
         * diamond and coin are Strings while most counts are ints. Gson accepts a JSON number for
         * a String field, but a non-numeric string in any int field, such as "abc" for fansnum,
         * makes parseJson return null.
         */
        private String diamond;
        private int fansnum;
        private int follownum;
        private int newprompt;
        private int newsystemprompt;
        private int logindays;
        private String lastfeedtime;
        private int recentGuessRecord;
        private String birthday;
        private String address;
        private String badgeicon;
        private int joindays;
        private int verified;
        private String vipicon;
        private String vippower;
        private String sightml;
        private int vipid;
        private String introduce;
        private int signDays;
        private int relation;
        private int gametype;
        private int articles;
        private int articleups;
        private int favorites;
        /**
         * Underscored names such as bind_game, game_account_list and duiba_url are the JSON keys
         * as written. Their getters and setters keep the same underscores.
         */
        private BindGameBean bind_game;
        private int displaybirthday;
        private int tucaoMessage;
        /**
         * Gson fills this with a list of GameAccountListBean; it is null when the key is absent,
         * not an empty list.
         */
        private List<GameAccountListBean> game_account_list;
        private String coin;
        private String duiba_url;
        private int isadmin;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public String getDiamond() {
            return diamond;
        }

        public int getFansnum() {
            return fansnum;
        }

        public int getFollownum() {
            return follownum;
        }

        public int getNewprompt() {
            return newprompt;
        }

        public int getNewsystemprompt() {
            return newsystemprompt;
        }

        public int getLogindays() {
            return logindays;
        }

        public String getLastfeedtime() {
            return lastfeedtime;
        }

        public int getRecentGuessRecord() {
            return recentGuessRecord;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public int getJoindays() {
            return joindays;
        }

        public int getVerified() {
            return verified;
        }

        public String getVipicon() {
            return vipicon;
        }

        public String getVippower() {
            return vippower;
        }

        public String getSightml() {
            return sightml;
        }

        public int getVipid() {
            return vipid;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getSignDays() {
            return signDays;
        }

        public int getRelation() {
            return relation;
        }

        public int getGametype() {
            return gametype;
        }

        public int getArticles() {
            return articles;
        }

        public int getArticleups() {
            return articleups;
        }

        public int getFavorites() {
            return favorites;
        }

        public BindGameBean getBind_game() {
            return bind_game;
        }

        public int getDisplaybirthday() {
            return displaybirthday;
        }

        public int getTucaoMessage() {
            return tucaoMessage;
        }

        public List<GameAccountListBean> getGame_account_list() {
            return game_account_list;
        }

        public String getCoin() {
            return coin;
        }

        public String getDuiba_url() {
            return duiba_url;
        }

        public int getIsadmin() {
            return isadmin;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public void setFansnum(int fansnum) {
            this.fansnum = fansnum;
        }

        public void setFollownum(int follownum) {
            this.follownum = follownum;
        }

        public void setNewprompt(int newprompt) {
            this.newprompt = newprompt;
        }

        public void setNewsystemprompt(int newsystemprompt) {
            this.newsystemprompt = newsystemprompt;
        }

        public void setLogindays(int logindays) {
            this.logindays = logindays;
        }

        public void setLastfeedtime(String lastfeedtime) {
            this.lastfeedtime = lastfeedtime;
        }

        public void setRecentGuessRecord(int recentGuessRecord) {
            this.recentGuessRecord = recentGuessRecord;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public void setJoindays(int joindays) {
            this.joindays = joindays;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public void setVippower(String vippower) {
            this.vippower = vippower;
        }

        public void setSightml(String sightml) {
            this.sightml = sightml;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public void setGametype(int gametype) {
            this.gametype = gametype;
        }

        public void setArticles(int articles) {
            this.articles = articles;
        }

        public void setArticleups(int articleups) {
            this.articleups = articleups;
        }

        public void setFavorites(int favorites) {
            this.favorites = favorites;
        }

        public void setBind_game(BindGameBean bind_game) {
            this.bind_game = bind_game;
        }

        public void setDisplaybirthday(int displaybirthday) {
            this.displaybirthday = displaybirthday;
        }

        public void setTucaoMessage(int tucaoMessage) {
            this.tucaoMessage = tucaoMessage;
        }

        public void setGame_account_list(List<GameAccountListBean> game_account_list) {
            this.game_account_list = game_account_list;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setDuiba_url(String duiba_url) {
            this.duiba_url = duiba_url;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }

        /**
         * Held in a DataBean field, so it must stay Serializable for Java serialization of the
         * model to reach it. It carries two remark strings and a list of ListBean entries.
         */
        public static class BindGameBean  implements Serializable {

            private String remark;
            private String remark_index;
            private List<ListBean> list;

            public String getRemark() {
                return remark;
            }

            public String getRemark_index() {
                return remark_index;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRemark_index(String remark_index) {
                this.remark_index = remark_index;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One entry of the bound-game list, filled by Gson from its "gametype" and "icon"
             * keys.
             */
            public static class ListBean  implements Serializable{

                private int gametype;
                private String icon;

                public int getGametype() {
                    return gametype;
                }

                public String getIcon() {
                    return icon;
                }

                public void setGametype(int gametype) {
                    this.gametype = gametype;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }


        /**
         * The only constructor takes persionid, so code that builds one by hand must supply it.
         * When Gson creates instances from JSON, it does so without a no-arg constructor, and
         * every field, persionid included, comes from the JSON keys.
         */
        public static class GameAccountListBean implements Serializable {

            private String persionid;
            private String nickname;
            /**
             * The key here is camel-case "gameType", while DataBean and ListBean use lower-case
             * "gametype". JSON for each class must use its matching spelling, or the value stays
             * 0.
             */
            private int gameType;
            private String icon;

            public GameAccountListBean(String persionid) {
                this.persionid = persionid;
            }

            public String getPersionid() {
                return persionid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getGameType() {
                return gameType;
            }

            public String getIcon() {
                return icon;
            }

            public void setPersionid(String persionid) {
                this.persionid = persionid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }

}
