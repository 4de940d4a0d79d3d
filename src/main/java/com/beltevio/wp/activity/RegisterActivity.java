/*
 * Runs phone-number registration as a chain of fragments in one container. sendVerifyCode requests
 * an SMS code and opens the verify step; checkVerifyCode sends the code and, if the server returns
 * a key, opens the password step; register then submits mobile, code, key and password together.
 * mobile, verifyCode and verifyKey are filled in that order by those calls, so register has
 * complete data only after both earlier steps succeed. A three-minute timer blocks new SMS
 * requests while it runs and reports ticks to the current fragment if it implements
 * CountdownCallback. A successful registration saves the login and moves on to SetProfileActivity.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import app.location.FileUtils;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.fragment.RegisterActivityFragment;
import com.beltevio.wp.fragment.RegisterPasswordFragment;
import com.beltevio.wp.fragment.VerifyFragment;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.LoginRegisterModel;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.AppMetaUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseNewActivity {
    @BindView(R.id.activity_register_go_back)
    ImageView mGoBackButton;

    private String mobile;
    private String verifyCode;
    private String verifyKey;
    /**
     * True from a successful send until the timer finishes; while it is true, sendVerifyCode sends
     * nothing and just reopens the verify step.
     */
    private boolean countingDown = false;

    /**
     * Counts down 180000 ms in 1000 ms steps, so a sent code locks further sends for three
     * minutes, with about one tick each second.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            // The instanceof test also rejects null, so ticks are dropped while currentFragment is
            // null; that is the case on the first step, because onInitView never stores its
            // fragment there.
            if (currentFragment != null && currentFragment instanceof CountdownCallback) {
                ((CountdownCallback) currentFragment).onCountdownTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            countingDown = false;
            if (currentFragment != null && currentFragment instanceof CountdownCallback) {
                ((CountdownCallback) currentFragment).onCountdownFinished();
            }
        }
    };

    private Fragment currentFragment;

    @Override
    protected void onInitView() {
        super.onInitView();
        VideoDownloadService.startPvWithExtraKey(this, "SignUp", "ThirdSignIn");
        RegisterActivityFragment fragment = RegisterActivityFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first fragment is added without a back-stack entry, so on that step the back-stack
        // count is zero and the go-back button closes the activity.
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public void showPasswordFragment() {
        // The go-back button is hidden on the password step.
        mGoBackButton.setVisibility(View.GONE);
        RegisterPasswordFragment fragment = RegisterPasswordFragment.newInstance(1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit, R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        transaction.replace(R.id.fragment_container, fragment);
        // Each later step is pushed onto the back stack so the go-back button can return to the
        // step before it.
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = fragment;
    }

    public void showVerifyFragment() {
        VerifyFragment fragment = VerifyFragment.newInstance(mobile, "");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit, R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = fragment;
    }

    @OnClick({R.id.activity_register_go_back})
    public void onGoBackButtonClicked() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            // The immediate pop runs the transaction at once, so findFragmentById on the next line
            // already sees the restored fragment and currentFragment matches what is shown.
            fragmentManager.popBackStackImmediate();
            currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    public void register(String password) {
        showLoadingDialog("");
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("mobile", mobile);
        // verifyCode and verifyKey come from the earlier checkVerifyCode round.
        requestParams.put("password", FileUtils.encode(password));
        requestParams.put("vcode", verifyCode);
        requestParams.put("channel", AppMetaUtils.getAppMetaData(this, "UMENG_CHANNEL"));
        requestParams.put("key", verifyKey);
        RequestHelper.postParams("c=App_Member&m=register", requestParams, registerCallback);
    }

    public void checkVerifyCode(String verifyCode) {
        // Stored before the request so register later sends exactly the code that was checked
        // here.
        this.verifyCode = verifyCode;
        showLoadingDialog("");
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("mobile", mobile);
        requestParams.put("vcode", this.verifyCode);
        RequestHelper.postParams("c=App_Member&m=checkVcode", requestParams, checkVcodeCallback);
    }

    public void sendVerifyCode(String mobile, boolean resend) {
        // countDownTimer is set when the activity is built and never cleared, so in practice only
        // countingDown decides this. Example: a code is sent, the user goes back and taps send
        // again within three minutes; no request is made, and the verify step opens with the
        // mobile stored before, because this branch does not save the new argument.
        if (countDownTimer == null || !countingDown) {
            this.mobile = mobile;
            showLoadingDialog("");
            HashMap<String, Object> requestParams = new HashMap<>();
            requestParams.put("mobile", this.mobile);
            // resend picks a callback that restarts the timer but stays on the current step
            // instead of opening the verify fragment again.
            if (!resend) {
                RequestHelper.postParams("c=App_Member&m=sendSms", requestParams, sendSmsCallback);
            } else {
                RequestHelper.postParams("c=App_Member&m=sendSms", requestParams, resendSmsCallback);
            }
        } else {
            showVerifyFragment();
        }
    }

    private RequestHelper.ResultCallback sendSmsCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideLoadingDialog();
            // The empty braces make an anonymous subclass, so the response is parsed by
            // BaseModel's constructor whether or not BaseModel is abstract.
            BaseModel model = new BaseModel(result) {};
            if (model.getCode() != 0) {
                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_SHORT);
            } else {
                countDownTimer.start();
                // The flag is set right away because the timer's first onTick comes later; without
                // it a quick second tap could send another SMS.
                countingDown = true;
                showVerifyFragment();
            }
        }

        @Override
        public void onProgressFailed(String errorResult) {
            hideLoadingDialog();
        }
    };

    private RequestHelper.ResultCallback resendSmsCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideLoadingDialog();
            BaseModel model = new BaseModel(result) {};
            if (model.getCode() != 0) {
                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_SHORT);
            } else {
                countDownTimer.start();
                countingDown = true;
            }
        }

        @Override
        public void onProgressFailed(String errorResult) {
            hideLoadingDialog();
        }
    };

    private RequestHelper.ResultCallback checkVcodeCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideLoadingDialog();
            BaseModel model = new BaseModel(result) {};
            // The code check passes only when both ret and code are zero.
            if (model.getRet() != 0 || model.getCode() != 0) {
                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_SHORT);
            } else {
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data != null) {
                        verifyKey = data.optString("key", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(verifyKey)) {
                    showPasswordFragment();
                } else {
                    AppToast.getInstance().showFormattedMessage("服务器开小差，请稍后再试", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onProgressFailed(String errorResult) {
            hideLoadingDialog();
        }
    };

    private RequestHelper.ResultCallback registerCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideLoadingDialog();
            LoginRegisterModel model = null;
            try {
                // A JSON error leaves model null, which is reported with a generic retry message.
                model = LoginRegisterModel.parseJson(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (model == null) {
                AppToast.getInstance().showFormattedMessage("服务器开小差了，请稍后再试", Toast.LENGTH_SHORT);
            } else if (model.getCode() == 0 && model.getRet() == 0) {
                // Records the new uid with StatService, stores the login, opens SetProfileActivity
                // and finishes, so going back does not return into registration.
                StatService.setUserId(RegisterActivity.this, String.valueOf(model.getUid()));
                GlobalKvStore.getInstance().saveLoginInfo(model);
                Intent intent = new Intent(RegisterActivity.this, SetProfileActivity.class);
                RegisterActivity.this.startActivity(intent);
                finish();
            } else {
                AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onProgressFailed(String errorResult) {
            hideLoadingDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEvents() {
        
    }

    @Override
    protected void initData() {

    }

    /**
     * Implemented by step fragments that show the countdown; only the fragment held in
     * currentFragment is told about ticks and the finish.
     */
    public interface CountdownCallback {
        void onCountdownFinished();
        void onCountdownTick(long millisUntilFinished);
    }
}
