/*
 * Plain data holders for an event listing. MainGamesEventListModel wraps one DataBean, which
 * carries the calendarStart and calendarEnd values, the leftOver and rightOver flags and a list of
 * SchdListBean rows. Each row in turn carries score lists and a list of TeamListBean entries. None
 * of these types reads JSON or checks its values, and the shown code changes fields only through
 * setters or, for TeamListBean, its constructor. Lists are stored and returned by reference, never
 * copied.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike MainDataTeamModel, no constructor or parse method is declared here, so a new instance
 * keeps data null until setData is called.
 */
public class MainGamesEventListModel extends BaseModel {

    /**
     * The single payload of the model; it is null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable itself, while the row types nested inside it do.
     */
    public static class DataBean {

        /**
         * calendarStart and calendarEnd are stored exactly as given, and nothing here checks their
         * order or derives one from the other.
         */
        private int calendarEnd;
        private int calendarStart;
        /**
         * leftOver and rightOver are independent flags that stay false until their setters run.
         */
        private boolean leftOver;
        private boolean rightOver;
        /**
         * Null until setSchdList runs; the getter and setter share the same list object with
         * callers.
         */
        private List<SchdListBean> schdList;

        public int getCalendarEnd() {
            return calendarEnd;
        }

        public void setCalendarEnd(int calendarEnd) {
            this.calendarEnd = calendarEnd;
        }

        public int getCalendarStart() {
            return calendarStart;
        }

        public void setCalendarStart(int calendarStart) {
            this.calendarStart = calendarStart;
        }

        public boolean isLeftOver() {
            return leftOver;
        }

        public void setLeftOver(boolean leftOver) {
            this.leftOver = leftOver;
        }

        public boolean isRightOver() {
            return rightOver;
        }

        public void setRightOver(boolean rightOver) {
            this.rightOver = rightOver;
        }

        public List<SchdListBean> getSchdList() {
            return schdList;
        }

        public void setSchdList(List<SchdListBean> schdList) {
            this.schdList = schdList;
        }

        /**
         * Serializable with no declared serialVersionUID, so Java computes one from the class
         * layout; adding or removing a field changes that value, and copies serialized before the
         * change then fail to load.
         */
        public static class SchdListBean implements Serializable{

            /**
             * int fields default to 0 and String fields to null until their setters run, and no
             * setter validates or changes its argument.
             */
            private int bonum;
            private String date;
            private int eid;
            private String ename;
            private String esportscache;
            private int gametype;
            private String groupname;
            private int hasvideo;
            private String jumpto;
            /**
             * The one-prefixed and two-prefixed fields form matching sets (icon, seedid, seedname,
             * win and score list) for two sides, and a setter on one side never touches the other.
             */
            private String oneicon;
            private int oneseedid;
            private String oneseedname;
            private int onewin;
            private String poster;
            private int scheduleid;
            private String seedscores;
            /**
             * The date-related values are kept in separate fields of mixed types, with date,
             * starttime and timestamp as strings and startdate as an int, and none is derived from
             * another here.
             */
            private int startdate;
            private String starttime;
            private int status;
            private String timestamp;
            private String twoicon;
            private int twoseedid;
            private String twoseedname;
            private int twowin;
            private int type;
            /**
             * oneScore and twoScore are separate lists with no check that their lengths agree, and
             * seedscores is an independent string field.
             */
            private List<Integer> oneScore;
            /**
             * Held by reference, so the getter returns the same list the setter received, or null
             * before any set.
             */
            private List<TeamListBean> teamlist;
            private List<Integer> twoScore;

            public int getBonum() {
                return bonum;
            }

