/*
 * Runs the launch screen. On first run it shows the privacy dialog and waits for onAgree;
 * otherwise it calls loadConfig directly. onConfig parses the config response, stores switches and
 * game data, and then does one of three things: starts a forced APK download, loads the splash
 * image, or calls goToNextScreen. goToNextScreen picks the login, game-selection or main screen
 * and finishes; the leaving flag makes later calls from the skip button, countdown, failed request
 * or JSON error do nothing. The countdown is a chain of delayed main-looper messages handled by
 * countDown, and onDestroy drops any still queued.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.SplashDao;
import com.beltevio.wp.database.WhiteListStore;
import com.beltevio.wp.dialog.PrivacyAgreementDialog;
import com.beltevio.wp.dialog.UpdateVersionDialog;
import com.beltevio.wp.model.UserSplashModel;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.tools.AppUpdateUtil;
import com.beltevio.wp.tools.SpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 启动页：隐私协议，启动配置（c=App_Common&m=update），开屏图与跳过倒计时，然后进入登录页、游戏选择或首页
 */
public class SplashActivity extends FragmentActivity implements PrivacyAgreementDialog.PrivacyListener {

    /** 有未关注的新游戏时为 "1"，游戏选择页打开后清为 "0" */
    public static final String NEW_GAME_KEY = "new_game";
    public static final String PRIVACY_KEY = "privacy_agreed";
    /**
     * Each key is read from the config data object under the same name. A switch's value is kept
     * only when its versionCode equals the installed app's; otherwise "0" is stored.
     */
    private static final String[] SWITCH_KEYS = {"and_review_switch", "and_guess_review_switch", BelteVioApp.GAME_SWITCH_KEY, "and_splash_switch"};

    /** 由外部链接启动时为 true，MainActivity 处理该链接时清除 */
    public static boolean deepLinkLaunched;

