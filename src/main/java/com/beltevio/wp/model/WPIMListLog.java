/*
 * Each page carries a list of MessageModel messages and isEnd. isEnd is an int, and its getter
 * isIsEnd also returns an int, not a boolean.
 */
package com.beltevio.wp.model;

import java.util.List;

/** 聊天室历史消息,按页取。 */
public class WPIMListLog extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessageModel> list;
        private int isEnd;

        public List<MessageModel> getList() {
            return list;
        }

        public int isIsEnd() {
            return isEnd;
        }
    }
}
