/*
 * Sends the event "support" command and parses the reply into a DetailPraiseModel. Any map is
 * accepted, a response carrying an exception rethrows it, and cached JSON goes to BaseApi's
 * default.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DetailPraiseModel;

import java.util.HashMap;

public class DetailPraiseApi extends BaseApi<DetailPraiseModel> {

    public DetailPraiseApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=App_Event&m=support";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected DetailPraiseModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      throw httpResponse.exception;
  } else {
      // Errors thrown by parseJson on a bad body propagate to the caller unchanged.
      DetailPraiseModel model = DetailPraiseModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public DetailPraiseModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
	
	
}
