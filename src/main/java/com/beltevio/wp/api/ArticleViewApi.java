/*
 * Loads one article by aId and parses the reply into an ArticleViewModel; if the response carries
 * an exception, that exception is thrown instead of a model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ArticleViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ArticleViewApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 阅读资讯
 * 
 */
public class ArticleViewApi extends BaseApi<ArticleViewModel> {

	public ArticleViewApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=view";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("aId");
		// Fails only when aId is absent; any other keys are allowed.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected ArticleViewModel handleResponse(HttpResponse response)
			throws Exception {
		
		if (response.exception != null) {
			throw response.exception;
		}
		
		ArticleViewModel model = ArticleViewModel.parseJson(response.responseBody);
		
		return model;
	}

	@Override
	public ArticleViewModel getCachedModel(String json) {
		// Cached JSON is never parsed here, and the result is always null.
		return null;
	}
	
}
