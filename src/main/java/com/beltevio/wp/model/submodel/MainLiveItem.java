/*
 * Describes one scheduled match between two sides: its date and time, its event, each side's name,
 * country, seed id and score, a live flag and a schedule id. The JSON keys sit in the OPT_
 * constants and are read by initLiveItemByJsonObject, which both parseJson overloads reach. The
 * String overload first takes the "schdList" object from the inherited mRes. Setters let callers
 * overwrite some fields after parsing, and the long constructor builds an item without JSON.
 */
package com.beltevio.wp.model.submodel;

import com.beltevio.wp.model.BaseModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainLiveItem extends BaseModel implements Serializable {

    /**
     * JSON key names for most fields; day and time are read by the literal keys "day" and "time"
     * instead of constants.
     */
    private static final String OPT_DATE = "startdate";
    private static final String OPT_TIME = "starttime";
    private static final String OPT_EVENT_NAME = "ename";
    private static final String OPT_TEAMONE_COUNTRY = "onecountry";
    private static final String OPT_TEAMTWO_COUNTRY = "twocountry";
    private static final String OPT_SCROE_ONE = "onewin";
    private static final String OPT_SCROE_TWO = "twowin";
    private static final String OPT_ISONLIVE = "live";
    private static final String OPT_TWOSEEDID = "twoseedid";
    private static final String OPT_ONESEEDID = "oneseedid";
    private static final String OPT_EVENTID = "eid";
    private static final String OPT_SCHEDULEID = "scheduleid";
    private static final String OPT_TEAMONE_NAME = "oneseedname";
    private static final String OPT_TEAMTWO_NAME = "twoseedname";
    
    private static final long serialVersionUID = 452487002544461161L;

    private int startdate;// 开始时间
    /**
     * Read with optLong while startdate uses optInt, so this field can hold values beyond the int
     * range.
     */
    private long starttime;
    private String eventName;
    private String teamOneCountry;
    private String teamTwoCountry;
    private String teamOneName;
    private String teamTwoName;
    private int score_one;
    private int score_two;

    /**
     * Filled from the "live" key; LiveDateItem logs this flag for each entry it parses.
     */
    private boolean isOnLive;
    private int oneSeedId;
    private int twoSeedId;
    private int scheduleId;
    private int eventId;
    private String day;
    private String time;

    public MainLiveItem() {

    }

    /**
     * startTime is a boxed Long unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public MainLiveItem(int startDate, Long startTime, String eventName, String teamOneCountry,
            String teamTwoCountry, String teamOneName, String teamTwoName, int score_one,
            int score_two, boolean isOnLive, int oneSeedId, int twoSeedId, int scheduleId,
            int eventId, String day, String time) {
        this.startdate = startDate;
        this.starttime = startTime;
        this.eventName = eventName;
        this.teamOneCountry = teamOneCountry;
        this.teamTwoCountry = teamTwoCountry;
        this.teamOneName = teamOneName;
        this.teamTwoName = teamTwoName;
        this.score_one = score_one;
        this.score_two = score_two;

        this.isOnLive = isOnLive;
        this.oneSeedId = oneSeedId;
        this.twoSeedId = twoSeedId;
        this.scheduleId = scheduleId;
        this.eventId = eventId;

        this.day = day;
        this.time = time;
    }

    public MainLiveItem(String json) {
        super(json);
    }

    public String getDay() {
        return day;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getOneSeedId() {
        return oneSeedId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getScore_one() {
        return score_one;
    }

    public int getScore_two() {
        return score_two;
    }

    public int getStartDate() {
        return startdate;
    }

    public long getStartTime() {
        return starttime;
    }

    public String getTeamOneCountry() {
        return teamOneCountry;
    }

    public String getTeamOneName() {
        return teamOneName;
    }

    public String getTeamTwoCountry() {
        return teamTwoCountry;
    }

    public String getTeamTwoName() {
        return teamTwoName;
    }

    public String getTime() {
        return time;
    }

    public int getTwoSeedId() {
        return twoSeedId;
    }

    public boolean isOnLive() {
        return isOnLive;
    }

    /**
     * jo must not be null. Every key is optional: missing numbers become 0, strings become empty
     * and live becomes false. For example, {"onewin":2,"live":true} gives score_one 2, score_two 0
     * and isOnLive true.
     */
    private static void initLiveItemByJsonObject(MainLiveItem item, JSONObject jo) {
        item.startdate = jo.optInt(MainLiveItem.OPT_DATE, 0);
        item.starttime = jo.optLong(MainLiveItem.OPT_TIME, 0);
        item.eventName = jo.optString(MainLiveItem.OPT_EVENT_NAME, "");
        item.teamOneCountry = jo.optString(MainLiveItem.OPT_TEAMONE_COUNTRY, "");
        item.teamTwoCountry = jo.optString(MainLiveItem.OPT_TEAMTWO_COUNTRY, "");
        item.teamOneName = jo.optString(MainLiveItem.OPT_TEAMONE_NAME, "");
        item.teamTwoName = jo.optString(MainLiveItem.OPT_TEAMTWO_NAME, "");
        item.score_one = jo.optInt(MainLiveItem.OPT_SCROE_ONE, 0);
        item.score_two = jo.optInt(MainLiveItem.OPT_SCROE_TWO, 0);

        item.eventId = jo.optInt(MainLiveItem.OPT_EVENTID, 0);
        item.scheduleId = jo.optInt(MainLiveItem.OPT_SCHEDULEID, 0);
        item.isOnLive = jo.optBoolean(MainLiveItem.OPT_ISONLIVE, false);
        item.oneSeedId = jo.optInt(MainLiveItem.OPT_ONESEEDID, 0);
        item.twoSeedId = jo.optInt(MainLiveItem.OPT_TWOSEEDID, 0);

        item.day = jo.optString("day", "");
        item.time = jo.optString("time", "");
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * 解析出单个MainLiveItem实例
     */
    public static MainLiveItem parseJson(String json) throws JSONException {

        MainLiveItem item = null;

        if (json != null) {
            item = new MainLiveItem(json);
            // getJSONObject throws JSONException when "schdList" is missing; null json never
            // reaches this line and returns null.
            JSONObject jobOb = item.mRes.getJSONObject("schdList");
            initLiveItemByJsonObject(item, jobOb);
        }
        return item;
    }

    /**
     * LiveDateItem calls this for each element of its "list" array; null input gives null.
     */
    public static MainLiveItem parseJson(JSONObject jobOb) throws JSONException {

        MainLiveItem item = null;

        if (jobOb != null) {
            item = new MainLiveItem();
            initLiveItemByJsonObject(item, jobOb);
        }
        return item;
    }

    /**
     * The setters change a parsed item in place. None exists for startdate, the two countries or
     * the live flag, which keep their parsed or constructed values.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setOneSeedId(int oneSeedId) {
        this.oneSeedId = oneSeedId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScore_one(int score_one) {
        this.score_one = score_one;
    }

    public void setScore_two(int score_two) {
        this.score_two = score_two;
    }

    /**
     * Takes a primitive long, so unlike the long constructor it cannot receive null.
     */
    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setTeamOneName(String teamOneName) {
        this.teamOneName = teamOneName;
    }

    public void setTeamTwoName(String teamTwoName) {
        this.teamTwoName = teamTwoName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTwoSeedId(int twoSeedId) {
        this.twoSeedId = twoSeedId;
    }

}
