/*
 * Holds one match's live-page data, parsed from server JSON: a root model plus nested bean types.
 * The nested beans cover match info, supporter counts, game stats, MVP candidates, guessing
 * options, schedule records, videos, comments and a team comparison. parseJson builds a BaseModel
 * wrapper from the raw text, gives the text of the wrapper's mRes field to Gson, and copies the
 * wrapper's code onto the LiveDetailModel that Gson returns. StatsBean has the same parse path of
 * its own. Gson fills each field by matching its exact Java name to a JSON key, so field names,
 * not accessor names, set the wire format. Apart from the two parseJson methods, the methods only
 * read and write fields, and every type declared here implements Serializable.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**社区赛事直播*/
public class LiveDetailModel extends BaseModel implements Serializable {

	/**
	 * Fixed serialization identifier: it stays the same when fields are added, so streams written
	 * before such a change still load, with the new fields left at their defaults.
	 */
	private static final long serialVersionUID = -7239194565424319416L;

	/**
	 * Filled from the JSON key "detail". When the mapped text has no such key, this stays null, so
	 * callers must check before reading team names or status.
	 */
	private DetailBean detail;

	/**
	 * Gson builds this list from a JSON array, using the declared element type. The sample data
	 * holds one entry, with matchid 39 and matchorder 1.
	 */
	private List<MatchesBean> matches;

	private SupportBean support;

	/**
	 * Declared as StatsBean, which is itself a BaseModel. Inside a full detail response it is
	 * still filled by Gson through its no-argument constructor, not through StatsBean.parseJson.
	 */
	private StatsBean stats;

	private List<CommentsBean> comments;

	private List<MvpBean> mvp;

	private GuessinfoBean guessinfo;

	/**
	 * The JSON key is "tags", because Gson reads the field name. It is exposed through getGroups
	 * and setGroups, so renaming the accessors is harmless, but renaming this field stops the
	 * mapping.
	 */
	private List<GroupsBean> tags;

	private SchdRecordBean schdRecord;

	private List<RecordsBean> records;

	private CompareBean compare;

	private List<VideoBean> matchVideo;

	private List<VideoBean> niceVideo;

	private List<LiveVideoListBean> liveVideo;

	/**
	 * An int flag read as sent. With no "hasGuess" key it stays 0.
	 */
	private int hasGuess;

	private UserBean user;

	/**
	 * The initializer runs because Gson uses the declared no-argument constructor. The value is
	 * true only if setBlack(true) is called or the mapped text carries an "isBlack" key with value
	 * true.
	 */
	private boolean isBlack = false;

	/**
	 * The three status constants, 1, 2 and 3, share the value space of DetailBean.status. The
	 * sample data sends status 2, which equals STATUS_LIVE.
	 */
	public static final int STATUS_BEFORE = 1;

	public static final int STATUS_LIVE = 2;

	public static final int STATUS_AFTER = 3;

	// 测试json数据
	public static String json = "\n" +
       "{\"ret\":0,\"code\":0,\"msg\":\"success\",\"data\":" +
       "{\"detail\":" +
       "{\"oneteam\":\"TSM\",\"twoteam\":\"CLG\",\"oneteamid\":280,\"twoteamid\":3,\"onewin\":0,\"twowin\":1," +
       "\"oneicon\":\"http:\\/\\/static.example\\/data\\/lol\\/team\\/280_big.png\",\"twoicon\":\"http:\\/\\/static.example\\/data\\/lol\\/team\\/3_big.png\"," +
       "\"bonum\":0,\"ename\":\"2013 LCS 北美春季赛\",\"status\":2,\"sharedate\":\"Feb.08 星期五\",\"time\":\"04:00\",\"date\":\"02-08\"}," +
       "\"matches\":[{\"matchid\":39,\"matchorder\":1}]," +
       "\"support\":{\"oneteam\":0,\"twoteam\":2,\"supported\":0}," +
       "\"stats\":{\"winner\":3,\"hasdata\":1,\"gametime\":\"39:11\",\"data\":{\"oneteam\":{\"kills\":5,\"golds\":47800,\"towerkills\":0,\"bans\":[]," +
       "\"picks\":[" +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Elise.png\",\"heroid\":22}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Lulu.png\",\"heroid\":56}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Kayle.png\",\"heroid\":47}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Ezreal.png\",\"heroid\":24}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/XinZhao.png\",\"heroid\":117}" +
       "]}," +
       "\"twoteam\":{\"kills\":17,\"golds\":57615,\"twoerkills\":0,\"bans\":[]," +
       "\"picks\":[" +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/LeeSin.png\",\"heroid\":52}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Malphite.png\",\"heroid\":58}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Syndra.png\",\"heroid\":95}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Taric.png\",\"heroid\":97}," +
       "{\"avatar\":\"http:\\/\\/static.example\\/data\\/lol\\/hero\\/square\\/Urgot.png\",\"heroid\":106}" +
       "]}" +
       "}}," +
       "\"comments\":[]," +
       "\"mvp\":[" +
       "{\"playername\":\"Aphromoo\",\"supportnum\":0,\"playerid\":21,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/21_mid.png\"}," +
       "{\"playername\":\"Chaox\",\"supportnum\":0,\"playerid\":12053,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/12053_mid.png\"}," +
       "{\"playername\":\"Chauster\",\"supportnum\":0,\"playerid\":12055,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/12055_mid.png\"}," +
       "{\"playername\":\"Doublelift\",\"supportnum\":0,\"playerid\":20,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/20_mid.png\"}," +
       "{\"playername\":\"Dyrus\",\"supportnum\":0,\"playerid\":3963,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/3963_mid.png\"}," +
       "{\"playername\":\"HotshotGG\",\"supportnum\":0,\"playerid\":3968,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/3968_mid.png\"}," +
       "{\"playername\":\"Link\",\"supportnum\":0,\"playerid\":12056,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/12056_mid.png\"}," +
       "{\"playername\":\"Reginald\",\"supportnum\":0,\"playerid\":3965,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/3965_mid.png\"}," +
       "{\"playername\":\"TheOddOne\",\"supportnum\":0,\"playerid\":12052,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/12052_mid.png\"}," +
       "{\"playername\":\"Xpecial\",\"supportnum\":0,\"playerid\":12054,\"icon\":\"http:\\/\\/static.example\\/data\\/lol\\/player\\/12054_mid.png\"}" +
       "]}}";


	/**
	 * Gson calls this constructor when building the result, so field initializers such as the one
	 * on isBlack take effect; removing it changes how Gson creates instances.
	 */
	public LiveDetailModel() {

	}

