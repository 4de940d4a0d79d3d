/*
 * Requests the event "matchDetail" command and parses the reply into a DetailTalentModel. No
 * parameters are checked, a response that carries an exception rethrows it, and cache parsing
 * stays with BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DetailTalentModel;

import java.util.HashMap;

public class DetailGetTalentPlayersApi extends BaseApi<DetailTalentModel> {

    public DetailGetTalentPlayersApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=App_Event&m=matchDetail";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected DetailTalentModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      // Rethrown before parsing, so a failed request never reaches DetailTalentModel.parseJson.
      throw httpResponse.exception;
  } else {
      DetailTalentModel model = DetailTalentModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public DetailTalentModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
	
}
