/*
 * Sends a praise for one article, identified by aId, and parses the reply into a PraiseModel;
 * ArticleUnPraiseApi uses the same model type.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PraiseModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ArticlePraiseApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 赞接口
 * 
 */
public class ArticlePraiseApi extends BaseApi<PraiseModel> {

	public ArticlePraiseApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=praise";
		// Set to 1 here and to -1 in ArticleUnPraiseApi; apart from this value, the two classes
		// differ only in their command.
		mApiFlag=1;
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("aId");
		return params.keySet().containsAll(keys);
	}

	@Override
	protected PraiseModel handleResponse(HttpResponse response)
			throws Exception {
		
		if (response.exception != null) {
			throw response.exception;
		}

		PraiseModel model = PraiseModel.parseJson(response.responseBody);
		
		return model;
	}
	
	@Override
	public PraiseModel getCachedModel(String json) {
		// Returns null for any cached JSON, so no PraiseModel is rebuilt from cache.
		return null;
	}
	
	
}
