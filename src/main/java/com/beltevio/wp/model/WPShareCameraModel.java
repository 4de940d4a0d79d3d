/*
 * Maps a server response into a flat profile-and-match record using Gson. parseJson wraps the raw
 * text in a throwaway instance so that the BaseModel constructor fills mRes. It then turns mRes
 * back into a string and lets Gson build a second, separate instance from it, which is what the
 * caller receives. Gson matches JSON keys to the field names as spelled here, so renaming a field
 * changes which key it reads.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public class WPShareCameraModel extends BaseModel {

	private String nickname;
	private String badgeicon;
	private String background;
	/**
	 * Stays 0 when the response has no verified key, because Gson leaves absent primitives at
	 * their default.
	 */
	private int verified;
	private String vipicon;
	private String title;
	private String introduce;
	private String rank;
	private String avatar;
	private String oneteam;
	private String twoteam;
	private String time;
	private String info;

	public WPShareCameraModel(String aContent) {
		super(aContent);
	}

	/**
	 * Returns null for null or empty content without touching Gson. The object returned is Gson's
	 * instance, not bm; bm only carries the parsed mRes.
	 */
	public static WPShareCameraModel parseJson(String content) {

		WPShareCameraModel my = null;
		if (!TextUtils.isEmpty(content)) {
			WPShareCameraModel bm = new WPShareCameraModel(content);
			Gson gson = new Gson();
			my = gson.fromJson(bm.mRes.toString(), WPShareCameraModel.class);
		}
		return my;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBadgeicon() {
		return badgeicon;
	}

	public String getBackground() {
		return background;
	}

	public int getVerified() {
		return verified;
	}

	public String getVipicon() {
		return vipicon;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getRank() {
		return rank;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getOneteam() {
		return oneteam;
	}

	public String getTwoteam() {
		return twoteam;
	}

	public String getTime() {
		return time;
	}

	public String getInfo() {
		return info;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setBadgeicon(String badgeicon) {
		this.badgeicon = badgeicon;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public void setVipicon(String vipicon) {
		this.vipicon = vipicon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setOneteam(String oneteam) {
		this.oneteam = oneteam;
	}

	public void setTwoteam(String twoteam) {
		this.twoteam = twoteam;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
