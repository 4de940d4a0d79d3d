/*
 * Activity that handles a tapped push whose body comes through UmengNotifyClickActivity's
 * onMessage. It parses the body as JSON and takes its "extra" object. Without a token or a usable
 * extra, it just starts SplashActivity. If an app screen is current, it acts at once through
 * PushNavigator. Otherwise it stores the fields in GlobalKvStore for PendingPushHelper and starts
 * SplashActivity.
 */
package com.beltevio.wp.umeng.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.SplashAdManager.ADScreenType;

import org.json.JSONObject;

public class PushChannelNotifyClickActivity extends UmengNotifyClickActivity {

    private static String LOG_TAG = PushChannelNotifyClickActivity.class.getName();

    /**
     * A parse failure or a missing "extra" key leaves jsonObject null, which leads to the splash
     * fallback below.
     */
    private void handleExtraJson(String extraAll) {
        JSONObject jsonObject = null;
        try {
            JSONObject jsonObjectAll = new JSONObject(extraAll);
            jsonObject = jsonObjectAll.getJSONObject("extra");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty token, or no extra object, starts SplashActivity without saving any push
        // data.
        if (GlobalKvStore.getInstance().getToken() == null || GlobalKvStore.getInstance().getToken().equals("") || jsonObject == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        try {
            String pageStr = jsonObject.optString("page");
            String idStr = jsonObject.optString("id");
            String typeStr = jsonObject.optString("type");
            String gameStr = jsonObject.optString("game");
            String urlStr = jsonObject.optString("url");
            int page = 0;
            int id = 0;
            int type = 0;
            // Empty fields default to 0. A non-numeric value throws NumberFormatException, caught
            // at the end, so nothing is dispatched or stored and the activity is not finished.
            if (!TextUtils.isEmpty(pageStr)) {
                page = Integer.parseInt(pageStr);
            }
            if (!TextUtils.isEmpty(idStr)) {
                id = Integer.parseInt(idStr);
            }
            if (!TextUtils.isEmpty(typeStr)) {
                type = Integer.parseInt(typeStr);
            }
            if (TextUtils.isEmpty(urlStr)) {
                urlStr = "";
            }
            if (TextUtils.isEmpty(gameStr)){
                gameStr = "";
            }
            // A current BaseActivity means a screen can act now. A non-empty URL wins over
            // page/id/type.
            BaseActivity baseActivity = BaseActivity.getCurrent();
            if (baseActivity != null) {
                if (!TextUtils.isEmpty(urlStr)) {
                    PushNavigator.jumpToUrl(urlStr);
                } else {
                    PushNavigator.dispatchPushAction(page, id, type, gameStr);
                }
            } else {
                // Values are saved as strings for handlePendingPush to parse back. A missing id is
                // saved as "0", which that method dispatches rather than skips, since it only
                // skips null or "".
                GlobalKvStore.getInstance().setPushMessage(id + "");
                GlobalKvStore.getInstance().setPushPage(page + "");
                GlobalKvStore.getInstance().setPushType(type + "");
                GlobalKvStore.getInstance().setPushUrl(urlStr + "");
                GlobalKvStore.getInstance().setPushGame(gameStr);
                Intent intent = new Intent(this, SplashActivity.class);
                // getCurrent() was null to reach this branch, so this yields START unless a screen
                // appeared in between.
                intent.putExtra("AD_SCREEN_TYPE", BaseActivity.getCurrent() == null ? ADScreenType.START : ADScreenType.SECOND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_push_notify_click);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The "body" extra holds the full message JSON that handleExtraJson parses.
        String extra = intent.getStringExtra("body");
        Log.d(LOG_TAG, "MiPushNotifyClickActivity message: " + extra);
        handleExtraJson(extra);
    }
}