    WeakReference<Activity> activityRef;
    ImageView splashImage;
    ImageView loadImage;
    TextView skipButton;
    /**
     * Parsed config, null until onConfig parses it; the version check and forceUpdate read it.
     */
    UserSplashModel splashModel;
    /**
     * Delivers what-1 countdown messages to countDown on the main thread.
     */
    Handler messageHandler;
    /**
     * Set by the skip button so that a countdown message still delivered does not rewrite the
     * label.
     */
    private boolean skipped;
    /**
     * Makes goToNextScreen start the next screen and call finish at most once.
     */
    private boolean leaving;
    /**
     * The launch link's data string, handed only to MainActivity.
     */
    private String startAppUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        activityRef = new WeakReference<>(this);
        splashImage = findViewById(R.id.splash_image);
        loadImage = findViewById(R.id.splash_load_image);
        skipButton = findViewById(R.id.splash_skip);
        skipButton.setOnClickListener(v -> {
            setSkipped(true);
            goToNextScreen();
        });
        // countDown is the Handler.Callback and always returns true, so every message counts as
        // handled there.
        messageHandler = new Handler(Looper.getMainLooper(), this::countDown);
        // 恢复登录时下发的签名密钥，请求由它签名
        AppGlobals.sessionToken = GlobalKvStore.getInstance().getAuthKey();
        // 屏幕尺寸（宽x高），列表按它计算图片宽度
        GlobalKvStore.getInstance().setDisplay(getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels);
        // A non-null data URI means the app was opened from a link; the flag is static so it
        // outlives this activity.
        if (getIntent().getData() != null) {
            deepLinkLaunched = true;
            startAppUrl = getIntent().getDataString();
        }
        // Only the stored value "1", written by onAgree, skips the dialog; an absent or different
        // value shows it again.
        if ("1".equals(SpHelper.getData(this, PRIVACY_KEY))) {
            loadConfig();
        } else {
            // The dialog reports back through onAgree or onThinkAgain, which this activity
            // implements as PrivacyListener.
            PrivacyAgreementDialog.newInstance("").show(getSupportFragmentManager(), PrivacyAgreementDialog.class.getSimpleName());
        }
    }

    @Override
    public void onAgree() {
        // Saved before loading so the next launch skips the dialog.
        SpHelper.saveData(this, PRIVACY_KEY, "1");
        loadConfig();
    }

    @Override
    public void onThinkAgain() {
        // Declining finishes without loading config or opening any other screen.
        finish();
    }

    private void loadConfig() {
        HashMap<String, Object> params = new HashMap<>();
        // uid is sent only for a logged-in user.
        if (GlobalKvStore.getInstance().isLoggedIn()) {
            params.put("uid", GlobalKvStore.getInstance().getUid());
        }
        RequestHelper.fetch("c=App_Common&m=update", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                onConfig(result);
            }

            @Override
            public void onProgressFailed(String error) {
                // On network failure navigation still proceeds, based only on the locally stored
                // login and game-selection state.
                goToNextScreen();
            }
        });
    }

    /**
     * 保存开屏记录、各开关、白名单；登录用户另存游戏列表、会员与管理员状态。有新版本时：强制更新留在本页下载，否则交给首页提示
     */
    private void onConfig(String result) {
        try {
            // Both parses read the same result string. Any JSONException in this block, such as a
            // missing data object or vipid, skips the version and splash handling and leaves at
            // once.
            splashModel = UserSplashModel.parseJson(result);
            JSONObject data = new JSONObject(result).getJSONObject("data");
            SplashDao.getInstance().saveSplash(splashModel);
            WhiteListStore.getInstance().resetUrls(splashModel.getWhiteList());
            for (String key : SWITCH_KEYS) {
                JSONObject value = data.optJSONObject(key);
                // Example: with installed versionCode 120, {"versionCode":120,"switch":"1"} stores
                // "1", while versionCode 119 or a missing object stores "0".
                boolean current = value != null && value.optInt("versionCode") == versionCode();
                SpHelper.saveData(this, key, current ? value.optString("switch") : "0");
            }
            JSONArray games = data.optJSONArray("gameList");
            // The game list, vip id, admin flag and new-game flag are saved only when gameList is
            // present.
            if (games != null) {
                GlobalKvStore.getInstance().setGameBeanList(games.toString());
                SpHelper.saveData(this, "isVip", data.getString("vipid"));
                // isadmin "1" passes true; any other value or a missing key passes false.
                BelteVioApp.setSplashShown("1".equals(data.optString("isadmin")));
                String newGame = "0";
                // The flag becomes "1" if any game has new_tag 1 and isfollow 0. For example, two
                // new games where only one is followed still give "1".
                for (int i = 0; i < games.length(); i++) {
                    if (games.getJSONObject(i).optInt("new_tag") == 1 && games.getJSONObject(i).optInt("isfollow") == 0) {
                        newGame = "1";
                    }
                }
                SpHelper.saveData(this, NEW_GAME_KEY, newGame);
            }
        } catch (JSONException e) {
            goToNextScreen();
            return;
        }
        // Only a strictly higher server versionCode counts as an update; an equal or lower one
        // falls through.
        if (splashModel.getVersionCode() > versionCode()) {
            // force 1 stays here to download and never reaches goToNextScreen. Any other value
            // only records the update in AppGlobals for a later prompt.
            if (splashModel.getForce() == 1) {
                forceUpdate();
                return;
            }
            AppGlobals.updatePending = true;
            AppGlobals.newVersionName = splashModel.getVersion();
            AppGlobals.updateContents = splashModel.getUpdateContents();
        }
        // Seconds since the epoch, compared inclusively with the splash begin and end times.
        long now = System.currentTimeMillis() / 1000;
        // The splash image is loaded only when the switch is 1, a URL exists and now lies inside
        // the window; SplashImageListener takes over from there.
        if (BelteVioApp.getSplashSwitch() == 1 && !TextUtils.isEmpty(splashModel.getSplashUrl())
                && now >= splashModel.getBegin() && now <= splashModel.getEnd()) {
            ImageLoader.getInstance().loadImage(splashModel.getSplashUrl(), new SplashImageListener(this));
        } else {
            goToNextScreen();
        }
    }

    /**
     * 强制更新：列出新版内容并下载安装包，下载完成后安装
     */
    private void forceUpdate() {
        // The update text is split on newlines, one dialog entry per line.
        new UpdateVersionDialog(this, splashModel.getVersion(), new ArrayList<>(Arrays.asList(splashModel.getUpdateContents().split("\n")))).show();
        findViewById(R.id.splash_update).setVisibility(View.VISIBLE);
        // An empty download field falls back to a URL that AppUpdateUtil builds from the version
        // name.
        String url = TextUtils.isEmpty(splashModel.getDownload()) ? AppUpdateUtil.getDownUrl(this, splashModel.getVersion()) : splashModel.getDownload();
        // The APK goes to update.apk in the update directory; ApkDownloadListener receives the
        // percent, size and progress views to update.
        FileDownloader.getImpl().create(url)
                .setPath(new File(AppUpdateUtil.getUpdateFilePath(), "update.apk").getAbsolutePath())
                .setListener(new ApkDownloadListener(this, findViewById(R.id.splash_update_percent),
                        findViewById(R.id.splash_update_size), (ProgressBar) findViewById(R.id.splash_update_progress)))
                .start();
    }

    /**
     * 跳过按钮倒计时：消息 1 的 arg1 为剩余秒数，arg2 为是否广告，数到 0 进入下一页
     */
    private boolean countDown(Message msg) {
        // Messages other than what 1 are ignored, as is every message after a skip.
        if (msg.what == 1 && !skipped) {
            // Example: arg1 3 with arg2 1 shows "跳过广告 3", and with arg2 0 shows "跳过 3".
            skipButton.setText("跳过" + (msg.arg2 == 1 ? "广告 " : " ") + msg.arg1);
            if (msg.arg1 <= 0) {
                goToNextScreen();
            } else {
                // Each tick reposts itself one second later with arg1 minus one and the same arg2.
                // Starting at 3, the label shows 3, 2, 1, 0 and then leaves.
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, msg.arg1 - 1, msg.arg2), 1000);
            }
        }
        return true;
    }

    void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * 未登录进登录页，未选过游戏进游戏选择，否则进首页（带上启动链接）
     */
    void goToNextScreen() {
        if (leaving) {
            return;
        }
        leaving = true;
        // Drops pending ticks so none arrives after the switch.
        messageHandler.removeCallbacksAndMessages(null);
        if (!GlobalKvStore.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, ScrollingImageActivity.class));
        } else if (!SpHelper.getFirstfirstGameSelect(this)) {
            SelectGameActivity.start(this, "Splash");
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra("startAppUrl", startAppUrl));
        }
        // Finished in every branch, so pressing back from the next screen never returns here.
        finish();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive server versionCode count as newer.
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes queued ticks so that countDown cannot run after the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
