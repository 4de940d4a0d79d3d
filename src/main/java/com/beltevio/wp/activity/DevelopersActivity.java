/*
 * Debug screen that lists push, sign-in, test, channel and display details, and lets a developer
 * copy a value, reset a few stored flags, switch the API server or start and stop
 * VideoDownloadService. onCreate binds the views, checks the radio button for the current base
 * URL, fills every text view, and only then attaches listeners, so none of the setup changes fires
 * a handler. Choosing a server re-initialises AppGlobals, logs out and restarts the app from
 * SplashActivity in a cleared task.
 */
package com.beltevio.wp.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.umeng.message.PushAgent;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.AppMetaUtils;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.SpHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class DevelopersActivity extends AppCompatActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.developer_channel)
    TextView mChannel;
    @BindView(R.id.developer_im_token)
    TextView mIMToken;
    @BindView(R.id.developer_sign_date)
    TextView mSignDate;
    @BindView(R.id.developer_user_test_status)
    TextView mUserTestStatus;
    @BindView(R.id.developer_push_status)
    TextView mPushStatus;
    @BindView(R.id.developer_last_show_dialog_date)
    TextView mLastShowDialogDate;
    @BindView(R.id.developer_build_date)
    TextView mBuildDate;
    @BindView(R.id.developer_screen_dpi)
    TextView mScreenDpi;
    @BindView(R.id.developer_push_tag)
    TextView mPushTag;
    @BindView(R.id.developer_push_token)
    TextView mPushToken;
    @BindView(R.id.developer_push_token_local)
    TextView mPushTokenLocal;
    @BindView(R.id.developer_push_sdk)
    TextView mPushSDK;
    @BindView(R.id.developer_service_switch)
    Switch mServiceSwitch;

    public static void start(Context context) {
        Intent intent = new Intent(context, DevelopersActivity.class);
        // SINGLE_TOP reuses an instance already on top of the task rather than stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch starts or stops VideoDownloadService directly; its starting position in
        // onCreate is read from the running services list.
        if (isChecked) {
            startService(new Intent(this, VideoDownloadService.class));
        } else {
            stopService(new Intent(this, VideoDownloadService.class));
        }
    }

    @Override
    public void onClick(View v) {

        // Every view registered with this listener in onCreate is a TextView.
        if (v instanceof TextView) {
            // Three fields reset stored values when tapped: the last dialog date becomes empty,
            // the test status becomes 0 both in memory and in storage, and the stored sign-in date
            // is deleted; the shown text is not refreshed. Any other field copies its shown text
            // to the clipboard.
            if (v.getId() == R.id.developer_last_show_dialog_date) {
                SpHelper.saveData(this, "LAST_SHOW_DIALOG_DATE", "");
            } else if (v.getId() == R.id.developer_user_test_status) {
                AppGlobals.userTestStatus = 0;
                GlobalKvStore.getInstance().setTestStatus("0");
            } else if (v.getId() == R.id.developer_sign_date) {
                GlobalKvStore.getInstance().deleteValue("com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE");
            } else {
                CommonUtils.copyToClipboard(DevelopersActivity.this, ((TextView) v).getText().toString());
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developers);
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Debug信息");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Each check matches a substring of the current base URL; toggle() only checks a button
        // and the radio group keeps one checked, so when several substrings match the last one
        // wins, e.g. a URL holding both "www" and "pre" ends on radioButton5. This runs before the
        // group listener is attached, so it does not switch servers.
        if (AppGlobals.apiBaseUrl.contains("www")) {
            ((RadioButton) findViewById(R.id.radioButton1)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("dev")) {
            ((RadioButton) findViewById(R.id.radioButton2)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("sk")) {
            ((RadioButton) findViewById(R.id.radioButton3)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("hq")) {
            ((RadioButton) findViewById(R.id.radioButton4)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("pre")) {
            ((RadioButton) findViewById(R.id.radioButton5)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("alpha")) {
            ((RadioButton) findViewById(R.id.radioButton6)).toggle();
        }
        if (AppGlobals.apiBaseUrl.contains("beta")) {
            ((RadioButton) findViewById(R.id.radioButton7)).toggle();
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // An id outside these cases keeps the current base URL, but the re-init, logout
                // and restart below still run.
                switch (checkedId) {
                    case R.id.radioButton1:
                        AppGlobals.apiBaseUrl = "https://www.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton2:
                        AppGlobals.apiBaseUrl = "http://test.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton3:
                        AppGlobals.apiBaseUrl = "http://sk.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton4:
                        AppGlobals.apiBaseUrl = "http://hq.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton5:
                        AppGlobals.apiBaseUrl = "https://pre.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton6:
                        AppGlobals.apiBaseUrl = "http://alpha.matchdata.example/api.php?";
                        break;
                    case R.id.radioButton7:
                        AppGlobals.apiBaseUrl = "http://beta.matchdata.example/api.php?";
                        break;
                }

                // host and the other addresses follow the new base url
                AppGlobals.init(DevelopersActivity.this);
                // Logout and a NEW_TASK | CLEAR_TASK restart drop the current session and the back
                // stack, so the app starts again from SplashActivity against the chosen server.
                GlobalKvStore.getInstance().logout();
                Intent intent = new Intent(DevelopersActivity.this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        String pushSdk = GlobalKvStore.getInstance().getPushSdk();
        mPushSDK.setText(pushSdk);
        mPushTokenLocal.setText(GlobalKvStore.getInstance().getPushToken());
        // The remote token is read from whichever push SDK is recorded; for "xiaomi" all topics
        // are joined with no separator, so topics "a" and "b" show as "ab". For any other value
        // the token and tag fields keep their layout text.
        if ("umeng".equals(pushSdk)) {
            mPushToken.setText(PushAgent.getInstance(this).getRegistrationId());
        } else if ("xiaomi".equals(pushSdk)) {
            mPushToken.setText(MiPushClient.getRegId(this));
            String allTags = "";
            for (String topic : MiPushClient.getAllTopic(this)) {
                allTags += topic;
            }
            mPushTag.setText(allTags);
        }
        mPushStatus.setText(GlobalKvStore.getInstance().getPushStatus());

        mScreenDpi.setText(this.getResources().getDisplayMetrics().densityDpi + "DPI");
        mBuildDate.setText("202103181426");
        // Shows the stored last dialog date, a slash, then AppGlobals.pendingNotifyCount.
        mLastShowDialogDate.setText(SpHelper.getData(this, "LAST_SHOW_DIALOG_DATE") + "/" + AppGlobals.pendingNotifyCount);
        mUserTestStatus.setText(GlobalKvStore.getInstance().getTestStatus());
        mIMToken.setText(GlobalKvStore.getInstance().getImSig());
        mSignDate.setText(GlobalKvStore.getInstance().getValue("com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE"));
        mChannel.setText(AppMetaUtils.getAppMetaData(this, "UMENG_CHANNEL"));
        // The switch starts off and is turned on only if VideoDownloadService appears among the
        // running services; its listener is not attached yet, so this neither starts nor stops the
        // service.
        mServiceSwitch.setChecked(false);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals("com.beltevio.wp.service.VideoDownloadService")) {
                mServiceSwitch.setChecked(true);
                break;
            }
        }
        // Click listeners are attached only after every value above has been set.
        mPushSDK.setOnClickListener(this);
        mPushTokenLocal.setOnClickListener(this);
        mPushToken.setOnClickListener(this);
        mPushTag.setOnClickListener(this);
        mScreenDpi.setOnClickListener(this);
        mBuildDate.setOnClickListener(this);
        mLastShowDialogDate.setOnClickListener(this);
        mPushStatus.setOnClickListener(this);
        mUserTestStatus.setOnClickListener(this);
        mIMToken.setOnClickListener(this);
        mSignDate.setOnClickListener(this);
        mChannel.setOnClickListener(this);
        mServiceSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, finishes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
