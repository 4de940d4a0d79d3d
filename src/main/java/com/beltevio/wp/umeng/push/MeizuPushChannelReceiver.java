/*
 * Push receiver for the Meizu channel that passes each message straight to its parent receiver
 * unchanged.
 */
package com.beltevio.wp.umeng.push;

import android.content.Context;
import android.content.Intent;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPushChannelReceiver extends MeizuPushReceiver {
    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
    }
}
