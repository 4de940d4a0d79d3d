/*
 * Replays a push that arrived while no screen could act on it. The click handlers store the push
 * fields in GlobalKvStore. handlePendingPush later reads them back and either downloads or opens a
 * stored URL, or dispatches the stored page/id/type/game action, then clears the fields.
 * handleScheduleIntent separately opens a live detail screen for a schedule id carried in an
 * activity's launch intent.
 */
package com.beltevio.wp.umeng.push;

import android.app.Activity;

import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ApkDownloadManager;
import com.beltevio.wp.tools.GameManager;

public class PendingPushHelper {

    public static void handlePendingPush() {
        String id  = GlobalKvStore.getInstance().getPushMessage();
        String type  = GlobalKvStore.getInstance().getPushType();
        int page  = GlobalKvStore.getInstance().getPushPage();
        String url = GlobalKvStore.getInstance().getPushUrl();
        String game = GlobalKvStore.getInstance().getPushGame();
        // A stored URL takes priority over the id route. The fields are cleared after a download
        // or an open, so the URL is handled once.
        if (url != null && !url.equals("")) {
            if (ApkDownloadManager.isApkDownloadUrl(url)) {
                ApkDownloadManager.getInstance().download(url,false);
            } else {
                PushNavigator.jumpToUrl(url);
            }
            GlobalKvStore.getInstance().clearPushFields();
            return;
        }
        if (id == null || id.equals("") ) {
            return;
        }
        if (type == null || type.equals("") ) {
            type = "0";
        }
        // A missing type defaults to "0". A non-numeric id or type throws before clearPushFields,
        // so the stored fields stay in place for a later call.
        try {
            PushNavigator.dispatchPushAction(page, Integer.parseInt(id), Integer.parseInt(type), game);
            GlobalKvStore.getInstance().clearPushFields();
        } catch (NumberFormatException e) {
            // Malformed stored values are left as they are
        }
    }

    public static void handleScheduleIntent(Activity activity) {
        int scheduleId = activity.getIntent().getIntExtra("scheduleId", 0);
        String game = activity.getIntent().getStringExtra("game");
        try {
            // Resetting the extra to 0 means a second call on the same intent reads scheduleId 0
            // and does nothing.
            activity.getIntent().putExtra("scheduleId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens only if the game name occurs as a substring of GameManager's getGmsString value.
        if (scheduleId != 0 && game != null && !game.equals("") && GameManager.getInstance(activity).getGmsString().contains(game)) {
            ActivityLauncher.changeToLiveDetailActivityById(activity, scheduleId, "push");
        }
    }
}
