/*
 * Requests the hero "useStats" command and parses the body into a HeroDetailPlayerUseModel. No
 * parameter check is made, response exceptions are rethrown before any parsing, and cache reads
 * use BaseApi's default.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.HeroDetailPlayerUseModel;

import java.util.HashMap;

/**
 * 英雄玩家使用率
 */
public class HeroDetailPlayerUseApi extends BaseApi<HeroDetailPlayerUseModel> {

    public HeroDetailPlayerUseApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=App_Hero&m=useStats";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected HeroDetailPlayerUseModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      throw httpResponse.exception;
  } else {
      // Parse failures propagate, because the method declares throws Exception and catches
      // nothing.
      HeroDetailPlayerUseModel model = HeroDetailPlayerUseModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public HeroDetailPlayerUseModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
	
}
