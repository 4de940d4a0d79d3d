/*
 * Parses a page of messages. BaseModel reads the envelope; parseJson reads data.isEnd and, when
 * code is 0, turns each element of data.list into a BBSMessageItem with its nested Sender list.
 * Items whose sender list comes out empty are dropped, so every kept item has at least one sender.
 * A non-zero code still returns a model, with an empty list and the end flag as sent.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题消息模型
 *
 */
public class BBSMessageModel extends BaseModel {

  /**
   * Starts true, but parseJson overwrites it on every model it returns; optBoolean with no default
   * gives false when isEnd is missing.
   */
  private boolean mIsEnd = true;

  private ArrayList<BBSMessageItem> mBBSMessageItems;

  public BBSMessageModel(String json) {
    super(json);
  }

  /**
   * Returns null for null text. The end flag is read before the code check, so it is set even for
   * a response with a non-zero code.
   */
  public static BBSMessageModel parseJson(String string) throws JSONException {
    if (string != null) {
      BBSMessageModel bbsMessageModel = new BBSMessageModel(string);
      bbsMessageModel.mBBSMessageItems = new ArrayList<BBSMessageItem>();
      bbsMessageModel.mIsEnd = bbsMessageModel.mRes.optBoolean("isEnd");

      if (bbsMessageModel.code == 0) {
        // getJSONArray throws JSONException when list is missing or is not an array, and that
        // exception propagates out of parseJson, unlike the opt lookups above.
        JSONArray jsonArray = bbsMessageModel.mRes.getJSONArray("list");

        if (jsonArray != null && jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            BBSMessageItem item = BBSMessageItem.parseJson((JSONObject) jsonArray.get(i));
            // A message without a sender cannot be shown, since every row reads its first sender.
            if (item.getSenders().size() > 0) {
              bbsMessageModel.mBBSMessageItems.add(item);
            }
          }
        }
      }

      return bbsMessageModel;
    } else {
      return null;
    }
  }

  public ArrayList<BBSMessageItem> getBBSMessageItems() {
    return mBBSMessageItems;
  }

  public boolean isIsEnd() {
    return mIsEnd;
  }

  /**
   * A single message row. It is a plain class, not a BaseModel, so it carries no envelope fields.
   * Its fields are filled by parseJson; the setters for read state, rid and url change only this
   * copy.
   */
  public static class BBSMessageItem {

    public static final int ACTION_TYPE_REPLY = 1;
    public static final int ACTION_TYPE_UP = 2;

    public static final int SUBJECT_TYPE_ATL_REPLY = 7;
    public static final int SUBJECT_TYPE_ARTICLE = 6;

    private String mCreated;
    private int mActionType;
    private int mSubjectType;
    private int mSubjectId;
    private int mIsRead;
    private String mReplyNick;
    private int mReplyUid;
    private int mMsgId;
    private String mTitle;
    private int rid;
    private String url;

    private String mSenderContent;
    private ArrayList<Sender> mSenders;

    public BBSMessageItem() {}

    public int getActionType() {
      return mActionType;
    }

    public String getCreated() {
      return mCreated;
    }

    public int getIsRead() {
      return mIsRead;
    }

    public int getMsgId() {
      return mMsgId;
    }

    public String getReplyNick() {
      return mReplyNick;
    }

    public int getReplyUid() {
      return mReplyUid;
    }

    public int getRid() {
      return rid;
    }

    public String getSenderContent() {
      return mSenderContent;
    }

    public ArrayList<Sender> getSenders() {
      return mSenders;
    }

    public int getSubjectId() {
      return mSubjectId;
    }

    public int getSubjectType() {
      return mSubjectType;
    }

    public String getTitle() {
      return mTitle;
    }

    public String getUrl() {
      return url;
    }

    public void setIsRead(int isRead) {
      mIsRead = isRead;
    }

    public void setRid(int rid) {
      this.rid = rid;
    }
    public void setUrl(String url) {
      this.url = url;
    }

    /**
     * 用户模型
     */
    public static class Sender {
      /**
       * uid, name and avatar are set through the constructor at parse time; vipicon and badgeicon
       * are set afterwards through setters.
       */
      int mUid;
      String mName;
      String mAvatar;
      private String vipicon;
      private String badgeicon;

      public Sender(int uid, String name, String avatar) {
        mUid = uid;
        mName = name;
        mAvatar = avatar;
      }

      public String getAvatar() {
        return mAvatar;
      }

      public String getBadgeicon() {
        return badgeicon;
      }

      public String getName() {
        return mName;
      }

      public int getUid() {
        return mUid;
      }

      public String getVipicon() {
        return vipicon;
      }

      public void setAvatar(String avatar) {
        mAvatar = avatar;
      }

      public void setBadgeicon(String badgeicon) {
        this.badgeicon = badgeicon;
      }

      public void setName(String name) {
        mName = name;
      }

      public void setUid(int uid) {
        mUid = uid;
      }

      public void setVipicon(String vipicon) {
        this.vipicon = vipicon;
      }
    }

    /**
     * 解析单条消息
     *
     * @param object
     * @return
     * @throws JSONException
     */
    public static BBSMessageItem parseJson(JSONObject object) throws JSONException {
      // Lookups without defaults fall back to 0 for ints and "" for strings, so a bare {} gives an
      // item with msgid 0, an empty title and no senders.
      if (object != null) {
        BBSMessageItem messageItem = new BBSMessageItem();
        messageItem.mMsgId = object.optInt("msgid");
        messageItem.mCreated = object.optString("created");
        messageItem.mActionType = object.optInt("actiontype");
        messageItem.mSubjectType = object.optInt("subjecttype");
        messageItem.mSubjectId = object.optInt("subjectid");
        messageItem.mIsRead = object.optInt("isread");
        messageItem.mTitle = object.optString("title");
        messageItem.rid = object.optInt("rid", 0);
        messageItem.url = object.optString("url", "");
        // When "sender" is absent, optJSONArray gives null and the sender list stays
        // empty, so the list parse leaves the item out.
        JSONArray senderArray = object.optJSONArray("sender");
        // Created before the loop so getSenders never returns null; BBSMessageModel relies on this
        // when it calls size() to filter items.
        messageItem.mSenders = new ArrayList<Sender>();
        // 解析发送者
        for (int i = 0; senderArray != null && i < senderArray.length(); i++) {
          // Each sender element is cast to JSONObject, so it must be an object; a missing sender
          // key becomes 0 or "".
          int uid = ((JSONObject) senderArray.get(i)).optInt("uid");
          String name = ((JSONObject) senderArray.get(i)).optString("name");
          String avatar = ((JSONObject) senderArray.get(i)).optString("avatar");
          String vipicon = ((JSONObject) senderArray.get(i)).optString("vipicon");
          String badgeicon = ((JSONObject) senderArray.get(i)).optString("badgeicon");
          // vipicon and badgeicon go through setters because the constructor takes only uid, name
          // and avatar.
          Sender sender = new Sender(uid, name, avatar);
          sender.setVipicon(vipicon);
          sender.setBadgeicon(badgeicon);
          messageItem.mSenders.add(sender);
        }

        // 解析发送内容
        messageItem.mSenderContent = object.optString("sendercontent");

        // Reply target: a missing key gives uid 0 and an empty nick.
        messageItem.mReplyUid = object.optInt("replyuid");
        messageItem.mReplyNick = object.optString("replynick");
        return messageItem;
      } else {
        return null;
      }
    }
  }
}
