/*
 * Starts SplashActivity when a broadcast's data string is exactly "com.beltevio.wp"; any other
 * data is only logged.
 */
package com.beltevio.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltevio.wp.activity.SplashActivity;

import app.location.Logger2;

public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String schema=intent.getDataString();
        Logger2.log(schema);
        // Any other data string, including one with a scheme prefix, fails this exact comparison.
        if (schema.equals("com.beltevio.wp")){
            Intent mIntent=new Intent();
            mIntent.setClass(context, SplashActivity.class);
            // Started from a receiver context, so it needs the new-task flag.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }
}
