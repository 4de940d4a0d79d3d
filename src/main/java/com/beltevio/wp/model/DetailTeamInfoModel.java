/*
 * Parses one scheduled match between two teams, with their scores and the share of users backing
 * each side. When the inherited code is 0, parseJson copies every field out of mRes, defaulting to
 * 0, an empty string or false. Otherwise all fields keep Java defaults (0, false, null), and only
 * null input gives a null result. Several field names differ from their JSON keys, such as eid for
 * eventId and upTeam for upTeamId, so a key rename must be followed here.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class DetailTeamInfoModel extends BaseModel {

	private static final long serialVersionUID = 957382882136652986L;
	
	private int scheduleId; // 赛程id
	private int eventId; // 赛事id
	private String eventName; // 赛事名称
	private int oneSeedId; // 队伍id
	private int twoSeedId; // 敌队id
	private String oneSeedName; // 队伍名称
	private String twoSeedName; // 敌队名称
	private int startTime; // 时间戳
	private String time; // 开始时间
	private String day; // 日期
	private int oneWin; // 主队得分
	private int twoWin; // 敌队得分
	private boolean isUp; // 是否推荐
	private int upTeamId; // 推荐队伍id
	private String upOnePercent; // 主队看好人数百分比
	private String upTwoPercent; // 敌队看好人数百分比
	

	public DetailTeamInfoModel(String jsonString) {
		super(jsonString);
	}

	public static DetailTeamInfoModel parseJson(String mJson) throws JSONException {
		DetailTeamInfoModel teamInfoModel = null;
		if (mJson != null) {
			teamInfoModel = new DetailTeamInfoModel(mJson);
			if (teamInfoModel.code == 0) {
				teamInfoModel.eventId = teamInfoModel.mRes.optInt("eid", 0);
				teamInfoModel.scheduleId = teamInfoModel.mRes.optInt("scheduleid", 0);
				teamInfoModel.oneSeedId = teamInfoModel.mRes.optInt("oneseedid", 0);
				teamInfoModel.oneSeedName = teamInfoModel.mRes.optString("oneseedname", "");
				teamInfoModel.twoSeedId = teamInfoModel.mRes.optInt("twoseedid", 0);
				teamInfoModel.twoSeedName = teamInfoModel.mRes.optString("twoseedname", "");
				teamInfoModel.startTime = teamInfoModel.mRes.optInt("starttime", 0);
				teamInfoModel.oneWin = teamInfoModel.mRes.optInt("onewin", 0);
				teamInfoModel.twoWin = teamInfoModel.mRes.optInt("twowin", 0);
				// Both percentages stay strings exactly as sent; nothing here converts or checks
				// them.
				teamInfoModel.upOnePercent = teamInfoModel.mRes.optString("uponepercent", "");
				teamInfoModel.upTwoPercent = teamInfoModel.mRes.optString("uptwopercent", "");
				teamInfoModel.eventName = teamInfoModel.mRes.optString("ename", "");
				// isup is read as a JSON boolean, while the article models read their flags as 0/1
				// integers; a numeric 1 under this key reads as false.
				teamInfoModel.isUp = teamInfoModel.mRes.optBoolean("isup", false);
				// Note the key is camel-cased "upTeam", unlike the lowercase keys around it; the
				// read is case-sensitive.
				teamInfoModel.upTeamId = teamInfoModel.mRes.optInt("upTeam", 0);
				teamInfoModel.day = teamInfoModel.mRes.optString("day", "");
				teamInfoModel.time = teamInfoModel.mRes.optString("time", "");
			}
		}
		return teamInfoModel;
	}
	
	public String getDay() {
		return day;
	}

	public String getTime() {
		return time;
	}

	public int getEventId() {
		return eventId;
	}
	
	public int getScheduleId() {
		return scheduleId;
	}
	
	public int getOneSeedId() {
		return oneSeedId;
	}
	
	public String getOneSeedName() {
		return oneSeedName;
	}
	
	public int getTwoSeedId() {
		return twoSeedId;
	}
	
	public String getTwoSeedName() {
		return twoSeedName;
	}
	
	public int getStartTime() {
		return startTime;
	}
	
	public int getOneWin() {
		return oneWin;
	}
	
	public int getTwoWin() {
		return twoWin;
	}
	
	public String getUpOnePercent() {
		return upOnePercent;
	}
	
	public String getUpTwoPercent() {
		return upTwoPercent;
	}
	
	public String getEventName() {
		return eventName;
	}
	
	public boolean isUp() {
		return isUp;
	}
	
	public int getUpTeamId() {
		return upTeamId;
	}
	
}