	/**
	 * Hands the raw response text to BaseModel, which fills mRes and the result code that
	 * parseJson then reads from this wrapper instance.
	 */
	public LiveDetailModel(String json) {
		super(json);
	}

	/**
	 * Turns a raw response into a fully populated model, or null. The result is null in two cases:
	 * the input is null or empty, or Gson throws while mapping.
	 */
	public static LiveDetailModel parseJson(String json) {
		// TextUtils.isEmpty is true for both null and "", so neither reaches BaseModel or Gson.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		// This wrapper only serves to reach mRes and the code; it is discarded once the Gson
		// result exists.
		BaseModel model = new LiveDetailModel(json);
		// Only the text of mRes is mapped, not the raw input. So the keys Gson sees are whatever
		// BaseModel put in mRes. The call sits outside the try block, so only Gson failures are
		// caught below.
		String data = model.mRes.toString();

		// A Gson built with default settings: unknown keys are skipped, and missing keys leave
		// fields at null, 0 or false.
		Gson gson = new Gson();
		LiveDetailModel resModel = null;
		// A JSON syntax error, or a value of the wrong shape, such as an object where a list field
		// is declared, makes fromJson throw. The exception is printed, and resModel stays null.
		try {
			resModel = gson.fromJson(data, LiveDetailModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guards the copy so that a failed mapping returns null instead of throwing.
		if (resModel != null) {
			// The instance Gson created is separate from the wrapper, so the code read by
			// BaseModel is copied across here; without this, callers would see the default code on
			// the returned model.
			resModel.setCode(model.getCode());
		}

		return resModel;
	}

	/**
	 * Returns null, not an empty list, when the mapped text has no "comments" key. An empty JSON
	 * array, as in the sample, gives an empty list.
	 */
	public List<CommentsBean> getComments() {
		return comments;
	}

	public CompareBean getCompare() {
		return compare;
	}

	public DetailBean getDetail() {
		return detail;
	}

	/**
	 * Returns the list filled from the "tags" key.
	 */
	public List<GroupsBean> getGroups() {
		return tags;
	}

	public GuessinfoBean getGuessinfo() {
		return guessinfo;
	}

	/**
	 * Returns 0 when the response omits "hasGuess".
	 */
	public int getHasGuess() {
		return hasGuess;
	}

	public List<LiveVideoListBean> getLiveVideo() {
		return liveVideo;
	}

	public List<VideoBean> getMatchVideo() {
		return matchVideo;
	}

	public List<MatchesBean> getMatches() {
		return matches;
	}

	public List<MvpBean> getMvp() {
		return mvp;
	}

	public List<VideoBean> getNiceVideo() {
		return niceVideo;
	}

	public List<RecordsBean> getRecords() {
		return records;
	}

	public SchdRecordBean getSchdRecord() {
		return schdRecord;
	}

	public StatsBean getStats() {
		return stats;
	}

	public SupportBean getSupport() {
		return support;
	}

	public UserBean getUser() {
		return user;
	}

	/**
	 * Reflects only setBlack or an "isBlack" key; it is false by default.
	 */
	public boolean isBlack() {
		return isBlack;
	}

	public void setBlack(boolean isBlack) {
		this.isBlack = isBlack;
	}

	public void setComments(List<CommentsBean> comments) {
		this.comments = comments;
	}

	public void setCompare(CompareBean compare) {
		this.compare = compare;
	}

	public void setDetail(DetailBean detail) {
		this.detail = detail;
	}

	/**
	 * Writes the same field that the "tags" key fills, so a later parse into a new instance does
	 * not see this value.
	 */
	public void setGroups(List<GroupsBean> tags) {
		this.tags = tags;
	}

	public void setGuessinfo(GuessinfoBean guessinfo) {
		this.guessinfo = guessinfo;
	}

	public void setHasGuess(int hasGuess) {
		this.hasGuess = hasGuess;
	}

	public void setLiveVideo(List<LiveVideoListBean> liveVideo) {
		this.liveVideo = liveVideo;
	}

	public void setMatchVideo(List<VideoBean> matchVideo) {
		this.matchVideo = matchVideo;
	}

	public void setMatches(List<MatchesBean> matches) {
		this.matches = matches;
	}

	public void setMvp(List<MvpBean> mvp) {
		this.mvp = mvp;
	}

	public void setNiceVideo(List<VideoBean> niceVideo) {
		this.niceVideo = niceVideo;
	}

	public void setRecords(List<RecordsBean> records) {
		this.records = records;
	}

	public void setSchdRecord(SchdRecordBean schdRecord) {
		this.schdRecord = schdRecord;
	}

	public void setStats(StatsBean stats) {
		this.stats = stats;
	}

	public void setSupport(SupportBean support) {
		this.support = support;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * 赛事相关信息
	 */
	public static class DetailBean implements Serializable {

		/**
		 * Fixed stream identifier for this nested type, independent of the outer class's
		 * identifier.
		 */
		private static final long serialVersionUID = 5456568090875247292L;

		private int scheduleid;// 赛程ID
		private int oneteamid;// 队伍1的ID
		private int twoteamid;// 队伍2的ID
		private String oneicon;// 队伍1的图标
		private String twoicon;// 队伍2的图标
		/**
		 * The sample data sends 0 here.
		 */
		private int bonum;// BO几，用数字表示
		private String ename;// 赛事名称
		private int eid;// 赛事ID
		private String stagename;// 阶段名称
		/**
		 * Read as a plain int; nothing here restricts it to the outer STATUS_BEFORE, STATUS_LIVE
		 * and STATUS_AFTER values.
		 */
		private int status;// 赛事状态
		private String time;// 赛事时间，如04:00
		private String date;// 赛事日期，如12-11
		private String chatroomid;// 聊天室ID
		/**
		 * An int flag, not a boolean, so Gson expects a JSON number here; a JSON true or false
		 * fails the whole mapping.
		 */
		private int chatroomclose;// 聊天室是否关闭
		private int onewin;// 赛事队伍1胜场
		private int twowin;// 赛事队伍2胜场
		private int articleid;
		private String oneteam;// 队伍1名称
		private String twoteam;// 队伍2名称
		/**
		 * An int flag like chatroomclose, read as sent, with no check against status.
		 */
		private int doingmatch;// 是否正在进行中
		private String gametype;// 游戏的类型
		private int playernum;
		private String sharedate;// 分享时间
		private int hasdata;// 是否有赛事数据
		private String gameicon;// 游戏图标地址
		private int livekinguid; // 主播编号
		/**
		 * An int flag, 0 when absent. It is separate from the outer hasGuess, and the two are not
		 * compared anywhere.
		 */
		private int eventisguess;
		/**
		 * The underscore name matches the JSON key exactly. The getter and setter keep it, and
		 * renaming the field would break the mapping.
		 */
		private String team_gift_rank_url;

		public int getEventisguess() {
			return eventisguess;
		}

		public void setEventisguess(int eventisguess) {
			this.eventisguess = eventisguess;
		}

		/**
		 * Declared among the accessors. Gson reads fields regardless of their position, so moving
		 * it has no effect on parsing.
		 */
		private int realTimeIsShow;
		/**
		 * Stays null when the response has no "livead" object.
		 */
		private LiveadBean livead;

		public int getRealTimeIsShow() {
			return realTimeIsShow;
		}

		public void setRealTimeIsShow(int realTimeIsShow) {
			this.realTimeIsShow = realTimeIsShow;
		}

		public LiveadBean getLivead() {
			return livead;
		}

		public void setLivead(LiveadBean livead) {
			this.livead = livead;
		}

		/**
		 * A list of plain strings, built by Gson from a JSON array of strings.
		 */
		private List<String> name;

		/**
		 * Each entry becomes a TeamlistBean. It is null when the key is missing.
		 */
		private List<TeamlistBean> teamlist;

		public int getArticleid() {
			return articleid;
		}

		public int getBonum() {
			return bonum;
		}

		public int getChatroomclose() {
			return chatroomclose;
		}

		public String getChatroomid() {
			return chatroomid;
		}

		public String getDate() {
			return date;
		}

		public int getDoingmatch() {
			return doingmatch;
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

		public String getGametype() {
			return gametype;
		}

		public int getHasdata() {
			return hasdata;
		}

		public int getLivekinguid() {
			return livekinguid;
		}

		public List<String> getName() {
			return name;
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

		public int getPlayernum() {
			return playernum;
		}

		public int getScheduleid() {
			return scheduleid;
		}

		public String getSharedate() {
			return sharedate;
		}

		public String getStagename() {
			return stagename;
		}

		public int getStatus() {
			return status;
		}

		public String getTeam_gift_rank_url() {
			return team_gift_rank_url;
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

		public void setArticleid(int articleid) {
			this.articleid = articleid;
		}

		public void setBonum(int bonum) {
			this.bonum = bonum;
		}

		public void setChatroomclose(int chatroomclose) {
			this.chatroomclose = chatroomclose;
		}

		public void setChatroomid(String chatroomid) {
			this.chatroomid = chatroomid;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDoingmatch(int doingmatch) {
			this.doingmatch = doingmatch;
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

		public void setGametype(String gametype) {
			this.gametype = gametype;
		}

		public void setHasdata(int hasdata) {
			this.hasdata = hasdata;
		}

		public void setLivekinguid(int livekinguid) {
			this.livekinguid = livekinguid;
		}

		public void setName(List<String> name) {
			this.name = name;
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

		public void setPlayernum(int playernum) {
			this.playernum = playernum;
		}

		public void setScheduleid(int scheduleid) {
			this.scheduleid = scheduleid;
		}

		public void setSharedate(String sharedate) {
			this.sharedate = sharedate;
		}

		public void setStagename(String stagename) {
			this.stagename = stagename;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTeam_gift_rank_url(String team_gift_rank_url) {
			this.team_gift_rank_url = team_gift_rank_url;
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
		 * Declares no serialVersionUID, so Java computes one from the class shape; adding or
		 * changing a member changes that value, and stored forms written before the change no
		 * longer load.
		 */
		public static class LiveadBean implements Serializable {
			/**
			 * A String, unlike the int identifiers elsewhere in this file, so a JSON number or
			 * string both suit it only as far as Gson allows.
			 */
			private String adid;
			private String content;
			private int num;
			/**
			 * Read as sent; no unit is applied or checked here.
			 */
			private int intervalTime;

			public String getAdid() {
				return adid;
			}

			public String getContent() {
				return content;
			}

			public int getNum() {
				return num;
			}

			public int getIntervalTime() {
				return intervalTime;
			}

			public void setAdid(String adid) {
				this.adid = adid;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setNum(int num) {
				this.num = num;
			}

			public void setIntervalTime(int intervalTime) {
				this.intervalTime = intervalTime;
			}
		}

		/**
		 * One entry of DetailBean.teamlist, with its rank read as an int straight from the
		 * response.
		 */
		public static class TeamlistBean implements Serializable{

			private static final long serialVersionUID = -8201655666622541824L;

			private int teamid;
			private String teamname;
			private String teamicon;
			private int rank;

			public int getTeamid() {
				return teamid;
			}

			public String getTeamname() {
				return teamname;
			}

			public String getTeamicon() {
				return teamicon;
			}

			public int getRank() {
				return rank;
			}

			public void setTeamid(int teamid) {
				this.teamid = teamid;
			}

			public void setTeamname(String teamname) {
				this.teamname = teamname;
			}

			public void setTeamicon(String teamicon) {
				this.teamicon = teamicon;
			}

			public void setRank(int rank) {
				this.rank = rank;
			}
		}
	}

	/**
	 * One game entry within the match. The sample holds a single entry, with matchid 39 and
	 * matchorder 1.
	 */
	public static class MatchesBean implements Serializable{

		private static final long serialVersionUID = 6632651197073129080L;

		private int matchid;
		private int matchorder;

		public int getMatchid() {
			return matchid;
		}

		public int getMatchorder() {
			return matchorder;
		}

		public void setMatchid(int matchid) {
			this.matchid = matchid;
		}

		public void setMatchorder(int matchorder) {
			this.matchorder = matchorder;
		}
	}

	/**
	 * Supporter counts for the two sides, read as sent; nothing here derives one value from
	 * another. In the sample, oneteam is 0, twoteam is 2 and supported is 0.
	 */
	public static class SupportBean implements Serializable{

		private static final long serialVersionUID = -1779240672473920807L;

		private int oneteam;
		private int twoteam;
		private int supported;
		/**
		 * Not computed from oneteam plus twoteam; it holds whatever the response sends, and 0 when
		 * absent.
		 */
		private int total;
		private int supportteamid;
		/**
		 * The two percentages arrive as strings and are not parsed or checked against the counts
		 * here.
		 */
		private String uponepercent;
		private String uptwopercent;
		private String lang;

		public String getLang() {
			return lang;
		}

		public int getOneteam() {
			return oneteam;
		}

		public int getSupported() {
			return supported;
		}

		public int getSupportteamid() {
			return supportteamid;
		}

		public int getTotal() {
			return total;
		}

		public int getTwoteam() {
			return twoteam;
		}

		public String getUponepercent() {
			return uponepercent;
		}

		public String getUptwopercent() {
			return uptwopercent;
		}

		public void setLang(String lang) {
			this.lang = lang;
		}

		public void setOneteam(int oneteam) {
			this.oneteam = oneteam;
		}

		public void setSupported(int supported) {
			this.supported = supported;
		}

		public void setSupportteamid(int supportteamid) {
			this.supportteamid = supportteamid;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setTwoteam(int twoteam) {
			this.twoteam = twoteam;
		}

		public void setUponepercent(String uponepercent) {
			this.uponepercent = uponepercent;
		}

		public void setUptwopercent(String uptwopercent) {
			this.uptwopercent = uptwopercent;
		}
	}

	/**
	 * Extends BaseModel so a stats-only response can go through its own parseJson. As a field of
	 * LiveDetailModel it is filled by Gson directly, and no code is set.
	 */
	public static class StatsBean extends BaseModel implements Serializable {

		/**
		 * Kept fixed so that serialized stats stay readable after fields are added.
		 */
		private static final long serialVersionUID = -9111976928685553069L;

		/**
		 * In the sample, winner is 3, the same number as DetailBean.twoteamid in that data.
		 */
		private int winner;
		private int hasdata;
		private String gametime;
		/**
		 * Holds the per-team figures for the game. In the sample this is the nested "data" object
		 * with keys "oneteam" and "twoteam".
		 */
		private DataBean data;

		/**
		 * A JSON array of arrays; Gson reads the declared nested generic type to build the inner
		 * HalfscoresBean lists.
		 */
		private List<List<HalfscoresBean>> halfscores;
		private String map;
		private String mapid;
		private int twoscore;
		private int onescore;
		private List<TeamstatsBean> teamstats;
		/**
		 * Built the same way as halfscores, as a list of lists of RoundwinreasonBean.
		 */
		private List<List<RoundwinreasonBean>> roundwinreason;
		private PlayerStatsBean playerstats;

		/**
		 * Passes the raw text to BaseModel, which fills the mRes and code read by parseJson.
		 */
		public StatsBean(String json) {
			super(json);
		}

		/**
		 * Needed by Gson both for the top-level parse and when StatsBean appears nested in
		 * LiveDetailModel.
		 */
		public StatsBean() {
		}

		/**
		 * Follows the same steps as LiveDetailModel.parseJson. It returns null on empty input or a
		 * Gson failure; otherwise it returns a new StatsBean carrying the wrapper's code.
		 */
		public static StatsBean parseJson(String json) {
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			BaseModel model = new StatsBean(json);
			// Only the mRes text is mapped. As in the outer parse, this line sits outside the try
			// block.
			String data = model.mRes.toString();

			Gson gson = new Gson();
			StatsBean resModel = null;
			try {
				resModel = gson.fromJson(data, StatsBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Copies the code from the throwaway wrapper, because the Gson-built instance is a
			// different object.
			if (resModel != null) {
				resModel.setCode(model.getCode());
			}

			return resModel;
		}

		public DataBean getData() {
			return data;
		}

		public String getGametime() {
			return gametime;
		}

		public List<List<HalfscoresBean>> getHalfscores() {
			return halfscores;
		}

		public int getHasdata() {
			return hasdata;
		}

		public String getMap() {
			return map;
		}

		public String getMapid() {
			return mapid;
		}

		public int getOnescore() {
			return onescore;
		}

		public PlayerStatsBean getPlayerstats() {
			return playerstats;
		}

		public List<List<RoundwinreasonBean>> getRoundwinreason() {
			return roundwinreason;
		}

		public List<TeamstatsBean> getTeamstats() {
			return teamstats;
		}

		public int getTwoscore() {
			return twoscore;
		}

		public int getWinner() {
			return winner;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		public void setGametime(String gametime) {
			this.gametime = gametime;
		}

		public void setHalfscores(List<List<HalfscoresBean>> halfscores) {
			this.halfscores = halfscores;
		}

		public void setHasdata(int hasdata) {
			this.hasdata = hasdata;
		}

		public void setMap(String map) {
			this.map = map;
		}

		public void setMapid(String mapid) {
			this.mapid = mapid;
		}

		public void setOnescore(int onescore) {
			this.onescore = onescore;
		}

		public void setPlayerstats(PlayerStatsBean playerstats) {
			this.playerstats = playerstats;
		}

		public void setRoundwinreason(
				List<List<RoundwinreasonBean>> roundwinreason) {
			this.roundwinreason = roundwinreason;
		}

		public void setTeamstats(List<TeamstatsBean> teamstats) {
			this.teamstats = teamstats;
		}

		public void setTwoscore(int twoscore) {
			this.twoscore = twoscore;
		}

		public void setWinner(int winner) {
			this.winner = winner;
		}

		/**
		 * Groups one side's figures under "oneteam" and the other's under "twoteam", plus an
		 * optional masteries list that is null when absent.
		 */
		public static class DataBean implements Serializable {
			private static final long serialVersionUID = -8866851037120446889L;

			private OneteamBean oneteam;

			private TwoteamBean twoteam;
			private List<MasteriesBean> masteries;

			/**
			 * One player and hero pairing in the masteries list.
			 */
			public static class MasteriesBean implements Serializable {
				private static final long serialVersionUID = 250232417583874182L;

				private String heroavatar;
				private String heroname;
				/**
				 * A long, so identifiers beyond the int range still parse.
				 */
				private long pdid;
				private String playeravatar;
				private String playername;

				public String getHeroavatar() {
					return heroavatar;
				}

				public String getHeroname() {
					return heroname;
				}

				public long getPdid() {
					return pdid;
				}

				public String getPlayeravatar() {
					return playeravatar;
				}

				public String getPlayername() {
					return playername;
				}

				public void setHeroavatar(String heroavatar) {
					this.heroavatar = heroavatar;
				}

				public void setHeroname(String heroname) {
					this.heroname = heroname;
				}

				public void setPdid(long pdid) {
					this.pdid = pdid;
				}

				public void setPlayeravatar(String playeravatar) {
					this.playeravatar = playeravatar;
				}

				public void setPlayername(String playername) {
					this.playername = playername;
				}

			}


			public OneteamBean getOneteam() {
				return oneteam;
			}

			public TwoteamBean getTwoteam() {
				return twoteam;
			}

			public List<MasteriesBean> getMasteries() {
				return masteries;
			}

			public void setOneteam(OneteamBean oneteam) {
				this.oneteam = oneteam;
			}

			public void setTwoteam(TwoteamBean twoteam) {
				this.twoteam = twoteam;
			}

			public void setMasteries(List<MasteriesBean> masteries) {
				this.masteries = masteries;
			}


			/**
			 * One side's game figures. The sample gives kills 5 and golds 47800 here, with an
			 * empty bans array and five picks.
			 */
			public static class OneteamBean implements Serializable {

				private static final long serialVersionUID = -3526376408298714463L;

				private int kills;
				/**
				 * A long, unlike kills, so large gold totals fit without overflow.
				 */
				private long golds;
				private int towerkills;
				private List<BansBean> bans;
				private List<PicksBean> picks;
				private long assists;
				private int faction;
				/**
				 * A double, so a fractional ratio such as 2.5 is kept as sent.
				 */
				private double kdr;

				public long getAssists() {
					return assists;
				}

				public int getFaction() {
					return faction;
				}

				public double getKdr() {
					return kdr;
				}

				/**
				 * Returns the players field declared further down; field order does not matter to
				 * Gson.
				 */
				public List<PlayersBean> getPlayers() {
					return players;
				}

				public void setAssists(long assists) {
					this.assists = assists;
				}

				public void setFaction(int faction) {
					this.faction = faction;
				}

				public void setKdr(double kdr) {
					this.kdr = kdr;
				}

				public void setPlayers(List<PlayersBean> players) {
					this.players = players;
				}

				/**
				 * Declared after its accessors; Gson still maps it from the "players" key.
				 */
				private List<PlayersBean> players;

				public int getKills() {
					return kills;
				}

				public long getGolds() {
					return golds;
				}

				public int getTowerkills() {
					return towerkills;
				}

				public List<BansBean> getBans() {
					return bans;
				}

				public List<PicksBean> getPicks() {
					return picks;
				}


				public void setKills(int kills) {
					this.kills = kills;
				}

				public void setGolds(long golds) {
					this.golds = golds;
				}

				public void setTowerkills(int towerkills) {
					this.towerkills = towerkills;
				}

				public void setBans(List<BansBean> bans) {
					this.bans = bans;
				}

				public void setPicks(List<PicksBean> picks) {
					this.picks = picks;
				}


				/**
				 * A separate type from TwoteamBean.PlayersBean, although both hold only an avatar,
				 * so values cannot be shared across sides without conversion.
				 */
				public static class PlayersBean implements Serializable {


					private static final long serialVersionUID = 69066275183026L;

					private String avatar;

					public String getAvatar() {
						return avatar;
					}


					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}
				}


				/**
				 * The sample sends an empty "bans" array, which yields an empty list rather than
				 * null.
				 */
				public static class BansBean implements Serializable {


					private static final long serialVersionUID = -7223763650325715720L;

					private String avatar;
					private int heroid;

					public String getAvatar() {
						return avatar;
					}

					public int getHeroid() {
						return heroid;
					}


					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}

					public void setHeroid(int heroid) {
						this.heroid = heroid;
					}
				}

				/**
				 * The sample sends five picks per side, each with an avatar image address and a
				 * numeric heroid.
				 */
				public static class PicksBean implements Serializable {


					private static final long serialVersionUID = 3619723054457136058L;

					private String avatar;
					private int heroid;

					public String getAvatar() {
						return avatar;
					}

					public int getHeroid() {
						return heroid;
					}


					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}

					public void setHeroid(int heroid) {
						this.heroid = heroid;
					}
				}
			}

			/**
			 * Same fields as OneteamBean but a distinct type, so a field added to one side's type
			 * is not present on the other. The sample gives kills 17 and golds 57615 here.
			 */
			public static class TwoteamBean implements Serializable {

				private static final long serialVersionUID = 390318988600114982L;

				private int kills;
				private long golds;
				private int towerkills;
				private long assists;
				private int faction;
				private double kdr;
				private List<BansBean> bans;
				private List<PicksBean> picks;
				/**
				 * Unlike in OneteamBean, this field is declared with the other fields; the JSON
				 * key is "players" in both.
				 */
				private List<PlayersBean> players;

				public long getAssists() {
					return assists;
				}

				public int getFaction() {
					return faction;
				}

				public double getKdr() {
					return kdr;
				}

				public int getKills() {
					return kills;
				}

				public long getGolds() {
					return golds;
				}

				public int getTowerkills() {
					return towerkills;
				}

				public List<BansBean> getBans() {
					return bans;
				}

				public List<PicksBean> getPicks() {
					return picks;
				}

				public List<PlayersBean> getPlayers() {
					return players;
				}

				public void setAssists(long assists) {
					this.assists = assists;
				}

				public void setFaction(int faction) {
					this.faction = faction;
				}

				public void setKdr(double kdr) {
					this.kdr = kdr;
				}

				public void setKills(int kills) {
					this.kills = kills;
				}

				public void setGolds(long golds) {
					this.golds = golds;
				}

				public void setTowerkills(int towerkills) {
					this.towerkills = towerkills;
				}

				public void setBans(List<BansBean> bans) {
					this.bans = bans;
				}

				public void setPicks(List<PicksBean> picks) {
					this.picks = picks;
				}

				public void setPlayers(List<PlayersBean> players) {
					this.players = players;
				}

				public static class PlayersBean implements Serializable {

					private static final long serialVersionUID = -6971216571877851786L;

					private String avatar;

					public String getAvatar() {
						return avatar;
					}

					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}
				}

				/**
				 * Declares no serialVersionUID, unlike its OneteamBean counterpart, so its stream
				 * identifier is computed from the class shape and changes when members change.
				 */
				public static class BansBean implements Serializable {

					private String avatar;
					private int heroid;

					public String getAvatar() {
						return avatar;
					}

					public int getHeroid() {
						return heroid;
					}

					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}

					public void setHeroid(int heroid) {
						this.heroid = heroid;
					}
				}

				public static class PicksBean implements Serializable {

					private static final long serialVersionUID = 3491861096983040268L;

					private String avatar;
					private int heroid;

					public String getAvatar() {
						return avatar;
					}

					public int getHeroid() {
						return heroid;
					}


					public void setAvatar(String avatar) {
						this.avatar = avatar;
					}

					public void setHeroid(int heroid) {
						this.heroid = heroid;
					}
				}
			}
		}

		/**
		 * faction is a String here, while the team beans above hold faction as an int, so the two
		 * are not directly comparable.
		 */
		public static class HalfscoresBean implements Serializable {

			private static final long serialVersionUID = -6531892688225324014L;

			private String faction;
			private int score;

			public String getFaction() {
				return faction;
			}

			public int getScore() {
				return score;
			}

			public void setFaction(String faction) {
				this.faction = faction;
			}

			public void setScore(int score) {
				this.score = score;
			}
		}

		/**
		 * Every value here, including teamid, is a String and is read as sent, with no numeric
		 * parsing.
		 */
		public static class TeamstatsBean implements Serializable {

			private static final long serialVersionUID = -2792911569789142594L;

			private String teamid;
			private String teamname;
			private String teamicon;
			private String swallownum;
			private String volume;
			private String thorns;

			public String getSwallownum() {
				return swallownum;
			}

			public String getTeamicon() {
				return teamicon;
			}

			public String getTeamid() {
				return teamid;
			}

			public String getTeamname() {
				return teamname;
			}

			public String getThorns() {
				return thorns;
			}

			public String getVolume() {
				return volume;
			}

			public void setSwallownum(String swallownum) {
				this.swallownum = swallownum;
			}

			public void setTeamicon(String teamicon) {
				this.teamicon = teamicon;
			}

			public void setTeamid(String teamid) {
				this.teamid = teamid;
			}

			public void setTeamname(String teamname) {
				this.teamname = teamname;
			}

			public void setThorns(String thorns) {
				this.thorns = thorns;
			}

			public void setVolume(String volume) {
				this.volume = volume;
			}
		}

		/**
		 * Four named statistics, each describing one player through a StatBean. Any of them is
		 * null when its key is missing.
		 */
		public static class PlayerStatsBean implements Serializable {

			private static final long serialVersionUID = 460625920703285545L;

			private StatBean volume;
			private StatBean thorns;
			private StatBean swallownum;
			private StatBean mvpscore;

			public StatBean getVolume() {
				return volume;
			}

			public StatBean getThorns() {
				return thorns;
			}

			public StatBean getSwallownum() {
				return swallownum;
			}

			public StatBean getMvpscore() {
				return mvpscore;
			}

			public void setVolume(StatBean volume) {
				this.volume = volume;
			}

			public void setThorns(StatBean thorns) {
				this.thorns = thorns;
			}

			public void setSwallownum(StatBean swallownum) {
				this.swallownum = swallownum;
			}

			public void setMvpscore(StatBean mvpscore) {
				this.mvpscore = mvpscore;
			}

			/**
			 * value is kept as a String, so any number formatting comes from the response itself.
			 */
			public static class StatBean implements Serializable{

				private static final long serialVersionUID = 2635765991625648541L;

				private int playerid;
				private String value;
				private String playername;
				private String playericon;

				public int getPlayerid() {
					return playerid;
				}

				public String getValue() {
					return value;
				}

				public String getPlayername() {
					return playername;
				}

				public String getPlayericon() {
					return playericon;
				}

				public void setPlayerid(int playerid) {
					this.playerid = playerid;
				}

				public void setValue(String value) {
					this.value = value;
				}

				public void setPlayername(String playername) {
					this.playername = playername;
				}

				public void setPlayericon(String playericon) {
					this.playericon = playericon;
				}
			}

		}

		/**
		 * One entry of the roundwinreason nested lists: a winner number and a reason text, read as
		 * sent.
		 */
		public static class RoundwinreasonBean implements Serializable {

			private static final long serialVersionUID = -6343843216024636274L;

			private int winner;
			private String reason;

			public String getReason() {
				return reason;
			}

			public int getWinner() {
				return winner;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}

			public void setWinner(int winner) {
				this.winner = winner;
			}
		}
	}

	/**
	 * The underscore names match the response keys, and the accessors keep them. is_send_power is
	 * an int flag, 0 when absent.
	 */
	public static class UserBean implements Serializable {

		private static final long serialVersionUID = 4267976800719579188L;
		private String vipicon;
		private int is_send_power;
		private int vipid;
		private String user_avatar;
		private String badgeicon;

		public String getVipicon() {
			return vipicon;
		}

		public void setVipicon(String vipicon) {
			this.vipicon = vipicon;
		}

		public int getIs_send_power() {
			return is_send_power;
		}

		public void setIs_send_power(int is_send_power) {
			this.is_send_power = is_send_power;
		}

		public int getVipid() {
			return vipid;
		}

		public void setVipid(int vipid) {
			this.vipid = vipid;
		}

		public String getUser_avatar() {
			return user_avatar;
		}

		public void setUser_avatar(String user_avatar) {
			this.user_avatar = user_avatar;
		}

		public String getBadgeicon() {
			return badgeicon;
		}

		public void setBadgeicon(String badgeicon) {
			this.badgeicon = badgeicon;
		}

	}

	/**
	 * Two independent lists of earlier schedule entries, one under "oneteam" and one under
	 * "twoteam". Nothing here ties their lengths together.
	 */
	public static class SchdRecordBean implements Serializable {


		private static final long serialVersionUID = -7202129517997113279L;
		private List<OneteamBean> oneteam;
		private List<TwoteamBean> twoteam;

		public List<OneteamBean> getOneteam() {
			return oneteam;
		}

		public List<TwoteamBean> getTwoteam() {
			return twoteam;
		}

		public void setOneteam(List<OneteamBean> oneteam) {
			this.oneteam = oneteam;
		}

		public void setTwoteam(List<TwoteamBean> twoteam) {
			this.twoteam = twoteam;
		}

		/**
		 * Here oneteam and twoteam are ints, unlike the list-typed fields of the same names one
		 * level up. The score lists and mapid are separate lists whose lengths are not checked
		 * against each other or against bonum.
		 */
		public static class OneteamBean implements Serializable {

			private static final long serialVersionUID = -1350433673230798974L;

			private int scheduleid;
			private String time;
			private String oneicon;
			private String twoicon;
			private int bonum;
			private int oneseedid;
			private int twoseedid;
			private int oneteam;
			private String oneseedname;
			private String twoseedname;
			private int twoteam;
			/**
			 * A list of Integer, so a JSON null element stays null and fails only when unboxed.
			 */
			private List<Integer> oneScore;
			private List<Integer> twoScore;
			private List<String> mapid;

			public int getScheduleid() {
				return scheduleid;
			}

			public String getTime() {
				return time;
			}

			public String getOneicon() {
				return oneicon;
			}

			public String getTwoicon() {
				return twoicon;
			}

			public int getBonum() {
				return bonum;
			}

			public int getOneseedid() {
				return oneseedid;
			}

			public int getTwoseedid() {
				return twoseedid;
			}

			public int getOneteam() {
				return oneteam;
			}

			public String getOneseedname() {
				return oneseedname;
			}

			public String getTwoseedname() {
				return twoseedname;
			}

			public int getTwoteam() {
				return twoteam;
			}

			public List<Integer> getOneScore() {
				return oneScore;
			}

			public List<Integer> getTwoScore() {
				return twoScore;
			}

			public List<String> getMapid() {
				return mapid;
			}

			public void setScheduleid(int scheduleid) {
				this.scheduleid = scheduleid;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setOneicon(String oneicon) {
				this.oneicon = oneicon;
			}

			public void setTwoicon(String twoicon) {
				this.twoicon = twoicon;
			}

			public void setBonum(int bonum) {
				this.bonum = bonum;
			}

			public void setOneseedid(int oneseedid) {
				this.oneseedid = oneseedid;
			}

			public void setTwoseedid(int twoseedid) {
				this.twoseedid = twoseedid;
			}

			public void setOneteam(int oneteam) {
				this.oneteam = oneteam;
			}

			public void setOneseedname(String oneseedname) {
				this.oneseedname = oneseedname;
			}

			public void setTwoseedname(String twoseedname) {
				this.twoseedname = twoseedname;
			}

			public void setTwoteam(int twoteam) {
				this.twoteam = twoteam;
			}

			public void setOneScore(List<Integer> oneScore) {
				this.oneScore = oneScore;
			}

			public void setTwoScore(List<Integer> twoScore) {
				this.twoScore = twoScore;
			}

			public void setMapid(List<String> mapid) {
				this.mapid = mapid;
			}
		}

		/**
		 * Same fields as the sibling OneteamBean but a distinct type, so the two lists cannot hold
		 * each other's elements.
		 */
		public static class TwoteamBean implements Serializable {

			private static final long serialVersionUID = -6542903711327133736L;

			private int scheduleid;
			private String time;
			private String oneicon;
			private String twoicon;
			private int bonum;
			private int oneseedid;
			private int twoseedid;
			private int oneteam;
			private String oneseedname;
			private String twoseedname;
			private int twoteam;
			private List<Integer> oneScore;
			private List<Integer> twoScore;
			private List<String> mapid;

			public int getScheduleid() {
				return scheduleid;
			}

			public String getTime() {
				return time;
			}

			public String getOneicon() {
				return oneicon;
			}

			public String getTwoicon() {
				return twoicon;
			}

			public int getBonum() {
				return bonum;
			}

			public int getOneseedid() {
				return oneseedid;
			}

			public int getTwoseedid() {
				return twoseedid;
			}

			public int getOneteam() {
				return oneteam;
			}

			public String getOneseedname() {
				return oneseedname;
			}

			public String getTwoseedname() {
				return twoseedname;
			}

			public int getTwoteam() {
				return twoteam;
			}

			public List<Integer> getOneScore() {
				return oneScore;
			}

			public List<Integer> getTwoScore() {
				return twoScore;
			}

			public List<String> getMapid() {
				return mapid;
			}

			public void setScheduleid(int scheduleid) {
				this.scheduleid = scheduleid;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setOneicon(String oneicon) {
				this.oneicon = oneicon;
			}

			public void setTwoicon(String twoicon) {
				this.twoicon = twoicon;
			}

			public void setBonum(int bonum) {
				this.bonum = bonum;
			}

			public void setOneseedid(int oneseedid) {
				this.oneseedid = oneseedid;
			}

			public void setTwoseedid(int twoseedid) {
				this.twoseedid = twoseedid;
			}

			public void setOneteam(int oneteam) {
				this.oneteam = oneteam;
			}

			public void setOneseedname(String oneseedname) {
				this.oneseedname = oneseedname;
			}

			public void setTwoseedname(String twoseedname) {
				this.twoseedname = twoseedname;
			}

			public void setTwoteam(int twoteam) {
				this.twoteam = twoteam;
			}

			public void setOneScore(List<Integer> oneScore) {
				this.oneScore = oneScore;
			}

			public void setTwoScore(List<Integer> twoScore) {
				this.twoScore = twoScore;
			}

			public void setMapid(List<String> mapid) {
				this.mapid = mapid;
			}
		}
	}

	/**
	 * A reduced record: time, the two team numbers, bonum, the per-game score lists and mapid,
	 * with no icons, seeds or scheduleid.
	 */
	public static class RecordsBean implements Serializable {

		private static final long serialVersionUID = 2375266923835788395L;

		private String time;
		private int oneteam;
		private int twoteam;
		private int bonum;
		private List<Integer> oneScore;
		private List<Integer> twoScore;
		private List<String> mapid;

		public String getTime() {
			return time;
		}

		public int getOneteam() {
			return oneteam;
		}

		public int getTwoteam() {
			return twoteam;
		}

		public int getBonum() {
			return bonum;
		}

		public List<Integer> getOneScore() {
			return oneScore;
		}

		public List<Integer> getTwoScore() {
			return twoScore;
		}

		public List<String> getMapid() {
			return mapid;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setOneteam(int oneteam) {
			this.oneteam = oneteam;
		}

		public void setTwoteam(int twoteam) {
			this.twoteam = twoteam;
		}

		public void setBonum(int bonum) {
			this.bonum = bonum;
		}

		public void setOneScore(List<Integer> oneScore) {
			this.oneScore = oneScore;
		}

		public void setTwoScore(List<Integer> twoScore) {
			this.twoScore = twoScore;
		}

		public void setMapid(List<String> mapid) {
			this.mapid = mapid;
		}
	}

	/**
	 * One live stream entry, with its address, platform logo, name and source, all stored as
	 * strings.
	 */
	public static class LiveVideoListBean implements Serializable {

		private static final long serialVersionUID = -6305573853929170399L;

		private String url;
		private String ptLogo;
		private String name;
		private String src;

		public String getUrl() {
			return url;
		}

		public String getPtLogo() {
			return ptLogo;
		}

		public String getName() {
			return name;
		}

		public String getSrc() {
			return src;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setPtLogo(String ptLogo) {
			this.ptLogo = ptLogo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSrc(String src) {
			this.src = src;
		}
	}

	/**
	 * One MVP candidate. The sample sends ten entries with supportnum 0. supported is absent
	 * there, so it stays 0.
	 */
	public static class MvpBean implements Serializable {

		private static final long serialVersionUID = 3549482178463515193L;

		private String playername;
		private int supportnum;
		/**
		 * An int flag read as sent, 0 when the key is absent.
		 */
		private int supported;
		private int playerid;
		private String icon;

		public String getPlayername() {
			return playername;
		}

		public int getSupportnum() {
			return supportnum;
		}

		public int getSupported() {
			return supported;
		}

		public int getPlayerid() {
			return playerid;
		}

		public String getIcon() {
			return icon;
		}

		public void setPlayername(String playername) {
			this.playername = playername;
		}

		public void setSupportnum(int supportnum) {
			this.supportnum = supportnum;
		}

		public void setSupported(int supported) {
			this.supported = supported;
		}

		public void setPlayerid(int playerid) {
			this.playerid = playerid;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	/**
	 * Shared element type of both the matchVideo and niceVideo lists. duration is a String and is
	 * not converted to a number.
	 */
	public static class VideoBean implements Serializable {

		private static final long serialVersionUID = -7425280522898002177L;

		private String duration;
		private String pic;
		private String title;
		private String url;
		private int vid;

		public String getDuration() {
			return duration;
		}

		public String getPic() {
			return pic;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public int getVid() {
			return vid;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVid(int vid) {
			this.vid = vid;
		}
	}

	/**
	 * Declares no serialVersionUID, so its stream identifier depends on the current class shape.
	 * status is an int read as sent.
	 */
	public static class GuessinfoBean implements Serializable {

		private int guessid;
		private String title;
		private int status;
		private List<OptionsBean> options;

		public int getGuessid() {
			return guessid;
		}

		public String getTitle() {
			return title;
		}

		public List<OptionsBean> getOptions() {
			return options;
		}

		public int getStatus() {
			return status;
		}

		public void setGuessid(int guessid) {
			this.guessid = guessid;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setOptions(List<OptionsBean> options) {
			this.options = options;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * One guessing option. It declares no serialVersionUID either, and its status is
		 * independent of the parent's status.
		 */
		public static class OptionsBean  implements Serializable{

			private int optionid;
			private String title;
			/**
			 * A double, so fractional odds such as 1.85 keep their decimals.
			 */
			private double odds;
			private int status;

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public int getOptionid() {
				return optionid;
			}

			public String getTitle() {
				return title;
			}

			public double getOdds() {
				return odds;
			}

			public void setOptionid(int optionid) {
				this.optionid = optionid;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setOdds(double odds) {
				this.odds = odds;
			}
		}
	}

	/**
	 * One comment on the live page. The sample sends an empty "comments" array, so its list is
	 * empty. replyuid is a String, although uid is an int.
	 */
	public static class CommentsBean implements Serializable {

		private static final long serialVersionUID = -2084143146058339852L;

		private int rid;
		private String ctime;
		private int uid;
		private String nickname;
		private String avatar;
		private int articleid;
		private String content;
		private String contentImg;
		private int supportnum;
		private String replyuid;
		private String replyNick;
		private String replyContent;
		private int replynum;
		/**
		 * isHide and isUp are int flags, 0 when absent, and are not checked against each other.
		 */
		private int isHide;
		private int isUp;

		public int getRid() {
			return rid;
		}

		public String getCtime() {
			return ctime;
		}

		public int getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getArticleid() {
			return articleid;
		}

		public String getContent() {
			return content;
		}

		public String getContentImg() {
			return contentImg;
		}

		public int getSupportnum() {
			return supportnum;
		}

		public String getReplyuid() {
			return replyuid;
		}

		public String getReplyNick() {
			return replyNick;
		}

		public String getReplyContent() {
			return replyContent;
		}

		public int getReplynum() {
			return replynum;
		}

		public int getIsHide() {
			return isHide;
		}

		public int getIsUp() {
			return isUp;
		}

		public void setRid(int rid) {
			this.rid = rid;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setArticleid(int articleid) {
			this.articleid = articleid;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setContentImg(String contentImg) {
			this.contentImg = contentImg;
		}

		public void setSupportnum(int supportnum) {
			this.supportnum = supportnum;
		}

		public void setReplyuid(String replyuid) {
			this.replyuid = replyuid;
		}

		public void setReplyNick(String replyNick) {
			this.replyNick = replyNick;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}

		public void setReplynum(int replynum) {
			this.replynum = replynum;
		}

		public void setIsHide(int isHide) {
			this.isHide = isHide;
		}

		public void setIsUp(int isUp) {
			this.isUp = isUp;
		}
	}

	/**
	 * Per-side comparison figures, with every number held as a double, so an integer value of 5 in
	 * the response reads back as 5.0.
	 */
	public static class CompareBean implements Serializable {

		private static final long serialVersionUID = 2147066334456762527L;

		private OneteamBean oneteam;
		private TwoteamBean twoteam;

		public OneteamBean getOneteam() {
			return oneteam;
		}

		public TwoteamBean getTwoteam() {
			return twoteam;
		}

		public void setOneteam(OneteamBean oneteam) {
			this.oneteam = oneteam;
		}

		public void setTwoteam(TwoteamBean twoteam) {
			this.twoteam = twoteam;
		}

		/**
		 * Same five double fields as TwoteamBean below, but a separate type from the OneteamBean
		 * classes in StatsBean and SchdRecordBean.
		 */
		public static class OneteamBean implements Serializable {

			private static final long serialVersionUID = 4072940026874263685L;

			private double kills;
			private double golds;
			private double towerkills;
			private double winrate;
			private double kdr;

			public double getKills() {
				return kills;
			}

			public double getGolds() {
				return golds;
			}

			public double getTowerkills() {
				return towerkills;
			}

			public double getWinrate() {
				return winrate;
			}

			public double getKdr() {
				return kdr;
			}

			public void setKills(double kills) {
				this.kills = kills;
			}

			public void setGolds(double golds) {
				this.golds = golds;
			}

			public void setTowerkills(double towerkills) {
				this.towerkills = towerkills;
			}

			public void setWinrate(double winrate) {
				this.winrate = winrate;
			}

			public void setKdr(double kdr) {
				this.kdr = kdr;
			}
		}

		/**
		 * Mirrors the OneteamBean comparison fields for the other side.
		 */
		public static class TwoteamBean implements Serializable {

			private static final long serialVersionUID = 52043339573529998L;

			private double kills;
			private double golds;
			private double towerkills;
			private double winrate;
			private double kdr;

			public double getKills() {
				return kills;
			}

			public double getGolds() {
				return golds;
			}

			public double getTowerkills() {
				return towerkills;
			}

			public double getWinrate() {
				return winrate;
			}

			public double getKdr() {
				return kdr;
			}

			public void setKills(double kills) {
				this.kills = kills;
			}

			public void setGolds(double golds) {
				this.golds = golds;
			}

			public void setTowerkills(double towerkills) {
				this.towerkills = towerkills;
			}

			public void setWinrate(double winrate) {
				this.winrate = winrate;
			}

			public void setKdr(double kdr) {
				this.kdr = kdr;
			}
		}
	}

	/**
	 * Element type of the list filled from the "tags" key and exposed through getGroups.
	 */
	public static class GroupsBean implements Serializable {

		private static final long serialVersionUID = 6543147090553724176L;

		/**
		 * The JSON key must be "relateid", even though the accessors are named getId and setId,
		 * because Gson reads field names.
		 */
		private int relateid;
		private String name;
		private String icon;
		private int members;

		/**
		 * Returns relateid, the only identifier this type carries.
		 */
		public int getId() {
			return relateid;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public int getMembers() {
			return members;
		}

		public void setId(int relateid) {
			this.relateid = relateid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setMembers(int members) {
			this.members = members;
		}
	}
}
