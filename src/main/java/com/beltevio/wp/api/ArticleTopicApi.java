/*
 * Fetches the articles of one topic, keyed by tId, and parses either the network reply or cached
 * JSON into an ArticleTopicModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ArticleTopicModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * ArticleTopicApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 获取话题文章
 * 
 */
public class ArticleTopicApi extends BaseApi<ArticleTopicModel> {

	public ArticleTopicApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=topic";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("tId");
		return params.keySet().containsAll(keys);
	}

	@Override
	protected ArticleTopicModel handleResponse(HttpResponse response)
			throws Exception {
		
		if (response.exception != null) {
			// Rethrown before parsing, so a failed request never reaches parseJson.
			throw response.exception;
		}
		
		ArticleTopicModel model = ArticleTopicModel.parseJson(response.responseBody);
		
		return model;
	}

	@Override
	public ArticleTopicModel getCachedModel(String json) {
		ArticleTopicModel model = null;
		// Malformed cached JSON yields null rather than an exception; any runtime exception from
		// parseJson still propagates.
		try {
			model = ArticleTopicModel.parseJson(json);
		} catch (JSONException e) {}
		return model;
	}
}
