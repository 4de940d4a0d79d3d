/*
 * Relays broadcasts about scheduled live items to the ServiceListener passed in at construction.
 * The add, delete and notify branches each read a serialized item from the keyAddItemAlarm extra
 * and call the matching callback. Add and delete need an exact action string, while notify accepts
 * any action beginning with keyDoNotify.
 */
package com.beltevio.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltevio.wp.model.MainLiveModel;

import app.location.Logger2;

public class ServiceReceiver extends BroadcastReceiver {
    public static final String ACTION_ADD_LIVE_ITEM = "actionAddLiveItem";
    public static final String KEY_ADD_ITEM_ALARM = "keyAddItemAlarm";
    public static final String ACTION_DEL_BASE = "actionDelBase";
    public static final String ACTION_ADD_BASE = "actionAddBase";
    public static final String KEY_DO_NOTIFY= "keyDoNotify";
    public static final String ACTION_DELETE_ITEM_ALARM = "actionDeleteItemAlarm";

    private ServiceListener listener;

    public ServiceReceiver(ServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Exact match, so suffixed actions such as those AlarmReceiver handles under the same
        // prefix are not treated as adds here.
        if (action.equals(ACTION_ADD_LIVE_ITEM)) {
            Bundle bundle = intent.getExtras();
            MainLiveModel.LiveModelItem liveItem = (MainLiveModel.LiveModelItem) bundle.getSerializable(KEY_ADD_ITEM_ALARM);
            // Only onAdd is guarded against a missing item; onDelete and onNotify receive null
            // when the extra is absent.
            if (listener != null && liveItem != null) {
                listener.onAdd(liveItem);
            }
        } else if (action.equals(ACTION_DELETE_ITEM_ALARM)) {
            Bundle bundle = intent.getExtras();
            MainLiveModel.LiveModelItem liveItem = (MainLiveModel.LiveModelItem) bundle.getSerializable(KEY_ADD_ITEM_ALARM);
            if (listener != null) {
                listener.onDelete(liveItem);
            }
        } else if(action.startsWith(KEY_DO_NOTIFY)){
            Bundle bundle = intent.getExtras();
            MainLiveModel.LiveModelItem liveItem = (MainLiveModel.LiveModelItem) bundle.getSerializable(KEY_ADD_ITEM_ALARM);
            if (listener != null) {
                listener.onNotify(liveItem);
            }
        }
        // Logged after dispatch for every action, whether or not a branch matched.
        Logger2.log("service action " + intent.getAction());
    }

    public interface ServiceListener {
        void onAdd(MainLiveModel.LiveModelItem item);
        void onNotify(MainLiveModel.LiveModelItem item);
        void onDelete(MainLiveModel.LiveModelItem item);
    }
}
