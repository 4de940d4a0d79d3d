/*
 * Queues analytics reports for three kinds of event (clicks, stay times and page views) and sends
 * each one as a blocking HTTP request to analyticsHost. Static helpers check the context and tag
 * key, write string extras under the EXTRA_* keys, and start the service with the matching
 * ACTION_* string; most overloads only fill defaults and forward to startClick, startStayTime or
 * startPv. onHandleIntent maps the action to HotTagTask, StayTimeTask or PvTask and copies the
 * extras into it. The tasks are inner classes, so they share the service's userId field, which is
 * loaded on first use.
 */
package com.beltevio.wp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.location.Logger2;
import lib.net.http.client.HttpClient2;
import common.lib.base.http.request.RequestBuilder;

import com.beltevio.framework.asynctask.AsyncQueue;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.AppMetaUtils;
import com.beltevio.wp.tools.UserSettingsHelper;

import okhttp3.Call;

/**
 * Second report sender. Each static helper packs values into intent extras. onHandleIntent
 * rebuilds them into a task and hands it to AsyncQueue, so the network call runs on that
 * executor rather than the service thread.
 */
public class VideoDownloadService extends IntentService {

    /**
     * These action strings select the task in onHandleIntent; an intent with any other action is
     * ignored.
     */
    public static final String ACTION_CLICK = "INTENT_ACTION_CLICK";

    public static final String ACTION_STAY_TIME = "INTENT_ACTION_STAY_TIME";

    public static final String ACTION_PV = "INTENT_ACTION_PV";

    /**
     * The helpers write these extra keys and onHandleIntent reads them back, so renaming a key on
     * only one side makes the task receive null.
     */
    public static final String EXTRA_TAG_KEY = "INTENT_EXTRA_TAG_KEY";
    public static final String EXTRA_TAG_CHANNEL = "INTENT_EXTRA_TAG_CHANNL";
    public static final String EXTRA_EXTRA_KEY = "INTENT_EXTRA_EXTRA_KEY";
    public static final String EXTRA_REFERER = "INTENT_EXTRA_REFERER";
    public static final String EXTRA_SLOT_ID = "INTENT_EXTRA_SLOTID";
    public static final String EXTRA_ACTION = "INTENT_EXTRA_ACTION";
    public static final String EXTRA_NET = "INTENT_EXTRA_NET";
    public static final String EXTRA_EXP_ID = "INTENT_EXTRA_EXP_ID";
    public static final String EXTRA_GM = "INTENT_EXTRA_GM";

    public static final String EXTRA_STAY_TIME = "INTENT_EXTRA_STAY_TIME";

    private static final String TAG = "ReportService";

    /**
     * Overwritten with the stored UUID at the start of every handled intent.
     */
    private String channel;

    /**
     * Zero means not loaded yet. Any task that finds zero asks UserSettingsHelper again, so if
     * that call returns 0 it is repeated on every task.
     */
    private int userId;

    public VideoDownloadService() {
        super("ReportService");
    }

    /**
     * Chain of defaults: startClickForTag passes a null extra key, startClickWithExtraKey an empty
     * referer, and startClickWithReferer an empty slot id, ending in startClick.
     */
    public static void startClickForTag(Context context, String tagKey) {
        startClickWithExtraKey(context, tagKey, null);
    }

    public static void startClickWithExtraKey(Context context, String tagKey, String extraKey) {
        startClickWithReferer(context, tagKey, extraKey, "");
    }

    public static void startClickWithReferer(Context context, String tagKey, String extraKey, String referer) {
        startClick(context, tagKey, extraKey, referer, "");
    }


