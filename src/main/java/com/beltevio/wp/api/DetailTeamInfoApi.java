/*
 * Requests the event "schd" command and parses the reply into a DetailTeamInfoModel. No parameter
 * is required, and cached handling is inherited unchanged.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DetailTeamInfoModel;

import java.util.HashMap;

/**
 * 比赛详情，头
 */
public class DetailTeamInfoApi extends BaseApi<DetailTeamInfoModel> {

    public DetailTeamInfoApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=App_Event&m=schd";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected DetailTeamInfoModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      // The response's exception is rethrown as is, so the caller sees the original exception
      // type.
      throw httpResponse.exception;
  } else {
      DetailTeamInfoModel model = DetailTeamInfoModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public DetailTeamInfoModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
	
}
