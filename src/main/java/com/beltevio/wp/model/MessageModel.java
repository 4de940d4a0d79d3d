/*
 * Holds one chat message as a Gson-mapped object: an outer wrapper with a type string, a timestamp
 * and a MsgDataBean payload, read by fromJSON and written by toJSON. The obtain* factories build
 * outgoing messages, taking the sender's uid, nickname and icon from the GlobalKvStore singleton
 * and storing the caller's side flag in put_left. getItemType hands that same put_left value to a
 * multi-item list adapter, so the side flag is also the row's view type. MsgDataBean carries
 * client-only state, a local file path and a playing flag, which toJSON keeps out of the
 * serialized text.
 */
package com.beltevio.wp.model;

import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.beltevio.wp.database.GlobalKvStore;

import java.util.List;

public class MessageModel implements MultiItemEntity {

    /**
     * The factories in this class use only TYPE_IMAGE, TYPE_TEXT and TYPE_VOICE; the other
     * constants are not referenced here.
     */
    public static final String TYPE_IMAGE = "QC:ImageMsg";
    public static final String TYPE_TEXT = "QC:TextMsg";
    public static final String TYPE_GIFT = "QC:GiftMsg";
    public static final String TYPE_VOICE = "QC:AudioMsg";
    public static final String TYPE_GIF = "QC:EventMsg";
    public static final String TYPE_DELETE = "QC:DeleteMsg";


    /**
     * A new Gson is built per call; Gson returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON, which is not caught here.
     */
    public static MessageModel fromJSON(String json) {
        return new Gson().fromJson(json, MessageModel.class);
    }

    /**
     * Each of the short overloads passes replyUid 0, a null reply nick and content, and replyMsgId
     * 0L, giving a message with no reply reference.
     */
    public static MessageModel obtainImageMessage(String url, int putLeft) {
        return obtainImageMessage(url, putLeft, 0, null, null, 0L);
    }

    public static MessageModel obtainTextMessage(String text, int putLeft) {
        return obtainTextMessage(text, putLeft, 0, null, null, 0L);
    }

    public static MessageModel obtainVoiceMessage(String url, int length, int putLeft) {
        return obtainVoiceMessage(url, length, putLeft, 0, null, null, 0L);
    }

    /**
     * The adapter's view type is put_left itself, e.g. a message built with putLeft 1 gets type 1;
     * a message without msg_data, as when the JSON lacks that key, falls back to type 0.
     */
    @Override
    public int getItemType() {
        if(getMsgData() != null)
            return getMsgData().getPutLeft();
        else
            return 0;
    }

    public MsgDataBean getMsgData() {
        return msg_data;
    }

