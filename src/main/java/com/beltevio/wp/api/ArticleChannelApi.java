/*
 * Fetches an article list for one channel and turns the JSON reply into an ArticleChannelModel,
 * either from a network response or from cached JSON.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.tools.Tools;
import com.beltevio.wp.model.ArticleChannelModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * ArticleChannelApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 获取频道资讯列表
 * 
 */
public class ArticleChannelApi extends BaseApi<ArticleChannelModel> {

	public ArticleChannelApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=channel";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("cnId");
		// Valid only when a cnId key is present; other keys are ignored, and a null value under
		// cnId still passes.
		return params.keySet().containsAll(keys);
	}
	
	public String getCacheKey(int cnId){
		// Example: cnId 3 gives the MD5 of "c=article&a=channel&cnId=3".
		String request = mCommand + "&cnId=" + cnId;
		
		return Tools.md5(request);
	}
	
	@Override
	protected ArrayList<String> getCacheKeyWords() {
		ArrayList<String> keyWords = new ArrayList<String>();
		keyWords.add("cnId");
		
		return keyWords;
	}

	@Override
	protected ArticleChannelModel handleResponse(HttpResponse response)
			throws Exception {
		
		if (response.exception != null) {
			// A transport error is rethrown before parsing, so the body is never read after a
			// failed request.
			throw response.exception;
		}
		
		ArticleChannelModel model = ArticleChannelModel.parseJson(response.responseBody);
		
		return model;
	}

	@Override
	public ArticleChannelModel getCachedModel(String json) {
		ArticleChannelModel model = null;
		// A JSONException makes this return null instead of throwing.
		try {
			model = ArticleChannelModel.parseJson(json);
		} catch (JSONException e) {}
		return model;
	}
	
}
