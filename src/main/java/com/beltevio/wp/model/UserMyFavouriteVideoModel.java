/*
 * Maps a favourite-videos response onto plain beans with Gson: parseJson hands the whole string to
 * Gson.fromJson, which fills the data field and its nested DataBean and ListBean objects by
 * matching JSON keys to field names.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class UserMyFavouriteVideoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page, made of isEnd and the list of entries. The list stays null when the response
     * has no "list" key, since nothing here initialises it.
     */
    public static class DataBean {

        private boolean isEnd;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One video entry; all five values, including duration and vid, are kept as strings.
         */
        public static class ListBean {
            private String ctime;
            private String duration;
            private String img;
            private String title;
            private String vid;

            public String getCtime() {
                return ctime;
            }

            public String getDuration() {
                return duration;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getVid() {
                return vid;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }
        }
    }

    /**
     * Returns null for a null or empty string and otherwise Gson's result. Malformed input makes
     * Gson throw its unchecked JsonSyntaxException, since this method declares no checked
     * exception.
     */
    public static UserMyFavouriteVideoModel parseJson(String json){

        UserMyFavouriteVideoModel model = null;

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            model = gson.fromJson(json, UserMyFavouriteVideoModel.class);
        }

        return model;
    }
}