    public String getMsgType() {
        return msg_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMsgData(MsgDataBean msg_data) {
        this.msg_data = msg_data;
    }

    public void setMsgType(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * True only when put_left equals 1, so 0 or any other value means the other side; unlike
     * getItemType it reads msg_data without a null check, so msg_data must be set.
     */
    public boolean shouldPutLeft() {
        int left = 1; // 1 左
        return left == getMsgData().getPutLeft();
    }

    // 序列化时不带播放状态和本地路径
    public String toJSON() {

        // isPlaying is zeroed on the live object and not restored, so after this call the message
        // reads as not playing. localPath is nulled only around the Gson call, and Gson drops null
        // fields by default, so that key is absent from the output before the value is put back.
        // msg_data must be non-null here.
        msg_data.isPlaying = 0;
        String localPath = msg_data.localPath;
        msg_data.localPath = null;
        String back = new Gson().toJson(this, MessageModel.class);
        msg_data.localPath = localPath;
        return back;
    }

    /**
     * Gson uses the field names as JSON keys, so msg_type, msg_data and timestamp are the wire
     * names; renaming a field changes the format.
     */
    private String msg_type;
    private MsgDataBean msg_data;
    private long timestamp;

    /**
     * Sender uid, nick and avatar are read from GlobalKvStore at the moment of the call; the image
     * address goes into url and content stays null.
     */
    public static MessageModel obtainImageMessage(String url, int putLeft, int replyUid, String replyNick, String replyContent, long replyMsgId) {
        MessageModel message = new MessageModel();
        message.setMsgType(TYPE_IMAGE);
        MsgDataBean data = new MsgDataBean();
        data.setUid(GlobalKvStore.getInstance().getUid());
        data.setNick(GlobalKvStore.getInstance().getNickname());
        data.setAvatar(GlobalKvStore.getInstance().getIcon());
        data.setUrl(url);
        data.setReplyUid(replyUid);
        data.setReplyNick(replyNick);
        data.setReplyContent(replyContent);
        data.setReplyMsgId(replyMsgId);
        data.setPutLeft(putLeft);
        message.setMsgData(data);
        return message;
    }

    /**
     * Same steps as the image factory, except the text goes into content and url stays null.
     */
    public static MessageModel obtainTextMessage(String text, int putLeft, int replyUid, String replyNick, String replyContent, long replyMsgId) {
        MessageModel message = new MessageModel();
        message.setMsgType(TYPE_TEXT);
        MsgDataBean data = new MsgDataBean();
        data.setUid(GlobalKvStore.getInstance().getUid());
        data.setNick(GlobalKvStore.getInstance().getNickname());
        data.setAvatar(GlobalKvStore.getInstance().getIcon());
        data.setContent(text);
        data.setReplyUid(replyUid);
        data.setReplyNick(replyNick);
        data.setReplyContent(replyContent);
        data.setReplyMsgId(replyMsgId);
        data.setPutLeft(putLeft);
        message.setMsgData(data);
        return message;
    }

    /**
     * Like the image factory plus length as passed by the caller; the uid read from GlobalKvStore
     * is also written to the error log under a fixed tag.
     */
    public static MessageModel obtainVoiceMessage(String url, int length, int putLeft, int replyUid, String replyNick, String replyContent, long replyMsgId) {
        MessageModel message = new MessageModel();
        message.setMsgType(TYPE_VOICE);
        MsgDataBean data = new MsgDataBean();
        data.setUid(GlobalKvStore.getInstance().getUid());
        Log.e("idididididid",GlobalKvStore.getInstance().getUid()+"");
        data.setNick(GlobalKvStore.getInstance().getNickname());
        data.setAvatar(GlobalKvStore.getInstance().getIcon());
        data.setUrl(url);
        data.setLength(length);
        data.setReplyUid(replyUid);
        data.setReplyNick(replyNick);
        data.setReplyContent(replyContent);
        data.setReplyMsgId(replyMsgId);
        data.setPutLeft(putLeft);
        message.setMsgData(data);
        return message;
    }

    /**
     * Payload shared by every message type; each factory fills only what its type uses, e.g. text
     * sets content and voice sets url plus length, so the rest stay null or 0.
     */
    public static class MsgDataBean {

        private int uid;
        private String nick;
        private String avatar;
        private String vipicon;
        private String badgeicon;
        private String content;
        private List<GiftContentBean> giftcontent;
        private List<GiftContentBean> eventcontent;
        private String reply_nick;
        private String reply_content;
        private String url;
        private String cover;
        /**
         * Side flag: 1 means the left side for shouldPutLeft, and the same value is the list view
         * type.
         */
        private int put_left;

        private int length;
        /**
         * localPath and isPlaying are client-side state that toJSON strips or zeroes before
         * serializing.
         */
        private String localPath;
        private int isPlaying;
        private long del_msg_id;  // 删除消息的id
        private long message_id;    // 消息id
        private long reply_msg_id;    // 回复消息的id
        private int reply_uid;
        private int matchorder;

        public int getMatchorder(){return matchorder;}
        public String getCover(){return cover;}
        public List<GiftContentBean> getEventcontent(){return eventcontent;}
        public void setMatchorder(int matchorder){this.matchorder = matchorder;}
        public void setCover(String cover){this.cover = cover;}
        public void setEventcontent(  List<GiftContentBean> eventcontent){this.eventcontent = eventcontent;}
        public long getReplyMsgId() {
            return reply_msg_id;
        }

        public void setReplyMsgId(long messageId) {
            this.reply_msg_id = messageId;
        }
        public void setMessageId(long messageId) {
            this.message_id = messageId;
        }
        // 无法解析时为 0
        public void setMessageId(String messageId) {
            // Long.parseLong also throws on null, so a null id ends as 0 too; e.g. "1024" gives
            // 1024 while "1e3" gives 0.
            long id = 0;
            try {
                id = Long.parseLong(messageId);
            } catch (Exception e) {
            }
            this.message_id = id;
        }
        // 有删除消息的id时以它为准
        public long getMessageId() {
            // The getter overwrites message_id, so after one call with del_msg_id 42 and
            // message_id 7 both fields hold 42 and a later toJSON sends message_id 42.
            if (0 != del_msg_id) {
                message_id = del_msg_id;
            }
            return message_id;
        }

        public int getIsPlaying() {
            return isPlaying;
        }
        public void setIsPlaying(int isPlaying) {
            this.isPlaying = isPlaying;
        }
        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
        public String getLocalPath() {
            return localPath;
        }
        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getVipicon() {
            return vipicon;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<GiftContentBean> getGiftContent() {
            return giftcontent;
        }

        public void setGiftContent(List<GiftContentBean> giftContent) {
            this.giftcontent = giftContent;
        }

        public String getReplyNick() {
            return reply_nick;
        }

        public void setReplyNick(String replynick) {
            this.reply_nick = replynick;
        }

        public String getReplyContent() {
            return reply_content;
        }

        public void setReplyContent(String replyContent) {
            this.reply_content = replyContent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPutLeft() {
            return put_left;
        }

        public void setPutLeft(int putleft) {
            this.put_left = putleft;
        }

        public int getReplyUid() {
            return reply_uid;
        }

        public void setReplyUid(int replyUid) {
            this.reply_uid = replyUid;
        }

        /**
         * One styled segment of gift or event content: a text and a color string kept as received;
         * nothing here parses the color.
         */
        public static class GiftContentBean {

            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
