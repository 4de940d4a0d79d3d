/*
 * Requests the articles of one subscribed site, keyed by sId, and parses the reply into an
 * ArticleSiteModel; only a live response can produce a model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ArticleSiteModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ArticleSiteApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 获取订阅内容
 * 
 */
public class ArticleSiteApi extends BaseApi<ArticleSiteModel> {

	public ArticleSiteApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=site";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("sId");
		// With a single key in the list, containsAll is just a check that sId is present.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected ArticleSiteModel handleResponse(HttpResponse response)
			throws Exception {
		
		if (response.exception != null) {
			throw response.exception;
		}
		
		ArticleSiteModel model = ArticleSiteModel.parseJson(response.responseBody);
		
		return model;
	}

	@Override
	public ArticleSiteModel getCachedModel(String json) {
		// Any cached JSON is ignored, and null is returned.
		return null;
	}
	
}