    /**
     * A null context or an empty tag key returns before any intent is built. No EXTRA_ACTION is
     * written here, so the HotTagTask built from this intent has a null action; only
     * startClickFull supplies one.
     */
    public static void startClick(Context context, String tagKey, String extraKey, String referer, String slot_id) {
        if (context == null || TextUtils.isEmpty(tagKey)) {
            return;
        }
        try {
            Intent intent = new Intent(context, VideoDownloadService.class);
            intent.setAction(ACTION_CLICK);
            intent.putExtra(EXTRA_TAG_KEY, tagKey);
            intent.putExtra(EXTRA_REFERER, referer);
            intent.putExtra(EXTRA_SLOT_ID, slot_id);

            // An empty extra key is left out, so the task reads null and skips both the extra_data
            // parameter and the pair parsing.
            if (!TextUtils.isEmpty(extraKey)) {
                intent.putExtra(EXTRA_EXTRA_KEY, extraKey);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reportStat, reportEvent and start are aliases: the first two pass every argument to
     * startClick, and start goes through startClickWithReferer with an empty slot id.
     */
    public static void reportStat(Context context, String tagKey, String extraKey, String referer, String slot_id) {
        startClick(context, tagKey, extraKey, referer, slot_id);
    }

    public static void reportEvent(Context context, String tagKey, String extraKey, String referer, String slot_id) {
        startClick(context, tagKey, extraKey, referer, slot_id);
    }

    public static void start(Context context, String tagKey, String extraKey, String referer) {
        startClickWithReferer(context, tagKey, extraKey, referer);
    }

    /**
     * Same as startClick, plus the network value under EXTRA_NET.
     */
    public static void startClickWithNet(Context context, String tagKey, String extraKey, String referer, String slot_id, String net) {
        try {
            if (context == null || TextUtils.isEmpty(tagKey)) {
                return;
            }
            Intent intent = new Intent(context, VideoDownloadService.class);
            intent.setAction(ACTION_CLICK);
            intent.putExtra(EXTRA_TAG_KEY, tagKey);
            intent.putExtra(EXTRA_REFERER, referer);
            intent.putExtra(EXTRA_NET, net);
            intent.putExtra(EXTRA_SLOT_ID, slot_id);


            if (!TextUtils.isEmpty(extraKey)) {
                intent.putExtra(EXTRA_EXTRA_KEY, extraKey);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startClickFull(Context context, String tagKey, String extraKey, String referer, String slot_id,
                                      String action, String net, String expId) {
        try {
            if (context == null || TextUtils.isEmpty(tagKey)) {
                return;
            }
            Intent intent = new Intent(context, VideoDownloadService.class);
            intent.setAction(ACTION_CLICK);
            intent.putExtra(EXTRA_TAG_KEY, tagKey);
            intent.putExtra(EXTRA_REFERER, referer);
            intent.putExtra(EXTRA_SLOT_ID, slot_id);
            // A null or empty action is sent as "0"; any other value is passed through unchanged.
            if (TextUtils.isEmpty(action)) {
                intent.putExtra(EXTRA_ACTION, "0");
            } else {
                intent.putExtra(EXTRA_ACTION, action);
            }

            intent.putExtra(EXTRA_NET, net);
            intent.putExtra(EXTRA_EXP_ID, expId);


            if (!TextUtils.isEmpty(extraKey)) {
                intent.putExtra(EXTRA_EXTRA_KEY, extraKey);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stay-time intents always carry action "0" and a non-null referer, with null turned into "".
     * The stay time travels as the caller's string and is never parsed.
     */
    public static void startStayTime(Context context, String tagKey, String stayTime, String referer, String extraKey) {
        if (context == null || TextUtils.isEmpty(tagKey)) {
            return;
        }
        try {
            Intent intent = new Intent(context, VideoDownloadService.class);
            intent.setAction(ACTION_STAY_TIME);
            intent.putExtra(EXTRA_TAG_KEY, tagKey);
            intent.putExtra(EXTRA_ACTION, "0");
            intent.putExtra(EXTRA_STAY_TIME, stayTime);
            intent.putExtra(EXTRA_REFERER, TextUtils.isEmpty(referer) ? "" : referer);

            if (!TextUtils.isEmpty(extraKey)) {
                intent.putExtra(EXTRA_EXTRA_KEY, extraKey);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with an empty extra key, which startStayTime then leaves out of the intent.
     */
    public static void startStayTimeWithReferer(Context context, String tagKey, String stayTime, String referer) {
        startStayTime(context, tagKey, stayTime, referer, "");
    }

    public static void startPv(Context context, String tagKey, String extraKey, String referer) {
        if (context == null || TextUtils.isEmpty(tagKey)) {
            return;
        }
        try {
            // The channel value is looked up through AppMetaUtils under the key "UMENG_CHANNEL",
            // put on the intent and copied into the PvTask.
            String appChannel = AppMetaUtils.getAppMetaData(context, "UMENG_CHANNEL");
            Intent intent = new Intent(context, VideoDownloadService.class);
            intent.setAction(ACTION_PV);
            intent.putExtra(EXTRA_TAG_KEY, tagKey);
            intent.putExtra(EXTRA_TAG_CHANNEL, appChannel);
            intent.putExtra(EXTRA_REFERER, referer);
            if (!TextUtils.isEmpty(extraKey)) {
                intent.putExtra(EXTRA_EXTRA_KEY, extraKey);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startPvForTag passes "" as startPvWithExtraKey's third argument. That argument reaches
     * startPv as the referer, with a null extra key, so neither call attaches extra parameters.
     */
    public static void startPvForTag(Context context, String tagKey) {
        startPvWithExtraKey(context, tagKey, "");
    }

    public static void startPvWithExtraKey(Context context, String tagKey, String referer) {
        startPv(context, tagKey, null, referer);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Read before the null check, so the field is refreshed even for intents that are then
        // ignored.
        channel = GlobalKvStore.getInstance().getUuid();
        // A null intent, or one without an action, only reaches the log line.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CLICK:
                    // Any extra the helper did not write comes back as null; for a startClick
                    // intent that means action, net and exp id.
                    HotTagTask task = new HotTagTask();
                    task.setPath(intent.getStringExtra(EXTRA_TAG_KEY));
                    task.setExtraData(intent.getStringExtra(EXTRA_EXTRA_KEY));
                    task.setRefer(intent.getStringExtra(EXTRA_REFERER));
                    task.setSlotId(intent.getStringExtra(EXTRA_SLOT_ID));
                    task.setAction(intent.getStringExtra(EXTRA_ACTION));
                    task.setNet(intent.getStringExtra(EXTRA_NET));
                    task.setExpId(intent.getStringExtra(EXTRA_EXP_ID));

                    AsyncQueue.getInstance().execute(task);
                    break;
                case ACTION_STAY_TIME:
                    // startStayTime never writes EXTRA_SLOT_ID, so slotId is null here.
                    StayTimeTask timeTask = new StayTimeTask();
                    timeTask.setPath(intent.getStringExtra(EXTRA_TAG_KEY));
                    timeTask.setSlotId(intent.getStringExtra(EXTRA_SLOT_ID));
                    timeTask.setAction(intent.getStringExtra(EXTRA_ACTION));
                    timeTask.setStayTime(intent.getStringExtra(EXTRA_STAY_TIME));
                    timeTask.setRefer(intent.getStringExtra(EXTRA_REFERER));
                    timeTask.setExtraParams(intent.getStringExtra(EXTRA_EXTRA_KEY));

                    AsyncQueue.getInstance().execute(timeTask);
                    break;
                case ACTION_PV:
                    PvTask pvTask = new PvTask();
                    // setPath calls contains on the path, so the path must be non-null; startPv
                    // guarantees a non-empty tag key.
                    pvTask.setPath(intent.getStringExtra(EXTRA_TAG_KEY));
                    pvTask.setExtraParams(intent.getStringExtra(EXTRA_EXTRA_KEY));
                    pvTask.setRefer(intent.getStringExtra(EXTRA_REFERER));
                    pvTask.setChannel(intent.getStringExtra(EXTRA_TAG_CHANNEL));
                    AsyncQueue.getInstance().execute(pvTask);
                    break;

            }
        }
        Logger2.info(VideoDownloadService.class.getSimpleName() + ": " + "onStartCommand");
    }


    /**
     * Builds the hottag request from path, slot id, action and refer, then adds extraData both as
     * one extra_data value and split into pairs. All fields are set from the intent before the
     * task is queued and are only read in run.
     */
    class HotTagTask implements Runnable {

        private String path;

        private String extraData;

        private String action;

        private String refer;

        private String slotId;

        private String net;

        private String expId;


        public void setAction(String action) {
            this.action = action;
        }

        public void setExpId(String expId) {
            this.expId = expId;
        }


        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public void setNet(String net) {
            this.net = net;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                // userId is the outer service's field and is shared by all three task types.
                if (userId == 0) {
                    userId = UserSettingsHelper.getUserId();
                }
                // A null or empty slot id is sent as an empty string; path, action and refer are
                // sent as given.
                RequestBuilder request = HttpClient2.request(AppGlobals.analyticsHost + "hottag")
                        .params("path", path)
                        .params("slot_id", TextUtils.isEmpty(slotId) ? "" : slotId)
                        .params("action", action)
                        .params("refer", refer, true);

                if (!TextUtils.isEmpty(extraData)) {
                    request.params("extra_data", extraData);
                }
                // extra data is also sent as individual "key=value&key2=value2" parameters
                if(!TextUtils.isEmpty(extraData)){
                    // Example: "a=1&b=&c=2=3" yields a=1 and b with an empty value, because split
                    // drops the trailing empty part and leaves one item, while c=2=3 splits into
                    // three items and is dropped.
                    String[] keys = extraData.split("&");
                    for(String key : keys){
                        String[] items = key.split("=");
                        if(items.length == 2){
                            request.params(items[0], items[1]);
                        } else if(items.length == 1){
                            request.params(items[0], "");
                        }
                    }
                }
                Call call = request.getRawCall();
                Log.d(TAG, "request: " + request.getRequest().url());
                // The call is synchronous on the task's thread, and the response is closed unread.
                // Any exception is printed and that report is lost.
                call.execute().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stay-time report sent to the pv endpoint with path, stay_time and refer, plus extraParams
     * split into pairs; unlike HotTagTask, the whole extra string is not sent as one value.
     */
    class StayTimeTask implements Runnable {

        private String slotId;

        private String action;

        private String path;

        private String refer;

        private String extraParams;

        private String net;

        private String expId;

        private String stayTime;

        public void setExpId(String expId) {
            this.expId = expId;
        }

        public void setExtraParams(String extraParams) {
            this.extraParams = extraParams;
        }

        public void setNet(String net) {
            this.net = net;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setStayTime(String stayTime) {
            this.stayTime = stayTime;
        }

        public String getStayTime() {
            return stayTime;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                if (userId == 0) {
                    userId = UserSettingsHelper.getUserId();
                }
                // The stay time string goes out unchanged as stay_time, for example "15".
                RequestBuilder request = HttpClient2.request(AppGlobals.analyticsHost + "pv")
                        .params("path", path)
                        .params("stay_time", stayTime)
                        .params("refer", refer, true);

                // Same key=value parsing as HotTagTask: a part containing more than one "=" is
                // dropped.
                if (!TextUtils.isEmpty(extraParams)) {
                    String[] keys = extraParams.split("&");
                    for(String key : keys){
                        String[] items = key.split("=");
                        if(items.length == 2){
                            request.params(items[0], items[1]);
                        } else if(items.length == 1){
                            request.params(items[0], "");
                        }
                    }
                }
                Call call = request.getRawCall();
                Log.d(TAG, "request: " + request.getRequest().url());
                call.execute().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Page-view report: path and refer, plus extraParams split into pairs, sent to the pv
     * endpoint.
     */
    class PvTask implements Runnable {

        private String path;

        private String channel;

        private String extraParams;

        private String refer;

        private String pathSuffix;

        private String slotId;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setExtraParams(String extraParams) {
            this.extraParams = extraParams;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }

        public void setPath(String path) {
            this.path = path;
            // pathSuffix is the text after the last dot, or the whole path when it has no dot:
            // "home.feed.list" gives "list" and "home" gives "home". A null path throws here.
            pathSuffix = path.contains(".") ? path.substring(path.lastIndexOf(".") + 1, path.length()) : path;
        }

        @Override
        public void run() {
            try {
                if (userId == 0) {
                    userId = UserSettingsHelper.getUserId();
                }
                RequestBuilder request = HttpClient2.request(AppGlobals.analyticsHost + "pv")
                        .params("path", path)
                        .params("refer", refer, true);

                if (!TextUtils.isEmpty(extraParams)) {
                    String[] keys = extraParams.split("&");
                    for(String key : keys){
                        String[] items = key.split("=");
                        if(items.length == 2){
                            request.params(items[0], items[1]);
                        } else if(items.length == 1){
                            request.params(items[0], "");
                        }
                    }
                }

                // Same blocking send as the other tasks; failures are printed and swallowed.
                Call call = request.getRawCall();
                Log.d(TAG, "request: " + request.getRequest().url());
                call.execute().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
