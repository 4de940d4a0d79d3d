/*
 * Stores app settings and user session data as string key/value rows in the globalkv table, and
 * converts them on read to ints, longs, booleans or deserialized objects. get() returns the string
 * "-1" for a missing key, and many typed getters map that marker to a default such as 1, 0, an
 * empty string or null. Writes go through save(), which replaces any row with the same key, and
 * del() removes one key. saveAuthKey and delUserInfo also keep Config.PRIVATE_KEY in step with the
 * stored auth_key.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.umeng.message.PushAgent;
import com.beltevio.framework.tools.Tools;
import com.beltevio.wp.Config;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.model.IndexStartModel;
import com.beltevio.wp.model.LoginRegisterModel;
import com.beltevio.wp.model.QQAccountModel;

/**
 * 全局变量存储
 * 
 */
public class GlobalDBHelper {

	public static final String TABLE_NAME = "globalkv";
	public static final String KEY_KEY = "key";
	public static final String KEY_VALUE = "value";

	/**
	 * get() projects only the value column, so it reads index 0.
	 */
	private final String[] columns = new String[] { KEY_VALUE };

	private static GlobalDBHelper dbObj;

	private GlobalDBHelper() {
	}

	public static GlobalDBHelper getInstance() {
		if (dbObj == null) {
			dbObj = new GlobalDBHelper();
		}
		return dbObj;
	}

