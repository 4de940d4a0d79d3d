/*
 * Wraps one emoji board page as data, then a list of entries; each entry carries an id, a nickname
 * and avatar, and two separate string lists, image and thumbnail.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * One page of the emoji board, filled by Gson.
 */
public class EmojiListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String nickname;
            private String avatar;
            /**
             * image and thumbnail are independent lists; nothing here keeps their lengths or order
             * matched, so a caller pairing them by index must check both sizes.
             */
            private List<String> image;
            private List<String> thumbnail;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<String> getImage() {
                return image;
            }

            public List<String> getThumbnail() {
                return thumbnail;
            }
        }
    }
}
