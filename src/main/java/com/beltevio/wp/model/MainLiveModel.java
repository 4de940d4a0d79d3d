/*
 * Turns a schedule response into display rows and an event list, keeping a local event store in
 * step. parseJson reads the calendar bounds into both the model and AppGlobals. It then parses
 * each schdList entry into a LiveModelItem and classifies it against the row before it through
 * setTypeByOldItem, so rows must be handled in response order. Each eventList entry becomes a
 * LiveEventItem: entries the store lacks are saved as new, and known ones take their stored
 * selection. Last, any stored event whose id is absent from this response is deleted from the
 * store.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.database.LiveEventStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainLiveModel extends BaseModel {
    /**
     * One event entry. isUserSelected carries across responses through LiveEventStore, while
     * isNewEvent is set only inside parseJson.
     */
    public static class LiveEventItem extends BaseModel {

        private static final long serialVersionUID = -4527311876689197437L;
        private int eid;

        private String name;

        /**
         * 该赛事是否是新赛事
         */
        private boolean isNewEvent;

        /**
         * 标识用户是否进行了选择
         */
        private boolean isUserSelected;

        /**
         * Returns null for a null resObj, and a missing eid or name becomes 0 or "". The store is
         * searched by eid first. A hit copies the stored selection and leaves isNewEvent false. A
         * miss marks the item new, picks a selection from from, and saves the item, so a later
         * parse of the same eid finds it and the item is no longer new.
         */
        public static LiveEventItem parseJson(JSONObject resObj, String from) throws JSONException {
            LiveEventItem item = null;
            if (resObj != null) {
                item = new LiveEventItem();
                item.eid = resObj.optInt("eid", 0);
                item.name = resObj.optString("name", "");

                item.isNewEvent = false;
                LiveEventItem originalItem = LiveEventStore.getInstance().getEvent(item.eid);
                if (originalItem == null) {
                    item.isNewEvent = true;
                    // Only from values "2", "1", "4" and "5" can select a new event, each gated by
                    // its own AppGlobals value being nonzero and by hasSelectedEvent(). Any other
                    // value, including the "" that MainLiveModel passes, matches no case and
                    // leaves isUserSelected false. For example, with from "1", pageIndex 3 and
                    // hasSelectedEvent() true, the new event starts selected.
                    switch (from) {
                        case "2":
                            if (AppGlobals.scrollOffsetY != 0 && LiveEventStore.getInstance().hasSelectedEvent()) {
                                item.isUserSelected = true;
                            } else {
                                item.isUserSelected = false;
                            }
                            break;
                        case "1":
                            if (AppGlobals.pageIndex != 0 && LiveEventStore.getInstance().hasSelectedEvent()) {
                                item.isUserSelected = true;
                            } else {
                                item.isUserSelected = false;
                            }
                            break;
                        case "4":
                            if (AppGlobals.sortMode != 0 && LiveEventStore.getInstance().hasSelectedEvent()) {
                                item.isUserSelected = true;
                            } else {
                                item.isUserSelected = false;
                            }
                            break;
                        case "5":

                            if (AppGlobals.filterMode != 0 && LiveEventStore.getInstance().hasSelectedEvent()) {
                                item.isUserSelected = true;
                            } else {
                                item.isUserSelected = false;
                            }
                            break;
                    }
                    // Saved after the selection is chosen so the stored copy carries it; the
                    // hasSelectedEvent() checks above run before this item is in the store.
                    LiveEventStore.getInstance().saveEvent(item);
                } else {
                    // A known event keeps the user's earlier choice rather than the one the switch
                    // would compute.
                    item.isUserSelected = originalItem.isUserSelected;
                }
            }
            return item;
        }

        public LiveEventItem() {
        }

        /**
         * id goes through Integer.parseInt and throws NumberFormatException if it is not numeric.
         * Only the exact, case-sensitive string "true" selects the event, and a null isSelect
         * throws NullPointerException.
         */
        public LiveEventItem(String id, String name, String isSelect) {
            this.eid = Integer.parseInt(id);
            this.name = name;
            if (isSelect.equals("true")) {
                this.isUserSelected = true;
            } else {
                this.isUserSelected = false;
            }
        }

        public int getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public boolean isNewEvent() {
            return isNewEvent;
        }

        public boolean isUserSelected() {
            return isUserSelected;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserSelected(boolean userSelected) {
            isUserSelected = userSelected;
        }
    }

    /**
     * One schedule row. parseJson fills the data fields, but type and isShowEndDivider are settled
     * only by setTypeByOldItem, which needs the previous row.
     */
    public static class LiveModelItem extends BaseModel {

        private static final long serialVersionUID = -8781099748681022883L;

        private String jumpto;
        private String groupName;
        private String eventName;
        private String dayAndWeek;

        /**
         * Starts true, and only the next row's setTypeByOldItem changes it, so the last row of a
         * list keeps true.
         */
        private boolean isShowEndDivider = true;

        /**
         * 类型，由 setTypeByOldItem 决定
         */
        private int type;

        /**
         * 队伍1名字
         */
        private String team1Name;
        /**
         * 队伍1图标
         */
        private String team1Icon;
        /**
         * 队伍1比分
         */
        private String team1Score;

        /**
         * 队伍2名字
         */
        private String team2Name;
        /**
         * 队伍2图标
         */
        private String team2Icon;
        /**
         * 队伍2比分
         */
        private String team2Score;

        /**
         * 荣誉称号
         */
        private String honor;
        /**
         * 直播状态
         */
        private boolean isLive;
        /**
         * 是否有视频
         */
        private boolean hasVideo;
        /**
         * 是否比赛结束
         */
        private boolean isOver;

        /**
         * 视频封面
         */
        private String videoPreview;

        private String timestamp;

        private int gametype;

        private int scheduleId;
        private int team1Id;
        private int team2Id;
        private int eid;

        private String startTime;

        private String startDate;

        /**
         * Read from the "type" key and kept apart from the type field, which setTypeByOldItem
         * computes.
         */
        private int Uitype;

        private int bonum;

        private List<TeamListBean> teamlist;
        private List<String> name;
        private List<Integer> teamOneScores;
        private List<Integer> teamTwoScores;

        private int playernum;
        /**
         * Returns null for a null resObj. String fields default to "", and the four lists are
         * always created, empty when their key is missing. A missing status reads as 0, so isLive
         * and isOver are both false; Uitype and gametype default to -1 and the other ints to 0.
         */
        public static LiveModelItem parseJson(JSONObject resObj) throws JSONException {
            LiveModelItem item = null;
            if (resObj != null) {
                item = new LiveModelItem();
                // ITEM_KEYS is read by position: index 0 fills dayAndWeek and so on through index
                // 11 for jumpto, so the array order must match these assignments.
                item.dayAndWeek = resObj.optString(ITEM_KEYS[0], "");
                item.eventName = resObj.optString(ITEM_KEYS[1], "");
                item.groupName = resObj.optString(ITEM_KEYS[2], "");

                item.team1Icon = resObj.optString(ITEM_KEYS[3], "");
                item.team1Name = resObj.optString(ITEM_KEYS[4], "");
                item.team1Score = resObj.optString(ITEM_KEYS[5], "");

                item.team2Icon = resObj.optString(ITEM_KEYS[6], "");
                item.team2Name = resObj.optString(ITEM_KEYS[7], "");
                item.team2Score = resObj.optString(ITEM_KEYS[8], "");
                item.honor = resObj.optString(ITEM_KEYS[9], "");

                item.videoPreview = resObj.optString(ITEM_KEYS[10], "");
                item.jumpto = resObj.optString(ITEM_KEYS[11], "");

                // isLive needs status 2 and isOver needs status 3, so at most one of them is true
                // for a row.
                item.isLive = resObj.optInt("status") == 2;
                item.hasVideo = resObj.optInt("hasvideo") == 1;
                item.timestamp = resObj.optString("timestamp", "");
                item.scheduleId = resObj.optInt("scheduleid", 0);

                item.playernum = resObj.optInt("playernum", 0);

                item.team1Id = resObj.optInt("oneseedid", 0);
                item.team2Id = resObj.optInt("twoseedid", 0);
                item.eid = resObj.optInt("eid", 0);

                item.startTime = resObj.optString("starttime", "");

                item.isOver = resObj.optInt("status") == 3;

                item.startDate = resObj.optString("startdate", "");
                //ui-type

                item.Uitype = resObj.optInt("type", -1);

                item.gametype = resObj.optInt("gametype", -1);

                item.bonum = resObj.optInt("bonum", 0);

                item.teamOneScores = new ArrayList<>();
                JSONArray firstarr = resObj.optJSONArray("oneScore");
                if (null != firstarr) {
                    for (int i = 0; i < firstarr.length(); i++) {
                        // The cast to int only succeeds when get returns an Integer; any other
                        // element type throws ClassCastException.
                        int firstscorr = (int) firstarr.get(i);
                        item.teamOneScores.add(firstscorr);
                    }
                }
                item.name = new ArrayList<>();
                firstarr = resObj.optJSONArray("name");
                if (null != firstarr) {
                    for (int i = 0; i < firstarr.length(); i++) {
                        // Each name element must be a JSON string, or the cast throws
                        // ClassCastException.
                        String name = (String) firstarr.get(i);
                        item.name.add(name);
                    }
                }


                item.teamTwoScores = new ArrayList<>();
                firstarr = resObj.optJSONArray("twoScore");
                if (null != firstarr) {
                    for (int i = 0; i < firstarr.length(); i++) {
                        int secondscore = (int) firstarr.get(i);
                        item.teamTwoScores.add(secondscore);
                    }
                }

                item.teamlist = new ArrayList<>();
                firstarr = resObj.optJSONArray("teamlist");
                if (null != firstarr && firstarr.length() > 0) {
                    for (int i = 0; i < firstarr.length(); i++) {
                        // Each teamlist element must be a JSON object, or getJSONObject throws
                        // JSONException; a missing teamid or rank becomes 0.
                        int teamid = firstarr.getJSONObject(i).optInt("teamid", 0);
                        String teamname = firstarr.getJSONObject(i).optString("teamname");
                        String teamicon = firstarr.getJSONObject(i).optString("teamicon");
                        int rank = firstarr.getJSONObject(i).optInt("rank", 0);
                        TeamListBean teamListBean = new TeamListBean(teamid, teamname, teamicon, rank);
                        item.teamlist.add(teamListBean);
                    }
                }
            }
            return item;
        }

        public int getBonum() {
            return bonum;
        }

        public int getUitype() {
            return Uitype;
        }

        public int getGametype() {
            return gametype;
        }

        public void setGametype(int gametype) {
            this.gametype = gametype;
        }

        public void setJumpto(String jumpto) {
            this.jumpto = jumpto;
        }

        public String getJumpto() {
            return jumpto;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getEid() {
            return eid;
        }

        public int getTeam1Id() {
            return team1Id;
        }

        public int getTeam2Id() {
            return team2Id;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public boolean isShowEndDivider() {
            return isShowEndDivider;
        }

        /**
         * Call this with the row just before this one, or with null for the first row, after both
         * are parsed. It first sets the previous row's end divider: false when the day or the
         * event name differs, true when both match. Both rows need a non-null dayAndWeek and
         * eventName, which parseJson ensures by defaulting them to "".
         */
        public void setTypeByOldItem(LiveModelItem oldItem) {
            if (oldItem != null) {
                if (!(oldItem.getDayAndWeek().equals(this.dayAndWeek) && oldItem.getEventName().equals(this.eventName)
                        )) {
                    oldItem.setShowEndDivider(false);
                } else {
                    oldItem.setShowEndDivider(true);
                }
            }
            // A non-empty groupName counts as a group. With no previous row, or on a different
            // day, the type is 7 with a group and 1 without. On the same day with the same event
            // it is 4 if this row starts a different non-empty group, else 6. On the same day with
            // a different event it is 3 for a different non-empty group, else 2. For example, rows
            // Mon/Cup/A then Mon/Cup/B give the second row type 4, and Mon/Cup/A twice gives 6.
            if (oldItem == null && null != groupName && !groupName.equals("")) {
                this.type = 7;
            } else if (oldItem == null) {
                this.type = 1;
            } else {
                if (this.eventName.equals(oldItem.getEventName())) {
                    if (this.dayAndWeek.equals(oldItem.getDayAndWeek())) {
                        if (null != groupName && !groupName.equals("") && !this.groupName.equals(oldItem.getGroupName())) {
                            this.type = 4;
                        } else {
                            this.type = 6;
                        }
                    } else {
                        if (null != groupName && !groupName.equals("")) {
                            this.type = 7;
                        } else {
                            this.type = 1;
                        }
                    }
                } else {
                    if (this.dayAndWeek.equals(oldItem.getDayAndWeek())) {
                        if (null != groupName && !groupName.equals("") && !this.groupName.equals(oldItem.getGroupName())) {
                            this.type = 3;

                        } else {
                            this.type = 2;

                        }
                    } else {
                        if (null != groupName && !groupName.equals("")) {
                            this.type = 7;
                        } else {
                            this.type = 1;
                        }
                    }
                }
            }
        }

        public void setShowEndDivider(boolean showEndDivider) {
            isShowEndDivider = showEndDivider;
        }

        public String getDayAndWeek() {
            return dayAndWeek;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getEventName() {
            return eventName;
        }

        public int getType() {
            return type;
        }

        public String getTeam1Name() {
            return team1Name;
        }

        public String getTeam1Icon() {
            return team1Icon;
        }

        public String getTeam1Score() {
            return team1Score;
        }

        public String getTeam2Name() {
            return team2Name;
        }

        public String getTeam2Icon() {
            return team2Icon;
        }

        public String getTeam2Score() {
            return team2Score;
        }

        public String getHonor() {
            return honor;
        }

        public boolean isLive() {
            return isLive;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public boolean isOver() {
            return isOver;
        }

        public String getVideoPreview() {
            return videoPreview;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public LiveModelItem() {
        }

        public int getPlayernum() {
            return playernum;
        }

        public void setPlayernum(int playernum) {
            this.playernum = playernum;
        }

        /**
         * type, scheduleId, the team ids and eid go through Integer.parseInt and throw
         * NumberFormatException on non-numeric input. Boolean.parseBoolean gives true only for
         * "true" in any letter case and false for anything else, null included. jumpto, gametype,
         * Uitype, bonum, playernum and the four lists are not set here, so the lists stay null,
         * unlike in parseJson.
         */
        public LiveModelItem(String scheduleId, String dayWeek, String eName, String gName, String teamOneIcon, String teamOneName,
                             String teamOneScore, String teamTwoIcon, String teamTwoName, String teamTwoScore, String videoPreview,
                             String honor, String type, String isLive, String hasVideo, String isOver, String timestamp, String team1Id,
                             String team2Id, String eid, String startTime) {
            this.dayAndWeek = dayWeek;
            this.eventName = eName;
            this.groupName = gName;

            this.team1Icon = teamOneIcon;
            this.team1Name = teamOneName;
            this.team1Score = teamOneScore;

            this.team2Icon = teamTwoIcon;
            this.team2Name = teamTwoName;
            this.team2Score = teamTwoScore;
            this.videoPreview = videoPreview;
            this.honor = honor;

            this.type = Integer.parseInt(type);
            this.isLive = Boolean.parseBoolean(isLive);
            this.hasVideo = Boolean.parseBoolean(hasVideo);
            this.isOver = Boolean.parseBoolean(isOver);

            this.timestamp = timestamp;

            this.scheduleId = Integer.parseInt(scheduleId);
            this.team1Id = Integer.parseInt(team1Id);
            this.team2Id = Integer.parseInt(team2Id);
            this.eid = Integer.parseInt(eid);

            this.startTime = startTime;
        }

        public List<String> getName() {
            return name;
        }

        public List<Integer> getTeamOneScores() {
            return teamOneScores;
        }

        public List<Integer> getTeamTwoScores() {
            return teamTwoScores;
        }

        public List<TeamListBean> getTeamlist() {
            return teamlist;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public void setTeamOneScores(List<Integer> teamOneScores) {
            this.teamOneScores = teamOneScores;
        }

        public void setTeamTwoScores(List<Integer> teamTwoScores) {
            this.teamTwoScores = teamTwoScores;
        }

        public void setTeamlist(List<TeamListBean> teamlist) {
            this.teamlist = teamlist;
        }

        public void setBonum(int bonum) {
            this.bonum = bonum;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUitype(int uitype) {
            Uitype = uitype;
        }

        /**
         * One teamlist entry, built by LiveModelItem.parseJson with 0 for a missing teamid or
         * rank.
         */
        public static class TeamListBean implements java.io.Serializable {
            private static final long serialVersionUID = -7241487999417738485L;
            private int teamid;
            private String teamname;
            private String teamicon;
            private int rank;

            public TeamListBean(int teamid, String teamname, String teamicon, int rank) {
                this.teamid = teamid;
                this.teamname = teamname;
                this.teamicon = teamicon;
                this.rank = rank;
            }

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
     * Both flags come straight from the response and default to false when their key is missing.
     */
    private boolean isLeftOver;
    private boolean isRightOver;
    private String calendarStart;
    private String calendarEnd;

    private boolean hasNewEvent;

    private static final String ITEM_LIST_KEY = "schdList";
    private static final String ITEM_LIST_EVENT_KEY = "eventList";
    /**
     * Positional: LiveModelItem.parseJson reads each entry by index into a fixed field, so
     * inserting or reordering a key shifts every later field.
     */
    private static final String[] ITEM_KEYS = new String[]{"date", "ename", "groupname", "oneicon", "oneseedname", "onewin", "twoicon", "twoseedname", "twowin", "isfinal",
            "poster", "jumpto"};

    private ArrayList<LiveEventItem> eventItems;
    /**
     * The last row parsed. parseJson chains it into setTypeByOldItem, and after parsing it points
     * at the final row.
     */
    private LiveModelItem oldItem;
    private ArrayList<LiveModelItem> liveItems;
    private static final long serialVersionUID = -2292916880616955403L;

    /**
     * Returns null for a null res. Besides building the model, parsing writes AppGlobals and adds
     * and deletes entries in LiveEventStore.
     */
    public static MainLiveModel parseJson(String res) throws JSONException {
        MainLiveModel model = null;
        if (res != null) {
            model = new MainLiveModel(res);
            model.isLeftOver = model.mRes.optBoolean("leftOver", false);
            model.isRightOver = model.mRes.optBoolean("rightOver", false);
            model.calendarStart = model.mRes.optString("calendarStart", "");
            model.calendarEnd = model.mRes.optString("calendarEnd", "");

            // The calendar bounds also go into shared AppGlobals on every parse.
            AppGlobals.calendarStart = model.calendarStart;
            AppGlobals.calendarEnd = model.calendarEnd;

            model.liveItems = new ArrayList<LiveModelItem>();
            model.eventItems = new ArrayList<LiveEventItem>();

            model.hasNewEvent = false;
            JSONArray resArr = model.mRes.optJSONArray(ITEM_LIST_KEY);
            if (resArr != null) {
                int len = resArr.length();
                for (int i = 0; i < len; i++) {
                    LiveModelItem item = LiveModelItem.parseJson((JSONObject) resArr.get(i));
                    // Classification needs the previous row, so rows are handled strictly in order
                    // and oldItem moves forward only after each add.
                    item.setTypeByOldItem(model.oldItem);
                    model.liveItems.add(item);
                    model.oldItem = item;
                }
            }
            int count = 0;
            resArr = model.mRes.optJSONArray(ITEM_LIST_EVENT_KEY);
            if (resArr != null) {
                int len = resArr.length();
                for (int i = 0; i < len; i++) {
                    // Passing "" as from means no new event here starts selected; parsing also
                    // saves each unseen event into the store.
                    LiveEventItem item = LiveEventItem.parseJson((JSONObject) resArr.get(i), "");
                    model.eventItems.add(item);
                    if (item.isNewEvent()){
                        count++;
                    }
                }
            }
            // hasNewEvent is true when at least one entry was missing from the store before this
            // parse.
            if (count > 0){
                model.hasNewEvent = true;
            }else{
                model.hasNewEvent = false;
            }

            // eventItems is always created above, so this pruning runs for every non-null res, and
            // a missing eventList leaves idList empty so every stored event is deleted. For
            // example, if the store holds 3, 5 and 9 and the response lists 5, 9 and 12, parsing
            // has already saved 12 and this loop deletes 3.
            if (model.eventItems != null){
                // 删除本地已不在列表中的赛事
                ArrayList<String> list = LiveEventStore.getInstance().getAllEventIds();
                ArrayList<String> idList = new ArrayList<>();
                for (int i = 0; i < model.eventItems.size(); i++){
                    int id = model.eventItems.get(i).getEid();
                    // Ids are compared as decimal strings against the stored id strings.
                    idList.add(id + "");
                }
                for (int i = 0; i < list.size(); i++){
                    String eventId = list.get(i);
                    if (!idList.contains(eventId)){
                        // Integer.parseInt throws NumberFormatException if a stored id is not
                        // numeric.
                        LiveEventStore.getInstance().deleteEvent(Integer.parseInt(eventId));
                    }
                }

            }
        }

        return model;
    }

    public String getCalendarEnd() {
        return calendarEnd;
    }

    public String getCalendarStart() {
        return calendarStart;
    }

    public ArrayList<LiveEventItem> getEventItems() {
        return eventItems;
    }

    public ArrayList<LiveModelItem> getLiveItems() {
        return liveItems;
    }

    public boolean isHasNewEvent() {
        return hasNewEvent;
    }

    public boolean isLeftOver() {
        return isLeftOver;
    }

    public boolean isRightOver() {
        return isRightOver;
    }

    /**
     * res goes to BaseModel, and parseJson then reads every field from the inherited mRes.
     */
    public MainLiveModel(String res) {
        super(res);
    }

    public void setLiveItems(ArrayList<LiveModelItem> liveItems) {
        this.liveItems = liveItems;
    }
}