            public void setBonum(int bonum) {
                this.bonum = bonum;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getEid() {
                return eid;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public String getEname() {
                return ename;
            }

            public void setEname(String ename) {
                this.ename = ename;
            }

            public String getEsportscache() {
                return esportscache;
            }

            public void setEsportscache(String esportscache) {
                this.esportscache = esportscache;
            }

            public int getGametype() {
                return gametype;
            }

            public void setGametype(int gametype) {
                this.gametype = gametype;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public int getHasvideo() {
                return hasvideo;
            }

            public void setHasvideo(int hasvideo) {
                this.hasvideo = hasvideo;
            }

            public String getJumpto() {
                return jumpto;
            }

            public void setJumpto(String jumpto) {
                this.jumpto = jumpto;
            }

            public String getOneicon() {
                return oneicon;
            }

            public void setOneicon(String oneicon) {
                this.oneicon = oneicon;
            }

            public int getOneseedid() {
                return oneseedid;
            }

            public void setOneseedid(int oneseedid) {
                this.oneseedid = oneseedid;
            }

            public String getOneseedname() {
                return oneseedname;
            }

            public void setOneseedname(String oneseedname) {
                this.oneseedname = oneseedname;
            }

            public int getOnewin() {
                return onewin;
            }

            public void setOnewin(int onewin) {
                this.onewin = onewin;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public int getScheduleid() {
                return scheduleid;
            }

            public void setScheduleid(int scheduleid) {
                this.scheduleid = scheduleid;
            }

            public String getSeedscores() {
                return seedscores;
            }

            public void setSeedscores(String seedscores) {
                this.seedscores = seedscores;
            }

            public int getStartdate() {
                return startdate;
            }

            public void setStartdate(int startdate) {
                this.startdate = startdate;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getTwoicon() {
                return twoicon;
            }

            public void setTwoicon(String twoicon) {
                this.twoicon = twoicon;
            }

            public int getTwoseedid() {
                return twoseedid;
            }

            public void setTwoseedid(int twoseedid) {
                this.twoseedid = twoseedid;
            }

            public String getTwoseedname() {
                return twoseedname;
            }

            public void setTwoseedname(String twoseedname) {
                this.twoseedname = twoseedname;
            }

            public int getTwowin() {
                return twowin;
            }

            public void setTwowin(int twowin) {
                this.twowin = twowin;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<Integer> getOneScore() {
                return oneScore;
            }

            public void setOneScore(List<Integer> oneScore) {
                this.oneScore = oneScore;
            }

            public List<TeamListBean> getTeamlist() {
                return teamlist;
            }

            public void setTeamlist(List<TeamListBean> teamlist) {
                this.teamlist = teamlist;
            }

            public List<Integer> getTwoScore() {
                return twoScore;
            }

            public void setTwoScore(List<Integer> twoScore) {
                this.twoScore = twoScore;
            }

            /**
             * Declares a fixed serialVersionUID, unlike SchdListBean, so its serialized form keeps
             * the same identifier when fields are added.
             */
            public static class TeamListBean implements Serializable {
                private static final long serialVersionUID = -7241487999417738485L;

                private int rank;
                private String teamicon;
                private int teamid;
                private String teamname;

                /**
                 * This is the only declared constructor, so Java supplies no no-arg constructor
                 * and every TeamListBean must be created with all four values; note that the
                 * argument order (teamid, teamname, teamicon, rank) differs from the field
                 * declaration order.
                 */
                public TeamListBean(int teamid, String teamname, String teamicon, int rank) {
                    this.teamid = teamid;
                    this.teamname = teamname;
                    this.teamicon = teamicon;
                    this.rank = rank;
                }

                public int getRank() {
                    return rank;
                }

                /**
                 * The setters let each value change after construction; rank is not compared with
                 * other entries, so duplicate ranks are kept as given.
                 */
                public void setRank(int rank) {
                    this.rank = rank;
                }

                public String getTeamicon() {
                    return teamicon;
                }

                public void setTeamicon(String teamicon) {
                    this.teamicon = teamicon;
                }

                public int getTeamid() {
                    return teamid;
                }

                public void setTeamid(int teamid) {
                    this.teamid = teamid;
                }

                public String getTeamname() {
                    return teamname;
                }

                public void setTeamname(String teamname) {
                    this.teamname = teamname;
                }
            }
        }
    }
}
