/*
 * Callbacks for a request succeeding, a download finishing, or a connection failing.
 */
package com.beltevio.framework.http;

import java.io.File;

public interface HttpConnStateListener {
	//回调
    public void onRequestSuccess();

    public void onDownloadFinish(File file);

    public void onConnectionFailed();
}
