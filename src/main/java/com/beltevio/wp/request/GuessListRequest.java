/*
 * Fetches a guess list and parses the body into a LiveDetailGuessListModel; the constructor picks
 * between the event and guess API paths, and any exception attached to the response is rethrown
 * rather than parsed.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailGuessListModel;

import java.util.HashMap;

public class GuessListRequest extends BaseRequest<LiveDetailGuessListModel> {

	public static final String scheduleIdKey = "scheduleid";
	public static final String eidKey = "eid";

	public GuessListRequest(boolean hasCache, boolean hasSign) {
		this(hasCache, hasSign, false);
	}

	/**
	 * isFromEventDetail true selects c=App_Event, false selects c=App_Guess; the two-argument
	 * constructor passes false.
	 */
	public GuessListRequest(boolean hasCache, boolean hasSign, boolean isFromEventDetail) {
		super(hasCache, hasSign);

		if(isFromEventDetail)
			apiPath = "c=App_Event&m=guessList";
		else
			apiPath = "c=App_Guess&m=guessList";
	}

	@Override
	protected LiveDetailGuessListModel parseResponse(HttpResponse httpResponse) throws Exception {

		if (httpResponse.exception != null) {
			throw httpResponse.exception;
		} else {
			return LiveDetailGuessListModel.parseJson(httpResponse.responseBody);
		}

	}

	@Override
	public boolean isCacheable(HashMap<String, Object> parameters) {
		return true;
	}

}
