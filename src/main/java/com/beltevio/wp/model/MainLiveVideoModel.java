/*
 * Parses a live video listing response into a list of streams, a list of platforms and an isEnd
 * flag. The top-level parseJson creates both lists. It then hands each liveList element to
 * LiveVideoItem.parseJson and each ptList element to LiveVideoPlatItem.parseJson, keeping response
 * order. Each nested parser falls back to 0 or "" for a missing key.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainLiveVideoModel extends BaseModel {

    private static final long serialVersionUID = -5667571805904261956L;

    /**
     * ptList feeds platItems and liveList feeds videoItems.
     */
    private static final String PLAT_KEY = "ptList";
    private static final String VIDEO_TEM_KEY = "liveList";

    private boolean isEnd;

    private ArrayList<LiveVideoPlatItem> platItems;
    private ArrayList<LiveVideoItem> videoItems;

    /**
     * One platform entry; a missing type reads as 0 and a missing name or logo as "".
     */
    public static class LiveVideoPlatItem extends BaseModel {

        private static final long serialVersionUID = -7329622310747171575L;
        private int type;
        private String name;
        private String logo;

        public static LiveVideoPlatItem parseJson(JSONObject resObj) throws JSONException {
            LiveVideoPlatItem item = null;
            if (resObj != null) {
                item = new LiveVideoPlatItem();
                item.type = resObj.optInt("type", 0);
                item.name = resObj.optString("name", "");
                item.logo = resObj.optString("logo", "");
            }
            return item;
        }

        public LiveVideoPlatItem() {
        }

        public int getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    public static class LiveVideoItem extends BaseModel {

        private static final long serialVersionUID = -7996641596734200560L;
        private int id;
        private String anchor;
        private String platform;
        private String img;
        private String src;
        private String title;
        private String avatar;
        private ArrayList<String> urls;
        private int audiencenum;

        /**
         * Returns null for a null resObj. id is read from the "vid" key, and urls is always
         * created, left empty when srcList is missing.
         */
        public static LiveVideoItem parseJson(JSONObject resObj) throws JSONException {
            LiveVideoItem item = null;
            if (resObj != null) {
                item = new LiveVideoItem();
                item.id = resObj.optInt("vid", 0);
                item.anchor = resObj.optString("anchor", "");
                item.platform = resObj.optString("platform", "");
                item.title = resObj.optString("title", "");
                item.audiencenum = resObj.optInt("audiencenum", 0);
                item.avatar = resObj.optString("avatar", "");
                item.img = resObj.optString("img", "");
                item.src = resObj.optString("src", "");

                item.urls = new ArrayList<String>();
                JSONArray resArr = resObj.optJSONArray("srcList");
                if (resArr != null) {
                    int len = resArr.length();
                    for (int i = 0; i < len; i++) {
                        // Each srcList element must be a JSON string, or the cast throws
                        // ClassCastException.
                        item.urls.add((String) resArr.get(i));
                    }
                }
            }
            return item;
        }

        public LiveVideoItem() {
        }

        public int getId() {
            return id;
        }

        public String getAnchor() {
            return anchor;
        }

        public String getPlatform() {
            return platform;
        }

        public String getImg() {
            return img;
        }

        public String getSrc() {
            return src;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAudiencenum() {
            return audiencenum;
        }

        public ArrayList<String> getUrls() {
            return urls;
        }
    }


    /**
     * A null res yields null. A missing liveList or ptList leaves the matching list empty, since
     * optJSONArray returns null for a missing key.
     */
    public static MainLiveVideoModel parseJson(String res) throws JSONException {
        MainLiveVideoModel model = null;
        if (res != null) {
            model = new MainLiveVideoModel(res);
            // isEnd defaults to false when the key is missing.
            model.isEnd = model.mRes.optBoolean("isEnd", false);

            JSONArray videoArr = model.mRes.optJSONArray(VIDEO_TEM_KEY);
            JSONArray platArr = model.mRes.optJSONArray(PLAT_KEY);

            model.videoItems = new ArrayList<LiveVideoItem>();
            model.platItems = new ArrayList<LiveVideoPlatItem>();

            // The null check sits in the loop condition, so a missing array just skips the loop.
            // Each element must be a JSON object, or the cast throws ClassCastException.
            for (int i = 0; videoArr != null && i < videoArr.length(); i++) {
                model.videoItems.add(LiveVideoItem.parseJson((JSONObject) videoArr.get(i)));
            }
            for (int i = 0; platArr != null && i < platArr.length(); i++) {
                model.platItems.add(LiveVideoPlatItem.parseJson((JSONObject) platArr.get(i)));
            }
        }
        return model;
    }


    public boolean isEnd() {
        return isEnd;
    }

    public ArrayList<LiveVideoPlatItem> getPlatItems() {
        return platItems;
    }

    public ArrayList<LiveVideoItem> getVideoItems() {
        return videoItems;
    }

    /**
     * res goes to BaseModel, and parseJson reads the fields from the inherited mRes.
     */
    public MainLiveVideoModel(String res) {
        super(res);
    }



}
