/*
 * Exposes the replay payload as read-only data. matches is a flat list of name and matchorder
 * pairs. The messages sit one level deeper, in msglist.list, as MessageModel objects.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * c=App_IM&m=replayIndex: 聊天室回放，各局 (matches) 和消息列表 (msglist)。
 */
public class ScheduleReplayMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MatchesBean> matches;
        private MsglistBean msglist;

        public List<MatchesBean> getMatches() {
            return matches;
        }

        public MsglistBean getMsglist() {
            return msglist;
        }

        public static class MatchesBean {
            private String name;
            private int matchorder;

            public String getName() {
                return name;
            }

            public int getMatchorder() {
                return matchorder;
            }
        }

        /**
         * The extra object mirrors the JSON nesting, so reaching the messages takes
         * getData().getMsglist().getList(). Any of those steps can return null when its key is
         * absent.
         */
        public static class MsglistBean {
            private List<MessageModel> list;

            public List<MessageModel> getList() {
                return list;
            }
        }
    }
}
