/*
 * Sends an unpraise for one article by aId and parses the reply into the same PraiseModel that
 * ArticlePraiseApi uses.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PraiseModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ArticleUnPraiseApi.java
 * 
 * @package com.beltevio.wp.api
 * 
 * 踩接口
 * 
 */
public class ArticleUnPraiseApi extends BaseApi<PraiseModel> {

	public ArticleUnPraiseApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=article&a=unpraise";
		// The negative counterpart of the value 1 that ArticlePraiseApi sets.
		mApiFlag=-1;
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
		// No model is built from cached JSON; null comes back for any input.
		return null;
	}
	
	
}
