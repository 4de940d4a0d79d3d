/*
 * Real-time match data parsed from a JSON string with Gson. It holds an economic proportion and a
 * live time as strings, plus a list of per-team entries. Each team entry holds a score, an image,
 * a good-and-bad string and a list of kill entries. parseJson is the entry point: Gson builds the
 * whole nested tree by matching JSON keys to field names. The @Keep marks stop code shrinking from
 * removing or renaming those fields.
 */
package com.beltevio.wp.event;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * Keeps this class and its members through shrinking so that Gson can still find the fields by
 * name.
 */
@Keep
public class RealTimeDataEvent {
    private String economicProportion;
    private String liveTime;
    private List<TeamListBean> teamList;

    /**
     * Catches any parse failure, such as malformed JSON, prints the stack trace and returns null,
     * so callers must check the result for null. Gson also returns null for null input. JSON keys
     * with no matching field are ignored, and fields with no matching key stay null.
     */
    public static RealTimeDataEvent parseJson(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json,RealTimeDataEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getEconomicProportion() {
        return economicProportion;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    public void setEconomicProportion(String economicProportion) {
        this.economicProportion = economicProportion;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setTeamList(List<TeamListBean> teamList) {
        this.teamList = teamList;
    }

    @Override
    public String toString() {
        return "RealTimeDataEvent{" +
                "economicProportion='" + economicProportion + '\'' +
                ", liveTime='" + liveTime + '\'' +
                ", teamList=" + teamList +
                '}';
    }

    /**
     * Per-team entry that Gson fills from each element of the JSON team array. Its kill list is
     * null when the key is absent.
     */
    @Keep
    public static class TeamListBean {
        private String teamScore;
        private String teamgoodAndBad;
        private String teamImg;
        private List<TeamKillBean> teamKill;

        public String getTeamImg() {
            return teamImg;
        }

        public List<TeamKillBean> getTeamKill() {
            return teamKill;
        }

        public String getTeamScore() {
            return teamScore;
        }

        public String getTeamgoodAndBad() {
            return teamgoodAndBad;
        }

        public void setTeamImg(String teamImg) {
            this.teamImg = teamImg;
        }

        public void setTeamKill(List<TeamKillBean> teamKill) {
            this.teamKill = teamKill;
        }

        public void setTeamScore(String teamScore) {
            this.teamScore = teamScore;
        }

        public void setTeamgoodAndBad(String teamgoodAndBad) {
            this.teamgoodAndBad = teamgoodAndBad;
        }

        /**
         * teamImg is not included in this output. Kill entries print in Object's default form
         * because TeamKillBean has no toString of its own.
         */
        @Override
        public String toString() {
            return "TeamListBean{" +
                    "teamScore='" + teamScore + '\'' +
                    ", teamgoodAndBad='" + teamgoodAndBad + '\'' +
                    ", teamKill=" + teamKill +
                    '}';
        }

        /**
         * One kill entry holding a string ds and an int tp, filled straight from JSON. tp stays 0
         * when its key is missing.
         */
        @Keep
        public static class TeamKillBean {
            private String ds;
            private int tp;

            public String getDs() {
                return ds;
            }

            public int getTp() {
                return tp;
            }

            public void setDs(String ds) {
                this.ds = ds;
            }

            public void setTp(int tp) {
                this.tp = tp;
            }
        }
    }
}
