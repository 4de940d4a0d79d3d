/*
 * Sends submit-style requests and keeps the ones that fail for a later batch upload. execute
 * derives a short content string from the parameters and fires the request. If the request fails,
 * it saves the operation, that content and the api's flag through ApiTrusteeDao and sets
 * haveDelayData. flush later packs all saved rows into one JSON "data" parameter for
 * UpdateDelayApi. isFlushing blocks a second upload until the listener clears it, and on success
 * the uploaded rows are cleared and haveDelayData is recounted.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.wp.database.ApiTrusteeDao;
import com.beltevio.wp.model.UpdateDelayModel;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * ApiTrustee.java
 * 
 * @package com.beltevio.wp.api
 * 
 *          接口托管器，仅处理信息提交接口的请求
 * 
 */
public class ApiTrustee {
	public static final String ARTICLE = "article";
	public static final String COMMENT = "comment";
	public static final String SUBSCRIPTION = "subscription";
	public static final String FAVORITE = "favorite";
	private static ApiTrustee mInstance;
	/**
	 * True when the database may hold unsent operations; a failed execute or checkDelayData sets
	 * it.
	 */
	private boolean haveDelayData;
	public boolean isFlushing;

	public static ApiTrustee getInstance() {
		if (mInstance == null) {
			mInstance = new ApiTrustee();
		}
		return mInstance;
	}

	public void execute(final BaseApi api,
			HashMap<String, Object> getParams,
			HashMap<String, Object> postParams,
			final String operation) {
		if (postParams != null) {
			// Merges into the caller's own getParams map, so getParams must be non-null and is
			// changed by this call.
			getParams.putAll(postParams);
		}
		final String content;
		// Example: {aId=5} gives content "5"; {aId=5, ext=x} takes the next branch and also gives
		// "5"; {aId=5, cId=7} becomes JSON text such as {"aId":5,"cId":7}, with key order
		// following the map.
		if (getParams.size() == 1) {
			Collection<Object> valuesSet = getParams.values();
			Object[] values = valuesSet.toArray(new Object[0]);
			content = values[0].toString();
		} else if(getParams.size()==2&&getParams.containsKey("ext")){
			// Copied so that removing ext does not alter the map sent with the request.
			HashMap<String, Object> tempParm = new HashMap<String, Object>(getParams);
			tempParm.remove("ext");
			Collection<Object> valuesSet = tempParm.values();
			Object[] values = valuesSet.toArray(new Object[0]);
			content = values[0].toString();
		}else {
			JSONObject jsonObj = new JSONObject(getParams);
			content = jsonObj.toString();
		}
		api.asyncRequest(
				getParams,
				postParams,
				new AsyncListener() {

					public void onSucceed(Object result, boolean isCache) {

					}

					public void onFailed(String error) {
						// 提交失败时存入数据库，稍后由 flush 重新提交
						ApiTrusteeDao.getInstance().saveOperation(operation,
								content, api.getFlag(), null);
						haveDelayData = true;
					}

					public void onProgressUpdate(Object result, boolean isCache) {

					}
				});
	}

	public void checkDelayData() {
		int count = ApiTrusteeDao.getInstance().count();
		haveDelayData = count > 0;
	}

	// 延迟提交接口
	public void flush() {
		if (haveDelayData && !isFlushing) {
			try {
				JSONObject allDelayData = ApiTrusteeDao.getInstance()
						.buildJson();
				if (allDelayData != null) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("data", allDelayData.toString());
					ApiFactory.getInstance().getUpdateDelayApi(false, false)
							.asyncRequest(null, params, mUpdateDelayListener);
					// Set only after a request is actually issued; if buildJson returns null the
					// flag stays false.
					isFlushing = true;
				}
			} catch (Exception e) {

			}
		}
	}

	private AsyncListener<UpdateDelayModel> mUpdateDelayListener = new AsyncListener<UpdateDelayModel>() {

		public void onSucceed(UpdateDelayModel result, boolean isCache) {
			// Only the uploaded rows are deleted; any added while it ran stay for the next flush.
			ApiTrusteeDao.getInstance().clearBuilt();
			checkDelayData();
			isFlushing = false;
		}

		public void onFailed(String error) {
			// haveDelayData stays true, so the next flush resends the same rows.
			isFlushing = false;
		}

		public void onProgressUpdate(UpdateDelayModel result, boolean isCache) {

		}
	};
}
