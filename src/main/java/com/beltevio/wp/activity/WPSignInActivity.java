/*
 * onRetry loads this month's record, and showRecord fills the calendar grid, counts and button.
 * Tapping the button sends a sign request, then reloads the record whichever way the request ends.
 * When the record says today is signed, the day is saved under SIGNED_DATE in the global key-value
 * store. The checkbox stores the reminder flag and sets or cancels the alarm.
 */
package com.beltevio.wp.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.SignInCalendarAdapter;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.WPSignInModel;
import com.beltevio.wp.model.WPSignInRecordModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.SignInRequest;
import com.beltevio.wp.tools.AlarmScheduler;

import java.util.Calendar;
import java.util.HashMap;

import network.http.request.callback.ResultCallback;

/**
 * 签到：本月签到日历、累计玩币与签到按钮
 */
public class WPSignInActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * 已签到的日子（只存几号），首页自动签到也读写它
     */
    private static final String SIGNED_DATE = "com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE";

    private RecyclerView calendarView;
    private TextView signDaysText;
    private TextView totalCoinText;
    private Button signButton;

    @Override
    protected int getLayoutId() {
        return R.layout.wp_sign_in_activity;
    }

    @Override
    protected void onInitView() {
        setPageIdWithFlag("SignIn", true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        ((TextView) findViewById(R.id.center_title)).setText("每日签到");
        calendarView = (RecyclerView) findViewById(R.id.calendarView);
        // Seven columns lay the calendar out one week per row.
        calendarView.setLayoutManager(new GridLayoutManager(this, 7));
        signDaysText = (TextView) findViewById(R.id.tv_my_sign_days);
        totalCoinText = (TextView) findViewById(R.id.coin_num);
        signButton = (Button) findViewById(R.id.button_submit);
        signButton.setOnClickListener(this);
        CheckBox alarmBox = (CheckBox) findViewById(R.id.cb_sign_alarm);
        // Checked before the listener is attached, so restoring the stored state does not rewrite
        // it or reschedule the alarm.
        alarmBox.setChecked(GlobalKvStore.getInstance().isAlarmStarted());
        alarmBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first, then the alarm is set or cancelled to match it.
                GlobalKvStore.getInstance().setAlarmStart(isChecked);
                AlarmScheduler.setSignAlarm(WPSignInActivity.this, isChecked);
            }
        });
        // The first load goes through onRetry, so a retry after a network error repeats exactly
        // this request.
        onRetry();
    }

    @Override
    public String getReferer() {
        String refer = getIntent().getStringExtra("refer");
        // A refer extra, when present, overrides the default referer.
        return refer == null ? super.getReferer() : refer;
    }

    @Override
    protected void onRetry() {
        RequestFactory.getInstance().createSignInRecordRequest(false, false).request(new HashMap<String, Object>(), new ResultCallback<WPSignInRecordModel>() {
            @Override
            public void onProgressUpdate(WPSignInRecordModel model, boolean isFinish) {
            }

            @Override
            public void onSucceed(WPSignInRecordModel model, boolean isFinish) {
                showRecord(model);
            }

            @Override
            public void onFailed(String msg) {
                // On failure nothing is shown from the record, and the button keeps its current
                // state.
                showNetworkError();
            }
        });
    }

    private void showRecord(WPSignInRecordModel model) {
        // A new adapter is built from each fresh record, so the grid always reflects the latest
        // load.
        calendarView.setAdapter(new SignInCalendarAdapter(this, model));
        signDaysText.setText("本月已签到 " + model.getSignDays() + " 天");
        totalCoinText.setText(String.valueOf(model.getTotalCoin()));
        // Only an isSign of 1 counts as signed; any other value leaves the button active.
        boolean signed = model.getIsSign() == 1;
        if (signed) {
            saveSignedDate();
        }
        signButton.setEnabled(!signed);
        // Example: an unsigned record with coin 5 reads "签到领 5 玩币".
        signButton.setText(signed ? "今日已签到" : "签到领 " + model.getCoin() + " 玩币");
    }

    private void saveSignedDate() {
        // Uses the device's current date; on the 15th it stores "15".
        GlobalKvStore.getInstance().saveValue(SIGNED_DATE, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void onClick(View v) {
        // Disabled at once so repeated taps cannot send a second request; the record reload sets
        // the final state.
        signButton.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put(SignInRequest.OPTYPE_KEY, SignInRequest.TYPE_SIGN);
        RequestFactory.getInstance().createSignInRequest(false, false).request(params, new ResultCallback<WPSignInModel>() {
            @Override
            public void onProgressUpdate(WPSignInModel model, boolean isFinish) {
            }

            @Override
            public void onSucceed(WPSignInModel model, boolean isFinish) {
                AppToast.getInstance().showMessage("签到成功，获得 " + model.getCoin() + " 玩币");
                // Reloads from the server so the calendar, counts and button all reflect the new
                // sign-in.
                onRetry();
            }

            @Override
            public void onFailed(String msg) {
                AppToast.getInstance().showMessage("签到失败，请稍后重试");
                // Reloading after a failure re-enables the button if the record still shows today
                // unsigned; if that reload also fails, the button stays disabled and the network
                // error is shown.
                onRetry();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow simply closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
