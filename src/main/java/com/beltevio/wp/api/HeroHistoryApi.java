/*
 * Requests the hero "matchHistory" command and parses the reply into a PlayerHistoryModel. A
 * response that carries an exception is rethrown, and cached JSON handling is inherited unchanged.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerHistoryModel;

import java.util.HashMap;

public class HeroHistoryApi extends BaseApi<PlayerHistoryModel> {

    public HeroHistoryApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=App_Hero&m=matchHistory";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {
	
	// Always reports the parameters as valid.
	return true;
}

@Override
protected PlayerHistoryModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      // Checked before parsing, so a failed request never reaches PlayerHistoryModel.parseJson.
      throw httpResponse.exception;
  } else {
      PlayerHistoryModel model = PlayerHistoryModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public PlayerHistoryModel getCachedModel(String json) {
  return super.getCachedModel(json);
}

	
 
}
