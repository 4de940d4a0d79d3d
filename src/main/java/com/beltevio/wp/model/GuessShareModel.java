/*
 * Holds the content of a shared guess result: the data part carries the match detail, the stake
 * and winnings, display fields and the list of options. parseJson maps the raw JSON straight onto
 * these classes with Gson, without going through a json constructor, so only fields whose names
 * match JSON keys are filled. Every nested class implements Serializable with its own
 * serialVersionUID, which lets the whole tree pass through Java serialization.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class GuessShareModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = -5498483952342186846L;

    /**
     * data stays null if the JSON has no data key or it was never set, so callers must check it
     * before reading any detail.
     */
    private DataBean data;

    //解析json
    public static GuessShareModel parseJson(String json) {
        GuessShareModel model = null;
        // TextUtils.isEmpty treats both null and an empty string as empty, so either returns null
        // without calling Gson.
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON or a type mismatch throws inside fromJson; the exception is printed
            // and swallowed and null is returned, the same result as empty input, so callers
            // cannot tell the two apart.
            try {
                Gson gson = new Gson();
                model = gson.fromJson(json, GuessShareModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean groups the fields of one shared guess; its getters return stored references, so a
     * returned list changed by a caller changes this object.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 440232951670748427L;

        private DetailBean detail;
        /**
         * winMoney and bet are ints, so Gson rejects a fractional JSON number for them, which
         * fails the whole parse and makes parseJson return null.
         */
        private int winMoney;
        private String winOption;
        private String avatar;
        private String badgeicon;
        private String vipicon;
        private String title;
        private int bet;
        /**
         * end is an int flag rather than a boolean and reads as 0 when absent.
         */
        private int end;
        /**
         * Gson fills List fields with ArrayList instances, which are Serializable, so serializing
         * DataBean with its lists works as long as each element type also implements Serializable,
         * as ListBean and TeamlistBean do.
         */
        private List<ListBean> list;

        public String getAvatar() {
            return avatar;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public int getBet() {
            return bet;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public int getEnd() {
            return end;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getVipicon() {
            return vipicon;
        }

        public int getWinMoney() {
            return winMoney;
        }

        public String getWinOption() {
            return winOption;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public void setBet(int bet) {
            this.bet = bet;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public void setWinMoney(int winMoney) {
            this.winMoney = winMoney;
        }

        public void setWinOption(String winOption) {
            this.winOption = winOption;
        }

        /**
         * DetailBean stores the two sides of a match as paired one and two fields for team name,
         * icon, id and win count, next to a teamlist of TeamlistBean entries; no code here keeps
         * teamlist in step with those fields.
         */
        public static class DetailBean implements Serializable {
            /**
             * Keeping this id fixed lets Java serialization read objects written before compatible
             * field changes; a changed id makes such reads fail.
             */
            private static final long serialVersionUID = -1431623208646317034L;

            private int bonum;
            private String ename;
            private int eid;
            private String gameicon;
            /**
             * date, time and sharedate are kept as the text received; no parsing or time zone
             * handling happens in this class.
             */
            private String date;
            /**
             * status and scheduleid are plain ints that read as 0 when the JSON leaves them out.
             */
            private int status;
            private int scheduleid;
            private String sharedate;
            private String twoicon;
            private String oneicon;
            private String twoteam;
            private String oneteam;
            private String time;
            private int twowin;
            private int onewin;
            private int twoteamid;
            private int oneteamid;
            /**
             * teamlist may be null when the JSON omits it, because Gson leaves an absent field at
             * its default.
             */
            private List<TeamlistBean> teamlist;

            public int getBonum() {
                return bonum;
            }

            public String getDate() {
                return date;
            }

            public int getEid() {
                return eid;
            }

            public String getEname() {
                return ename;
            }

            public String getGameicon() {
                return gameicon;
            }

            public String getOneicon() {
                return oneicon;
            }

            public String getOneteam() {
                return oneteam;
            }

            public int getOneteamid() {
                return oneteamid;
            }

            public int getOnewin() {
                return onewin;
            }

            public int getScheduleid() {
                return scheduleid;
            }

            public String getSharedate() {
                return sharedate;
            }

            public int getStatus() {
                return status;
            }

            public List<TeamlistBean> getTeamlist() {
                return teamlist;
            }

            public String getTime() {
                return time;
            }

            public String getTwoicon() {
                return twoicon;
            }

            public String getTwoteam() {
                return twoteam;
            }

            public int getTwoteamid() {
                return twoteamid;
            }

            public int getTwowin() {
                return twowin;
            }

            public void setBonum(int bonum) {
                this.bonum = bonum;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public void setEname(String ename) {
                this.ename = ename;
            }

            public void setGameicon(String gameicon) {
                this.gameicon = gameicon;
            }

            public void setOneicon(String oneicon) {
                this.oneicon = oneicon;
            }

            public void setOneteam(String oneteam) {
                this.oneteam = oneteam;
            }

            public void setOneteamid(int oneteamid) {
                this.oneteamid = oneteamid;
            }

            public void setOnewin(int onewin) {
                this.onewin = onewin;
            }

            public void setScheduleid(int scheduleid) {
                this.scheduleid = scheduleid;
            }

            public void setSharedate(String sharedate) {
                this.sharedate = sharedate;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTeamlist(List<TeamlistBean> teamlist) {
                this.teamlist = teamlist;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTwoicon(String twoicon) {
                this.twoicon = twoicon;
            }

            public void setTwoteam(String twoteam) {
                this.twoteam = twoteam;
            }

            public void setTwoteamid(int twoteamid) {
                this.twoteamid = twoteamid;
            }

            public void setTwowin(int twowin) {
                this.twowin = twowin;
            }

            /**
             * TeamlistBean keeps a team's rank and id as ints and its name and icon as text; rank
             * reads as 0 when absent.
             */
            public static class TeamlistBean implements Serializable {
                private static final long serialVersionUID = -8201655666622541824L;

                private int rank;
                private String teamicon;
                private String teamname;
                private int teamid;

                public int getRank() {
                    return rank;
                }

                public String getTeamicon() {
                    return teamicon;
                }

                public int getTeamid() {
                    return teamid;
                }

                public String getTeamname() {
                    return teamname;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public void setTeamicon(String teamicon) {
                    this.teamicon = teamicon;
                }

                public void setTeamid(int teamid) {
                    this.teamid = teamid;
                }

                public void setTeamname(String teamname) {
                    this.teamname = teamname;
                }
            }
        }

        /**
         * ListBean describes one option: opid and odds are Strings, so odds must be parsed before
         * any payout arithmetic, while all and money are ints.
         */
        public static class ListBean implements Serializable {
            private static final long serialVersionUID = 4209451337556152666L;

            private String opid;
            private String odds;
            private String title;
            private int all;
            private int money;
            private String updated;
            /**
             * result and updated are returned as received; a JSON null leaves them null.
             */
            private String result;

            public int getAll() {
                return all;
            }

            public int getMoney() {
                return money;
            }

            public String getOdds() {
                return odds;
            }

            public String getOpid() {
                return opid;
            }

            public String getResult() {
                return result;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdated() {
                return updated;
            }

            public void setAll(int all) {
                this.all = all;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setOdds(String odds) {
                this.odds = odds;
            }

            public void setOpid(String opid) {
                this.opid = opid;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }
        }
    }
}
