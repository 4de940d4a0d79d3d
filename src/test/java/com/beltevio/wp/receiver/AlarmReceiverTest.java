package com.beltevio.wp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.database.ScheduleDao;
import com.beltevio.wp.model.MainLiveModel.LiveModelItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reserved match's reminder: its alarm, when it goes off, shows the match and forgets the reservation. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /** The screen the match was reserved on. */
    public static class Screen extends BaseActivity {
    }

    @Test
    public void theAlarmOfAReservedMatchShowsItAndForgetsTheReservation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveModelItem item = LiveModelItem.parseJson(new JSONObject().put("scheduleid", 7001).put("ename", "春季赛")
                .put("oneseedname", "红队").put("twoseedname", "蓝队").put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
        Robolectric.buildActivity(Screen.class).setup();
        ScheduleDao.getInstance().saveItem(item, true);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new AlarmReceiver().onReceive(app, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7001);
        assertEquals("春季赛", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("红队 VS 蓝队 即将开始", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(ScheduleDao.getInstance().queryById(7001));
    }
}
