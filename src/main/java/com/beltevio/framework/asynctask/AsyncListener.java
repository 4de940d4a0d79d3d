/*
 * Callbacks for progress or success results, each flagged as cached or not, and for failure
 * messages.
 */
package com.beltevio.framework.asynctask;

public interface AsyncListener<Result> {
	
	public void onProgressUpdate(Result result, boolean isCache);
	public void onSucceed(Result result, boolean isCache);
	public void onFailed(String msg);
	
}
