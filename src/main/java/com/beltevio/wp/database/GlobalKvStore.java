/*
 * Persists app settings and session data as string pairs in the globalkv table. An absent key
 * reads back as the sentinel "-1", and each typed getter maps that to its own default. The first
 * getInstance call runs loadSession, which copies uid, token, auth key and notification switches
 * into static AppGlobals fields; after that, saveValue keeps those fields in step through
 * mirrorSession on every write. Login, uid and logout methods also add or remove the user alias
 * with the push client picked by the stored pushSDK value, and logout signs out of TIMManager.
 * DatabaseHelper's database must be usable before the first getInstance call, because loadSession
 * queries it.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.model.LoginRegisterModel;
import com.beltevio.wp.model.QQAccountModel;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.List;

import app.location.FileUtils;
import app.location.Logger2;

public class GlobalKvStore
{
    public static final String tableName = "globalkv";

    public static final String keyColumn = "key";

    public static final String valueColumn = "value";

    /**
     * Projection for getValue, so a lookup reads only the value column.
     */
    private final String[] valueColumns = new String[] { valueColumn };

    private static GlobalKvStore instance;

    protected GlobalKvStore()
    {
    }

    /**
     * Creates the shared store lazily. loadSession runs only on this first call, so AppGlobals
     * holds the stored session values from then on.
     */
    public static GlobalKvStore getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalKvStore();
            instance.loadSession();
        }

        return instance;
    }

    /** 把存着的会话(uid、token、authkey)和通知开关带回内存:请求的公共参数、签名和通知服务读它。 */
    private void loadSession()
    {
        // Passes the raw value, so an absent uid arrives as "-1", which mirrorSession maps to 0.
        // The token goes through getToken, so an absent token arrives as "".
        mirrorSession("uid", getValue("uid"));
        mirrorSession("token", getToken());
        AppGlobals.isPushOn = isMessagePush();
        AppGlobals.isMessageDigMe = isMessageDigMe();
        AppGlobals.isMessageReplyMe = isMessageReplyMe();
        AppGlobals.isSoundEnabled = isSoundEnabled();
        AppGlobals.isVibrateEnabled = isVibrateEnabled();
        String authKey = getAuthKey();
        // sessionToken is replaced only when an auth key is stored; otherwise AppGlobals keeps
        // whatever it already held.
        if (!"-1".equals(authKey))
        {
            AppGlobals.sessionToken = authKey;
        }
    }

    /**
     * Copies a just-written value into the matching AppGlobals field. Keys other than these seven
     * are ignored, so most saveValue calls change only the database.
     */
    private static void mirrorSession(String key, String value)
    {
        if ("uid".equals(key))
        {
            // Example: "42" gives uid 42 and isLoggedIn true, while "-1", null or "" give 0 and
            // false. Other non-numeric text makes parseInt throw, which aborts the calling
            // saveValue before its database write.
            AppGlobals.uid = "-1".equals(value) || value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
            // This flag checks only the uid, unlike the instance method isLoggedIn.
            AppGlobals.isLoggedIn = AppGlobals.uid != 0;
        }
        else if ("token".equals(key))
        {
            AppGlobals.token = value;
        }
        else if ("MESSAGE_PUSH".equals(key))
        {
            // Boolean.parseBoolean treats anything other than a case-insensitive "true", null
            // included, as false.
            AppGlobals.isPushOn = Boolean.parseBoolean(value);
        }
        else if ("MESSAGE_DIG_ME".equals(key))
        {
            AppGlobals.isMessageDigMe = Boolean.parseBoolean(value);
        }
        else if ("MESSAGE_REPLY_ME".equals(key))
        {
            AppGlobals.isMessageReplyMe = Boolean.parseBoolean(value);
        }
        else if ("sound_enable".equals(key))
        {
            AppGlobals.isSoundEnabled = Boolean.parseBoolean(value);
        }
        else if ("vibrate_enable".equals(key))
        {
            AppGlobals.isVibrateEnabled = Boolean.parseBoolean(value);
        }
    }

    /**
     * Only the "1" written by setAlarmStart(true) counts as started; "0", an absent key and any
     * other text give false.
     */
    public boolean isAlarmStarted()
    {
        String result = getValue("isAlarmStart");

        if (result == null || result.equals("") || result.equals("-1"))
        {
            return false;
        }

        if (result.equals("1"))
            return true;

        return false;
    }

    public boolean setPushToken(String token)
    {
        return saveValue("pushToken", token);
    }

    public boolean setPushType(String pushType)
    {
        return saveValue("pushType", pushType);
    }

    public boolean setPushUrl(String pushUrl)
    {
        return saveValue("pushUrl", pushUrl);
    }

    /**
     * An absent key yields "-1,game" instead of the bare sentinel; a stored value is returned as
     * it is.
     */
    public String getLocalPushId()
    {
        String result = getValue("localPushId");

        if ("-1".equals(result))
            result = "-1,game";
        return result;
    }

    /**
     * For an absent key, getValue returns its own "-1" literal, which is the same interned string
     * as this one, so the check matches and the switch defaults to on. Any stored text other than
     * "true" reads as off.
     */
    public boolean isMessageDigMe()
    {
        String result = getValue("MESSAGE_DIG_ME");

        if (result == "-1")
        {
            result = "true";
        }

        return Boolean.parseBoolean(result);
    }

    /**
     * Defaults to on when absent, by the same literal match as isMessageDigMe.
     */
    public boolean isMessagePush()
    {
        String result = getValue("MESSAGE_PUSH");

        if (result == "-1")
        {
            result = "true";
        }

        return Boolean.parseBoolean(result);
    }

    public boolean isMessageReplyMe()
    {
        String result = getValue("MESSAGE_REPLY_ME");

        if (result == "-1")
        {
            result = "true";
        }

        return Boolean.parseBoolean(result);
    }

    public String getNickname()
    {
        String result = getValue("nickname");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Returns the raw value, so an absent key comes back as "-1".
     */
    public String getNotifyId()
    {
        return getValue("notify_id");
    }

    /**
     * An absent key parses to -1 and is mapped to 1, so the default is 1. Stored non-numeric text
     * makes parseInt throw.
     */
    public int getAutoPic()
    {
        String result = getValue("is_auto_pic");
        int res = Integer.parseInt(result);

        if (res == -1)
            res = 1;
        return res;
    }

    public String getPollingTimeSlot()
    {
        return getValue("polling_time_slot");
    }

    public String getPushGame()
    {
        String result = getValue("pushGame");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getPushMessage()
    {
        String result = getValue("pushMessage");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Defaults to 1 in the same way as getAutoPic.
     */
    public int getPushArticle()
    {
        String result = getValue("is_push_article");
        int res = Integer.parseInt(result);

        if (res == -1)
            res = 1;
        return res;
    }

    /**
     * There is no default mapping here: an absent key parses to -1. setPushPage accepts any
     * String, and a non-numeric one makes this throw.
     */
    public int getPushPage()
    {
        return Integer.parseInt(getValue("pushPage"));
    }

    public String getPushSdk()
    {
        String result = getValue("pushSDK");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * An absent key reads as "1", not "".
     */
    public String getPushStatus()
    {
        String result = getValue("pushStatus");

        if ("-1".equals(result))
            result = "1";
        return result;
    }

    public String getPushToken()
    {
        String result = getValue("pushToken");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getPushType()
    {
        String result = getValue("pushType");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getPushUrl()
    {
        String result = getValue("pushUrl");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Goes through getObject, so this returns null when nothing was saved under qqlogin.
     */
    public QQAccountModel getQqAccount()
    {
        return (QQAccountModel)getObject("qqlogin");
    }

    /**
     * Absent means 0. A stored value is parsed and throws if it is not numeric.
     */
    public int getSkipCoinConfirm()
    {
        String result = getValue("skipCoinConfirm");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public int getSkipDiamondConfirm()
    {
        String result = getValue("skipDiamondConfirm");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    /**
     * Defaults to on when absent, by the same literal match as isMessageDigMe.
     */
    public boolean isSoundEnabled()
    {
        String result = getValue("sound_enable");

        if (result == "-1")
        {
            result = "true";
        }

        return Boolean.parseBoolean(result);
    }

    public String getTestStatus()
    {
        String result = getValue("testStatus");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Writes one key/value row and returns whether the write succeeded.
     */
    public boolean saveValue(String key, String value)
    {
        // The AppGlobals mirror is updated before the write, so memory changes even if the replace
        // fails.
        mirrorSession(key, value);
        ContentValues values;
        values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueColumn, value);

        // SQLiteDatabase.replace returns the row id, or -1 on error, so this is true only when a
        // row was written.
        return DatabaseHelper.getDatabase().replace(tableName, null, values) > 0;

    }

    public String getToken()
    {
        String result = getValue("token");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Reads at most one row for the key and returns "-1" when there is none. Callers treat that
     * string as absent, so a value actually saved as "-1" looks the same as a missing one. A row
     * whose value column is null yields null.
     */
    public String getValue(String key)
    {
        Cursor cursor = DatabaseHelper.getDatabase().query(true, tableName, valueColumns, keyColumn + "=?",
                new String[] { key }, null, null, null, "1");

        String result;

        if (cursor.moveToFirst())
        {
            result = cursor.getString(0);
        }
        else
        {
            result = "-1";
        }

        cursor.close();

        return result;
    }

    public String getUuid()
    {
        String result = getValue("uuid");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public boolean setMessagePush(boolean isOpen)
    {
        return saveValue("MESSAGE_PUSH", "" + isOpen);
    }

    /**
     * Absent maps to 0. Otherwise "42" gives 42, and non-numeric text throws.
     */
    public int getUid()
    {
        String value;
        value = getValue("uid");

        if ("-1".equals(value))
        {
            return 0;
        }

        return Integer.parseInt(value);
    }

    public boolean setMessageReplyMe(boolean isOpen)
    {
        return saveValue("MESSAGE_REPLY_ME", "" + isOpen);
    }

    public String getUserSig()
    {
        String result = getValue("userSig");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * getChannelVer reads the same key and parses it back.
     */
    public boolean setChannelVer(int ver)
    {
        return saveValue("channle_ver", "" + ver);
    }

    /**
     * Defaults to on when absent, by the same literal match as isMessageDigMe.
     */
    public boolean isVibrateEnabled()
    {
        String result = getValue("vibrate_enable");

        if (result == "-1")
        {
            result = "true";
        }

        return Boolean.parseBoolean(result);
    }

    public boolean setAutoPic(int num)
    {
        return saveValue("is_auto_pic", "" + num);
    }

    public String getReceSelect()
    {
        String result = getValue("receSelect");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public boolean setPushArticle(int isPush)
    {
        return saveValue("is_push_article", "" + isPush);
    }

    /**
     * Each addLiveTime getter maps an absent key to 0 and parses anything else.
     */
    public int getAddLiveTimeDota2()
    {
        String result = getValue("addLiveTimeDota2");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public int getAddLiveTimeLol()
    {
        String result = getValue("addLiveTimeLol");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public int getAddLiveTimeOw()
    {
        String result = getValue("addLiveTimeOw");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public String getAuthKey()
    {
        return getValue("auth_key");
    }

    /**
     * Starts a background thread that registers gametopic with the push client named by pushSDK,
     * then records the topic under "game". When pushSDK is neither "umeng" nor "xiaomi", only the
     * record is made.
     */
    public boolean subscribeGameTopic(final String gametopic)
    {
        new Thread()
        {
            public void run()
            {
                // pushSDK is read when the thread runs, not when this method is called.
                String sdk = GlobalKvStore.getInstance().getPushSdk();
                if ("umeng".equals(sdk))
                {
                    PushAgent instance = PushAgent.getInstance(BelteVioApp.getInstance());

                    try
                    {
                        // Adds the topic as a tag through PushAgent. The callback ignores its
                        // result, and exceptions are only printed.
                        PushAgent.getInstance(BelteVioApp.getInstance()).getTagManager()
                                .addTags(new TagManager.TCallBack()
                                {
                                    public void onMessage(boolean isSuccess, ITagManager.Result result)
                                    {

                                    }
                                }, gametopic);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if ("xiaomi".equals(sdk))
                {
                    Context applicationContext = BelteVioApp.getInstance()
                            .getApplicationContext();
                    List<String> allTopic = MiPushClient.getAllTopic(applicationContext);
                    // The MiPush path first unsubscribes from every current topic, so the device
                    // ends up subscribed to gametopic alone.
                    if (allTopic != null && allTopic.size() > 0)
                    {
                        Iterator<String> iterator = allTopic.iterator();
                        while (iterator.hasNext())
                        {
                            String topic = iterator.next();
                            MiPushClient.unsubscribe(applicationContext, topic, null);
                        }
                    }

                    MiPushClient.subscribe(applicationContext, gametopic, null);
                }
            }
        }.start();

        // This runs on the calling thread right after start(), so the return value reports only
        // this database write, not the subscription, which may still be pending.
        return saveValue("game", gametopic);
    }

    public boolean setGameBeanList(String gameBeanList)
    {
        return saveValue("gameBeanList", gameBeanList);
    }

    /**
     * An absent key parses to -1.
     */
    public int getChannelVer()
    {
        return Integer.parseInt(getValue("channle_ver"));
    }

    public String getClubTestStatus()
    {
        String result = getValue("clubtestStatus");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getComprtitionSelect()
    {
        String result = getValue("ComprtitionSelect");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public boolean setIcon(String iconPath)
    {
        return saveValue("icon", iconPath);
    }

    /**
     * getStatsPos, getStats, getLivePos, getBindIndex and getPendingType have no default: an
     * absent key gives -1, and non-numeric text throws.
     */
    public int getStatsPos()
    {
        return Integer.parseInt(getValue("statsPos"));
    }

    public boolean setLivePos(String livepos)
    {
        return saveValue("livePos", livepos);
    }

    /**
     * An absent key and a stored -1 both come back as 0.
     */
    public long getDownloadId()
    {
        long downloadId = Long.parseLong(getValue("download_id"));

        if (downloadId == -1)
            return 0;
        return downloadId;
    }

    public boolean setNotifyId(String notifyId)
    {
        return saveValue("notify_id", notifyId);
    }

    public boolean setPollingTimeSlot(String polling_time_slot_)
    {
        return saveValue("polling_time_slot", polling_time_slot_);
    }

    public String getImei()
    {
        String result = getValue("imei");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public boolean setPushMessage(String pushMessage)
    {
        return saveValue("pushMessage", pushMessage);
    }

    public boolean setPushPage(String pushPage)
    {
        return saveValue("pushPage", pushPage);
    }

    public String getIcon()
    {
        String result = getValue("icon");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    /**
     * Logged in requires both a nonzero uid and a non-empty token; logout deletes both.
     */
    public boolean isLoggedIn()
    {
        return getUid() != 0 && !TextUtils.isEmpty(getToken());
    }

    public String getLanguage()
    {
        String result = getValue("language");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public int getLivePos()
    {
        return Integer.parseInt(getValue("livePos"));
    }

    /**
     * The result is cast without checking to whatever T the caller expects, so a type mismatch
     * surfaces as a ClassCastException at the call site. An absent key gives null.
     */
    public <T> T getObject(String key)
    {
        String result = getValue(key);

        if ("-1".equals(result))
            return null;
        return (T)FileUtils.deserialize(result);
    }

    /**
     * Returns "" when the key is absent; otherwise the key is queried a second time and that
     * second result is returned.
     */
    public String getValueOrEmpty(String key)
    {
        String result = getValue(key);

        if ("-1".equals(result))
            return "";
        return getValue(key);
    }

    public boolean setSoundEnabled(boolean isEnabled)
    {
        return saveValue("sound_enable", "" + isEnabled);
    }

    public boolean setVibrateEnabled(boolean isEnabled)
    {
        return saveValue("vibrate_enable", "" + isEnabled);
    }

    public int getAddLiveTimeCsgo()
    {
        String result = getValue("addLiveTimeCsgo");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public boolean setEventId(String eventId)
    {
        return saveValue("eventId", eventId);
    }

    public String getCountry()
    {
        String result = getValue("country");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public int getStats()
    {
        return Integer.parseInt(getValue("stats"));
    }

    public boolean setLanguage(String language)
    {
        return saveValue("language", language);
    }

    public String getDisplay()
    {
        String result = getValue("display");

        if ("-1".equals(result))
            result = "";
        return result;

    }

    public boolean setNickname(String newNickname)
    {
        return saveValue("nickname", newNickname);
    }

    public int getEventId()
    {
        String result = getValue("eventId");

        if ("-1".equals(result))
            return 0;
        return Integer.parseInt(result);
    }

    public String getGameBeanList()
    {
        String result = getValue("gameBeanList");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getImSig()
    {
        String result = getValue("IMSig");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public String getImToken()
    {
        String result = getValue("IMToken");

        if ("-1".equals(result))
            result = "";
        return result;
    }

    public boolean setTestStatus(String testStatus)
    {
        return saveValue("testStatus", testStatus);
    }

    public boolean setUuid(String uuid)
    {
        return saveValue("uuid", uuid);
    }

    /**
     * Null or "" returns false and does nothing else. A valid uid is registered as the push alias
     * and then stored.
     */
    public boolean saveUid(String uid)
    {
        Logger2.log("database value save uid " + uid);
        if (uid != null && !uid.equals(""))
        {
            // With pushSDK "umeng" the alias goes to PushAgent. Any other value, an unset one
            // included, uses MiPushClient.
            if ("umeng".equals(GlobalKvStore.getInstance().getPushSdk()))
            {
                PushAgent.getInstance(BelteVioApp.getInstance().getApplicationContext())
                        .addAlias(uid, "UMessageAliasTypeBeltevio", new UTrack.ICallBack()
                        {
                            public void onMessage(boolean isSuccess, String message)
                            {
                                Logger2.log("addAlias" + message);
                            }
                        });
            }
            else
            {
                MiPushClient.setUserAccount(BelteVioApp.getInstance()
                        .getApplicationContext(), uid, "UMessageAliasTypeBeltevio");
            }

            // Storing through saveValue also sets AppGlobals.uid and isLoggedIn.
            return saveValue("uid", uid);
        }

        return false;
    }

    public boolean setUserSig(String key)
    {
        return saveValue("userSig", key);
    }

    public boolean setReceSelect(String receSelect)
    {
        return saveValue("receSelect", receSelect);
    }

    public boolean setAddLiveTimeOw(int num)
    {
        return saveValue("addLiveTimeOw", "" + num);
    }

    /**
     * sessionToken changes before the write, so memory holds the new key even if storing it fails.
     */
    public boolean saveAuthKey(String authKey)
    {
        AppGlobals.sessionToken = authKey;
        return saveValue("auth_key", authKey);
    }

    /**
     * Removes the push alias, deletes the login keys and resets the in-memory session. The alias
     * step comes first because it needs getUid() while the uid row still exists; after the
     * deletes, uid reads 0.
     */
    public void logout()
    {
        if ("umeng".equals(GlobalKvStore.getInstance().getPushSdk()))
        {
            PushAgent.getInstance(BelteVioApp.getInstance().getApplicationContext())
                    .deleteAlias(String.valueOf(getUid()), "UMessageAliasTypeBeltevio",
                            new UTrack.ICallBack()
                            {
                                public void onMessage(boolean b, String s)
                                {

                                }
                            });
        }
        else
        {
            MiPushClient.unsetUserAccount(BelteVioApp.getInstance()
                    .getApplicationContext(), String.valueOf(getUid()), "UMessageAliasTypeBeltevio");
        }

        // deleteValue does not touch AppGlobals, which is why the session fields are reset
        // explicitly at the end. Keys such as userSig, qqlogin and defaultgame are not deleted.
        deleteValue("uid");
        deleteValue("nickname");
        deleteValue("token");
        deleteValue("auth_key");
        deleteValue("icon");
        deleteValue("IMToken");
        deleteValue("IMSig");
        // The result of signing out of TIMManager is ignored.
        TIMManager.getInstance().logout(new TIMCallBack()
        {
            @Override
            public void onError(int i, String s)
            {

            }

            @Override
            public void onSuccess()
            {

            }
        });
        // "-1" is the same sentinel that loadSession treats as no auth key.
        AppGlobals.sessionToken = "-1";
        // Sets uid to 0 and isLoggedIn to false, and sets the token to "".
        mirrorSession("uid", "0");
        mirrorSession("token", "");
    }

    public boolean setClubTestStatus(String clubTestStatus)
    {
        return saveValue("clubtestStatus", clubTestStatus);
    }

    public boolean setComprtitionSelect(String select)
    {
        return saveValue("ComprtitionSelect", select);
    }

    public boolean setDisplay(String display)
    {
        return saveValue("display", display);
    }

    public boolean setImei(String imei)
    {
        return saveValue("imei", imei);
    }

    public boolean setImSig(String imSig)
    {
        return saveValue("IMSig", imSig);
    }

    public boolean setImToken(String imToken)
    {
        return saveValue("IMToken", imToken);
    }

    public boolean setPushGame(String pushGame)
    {
        return saveValue("pushGame", pushGame);
    }

    public boolean setPushSdk(String pushSdk)
    {
        return saveValue("pushSDK", pushSdk);
    }

    public boolean setPushStatus(String status)
    {
        return saveValue("pushStatus", status);
    }

    public boolean setAddLiveTimeLol(int num)
    {
        return saveValue("addLiveTimeLol", "" + num);
    }

    public void clearLivePos()
    {
        deleteValue("livePos");
    }

    public boolean setCountry(String country)
    {
        return saveValue("country", country);
    }

    public boolean setSkipCoinConfirm(int status)
    {
        return saveValue("skipCoinConfirm", String.valueOf(status));
    }

    public boolean setSkipDiamondConfirm(int status)
    {
        return saveValue("skipDiamondConfirm", String.valueOf(status));
    }

    public int getBindIndex()
    {
        return Integer.parseInt(getValue("bindIndex"));
    }

    /**
     * Returns true only when a row was removed. Unlike saveValue, it leaves AppGlobals unchanged.
     */
    public boolean deleteValue(String key)
    {
        if (key.equals("uid"))
        {
            Logger2.log("database value uid is delete ........................................................");
        }

        return DatabaseHelper.getDatabase().delete(tableName, keyColumn + "=?", new String[] { key }) > 0;
    }

    public void clearEventId()
    {
        deleteValue("eventId");
    }

    public int getPendingType()
    {
        return Integer.parseInt(getValue("pendingType"));
    }

    public boolean setPendingType(String type)
    {
        return saveValue("pendingType", type);
    }

    public void clearPendingType()
    {
        deleteValue("pendingType");
    }

    /**
     * Removes the four per-message push keys; pushGame, pushSDK and pushToken are kept.
     */
    public void clearPushFields()
    {
        deleteValue("pushPage");
        deleteValue("pushMessage");
        deleteValue("pushType");
        deleteValue("pushUrl");
    }

    public boolean setMessageDigMe(boolean isOpen)
    {
        return saveValue("MESSAGE_DIG_ME", "" + isOpen);
    }

    public boolean setAddLiveTimeDota2(int num)
    {
        return saveValue("addLiveTimeDota2", "" + num);
    }

    /**
     * Both write results are ignored. getStats and getStatsPos parse these values back as ints.
     */
    public void saveStats(String stats1, String statsPos1)
    {
        saveValue("stats", stats1);
        saveValue("statsPos", statsPos1);
    }

    public boolean setDownloadId(long id)
    {
        return saveValue("download_id", "" + id);
    }

    /**
     * A null object returns false without writing. Otherwise the object is stored as the string
     * produced by FileUtils.serialize and read back by getObject.
     */
    public boolean saveObject(String key, Object object)
    {
        if (object == null)
            return false;
        return saveValue(key, FileUtils.serialize(object));
    }

    public void clearStats()
    {
        deleteValue("stats");
        deleteValue("statsPos");
    }

    public void saveQqAccount(QQAccountModel qqAccount)
    {
        saveObject("qqlogin", qqAccount);
    }

    /**
     * A zero uid is not written, so any previously stored uid stays in place. This path bypasses
     * saveUid and so registers no push alias. Nickname, token and defaultgame are always written,
     * and the token is mirrored into AppGlobals.
     */
    public void saveLoginInfo(LoginRegisterModel loginInfo)
    {
        if (loginInfo.getUid() != 0)
        {
            saveValue("uid", "" + loginInfo.getUid());
        }
        saveValue("nickname", loginInfo.getNickname());
        saveValue("token", loginInfo.getToken());
        saveValue("defaultgame", "" + loginInfo.getDefaultgame());
    }

    public boolean setBindIndex(String status)
    {
        return saveValue("bindIndex", status);
    }

    public boolean setAddLiveTimeCsgo(int num)
    {
        return saveValue("addLiveTimeCsgo", "" + num);
    }

    public void clearBindIndex()
    {
        deleteValue("bindIndex");
    }

    /**
     * Stores "1" or "0", the only values isAlarmStarted distinguishes.
     */
    public boolean setAlarmStart(boolean isStart)
    {
        if (isStart)
        {
            return saveValue("isAlarmStart", "1");
        }
        else
        {
            return saveValue("isAlarmStart", "0");
        }
    }

    /**
     * Items are joined with ";" under the single key gameOrder, so an item that itself contains
     * ";" runs into its neighbour in the stored text.
     */
    public boolean saveGameOrder(List<String> item)
    {
        StringBuilder body = new StringBuilder();
        for (String aItem : item)
        {
            body.append(aItem);
            body.append(";");
        }
        // Drops the trailing ";". Example: ["a","b"] becomes "a;b". An empty list is saved as "".
        if (body.length() > 0)
            body.deleteCharAt(body.length() - 1);
        return saveValue("gameOrder", body.toString());
    }

}
