/*
 * Parses a response that describes how to play one video: a list of source urls, a title, a
 * preview, a duration, a source url and three flags. parseJson reads everything through mRes
 * without checking code, so an error response still yields a model with empty or false fields.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoUrlModel extends BaseModel {

    private static final long serialVersionUID = 2896297096107348765L;

    private ArrayList<String> urls;
    private String title;
    private String preview;
    private String duration;
    private boolean isWebView;
    private boolean isSupport;
    private boolean isFav;

    private String sourceurl;

    public VideoUrlModel(String res) {
        super(res);
    }

    /**
     * Returns null for null input. Otherwise urls is always non-null, and it is empty when srcList
     * is absent.
     */
    public static VideoUrlModel parseJson(String json) throws JSONException{
        VideoUrlModel model = null;

        if(json != null){
            model = new VideoUrlModel(json);
            model.urls = new ArrayList<>();
            JSONArray array = model.mRes.optJSONArray("srcList");

            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    // Each srcList entry is cast to String, so a non-string element throws
                    // ClassCastException out of parseJson.
                    model.urls.add((String) array.get(i));
                }
            }

            model.title = model.mRes.optString("title", "");
            // optString without a default returns an empty string for a missing key, the same
            // result as the explicit "" used for title.
            model.preview = model.mRes.optString("preview");
            model.duration = model.mRes.optString("duration");
            // The JSON key is "isWebview" with a lowercase v. Each of the three flags defaults to
            // false when its key is missing.
            model.isWebView = model.mRes.optBoolean("isWebview", false);
            model.isSupport = model.mRes.optBoolean("isSupport", false);
            model.isFav = model.mRes.optBoolean("isFav", false);
            model.sourceurl = model.mRes.optString("sourceurl");
        }

        return model;
    }

    public String getDuration() {
        return duration;
    }

    public String getPreview() {
        return preview;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setWebView(boolean webView) {
        isWebView = webView;
    }
}
