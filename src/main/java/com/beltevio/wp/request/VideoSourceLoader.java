/*
 * Resolves a playable video source in one or more rounds. load sends a signed GET to the
 * videoSource endpoint; a type 2 reply goes straight to the listener, while type 1 describes a
 * page that fetchStream downloads and ContentFetch posts back, with ContentFetchCallback repeating
 * the type check. Each request in the chain carries the loader's tag.
 */
package com.beltevio.wp.request;

import android.text.TextUtils;

import com.beltevio.wp.model.VideoSourceModel;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import common.lib.base.http.request.RequestBuilder;

import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoSourceLoader {
    private static final int TypeDirect = 1;
    private static final int TypeHeaders = 2;
    /**
     * Shared with ContentFetch and ContentFetchCallback, which report through it directly; it must
     * be set before load, since every callback dereferences it.
     */
    VideoSourceListener listener;
    /**
     * Attached to each request the loader starts, from the first GET through the page fetch and
     * post-back.
     */
    Object tag;

    private String sourceVid, videoType, platform, url, videoId;
    /**
     * Chooses the query in load: false sends only vid, true sends vtype, url, source_vid and
     * platform from the setters.
     */
    private boolean useFullParams;

    // blanks out surrogate code units that do not form a valid pair
    final String sanitizeText(String str){
        char[] strChars = str.toCharArray();
        if(!TextUtils.isEmpty(str)){
            for(int i = 0; i < str.length();){
                int cp = str.codePointAt(i);
                if(cp >= 0xD800 && cp <= 0xDFFF || cp > 0x10FFFF){
                    strChars[i] = 32;
                }
                i += Character.charCount(cp);
            }
        }
        StringBuffer sb = new StringBuffer();
        for(char c: strChars){
            sb.append(c);
        }
        return sb.toString();

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    public String getVideoType() {
        return videoType;
    }
    public void setSourceVid(String sourceVid) {
        this.sourceVid = sourceVid;
    }
    public String getSourceVid() {
        return sourceVid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * onLoaded receives a type 2 model, onFailed the message passed to onBLError, and onMessage
     * the message of a transport exception.
     */
    public interface VideoSourceListener{
        void onLoaded(VideoSourceModel model);
        void onMessage(String message);
        void onFailed(String message);

    }

    /**
     * Same as the four-argument form with a null tag.
     */
    public static VideoSourceLoader create(String vid, boolean useFullParams, VideoSourceListener listener){
        return create(vid, useFullParams, listener, null);
    }

    public static VideoSourceLoader create(String vid, boolean useFullParams, VideoSourceListener listener, Object tag){
        VideoSourceLoader result = new VideoSourceLoader();
        result.setVideoId(vid);
        result.setListener(listener);
        result.setTag(tag);
        result.setUseFullParams(useFullParams);
        return result;
    }

    public void load(){

        HashMap params = new HashMap();
        params.put("c", "App_Video");
        params.put("m", "videoSource");
        if (!useFullParams){
            params.put("vid", videoId);
        }else{
            params.put("vtype", videoType);
            params.put("url", url);
            params.put("source_vid", sourceVid);
            params.put("platform", platform);
        }

        String blurl = BaseRequest.buildSignedUrl(params, null);
        HttpRequest request = HttpClient2.get(blurl);
        request.tag(this.tag);
        // Applies the same type rules as ContentFetchCallback; the params map is captured so a
        // type 1 reply can reuse it for the post-back.
        request.execute(new JsonCallback<VideoSourceModel>() {
            @Override
            public void onSuccess(VideoSourceModel model, Call call, Response response) {
                if (model.getData().getType() == 1){ // source page has to be fetched and sent back
                    fetchStream(model, params);
                }else if (model.getData().getType() == 2){
                    if(model.getData().getHeaders() != null && ! model.getData().getHeaders().isEmpty()){
                        Iterator<Map.Entry<String, String>> iter = model.getData().getHeaders().entrySet().iterator();
                        while(iter.hasNext()){
                            Map.Entry<String, String> item = iter.next();
                            item.setValue(" "+item.getValue());
                        }
                    }
                    listener.onLoaded(model);

                }

            }

            @Override
            public void onBLError(int err_code, int sub_code, String msg) {
                super.onBLError(err_code, sub_code, msg);
                listener.onFailed(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                listener.onMessage(e.getMessage());
            }
        });
    }
    public boolean isUseFullParams() {
        return useFullParams;
    }
    final void fetchStream(VideoSourceModel model, HashMap<String, Object> params){
        // Only the exact string "GET" selects a GET; any other method, such as "get" or "PUT", is
        // sent as a POST.
        RequestBuilder request = model.getData().getMethod().equals("GET") ? HttpClient2.get(model.getData().getUrl()) : HttpClient2.post(model.getData().getUrl());
        // Header values are copied as the model holds them; the leading space is added only on
        // type 2 replies.
        if(model.getData().getHeaders() != null){
            for(Map.Entry<String, String> item : model.getData().getHeaders().entrySet()){
                request.header(item.getKey(), item.getValue());
            }
        }
        if(model.getData().getParams() != null){
            for(Map.Entry<String, String> item : model.getData().getParams().entrySet()){
                request.params(item.getKey(), item.getValue(), new boolean[0]);
            }
        }
        request.tag(tag);
        // ContentFetch keeps this loader, the first request's params and the model, whose data url
        // it sends back with the page.
        request.execute(new ContentFetch(this, params, model));
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public void setUseFullParams(boolean useFullParams) {
        this.useFullParams = useFullParams;
    }

    public void setListener(VideoSourceListener listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
