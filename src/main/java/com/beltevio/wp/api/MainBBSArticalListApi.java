/*
 * Sends the "c=App_Club" command, which names no m or a action, and parses the reply into a
 * MainBBSArticalModel. Any map is accepted, and cached JSON handling is inherited from BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.HashMap;

public class MainBBSArticalListApi extends BaseApi<MainBBSArticalModel> {

    public MainBBSArticalListApi(boolean isNeedCache, boolean isNetworkOnly) {
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=App_Club";
    }

@Override
public boolean isParamsValid(HashMap<String, Object> params) {

	return true;
}

@Override
protected MainBBSArticalModel handleResponse(HttpResponse httpResponse) throws Exception {
  if (httpResponse.exception != null) {
      // A response carrying an exception is rethrown unchanged before parsing.
      throw httpResponse.exception;
  } else {
      MainBBSArticalModel model = MainBBSArticalModel.parseJson(httpResponse.responseBody);
      return model;
  }
}

@Override
public MainBBSArticalModel getCachedModel(String json) {
  return super.getCachedModel(json);
}
	
	
}