	public boolean save(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_KEY, key);
		cv.put(KEY_VALUE, value);
		// replace() returns the row id, or -1 on failure, so true means the row was written.
		if (Database.getDatabase().replace(TABLE_NAME, null, cv) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public String get(String key) {
		Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, KEY_KEY + "=?",
				new String[] { String.valueOf(key) }, null, null, null, "1");
		// A missing key yields "-1", which cannot be told apart from a stored "-1"; a row holding
		// SQL NULL returns null instead.
		String value = "-1";
		if (cursor.moveToFirst()) {
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	/**
	 * True only when a row for key existed and was removed.
	 */
	public boolean del(String key) {
		if (Database.getDatabase().delete(TABLE_NAME, KEY_KEY + "=?", new String[] { String.valueOf(key) }) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/** ----------------------------------------------------- 频道版本相关 ------------------------------------------------ **/
	public int getChannleVersion() {
		// A missing key parses to -1; a stored non-numeric string throws NumberFormatException.
		String value = get("channle_ver");
		return Integer.parseInt(value);
	}

	public boolean saveChannleVersion(int ver) {
		return save("channle_ver", ver + "");
	}

	/** ----------------------------------------------------- 图片模式相关 ------------------------------------------------ **/
	public int getPicMod() {
		String value = get("is_auto_pic");
		int mod = Integer.parseInt(value);
		// A missing key and a stored -1 both become mode 1.
		if (mod == -1) {
			mod = 1;
		}
		return mod;
	}

	public boolean savePicMod(int mod) {
		return save("is_auto_pic", mod + "");
	}

	/** ----------------------------------------------------- 消息模式相关 ------------------------------------------------ **/
	public boolean getMessagePush() {
		String value = get("MESSAGE_PUSH");
		if (value == "-1") {
			value = "true";
		}
		return Boolean.parseBoolean(value);
	}

	public boolean saveMessagePush(boolean bl) {
		return save("MESSAGE_PUSH", bl + "");
	}

	public boolean getMessageReplyMe() {
		String value = get("MESSAGE_REPLY_ME");
		if (value == "-1") {
			value = "true";
		}
		return Boolean.parseBoolean(value);
	}

	public boolean saveMessageReplyMe(boolean bl) {
		return save("MESSAGE_REPLY_ME", bl + "");
	}

	public boolean getMessageDigMe() {
		String value = get("MESSAGE_DIG_ME");
		if (value == "-1") {
			value = "true";
		}
		return Boolean.parseBoolean(value);
	}

	public boolean saveMessageDigMe(boolean bl) {
		return save("MESSAGE_DIG_ME", bl + "");
	}

	/** ----------------------------------------------------- 声音相关 ------------------------------------------------------ **/
	/**
	 * 获取声音的状态
	 */
	public boolean getSoundEnable() {
		String value = get("sound_enable");
		boolean b = true;

		if (value == "-1") {
			value = "true";
		}

		b = Boolean.parseBoolean(value);

		return b;
	}

	/**
	 * 保存声音的设置
	 * 
	 */

	public boolean saveSoundEnable(boolean bl) {
		return save("sound_enable", bl + "");
	}

	/** ----------------------------------------------------- 震动相关 ------------------------------------------------------ **/
	public boolean getVibrateEnable() {
		String value = get("vibrate_enable");
		if (value == "-1") {
			value = "true";
		}
		return Boolean.parseBoolean(value);
	}

	public boolean saveVibrateEnbale(boolean bl) {
		return save("vibrate_enable", bl + "");
	}

	/** ----------------------------------------------------- 文章推送设置相关 ------------------------------------------------ **/
	public int getPushMod() {
		// Same defaulting as getPicMod: absent or -1 gives 1.
		String value = get("is_push_article");
		int mod = Integer.parseInt(value);
		if (mod == -1) {
			mod = 1;
		}
		return mod;
	}

	public boolean savePushMod(int mod) {
		return save("is_push_article", mod + "");
	}

	/** ----------------------------------------------------- 消息ID相关 ------------------------------------------------------ **/

	public String getNotifyId() {
		// Returns the raw stored string, or "-1" when nothing is saved.
		return get("notify_id");
	}

	public boolean saveNotifyId(String notifyId) {
		return save("notify_id", notifyId);
	}

	/** ----------------------------------------------------- download ID ------------------------------------------------------ **/

	/**
	 * 获取download ID
	 */
	public long getDownloadID() {
		// An absent key maps to 0; after saveDownloadID(42) this returns 42.
		long id = Long.parseLong(get("download_id"));
		if (id == -1) {
			id = 0;
		}
		return id;
	}

	/**
	 * 存储download ID
	 */
	public boolean saveDownloadID(long id) {
		return save("download_id", id + "");
	}

	/** ----------------------------------------------------- 轮询时间段 ------------------------------------------------------ **/

	public String getPollingTimeSlot() {
		return get("polling_time_slot");
	}

	public boolean savePollingTimeSlot(String value) {
		return save("polling_time_slot", value);
	}

	/** ----------------------------------------------------- auth_key ------------------------------------------------------ **/
	public String getAuthKey() {
		return get("auth_key");
	}

	public boolean saveAuthKey(String authKey) {
		// The in-memory copy changes before the database write, so Config.PRIVATE_KEY is updated
		// even if save() fails.
		Config.PRIVATE_KEY = authKey;
		return save("auth_key", authKey);
	}

	/** ----------------------------------------------------- 序列化对象 ------------------------------------------------------ **/

	public boolean saveSerializeObject(String key, Object value) {
		// A null object returns false without writing, so any earlier value under key stays.
		return value == null ? false : save(key, Tools.Serialize(value));
	}

	public <T> T getSerializeObject(String key) {
		String value = get(key);
		// The cast to T is unchecked and is decided by the caller's expected type; a missing key
		// returns null.
		return "-1".equals(value) ? null : (T) Tools.Deserialize(value);
	}

	/** ----------------------------------------------------- 第三方QQ登陆相关 ---------------------------------------------------- **/
	public void saveQQAccount(QQAccountModel account) {
		// The save result is discarded.
		saveSerializeObject("qqlogin", account);
	}

	public QQAccountModel getQQAccount() {
		return getSerializeObject("qqlogin");
	}

	/** ----------------------------------------------------- 首页相关参数 ---------------------------------------------------- **/
	public boolean saveIndexStartModel(IndexStartModel indexStartModel) {
		return saveSerializeObject("index_model", indexStartModel);
	}

	public IndexStartModel getIndexStartModel() {
		return getSerializeObject("index_model");
	}

	/** ----------------------------------------------------- 获取IMEI ---------------------------------------------------- **/
	public String getIMEI() {
		String temp = get("imei");
		return "-1".equals(temp) ? "" : temp;
	}

	public boolean saveIMEI(String imei) {
		return save("imei", imei);
	}

	/** ----------------------------------------------------- 获取UUID ---------------------------------------------------- **/
	public String getUUID() {
		String temp = get("uuid");
		return "-1".equals(temp) ? "" : temp;
	}

	public boolean saveUUID(String uuid) {
		return save("uuid", uuid);
	}

	/** ----------------------------------------------------- UserInfo ---------------------------------------------------- **/
	public void saveUserInfo(LoginRegisterModel lrm) {

		// Four separate writes; uid and defaultgame are turned into strings by concatenation.
		save("uid", lrm.getUid() + "");
		save("nickname", lrm.getNickname());
		save("token", lrm.getToken());
		save("defaultgame", lrm.getDefaultgame() + "");
	}

	public String getUserInfo(String key) {
		// Calls get() twice for a present key; an absent key becomes an empty string.
		return "-1".equals(get(key)) ? "" : get(key);
	}

	public boolean saveNickName(String nickname) {

		return save("nickname", nickname);
	}

	public String getNickName() {
		String temp = get("nickname");
		return "-1".equals(temp) ? "" : temp;
	}

	public String getGame() {
		String temp = get("game");
		return "-1".equals(temp) ? "" : temp;
	}

	public String getToken() {
		String temp = get("token");
		return "-1".equals(temp) ? "" : temp;
	}

	public boolean saveUid(String uid) {
		return save("uid", uid);
	}

	public int getUid() {
		String temp = get("uid");
		// An absent uid gives 0; any other non-numeric value throws NumberFormatException.
		int uid = "-1".equals(temp) ? 0 : Integer.parseInt(temp);
		return uid;
	}

	public boolean saveGame(final String defaultGame) {
		// Push tag work runs on a background thread; the old game is read before the save below
		// replaces it.
		final String oldGame = getGame();
		new Thread() {
			public void run() {
				PushAgent mPushAgent = PushAgent.getInstance(BelteVioApp.getInstance());
				try {
					// getGame() returns "" when no game is stored, so the first call deletes no
					// tag.
					if (!oldGame.equals("")) {
						mPushAgent.getTagManager().delete(oldGame);
					}

					mPushAgent.getTagManager().add(defaultGame);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Runs without waiting for the thread, so the result reflects only the database write.
		return save("game", defaultGame);
	}

	public boolean saveIcon(String icon) {

		return save("icon", icon);
	}

	public String getIcon() {
		String temp = get("icon");
		return "-1".equals(temp) ? "" : temp;
	}

	public void delUserInfo() {
		del("uid");
		del("game");

		del("nickname");
		del("token");
		del("auth_key");
		// Resets the in-memory key to "-1", the same marker get() returns for a missing auth_key;
		// the icon and defaultgame entries are left in place.
		Config.PRIVATE_KEY = "-1";

	}

	/** -----------------------------------------------------  PUSH_MESSAGE---------------------------------------------------- **/
	public boolean savePushPage(String page) {
		return save("pushPage", page);
	}

	public int getPushPage() {

		// No default applies here: an absent key returns -1, and a non-numeric value throws.
		return Integer.parseInt(get("pushPage"));
	}

	public boolean savePushId(String pushId) {
		return save("pushMessage", pushId);
	}

	public String getPushId() {
		String temp = get("pushMessage");
		return "-1".equals(temp) ? "" : temp;
	}

	public boolean savePushType(String type) {
		return save("pushType", type);
	}

	public String getPushType() {
		String temp = get("pushType");
		return "-1".equals(temp) ? "" : temp;
	}

	/** -----------------------------------------------------  绑定时保存数据---------------------------------------------------- **/
	public boolean saveBindIndex(String index) {
		return save("bindIndex", index);
	}

	public int getBindIndex() {
		// An absent bindIndex returns -1.
		int index = Integer.parseInt(get("bindIndex"));
		return index;
	}

	/** -----------------------------------------------------eventId---------------------------------------------------- **/
	public boolean saveEventId(String eventId) {
		return save("eventId", eventId);
	}

	public int getEventId() {
		String temp = get("eventId");
		// An absent eventId gives 0.
		int eventId = "-1".equals(temp) ? 0 : Integer.parseInt(temp);
		return eventId;
	}

	/** -----------------------------------------------------stats---------------------------------------------------- **/
	public void saveDataPos(String stats, String pos) {
		// Two independent writes; getDataStats and getDataStatsPos parse them back and return -1
		// when they are absent.
		save("stats", stats);
		save("statsPos", pos);
	}

	public int getDataStats() {
		return Integer.parseInt(get("stats"));
	}

	public int getDataStatsPos() {
		return Integer.parseInt(get("statsPos"));
	}

	/** -----------------------------------------------------livePos---------------------------------------------------- **/
	public boolean saveLivePos(String pos) {
		return save("livePos", pos);
	}

	public int getLivePos() {
		// Returns -1 before any save and after delLivePos.
		int index = Integer.parseInt(get("livePos"));
		return index;
	}

	public void delLivePos() {
		del("livePos");
	}

	/** -----------------------------------------------------删除数据---------------------------------------------------- **/
	public void delBindIndex() {
		del("bindIndex");
	}

	public void delDataPos() {
		del("stats");
		del("statsPos");
	}

	public void delEventId() {
		del("eventId");
	}

	/**
	 * Clears the three keys written by savePushPage, savePushId and savePushType.
	 */
	public void delPushData() {
		del("pushPage");
		del("pushMessage");
		del("pushType");
	}
}
