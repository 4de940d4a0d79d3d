/*
 * Sends analytics events to AppGlobals.analyticsHost from a background IntentService. Callers use
 * the static helpers: each copies the caller's map, fills in default "action" and "refer" values,
 * and starts this service with the map as the "param" extra. Most public helpers only forward to
 * one of four builders: page view, click, hot tag or stay time. onHandleIntent reads the map back,
 * and sendReport picks the endpoint from the action: "0" goes to "pv" with the action removed, and
 * any other value goes to "hottag".
 */
package com.beltevio.wp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qq.e.comm.util.StringUtil;

import app.location.Logger2;
import com.beltevio.wp.AppGlobals;
import lib.net.http.client.HttpClient2;
import common.lib.base.http.request.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReportService extends IntentService {

    private static final String ACTION_CLICK = "click";
    private static final String TAG = "ReportService";

    /**
     * IntentService runs onHandleIntent on a single worker thread named by this string, one intent
     * at a time, so the blocking request in sendReport stays off the main thread.
     */
    public ReportService() {
        super("ReportService");
    }

    public static void reportPv(Context context, Map<String, String> params) {
        reportPvWithRefer(context, "", params);
    }

    /**
     * Click builder: the action defaults to "200", so unless the caller supplies "0" it goes to
     * the hottag endpoint. A missing or empty "path" drops the event, and a null params map throws
     * inside the try and is swallowed, so nothing is sent either.
     */
    public static void reportClickWithRefer(Context context, String refer, Map<String, String> params) {
        try {
            if (context == null) {
                return;
            }
            if (StringUtil.isEmpty(params.get("path"))) {
                return;
            }
            // The copy leaves the caller's map unchanged and produces a HashMap, which is
            // Serializable and can travel as an intent extra.
            HashMap<String, String> newParams = new HashMap<>(params);
            if (!newParams.containsKey("action")) {
                newParams.put("action", "200");
            }
            if (!params.containsKey("refer")) {
                newParams.put("refer", refer);
            }
            Intent intent = new Intent(context, ReportService.class);
            intent.putExtra("param", newParams);
            intent.setAction(ACTION_CLICK);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page-view builder: the action defaults to "0", so sendReport routes it to "pv" and strips
     * the action. Example: {path=home} with refer "" becomes {path=home, action=0, refer=}, and
     * only path and refer reach analyticsHost + "pv".
     */
    public static void reportPvWithRefer(Context context, String refer, Map<String, String> params) {
        try {
            if (context == null) {
                return;
            }
            if (StringUtil.isEmpty(params.get("path"))) {
                return;
            }
            HashMap<String, String> newParams = new HashMap<>(params);
            if (!newParams.containsKey("action")) {
                newParams.put("action", "0");
            }
            if (!newParams.containsKey("refer")) {
                newParams.put("refer", refer);
            }
            Intent intent = new Intent(context, ReportService.class);
            intent.putExtra("param", newParams);
            intent.setAction(ACTION_CLICK);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These wrappers only forward: reportClick and report go to the click builder, reportAction to
     * hot tag, reportShow through reportExposure to hot tag, reportPageView to page view, and
     * reportPageStay and reportDuration to stay time.
     */
    public static void reportClick(Context context, String refer, Map<String, String> params) {
        reportClickWithRefer(context, refer, params);
    }

    public static void report(Context context, String refer, Map<String, String> params) {
        reportClickWithRefer(context, refer, params);
    }

    public static void reportAction(Context context, String refer, Map<String, String> params) {
        reportHotTagWithRefer(context, refer, params);
    }

    public static void reportShow(Context context, Map<String, String> params) {
        reportExposure(context, params);
    }

    public static void reportPageView(Context context, String refer, Map<String, String> params) {
        reportPvWithRefer(context, refer, params);
    }

    public static void reportPageStay(Context context, Map<String, String> params) {
        reportStayTime(context, params);
    }

    public static void reportDuration(Context context, int duration, String refer, Map<String, String> params) {
        reportStayTimeWithRefer(context, duration, refer, params);
    }

    /**
     * An exposure goes out as a hot-tag report.
     */
    public static void reportExposure(Context context, Map<String, String> params) {
        reportHotTag(context, params);
    }

    public static void reportHotTag(Context context, Map<String, String> params) {
        reportHotTagWithRefer(context, "", params);
    }

    /**
     * Hot-tag builder: the action defaults to "100", which sendReport sends to the hottag endpoint
     * with the action kept.
     */
    public static void reportHotTagWithRefer(Context context, String refer, Map<String, String> params) {
        try {
            if (context == null) {
                return;
            }
            if (StringUtil.isEmpty(params.get("path"))) {
                return;
            }
            HashMap<String, String> newParams = new HashMap<>(params);
            if (!newParams.containsKey("action")) {
                newParams.put("action", "100");
            }
            if (!newParams.containsKey("refer")) {
                newParams.put("refer", refer);
            }
            Intent intent = new Intent(context, ReportService.class);
            intent.putExtra("param", newParams);
            intent.setAction(ACTION_CLICK);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportStayTime(Context context, Map<String, String> params) {
        reportStayTimeWithRefer(context, 0, "", params);
    }

    /**
     * Stay-time builder; unlike the other builders it does not require a path. stayTime is cast to
     * int, which truncates, so 12.9 becomes "12"; a stay_time the caller already supplied is kept
     * instead.
     */
    public static void reportStayTimeWithRefer(Context context, double stayTime, String refer, Map<String, String> params) {
        try {
            if (context == null) {
                return;
            }
            HashMap<String, String> newParams = new HashMap<>(params);
            if (!newParams.containsKey("stay_time")) {
                newParams.put("stay_time", String.valueOf((int) stayTime));
            }

            if (!newParams.containsKey("refer")) {
                newParams.put("refer", refer);
            }
            // The action is forced to "0" even when the caller set one, so every stay-time event
            // goes to the pv endpoint.
            newParams.put("action", "0");
            Intent intent = new Intent(context, ReportService.class);
            intent.putExtra("param", newParams);
            intent.setAction(ACTION_CLICK);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger2.debug(" ---- " + intent.getSerializableExtra("param"));
        sendReport((Map<String, String>) intent.getSerializableExtra("param"));
        packageName = getApplication().getPackageName();
    }

    /**
     * Runs on the worker thread and blocks on the HTTP call. Any failure, including a network
     * error, is printed and the event is lost; nothing retries it.
     */
    private void sendReport(Map<String, String> params) {
        try {
            String url = "";
            // action "0" is a page view; every other action goes to the hot-tag endpoint
            if (params.get("action").equals("0")) {
                url = AppGlobals.analyticsHost + "pv";
                // Removing the key means the pv request carries no action parameter.
                params.remove("action");
            } else {
                url = AppGlobals.analyticsHost + "hottag";
            }

            RequestBuilder request = HttpClient2.request(url)
                    .params(params, false);

            Call call = request.getRawCall();
            Log.d(TAG, "request: " + request.getRequest().url());
            // execute() is OkHttp's synchronous call. The response is closed without reading its
            // body, which releases the connection.
            call.execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String sharedPackageName;

    private String packageName;
}
