/*
 * Runs as a background Android service that polls a server for notifications on a timer and posts
 * them as system notifications. onCreate reads the stored polling interval and gives the timer
 * listener to TimeLoop. On each tick the listener either sends a request during the day or pushes
 * the next tick past the night. The request callback stores the returned id and interval, shows
 * the allowed items and restarts the loop on both success and failure, so polling keeps going. The
 * interval field is shared by these callbacks, and onDestroy stops the loop and then starts the
 * service again.
 */
package com.beltevio.framework.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.format.Time;

import androidx.core.app.NotificationCompat;

import com.beltevio.framework.timelooper.TimeLoop;
import com.beltevio.framework.timelooper.TimeLoopListener;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.NotificationListModel;
import com.beltevio.wp.model.submodel.NotificationItem;
import com.beltevio.wp.request.RequestFactory;

import network.http.request.callback.ResultCallback;
import com.beltevio.framework.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class CoreService extends Service {

	/**
	 * Set in onCreate, so it stays null until the service has been created once.
	 */
	private static CoreService instance;
	/**
	 * Polling period handed to TimeLoop. It defaults to 10*60 and is replaced by the stored slot
	 * and by each server reply.
	 */
	private int interval = 10 * 60;
	private boolean started = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// only schedule polling once per service instance
		if (!started) {
			instance = this;
			// Both "-1" and an empty string mean no slot is stored. Any other value must parse as
			// an integer, or parseInt throws NumberFormatException.
			String timeslot = GlobalKvStore.getInstance().getPollingTimeSlot();
			if ("-1".equals(timeslot) || "".equals(timeslot)) {
				interval = 10 * 60;
			} else {
				interval = Integer.parseInt(timeslot);
			}
			// schedule registers the listener before starting the loop, so the first tick already
			// reaches it.
			schedule(interval);
			started = true;
		}

		// filter for package restarts; restartReceiver is not registered with it
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
		filter.addDataScheme("package");
	}


	@Override
	public void onDestroy() {
		started = false;
		TimeLoop.stop();

		super.onDestroy();
		// Asking the system to start this service again leads to a fresh onCreate, which schedules
		// polling anew.
		Intent intent = new Intent();
		intent.setClass(this, CoreService.class);
		startService(intent);
	}
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the incoming
		// intent is ignored.
		return START_STICKY;
	}

	
	private BroadcastReceiver restartReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The name is lowercased before the prefix is removed, so "package:Foo.Bar" becomes
			// "foo.bar".
			String packageName = intent.getData().toString().toLowerCase()
					.replace("package:", "");

			if (packageName != null && packageName.equals("com.beltevio.retie:push")) {
				Intent serviceintent = new Intent(context,
						CoreService.class);
				startService(serviceintent);
			}

		}
	};

	/**
	 * Sends the stored notify id and both preference flags as 1 or 0. The reply goes to
	 * notifyCallback, which schedules the next tick.
	 */
	private void requestNotify() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("noId", GlobalKvStore.getInstance().getNotifyId());
		args.put("dig", AppGlobals.isMessageDigMe ? 1 : 0);
		args.put("reply", AppGlobals.isMessageReplyMe ? 1 :0);

		Logger.d("getNotify id:" + GlobalKvStore.getInstance().getNotifyId());

		RequestFactory.getInstance().createRequest()
				.getNotify(args, notifyCallback);
	}

	private ResultCallback<NotificationListModel> notifyCallback = new ResultCallback<NotificationListModel>() {

		@Override
		public void onSucceed(NotificationListModel data, boolean cached) {
			// Storing the id and the interval lets the next request, and a recreated service,
			// carry on from this reply.
			GlobalKvStore.getInstance().setNotifyId(data.getNoId());
			interval = data.getSpaced();
			GlobalKvStore.getInstance().setPollingTimeSlot(interval + "");
			showNotifications(data);

			Logger.d("notify 成功 id:" + data.getNoId());
			TimeLoop.startRepeating(interval);
		}

		@Override
		public void onFailed(String errorMsg) {
			Logger.d("notify 失败 error:" + errorMsg);
			// On failure the previous interval is kept, so polling does not stop.
			TimeLoop.startRepeating(interval);
		}

		@Override
		public void onProgressUpdate(NotificationListModel pregressData,
									 boolean cached) {

		}
	};

	public static CoreService getInstance() {
		return instance;
	}

	private TimeLoopListener timer = new TimeLoopListener() {

		@Override
		public void onTick() {
			Time t = new Time();
			t.setToNow();
			int nowHour = t.hour;
			// Requests are sent only from 06:00 to 21:59. Hours 22, 23 and 0 to 5 go to the night
			// branch.
			if (nowHour > 5 && nowHour < 22) {
				requestNotify();
			}else{
				// at night, wait until 6 o'clock plus up to two random hours
				int spaced = (int)(Math.random()*120);
				// At 23:00, 6-23 = -17, and adding 24 gives 7 hours; with spaced at 30 the delay
				// is (7*60+30)*60 = 27000. At 03:00 the delay is 3 hours plus spaced.
				int awekeMoment =  6- nowHour;
				if(awekeMoment<0){
					awekeMoment = awekeMoment + 24;
				}
				int awakeInterval = (awekeMoment*60 + spaced)*60;

				TimeLoop.startRepeating(awakeInterval);
			}
		}
	};

	public void schedule(int time) {
		TimeLoop.setListener(timer);
		TimeLoop.startRepeating(time);
	}

	private void showNotifications(NotificationListModel data) {
		ArrayList<NotificationItem> list = data.getNotificationItems();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				NotificationItem item = list.get(i);
				int type = item.getType();
				// Every notification is posted with id 1, so each new one replaces the one before
				// it that is still shown.
				int notifyId = 1;
				boolean allow = false;
				// An item goes through only when its type is above 0 and isNetworkReady is false.
				// Type 1 then follows the reply preference, type 2 the dig preference, type 3
				// either of them, and any other type stays disallowed.
				if (!(type==0&&AppGlobals.isLoggedIn)&&!AppGlobals.isNetworkReady&&type>0)
				{
				switch (type) {
				case 1:
					allow = AppGlobals.isMessageReplyMe ;
					break;
				case 2:
					allow = AppGlobals.isMessageDigMe ;
					break;
				case 3:
					allow = (AppGlobals.isMessageReplyMe||AppGlobals.isMessageDigMe);
					break;
				default:
					break;
				}
				// The global push switch overrides the choice made for each type.
				allow = allow && AppGlobals.isPushOn;
				if (allow) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setClass(CoreService.this, MainActivity.class);
					intent.putExtra("defaultindex", 2);
					intent.putExtra("ext", item.getExt());
					intent.putExtra("isOpenFromNotify", 1);
					// Request code 0 with FLAG_UPDATE_CURRENT means each new item replaces the
					// extras of the same pending intent.
					PendingIntent pIntent = PendingIntent.getActivity(
							CoreService.this,  0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					showNotification(item.getSubject(), item.getSummary(),
							pIntent, AppGlobals.isSoundEnabled, AppGlobals.isVibrateEnabled, notifyId);
				}
				}
			}
		}
	}

	private void showNotification(String subject, String text,
			PendingIntent pIntent, boolean isSoundEnabled,
			boolean isVibrateEnable, int notifyId) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setSmallIcon(R.drawable.icon_round);
		builder.setContentTitle(subject);
		builder.setContentText(text);
		builder.setContentIntent(pIntent);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		notification.tickerText = subject;
		// Setting sound replaces defaults, while vibrate is OR-ed in, so either one or both can be
		// on.
		if (isSoundEnabled) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		if (isVibrateEnable) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mManager.notify(notifyId, notification);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service cannot be bound and can only be started.
		return null;
	}

}
