/*
 * Parses a JSON page of videos into VideoItem entries and marks which entries start a new day.
 * parseJson builds the base model from the raw string and reads isEnd and the list only when the
 * inherited code is 0. It parses each element with VideoItem.parseJson, keeps the previous item in
 * preItem and compares created values, so only the first item of each adjacent run with the same
 * created string shows its day. After parsing, preItem is left pointing at the last item of the
 * page.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoModel extends BaseModel {
    private static final long serialVersionUID = 4046016384391194466L;
    private VideoItem preItem;
    private boolean isEnd;

    private ArrayList<VideoItem> videoItems;

    public VideoModel(String res) {
        super(res);
    }

    /**
     * Returns null for null json. When code is not 0 the model is still returned, but videoItems
     * stays null and isEnd stays false, so callers must check code or null before iterating.
     */
    public static VideoModel parseJson(String json) throws JSONException {
        VideoModel videoModel = null;

        if (null != json) {
            videoModel = new VideoModel(json);

            if (videoModel.code == 0) {
                videoModel.isEnd = videoModel.mRes.optBoolean("isEnd");
                videoModel.videoItems = new ArrayList<>();
                // A missing or non-array "list" leaves videoItems empty rather than null.
                JSONArray array = videoModel.mRes.optJSONArray("list");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast to JSONObject, so a non-object element throws
                        // ClassCastException out of parseJson.
                        VideoItem videoItem = VideoItem.parseJson((JSONObject) array.get(i));

                        // Example: created values "a", "a", "b" give showDay true, false, true.
                        // The first item always shows its day because preItem is still null then.
                        // Only the item just before is compared, so "a", "b", "a" shows all three.
                        // created is never null here because optString defaults to "".
                        if (null != videoModel.preItem && videoModel.preItem.getCreated().equals(videoItem.getCreated())) {
                            videoItem.setShowDay(false);
                        } else {
                            videoItem.setShowDay(true);
                        }

                        videoModel.preItem = videoItem;

                        videoModel.videoItems.add(videoItem);
                    }
                }
            }
        }

        return videoModel;
    }

    public VideoItem getPreItem() {
        return preItem;
    }

    public ArrayList<VideoItem> getVideoItems() {
        return videoItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setPreItem(VideoItem preItem) {
        this.preItem = preItem;
    }

    public void setVideoItems(ArrayList<VideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    /**
     * A single list entry; every field comes from parseJson except isShowDay, which the enclosing
     * parseJson sets from the neighbouring item.
     */
    public static class VideoItem extends BaseModel {
        private static final long serialVersionUID = 4284283195646276124L;
        private int id;
        private String preview;
        private String title;
        private String duration;
        private boolean supported;
        private String supportnum;
        private String replynum;
        private boolean isShowDay;
        private String created;
        private int gametype;
        private String source_url;
        private ArrayList<String> srcList;

        /**
         * Returns null only for null json. Missing keys fall back to 0, empty strings or false, so
         * only a bad srcList entry can make it throw.
         */
        public static VideoItem parseJson(JSONObject json) throws JSONException {
            VideoItem videoItem = null;

            if (null != json) {
                videoItem = new VideoItem();
                // The JSON key is "vid" but the value is stored as id.
                videoItem.id = json.optInt("vid", 0);
                videoItem.gametype = json.optInt("gametype", 0);
                videoItem.preview = json.optString("preview", "");
                videoItem.title = json.optString("title", "");
                videoItem.duration = json.optString("duration", "");
                videoItem.supportnum = json.optString("supportnum", "");
                videoItem.replynum = json.optString("replynum", "");
                videoItem.created = json.optString("created", "");
                videoItem.source_url = json.optString("source_url", "");
                videoItem.supported = json.optBoolean("supported");
                videoItem.srcList = new ArrayList<>();
                JSONArray array = json.optJSONArray("srcList");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry must be a JSON string, because any other type throws
                        // ClassCastException. A missing srcList leaves an empty list.
                        videoItem.srcList.add((String) array.get(i));
                    }
                }
            }

            return videoItem;
        }

        public String getCreated() {
            return created;
        }

        public String getDuration() {
            return duration;
        }

        public int getGametype() {
            return gametype;
        }

        public int getId() {
            return id;
        }

        public String getPreview() {
            return preview;
        }

        public String getReplynum() {
            return replynum;
        }

        public String getSource_url() {
            return source_url;
        }

        public ArrayList<String> getSrcList() {
            return srcList;
        }

        public String getSupportnum() {
            return supportnum;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowDay() {
            return isShowDay;
        }

        public boolean isSupported() {
            return supported;
        }

        public void setGametype(int gametype) {
            this.gametype = gametype;
        }

        public void setReplynum(String replynum) {
            this.replynum = replynum;
        }

        public void setShowDay(boolean showDay) {
            isShowDay = showDay;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public void setSupported(boolean supported) {
            this.supported = supported;
        }

        public void setSupportnum(String supportnum) {
            this.supportnum = supportnum;
        }
    }
}
