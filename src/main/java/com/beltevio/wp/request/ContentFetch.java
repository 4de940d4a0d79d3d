/*
 * Second stage of a video source lookup: receives the text of a source page that
 * VideoSourceLoader.fetchStream requested and posts it back to the video source endpoint, leaving
 * the server's reply to ContentFetchCallback.
 */
package com.beltevio.wp.request;

import com.beltevio.wp.model.VideoSourceModel;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.StringCallback;
import lib.net.http.client.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;

class ContentFetch extends StringCallback {
    final VideoSourceModel model;
    /**
     * Params of the first videoSource request, reused to build the post-back URL and handed on if
     * another fetch round follows.
     */
    final HashMap params;
    final VideoSourceLoader loader;


    ContentFetch(VideoSourceLoader loader, HashMap params, VideoSourceModel model) {
        this.loader = loader;
        this.params = params;
        this.model = model;

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // A failed page fetch reaches the listener as a transport error, like the first request's.
        super.onError(call, response, e);
        loader.listener.onMessage(e.getMessage());
    }


    @Override
    public void onSuccess(String s, Call call, Response response) {

        // Unpaired surrogates in the page become spaces before it is sent as the content field.
        String sanitizedString = loader.sanitizeText(s);
        String blurl = BaseRequest.buildSignedUrl(params, null);
        PostRequest request;
        request = HttpClient2.post(blurl);
        request.params("content", sanitizedString, new boolean[0]);
        request.params("url", model.getData().getUrl(), new boolean[0]);
        request.tag(loader.tag);
        request.execute(new ContentFetchCallback(this));

    }

}
