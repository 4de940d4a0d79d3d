/*
 * Parses a team's profile into display strings, rank numbers, an event id and a gift-rank list of
 * user-id and avatar pairs. Fields are filled only when the base class has produced a response
 * object. Otherwise the model comes back with null strings, zero ranks and a null gift-rank list.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailModel extends BaseModel {
    private static final long serialVersionUID = -682136957016211580L;
    /** 战队信息 */
    private  String icon; // 头像路径
    private  String name; // 战队名称
    private  String gametype; //比赛类型
    private  String countryicon; //国家图标
    private  int worldRank; //世界排名
    private  int regionRank; //地区排名
    private  int rank; // 排名

	public String getCountryicon() {
		return countryicon;
	}

	public int getEid() {
		return eid;
	}

	private  int eid;
	private List<GiftrankBean> giftrank;

	public List<GiftrankBean> getGiftrank() {
		return giftrank;
	}

	/**
	 * One gift-rank entry, filled by parseJson through its setters.
	 */
	public static class GiftrankBean implements Serializable{

		String avatar;
		String uid;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		private static final long serialVersionUID = 1012163192313869570L;

	}


		public static TeamDetailModel parseJson(String data) throws JSONException {
		if (data != null) {
			TeamDetailModel m = new TeamDetailModel(data);

			// With no response object, parsing stops here and every field keeps its Java default,
			// so callers must null-check the string getters and getGiftrank.
			if(m.mRes == null){
				return m;
			}
			m.icon = m.mRes.optString("icon", "");
			m.name = m.mRes.optString("name", "");
			m.gametype = m.mRes.optString("gametype", "");
			m.countryicon = m.mRes.optString("countryicon", "");
			m.worldRank = m.mRes.optInt("worldRank",0);
			m.regionRank = m.mRes.optInt("regionRank",0);
			m.rank = m.mRes.optInt("rank",0);
			m.eid = m.mRes.optInt("eid",0);
			// Created before the loop, so a missing or empty "giftrank" array yields an empty
			// list.
			m.giftrank = new ArrayList<GiftrankBean>();
			JSONArray history = m.mRes.optJSONArray("giftrank");
			if(history != null && history.length() > 0 ){
				for (int k = 0; k < history.length(); k++) {

					GiftrankBean item = new GiftrankBean();
					// Unlike the optString reads above, getString throws JSONException when "uid"
					// or "avatar" is missing, which aborts the whole parse.
					item .setUid(((JSONObject) history.get(k)).getString("uid"));
					item .setAvatar(((JSONObject) history.get(k)).getString("avatar"));
					m.giftrank.add(item);
				}
			}

			return m;
		} else {
			return null;
		}





	}
	public TeamDetailModel(String data) {
		super(data);

	}


	public String getIcon() {
		return icon;
	}


	public String getName() {
		return name;
	}


	public String getGametype() {
		return gametype;
	}

    /**
     * Overwrites the parsed gametype; it is the only setter on the outer model.
     */
    public void setGametype(String data){
		this.gametype = data;
	}

	public int getWorldRank() {
		return worldRank;
	}


	public int getRegionRank() {
		return regionRank;
	}


	public int getRank() {
		return rank;
	}


}
