/*
 * Initializes the X5 web environment on IntentService's worker thread each time it is started. The
 * null callback means the result is not reported back, and the service stops itself once the
 * intent is handled.
 */
package com.beltevio.wp.service;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 在后台预加载 X5 内核
 */
public class PreLoadX5Service extends IntentService {

    public PreLoadX5Service() {
        super("PreLoadX5Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        QbSdk.initX5Environment(getApplicationContext(), null);
    }
}
