/*
 * Loads the user's comment list into a MyCommentsModel. Cached models are not taken from BaseApi;
 * they are rebuilt here by parsing the given JSON text.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MyCommentsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的评论列表
 *
 */
public class MyCommentApi extends BaseApi<MyCommentsModel> {

	public MyCommentApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=my&a=comment";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected MyCommentsModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		MyCommentsModel model = MyCommentsModel.parseJson(response.responseBody);
		
		return model;
	}
	
	/**
	 * An empty list is returned, so no cache keywords are supplied.
	 */
	@Override
    protected ArrayList<String> getCacheKeyWords() {
        ArrayList<String> cacheKeys = new ArrayList<String>();
        return cacheKeys;
    }
	
	@Override
	public MyCommentsModel getCachedModel(String json) {
		MyCommentsModel model = null;
		// A JSONException is swallowed and null is returned, so malformed cached text reads as no
		// cache.
		try{
			model = MyCommentsModel.parseJson(json);
		}catch(JSONException e){
			
		}
	
		return model;
	}

	public boolean clearCache() {
		return true;
	}

}
