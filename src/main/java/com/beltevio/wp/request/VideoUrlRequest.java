/*
 * Requests video info from c=App_Video&m=vinfo, parsing the body into a VideoUrlModel unless the
 * response carries an exception, which is rethrown; buildParams makes the matching parameter map.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.VideoUrlModel;

import java.util.HashMap;

public class VideoUrlRequest extends BaseRequest<VideoUrlModel>{

	public VideoUrlRequest(boolean forceUseCache, boolean isBackground) {
		super(forceUseCache, isBackground);
		this.apiPath = "c=App_Video&m=vinfo";
	}

	@Override
	protected VideoUrlModel parseResponse(HttpResponse httpResponse) throws Exception {
		if(httpResponse.exception != null)
			throw httpResponse.exception;
		return VideoUrlModel.parseJson(httpResponse.responseBody);
	}


	public static HashMap<String, Object> buildParams(int videoID) {
		return buildParams(videoID, false);
	}

	/**
	 * The id is stored boxed as an Integer; e.g. buildParams(42, true) gives {vid=42, type=event},
	 * while buildParams(42) gives only {vid=42}.
	 */
	public static HashMap<String, Object> buildParams(int videoID, boolean isFromEventDetailPage) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("vid", videoID);
		if (isFromEventDetailPage)
			params.put("type", "event");

		return params;
	}

	@Override
	public boolean isCacheable(HashMap<String, Object> parameters) {
		return true;
	}

}
