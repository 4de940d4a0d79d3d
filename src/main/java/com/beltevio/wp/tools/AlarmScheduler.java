/*
 * Schedules match-start reminders and a daily sign-in reminder through AlarmManager, which
 * broadcasts to AlarmReceiver. A match's PendingIntent carries the schedule id in both its request
 * code and its action. Cancelling rebuilds an equal intent, and setting again replaces the old one
 * through FLAG_UPDATE_CURRENT. redoAlarm registers each stored reservation again.
 */
package com.beltevio.wp.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltevio.wp.database.ScheduleDao;
import com.beltevio.wp.model.MainLiveModel.LiveModelItem;
import com.beltevio.wp.receiver.AlarmReceiver;

/**
 * 预约比赛的开赛提醒：开赛前 5 分钟由 AlarmReceiver 发通知
 */
public class AlarmScheduler {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    private static final long LEAD_MILLIS = 5 * 60 * 1000;

    public static void setAlarmByLiveModelItem(Context context, LiveModelItem item) {
        if (context == null || TextUtils.isEmpty(item.getTimestamp())) {
            return;
        }
        // The timestamp is in seconds. For example, 1,000 becomes 1,000,000 ms minus 300,000,
        // which is 700,000. Times already past are skipped, and a non-numeric timestamp makes
        // parseLong throw.
        long at = Long.parseLong(item.getTimestamp()) * 1000 - LEAD_MILLIS;
        if (at > System.currentTimeMillis()) {
            alarmManager(context).set(AlarmManager.RTC_WAKEUP, at, pendingIntent(context, item));
        }
    }

    public static void cancelAlarmByLiveModelItem(Context context, LiveModelItem item) {
        if (context != null) {
            alarmManager(context).cancel(pendingIntent(context, item));
        }
    }

    /**
     * 按库里的预约重新设置全部提醒
     */
    public static void redoAlarm(Context context) {
        for (LiveModelItem item : ScheduleDao.getInstance().queryCurrentItems()) {
            setAlarmByLiveModelItem(context, item);
        }
    }

    /**
     * 签到提醒：开启后每天此时由 AlarmReceiver 发通知，关闭时取消
     */
    public static void setSignAlarm(Context context, boolean start) {
        // A fixed request code of 0 and a fixed action make the start and stop calls build
        // matching PendingIntents, so cancel finds the one that start set.
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.ACTION_SIGN_ALARM);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (start) {
            // The first reminder fires one day from now and then repeats every day.
            alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager(context).cancel(pendingIntent);
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, LiveModelItem item) {
        // Adding the schedule id to the action keeps each match's intent distinct; the item and
        // its game string travel as extras.
        Intent intent = new Intent(context, AlarmReceiver.class)
                .setAction(AlarmReceiver.ACTION_ADD_LIVE_ITEM + item.getScheduleId())
                .putExtra(AlarmReceiver.KEY_ADD_ITEM_ALARM, item)
                .putExtra("game", GameManager.getInstance(context).getGM(item.getGametype() + ""));
        return PendingIntent.getBroadcast(context, item.getScheduleId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
