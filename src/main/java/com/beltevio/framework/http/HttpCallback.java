package com.beltevio.framework.http;

import java.io.File;

/**
 * Request, download and connection events, handled by the application.
 */
public interface HttpCallback {
    void onHttpEvent();

    void onFileDownloaded(File file);

    void onConnectionFailed();
}
