/*
 * Default methods route onRequestSuccess to onHttpEvent and onDownloadFinish to onFileDownloaded,
 * so implementers write those two instead.
 */
package com.beltevio.framework.http;

import java.io.File;

/** HttpConnStateListener under the names the application implements. */
public interface HttpCallback extends HttpConnStateListener {

    void onHttpEvent();

    void onFileDownloaded(File file);

    @Override
    default void onRequestSuccess() {
        onHttpEvent();
    }

    @Override
    default void onDownloadFinish(File file) {
        onFileDownloaded(file);
    }
}
