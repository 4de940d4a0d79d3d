/*
 * Handles alarm broadcasts for two kinds of reminders. Actions beginning with actionAddLiveItem
 * carry a serialized live item under keyAddItemAlarm plus a game string; when the action ends with
 * that item's schedule id, a match notification is shown, the schedule row is deleted through
 * ScheduleDao and AlarmScheduler rebuilds the alarms. Actions beginning with actionSignAlarm show
 * a check-in reminder that opens SplashActivity. Schedule ids double as notification ids and
 * PendingIntent request codes, so each match keeps its own notification.
 */
package com.beltevio.wp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ScheduleDao;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.tools.AlarmScheduler;

import app.location.Logger2;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ADD_LIVE_ITEM = "actionAddLiveItem";
    public static final String KEY_ADD_ITEM_ALARM = "keyAddItemAlarm";
    public static final String ACTION_SIGN_ALARM = "actionSignAlarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("service alarm receiver action " + intent.getAction());
        String action = intent.getAction();
        // Prefix matching lets the action carry a suffix, which the next check expects to be the
        // item's schedule id: "actionAddLiveItem42" with schedule id 42 is handled.
        if (action.startsWith(ACTION_ADD_LIVE_ITEM)) {
            Bundle extras = intent.getExtras();
            MainLiveModel.LiveModelItem item = (MainLiveModel.LiveModelItem) extras.getSerializable(KEY_ADD_ITEM_ALARM);
            String game = extras.getString("game");

            // The row is deleted before redoAlarm runs, so the fired schedule is already gone from
            // ScheduleDao when the alarms are rebuilt.
            if (item != null && action.endsWith("" + item.getScheduleId())) {
                //do notify
                showLiveNotification(context, item, game);
                //remove from db
                ScheduleDao.getInstance().deleteById(item.getScheduleId());
                //reset alarm
                rescheduleAlarm(context);
            }
        } else if (action.startsWith(ACTION_SIGN_ALARM)) {
            showSignNotification(context);
        }
    }


    private void showSignNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setContentTitle("签到提醒")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText("签到啦！星河赛事提醒你来签到，赚玩币！")
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        Intent resultIntent = new Intent(context, SplashActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        // The request code is fixed at 1, so every sign reminder shares the same pending intent.
        builder.setContentIntent(stackBuilder.getPendingIntent(1,
                0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new sign reminder replaces the previous one instead of stacking.
        int notiId = -1;
        Notification notification = builder.build();
        manager.notify(notiId, notification);
    }



    private void showLiveNotification(Context context, MainLiveModel.LiveModelItem item, String game) {
        NotificationManager notificationManager = (NotificationManager) BelteVioApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClass(BelteVioApp.getInstance(), MainActivity.class);
        intent.putExtra("scheduleId", item.getScheduleId());
        intent.putExtra("game", game);
        // Using the schedule id as request code keeps each match's extras separate;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id fires again.
        PendingIntent pendingIntent = PendingIntent.getActivity(BelteVioApp.getInstance(), item.getScheduleId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = item.getEventName();
        // The generic text is used only when both team names are empty; otherwise the two names
        // are joined with VS.
        String message = TextUtils.isEmpty(item.getTeam1Name()) && TextUtils.isEmpty(item.getTeam2Name()) ? "你预约的比赛即将开始！" : (item.getTeam1Name() + " VS " + item.getTeam2Name() + " 即将开始");

        android.app.Notification notification = new android.app.Notification.Builder(BelteVioApp.getInstance())
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setAutoCancel(true)
                .getNotification();
        // Notification id equals the schedule id, so a repeat alarm for the same match replaces
        // its earlier notification.
        notificationManager.notify(item.getScheduleId(), notification);

    }


    private void rescheduleAlarm(Context context) {
        AlarmScheduler.redoAlarm(context);
    }
}
