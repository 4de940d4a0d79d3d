/*
 * Models a page of chat-room messages: DataBean holds the message list and an isend value, and
 * each ListBean carries sender fields, a timestamp and a nested MsgdataBean with content, an image
 * URI and an ExtraBean. ListBean implements MultiItemEntity from the com.chad.library adapter
 * library. Through getItemType, each row's view type becomes ExtraBean.isLiveKing, or 0 when the
 * nested data is missing. equals treats two messages as the same when time and fromuid match, and
 * list methods such as contains, indexOf and remove compare by that rule.
 */
package com.beltevio.wp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChatRoomListModel extends BaseModel {


    /**
     * Only the top-level model declares a version id. None of the nested beans implements
     * Serializable.
     */
    private static final long serialVersionUID = -5006647593393238584L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as an int with no fixed set of values here, and it reads 0 when never set.
         */
        private int isend;
        private List<ListBean> list;

        public int getIsend() {
            return isend;
        }

        public void setIsend(int isend) {
            this.isend = isend;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements MultiItemEntity {

            private String avatar;
            private int fromuid;
            private MsgdataBean msgdata;
            private int msgid;
            private String msgtype;
            private String nick;
            /**
             * equals compares this value with ==, so two messages count as the same only when
             * their times match exactly.
             */
            private long time;

            /**
             * Compares only time and fromuid and ignores msgid, nick and content. For example, two
             * rows with time 1000 and fromuid 7 but msgids 1 and 2 compare equal, so List.remove
             * on such a list removes the first of them. A null or non-ListBean argument returns
             * false.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof ListBean) {
                    ListBean item = (ListBean) obj;
                    return item.getTime() == getTime() && item.getFromuid() == getFromuid();
                }
                return false;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getFromuid() {
                return fromuid;
            }

            public void setFromuid(int fromuid) {
                this.fromuid = fromuid;
            }

            public MsgdataBean getMsgdata() {
                return msgdata;
            }

            public void setMsgdata(MsgdataBean msgdata) {
                this.msgdata = msgdata;
            }

            public int getMsgid() {
                return msgid;
            }

            public void setMsgid(int msgid) {
                this.msgid = msgid;
            }

            public String getMsgtype() {
                return msgtype;
            }

            public void setMsgtype(String msgtype) {
                this.msgtype = msgtype;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            /**
             * Drives the adapter's view type from isLiveKing. It returns 0, the same value as an
             * absent isLiveKing, if msgdata or extra is missing.
             */
            @Override
            public int getItemType() {
                // msgdata is tested first so that msgdata.extra is never read through a null
                // msgdata.
                if (msgdata == null || msgdata.extra == null) {
                    return 0;
                }
                // Whatever int is stored is returned unchanged as the view type, with no mapping
                // or clamping; a stored 2 gives view type 2.
                return msgdata.extra.isLiveKing;
            }

            public static class MsgdataBean {

                private String content;
                private ExtraBean extra;
                private String imageUri;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public ExtraBean getExtra() {
                    return extra;
                }

                public void setExtra(ExtraBean extra) {
                    this.extra = extra;
                }

                public String getImageUri() {
                    return imageUri;
                }

                public void setImageUri(String imageUri) {
                    this.imageUri = imageUri;
                }

                public static class ExtraBean {

                    /**
                     * Reads 0 when never set, which gives the same view type as a row with no
                     * extra at all.
                     */
                    private int isLiveKing;
                    private String url;

                    public int getIsLiveKing() {
                        return isLiveKing;
                    }

                    public void setIsLiveKing(int isLiveKing) {
                        this.isLiveKing = isLiveKing;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
