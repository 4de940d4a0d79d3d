/*
 * Requests the hero "detail" command and parses the reply into a HeroDetailModel. Parameters
 * always pass, a response that carries an exception rethrows it, and cached JSON is handled by
 * BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.HeroDetailModel;

import java.util.HashMap;

/**
 * 英雄详情
 */
public class HeroDetailApi extends BaseApi<HeroDetailModel> {

    public HeroDetailApi(boolean isNeedCache, boolean isNetworkOnly) {
        // Both flags go unchanged to BaseApi; this class keeps no copy.
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=App_Hero&m=detail";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected HeroDetailModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      throw httpResponse.exception;
  } else {
      HeroDetailModel model = HeroDetailModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public HeroDetailModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
    
    
}
