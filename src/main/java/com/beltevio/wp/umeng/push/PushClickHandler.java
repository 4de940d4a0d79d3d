/*
 * Umeng notification click handler. Most callbacks only log and defer to the library, while
 * dealWithCustomAction routes the push. Without a token it just launches the app. With a current
 * screen, it opens a URL, or dispatches the action when the app is in front, or else stores the
 * fields and starts SplashActivity. With no current screen, it stores whichever raw extras exist
 * and launches the app, leaving the stored push for handlePendingPush.
 */
package com.beltevio.wp.umeng.push;

import android.content.Context;
import android.content.Intent;

import app.location.Logger2;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.FileUploader;
import com.beltevio.wp.tools.SplashAdManager.ADScreenType;

public class PushClickHandler extends UmengNotificationClickHandler {

    /**
     * Joined with no separator, so log lines read for example "push handlerlaunchApp".
     */
    private static final String PUSH_HANDLER_TAG = "push handler";

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "autoUpdate");
        super.autoUpdate(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "dealWithCustomAction");
        if (GlobalKvStore.getInstance().getToken() == null || GlobalKvStore.getInstance().getToken().equals("")) {
            super.launchApp(context, msg);
            return;
        }
        BaseActivity activity = BaseActivity.getCurrent();
        if (activity != null) {
            // Extras are strings. A present but non-numeric page, id or type throws
            // NumberFormatException, which is not caught here. Missing keys default to 0, and
            // missing url or game to "".
            int page = msg.extra.containsKey("page") ? Integer.parseInt(msg.extra.get("page")) : 0;
            int id = msg.extra.containsKey("id") ? Integer.parseInt(msg.extra.get("id")) : 0;
            int type = msg.extra.containsKey("type") ? Integer.parseInt(msg.extra.get("type")) : 0;
            String url = msg.extra.containsKey("url") ? msg.extra.get("url") : "";
            String game = msg.extra.containsKey("game") ? msg.extra.get("game") : "";
            // A present key mapped to null is treated the same as an empty url.
            if (url == null || url.equals("")) {
                // With the app in front, the action runs at once. Otherwise the fields are saved
                // and SplashActivity is started from the current screen.
                if (BelteVioApp.isForeground() || FileUploader.isCurAppTop(context)) {
                    PushNavigator.dispatchPushAction(page, id, type, game);
                } else {
                    GlobalKvStore.getInstance().setPushMessage(id + "");
                    GlobalKvStore.getInstance().setPushPage(page + "");
                    GlobalKvStore.getInstance().setPushType(type + "");
                    // The url is empty on this path, so "" is stored and the replay in
                    // handlePendingPush takes the id route.
                    GlobalKvStore.getInstance().setPushUrl(url + "");
                    GlobalKvStore.getInstance().setPushGame(game);
                    Intent intent = new Intent(BaseActivity.getCurrent(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // getCurrent() was non-null above, so this yields SECOND unless the current
                    // screen changed in between.
                    intent.putExtra("AD_SCREEN_TYPE", BaseActivity.getCurrent() == null ? ADScreenType.START : ADScreenType.SECOND);
                    BaseActivity.getCurrent().startActivity(intent);
                }
            } else {
                PushNavigator.jumpToUrl(url);
            }
        } else {
            // The raw extras are copied unparsed. Keys that are absent leave any earlier stored
            // value untouched, so a leftover field from a previous push can mix with this one.
            if (msg != null && msg.extra != null && msg.extra.containsKey("id")) {
                GlobalKvStore.getInstance().setPushMessage(msg.extra.get("id"));
            }
            if (msg != null && msg.extra != null && msg.extra.containsKey("page")) {
                GlobalKvStore.getInstance().setPushPage(msg.extra.get("page"));
            }
            if (msg != null && msg.extra != null && msg.extra.containsKey("type")) {
                GlobalKvStore.getInstance().setPushType(msg.extra.get("type"));
            }
            if (msg != null && msg.extra != null && msg.extra.containsKey("url")) {
                GlobalKvStore.getInstance().setPushUrl(msg.extra.get("url"));
            }
            if (msg != null && msg.extra != null && msg.extra.containsKey("game")) {
                GlobalKvStore.getInstance().setPushGame(msg.extra.get("game"));
            }
            // The library opens the app, and the stored fields wait for handlePendingPush.
            super.launchApp(context, msg);
        }
    }

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "launchApp");
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "openActivity");
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Logger2.log(PUSH_HANDLER_TAG + "openUrl");
        super.openUrl(context, msg);
    }
}
