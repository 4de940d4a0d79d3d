/*
 * Holds a sign-in history record: the current day and month, totals and a list of signed days.
 * Gson deserializes it from the mRes of a temporary instance built on the raw text, and the caller
 * gets Gson's instance; only null input yields null.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class WPSignInRecordModel extends BaseModel {
	private static final long serialVersionUID = 7888728761987856664L;

	private String avatar;

	private int coin;

	private int isSign;

	private int nowDay;

	private int nowMonth;

	private int signDays;

	/**
	 * Gson fills this as an ArrayList of Integer, using the field's generic type; it stays null
	 * when the key is absent.
	 */
	private ArrayList<Integer> signLog;

	private int totalCoin;

	private int totalDay;

	public WPSignInRecordModel(String aContent) {
		super(aContent);
	}
	
	public static WPSignInRecordModel parseJson(String aContent) {
		WPSignInRecordModel result = null;

		if (aContent != null) {
			WPSignInRecordModel bm = new WPSignInRecordModel(aContent);
			Gson gson = new Gson();
			result = gson.fromJson(bm.mRes.toString(), WPSignInRecordModel.class);
		}
		return result;
	}

	/**
	 * Requires signLog to be non-null, set either from the response or by setSignLog, or add
	 * throws NullPointerException. getSignLog returns this same list, so the change is visible
	 * there.
	 */
	public boolean addItemToSignLog(Integer signDay) {
		return signLog.add(signDay);
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCoin() {
		return coin;
	}

	public int getIsSign() {
		return isSign;
	}

	public int getNowDay() {
		return nowDay;
	}

	public int getNowMonth() {
		return nowMonth;
	}

	public int getSignDays() {
		return signDays;
	}

	public ArrayList<Integer> getSignLog() {
		return signLog;
	}

	public int getTotalCoin() {
		return totalCoin;
	}

	public int getTotalDay() {
		return totalDay;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public void setNowDay(int nowDay) {
		this.nowDay = nowDay;
	}

	public void setNowMonth(int nowMonth) {
		this.nowMonth = nowMonth;
	}

	public void setSignDays(int signDays) {
		this.signDays = signDays;
	}

	public void setSignLog(ArrayList<Integer> signLog) {
		this.signLog = signLog;
	}

	public void setTotalCoin(int totalCoin) {
		this.totalCoin = totalCoin;
	}

	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}
}
