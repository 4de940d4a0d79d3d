/*
 * Drives the sign-in screen by hosting one fragment at a time in fragment_container and running
 * the network calls those fragments ask for: SMS code login, phone binding and rebinding, and
 * password reset by phone or email. The intent's type extra chooses the mode and the first
 * fragment. Fragments then call public methods such as sendLoginSms, checkMobileCode,
 * forgetPassword and resetPassword, and the callbacks of those methods switch fragments or leave
 * the screen. Fields carry state between steps: mobile and verifyCode from the entry steps, key
 * from a passed code check, and codeSent plus a three-minute countdown whose ticks go to the
 * current fragment. After a successful login the screen saves the uid, requests the App_Common
 * update, then routes by stored first-run flags.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.Context;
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

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.fragment.BindPhoneFragment;
import com.beltevio.wp.fragment.LoginEmailConfirmFragment;
import com.beltevio.wp.fragment.LoginForgetFragment;
import com.beltevio.wp.fragment.LoginFragment;
import com.beltevio.wp.fragment.RegisterPasswordFragment;
import com.beltevio.wp.fragment.VerifyFragment;
import com.beltevio.wp.fragment.VerifyLoginFragment;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.LoginLoginModel;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.tools.AppMetaUtils;
import com.beltevio.wp.tools.GameListLoader;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserSettingsHelper;

import app.location.FileUtils;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关的activity，包括验证码登录，普通密码登录，忘记密码等等
 */
public class LoginActivityNew extends BaseNewActivity {

    /**
     * Back arrow bound from the layout. returnToLogin and showVerifyLoginFragment make it visible,
     * and showRegisterPasswordFragment hides it so the user cannot leave the new-password step
     * with it.
     */
    @BindView(R.id.activity_login_go_back)
    ImageView mImageGoBack;

    /**
     * Set by sendBindPhoneSms, sendLoginSms and forgetPassword. After forgetPassword it may hold
     * an email address rather than a number. It is sent unchanged as the mobile parameter by the
     * code check, login, bind and reset requests.
     */
    private String mobile;

    /**
     * Set only by checkMobileCode and read by resetPassword, so a reset needs a code check first.
     */
    private String verifyCode;
    /**
     * Token returned by a passed code check. It is sent with mobile to the bind, mobile-login and
     * reset-password requests.
     */
    private String key;
    /**
     * True from an accepted SMS or resend request until the countdown finishes. forgetPassword
     * reads it to skip sending another code while one is still live.
     */
    private boolean codeSent = false;
    /**
     * Set true by forgetPassword and false by both SMS senders. checkCodeCallback reads it to
     * decide whether a passed code leads to the new-password step or to login.
     */
    private boolean resettingPassword = false;
    /**
     * Read from the intent in onInitView, defaulting to true. When false, a mobile login by an
     * account that already has a nickname only shows a bind toast and finishes.
     */
    public boolean isFirstLogin = true;
    /**
     * Kept in step with each transaction so that countdown ticks and returnToLogin act on the
     * fragment on screen. Any new method that changes fragments must also update it.
     */
    private Fragment currentFragment;
    /**
     * Replaced in onInitView by the intent's type extra, which can be null. Comparisons put the
     * constant first, so a null or unknown type behaves as plain login.
     */
    private String loginType = "login";
    private String uid = "";
    /**
     * Runs for 180000 ms and ticks every 1000 ms, which is about 180 ticks or three minutes.
     * Calling start again restarts the full period.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeSent = true;
            // Only fragments that implement RegisterActivity.CountdownCallback receive ticks.
            // Others are skipped silently.
            if(null != currentFragment && currentFragment instanceof RegisterActivity.CountdownCallback) {
                ((RegisterActivity.CountdownCallback) currentFragment).onCountdownTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag here is what lets forgetPassword request a new code after three
            // minutes.
            codeSent = false;
            if(null != currentFragment && currentFragment instanceof RegisterActivity.CountdownCallback) {
                ((RegisterActivity.CountdownCallback) currentFragment).onCountdownFinished();
            }
        }
    };

    /**
     * 填写邮箱忘记密码回调
     */
    private RequestHelper.ResultCallback forgetEmailCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideProgress();
            // An empty anonymous subclass is needed to parse the raw response into code and msg.
            // Only code is checked here, not ret.
            BaseModel baseModel = new BaseModel(result){};
            if(baseModel.getCode() != 0){
                AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
            }else {
                // An accepted email reset goes to the confirmation page, and no countdown is
                // started for email.
                showEmailConfirmFragment();
            }
        }

        @Override
        public void onProgressFailed(String result) {
            hideProgress();
        }
    };

    /**
     * 填写手机号忘记密码回调
     */
    private RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideProgress();
            BaseModel baseModel = new BaseModel(result){};
            if(baseModel.getCode() != 0) {
                AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
            }else {
                // The countdown starts before the verify fragment is shown. Once that fragment is
                // current it receives the remaining ticks.
                countDownTimer.start();
                codeSent = true;
                // Uses the mobile field set by the sender, so the verify page shows the account
                // just submitted.
                showVerifyFragment(mobile);
            }
        }

        @Override
        public void onProgressFailed(String error) {
            hideProgress();
        }
    };

    /**
     * 重新发送验证码回调
     */
    private RequestHelper.ResultCallback resendCodeCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideProgress();
            BaseModel baseModel = new BaseModel(result){};
            if(baseModel.getCode() != 0) {
                AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
            }else {
                // A resend restarts the countdown but stays on the current fragment, unlike
                // smsCallback.
                countDownTimer.start();
                codeSent = true;
            }
        }

        @Override
        public void onProgressFailed(String error) {
            hideProgress();
        }
    };

    /**
     * 验证验证码合法性的回调
     */
    private RequestHelper.ResultCallback checkCodeCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideProgress();
            BaseModel baseModel = new BaseModel(result) {
            };
            // Both ret and code must be 0. Any other pair shows the server message and stays on
            // the code page.
            if (baseModel.getRet() == 0 && baseModel.getCode() == 0) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject data = obj.optJSONObject("data");
                    // If data is present, the key is stored for the following request. If parsing
                    // throws, key keeps whatever value it held before.
                    key = data.optString("key", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Bind and change-bind both go through the bind-mobile request carrying the uid
                // from the intent; a forgotten password goes on to the new-password step; every
                // other mode logs in by mobile and key.
                if (BIND_PHONE_TYPE.equals(loginType) || CHANGE_BIND_PHONE_TYPE.equals(loginType)) {
                    loginByMobileKey();
                } else if (resettingPassword) {
                    showRegisterPasswordFragment();
                } else {
                    verifyMobileLogin();
                }
            } else {
                AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onProgressFailed(String result) {
            hideProgress();
        }
    };

    /**
     * Binds mobile to the intent's uid using the key from the code check. Both the bind and
     * change-bind modes use it. On success it stores login state and then fetches the App_Common
     * update before choosing where to go.
     */
    private void loginByMobileKey() {
        showTip("");
        HashMap<String, Object> customHeaders = new HashMap<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("key", key);
        requestParams.put("mobile", mobile);
        requestParams.put("uid", uid);
        com.beltevio.wp.request.BindMobileRequest request = new com.beltevio.wp.request.BindMobileRequest(false, false);
        request.execute(customHeaders, requestParams, new ResultCallback<LoginLoginModel>() {
            @Override
            public void onProgressUpdate(LoginLoginModel percent, boolean isFinished) {
                // Progress updates only close the loading tip, and the result object is not used
                // here.
                hideProgress();
            }
            @Override
            public void onSucceed(LoginLoginModel result, boolean isCacheData) {
                hideProgress();
                if (result == null) {
                    return;
                }
                // The server message is shown only for a nonzero code. A null message is never
                // toasted.
                if (null != result.getMsg() && 0 != result.getCode()) {
                    AppToast.getInstance().showFormattedMessage(result.getMsg(), Toast.LENGTH_SHORT);
                }
                if (result.getCode() == 0) {
                    //保存登录信息
                    GlobalKvStore.getInstance().setTestStatus(String.valueOf(result.getIsPassTest()));
                    UserSettingsHelper.setUid(result.getUid());
                    // The cast needs the base class's context to be this Activity.
                    GameListLoader.getGameLists((Activity) context, result.getUid());

                    HashMap<String, Object> params = new HashMap<>();
                    // The channel is sent only when the UMENG_CHANNEL meta-data is non-empty. A
                    // uid of -1 is likewise left out.
                    String channel = AppMetaUtils.getAppMetaData(context, "UMENG_CHANNEL");
                    if (!TextUtils.isEmpty(channel)) {
                        params.put("channel", channel);
                    }
                    if (result.getUid() != -1) {
                        params.put("uid", result.getUid());
                    }
                    RequestHelper.fetch("c=App_Common&m=update", params, new RequestHelper.ResultCallback() {
                        @Override
                        public void onPostExecute(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Stores the gameList array as a JSON string, vipid under isVip,
                                // and whether isadmin equals "1" as the splash flag.
                                String gameListData = String.valueOf(jsonObject.getJSONObject("data").getJSONArray("gameList"));
                                SpHelper.saveData(context, "isVip", jsonObject.getJSONObject("data").getString("vipid"));
                                GlobalKvStore.getInstance().setGameBeanList(gameListData);
                                BelteVioApp.setSplashShown(jsonObject.getJSONObject("data").getString("isadmin").equals("1"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //判断是否显示过Splash页面
                            boolean isShown = SpHelper.getFirstSplash(context);
                            // Change-bind returns to its caller without any further routing.
                            if (CHANGE_BIND_PHONE_TYPE.equals(loginType)) {
                                finish();
                            } else if (isShown) {
                                if (!SpHelper.getFirstfirstGameSelect(LoginActivityNew.this)) {
                                    SelectGameActivity.start(LoginActivityNew.this, getPageId());
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivityNew.this, MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh
                                    // task, which removes this screen and anything below it.
                                    // SELECT_RACE is posted just before the start.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    EventBus.getDefault().post(new BaseEvent(BaseEvent.SELECT_RACE));
                                    startActivity(intent);
                                }
                            } else if (!SpHelper.getFirstfirstGameSelect(LoginActivityNew.this)) {
                                SelectGameActivity.start(LoginActivityNew.this, getPageId());
                                finish();
                            } else {
                                //显示欢迎页
                                Intent intent = new Intent();
                                intent.setClass(LoginActivityNew.this, WellcomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onProgressFailed(String result) {
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errMsg) {
                hideProgress();
                // The server's already-logged-in message is treated as success and routed the same
                // way as a login. Any other failure text is only toasted.
                if (errMsg.equals("已经登录")) {
                    boolean isShown = SpHelper.getFirstSplash(context);
                    if (isShown) {
                        if (!SpHelper.getFirstfirstGameSelect(context)) {
                            SelectGameActivity.start(LoginActivityNew.this, getPageId());
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, MainActivity.class);
                            intent.putExtra(referKey, "AccountSignIn");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (!SpHelper.getFirstfirstGameSelect(context)) {
                            SelectGameActivity.start(context, getPageId());
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, WellcomeActivity.class);
                            intent.putExtra(referKey, "AccountSignIn");
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    AppToast.getInstance().showFormattedMessage(errMsg, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Logs in with mobile and key after a passed code check in login mode. Routing depends on
     * whether the account is new, whether it has a nickname, and isFirstLogin.
     */
    private void verifyMobileLogin() {
        showTip("");

        HashMap<String, Object> customHeaders = new HashMap<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("key", key);
        requestParams.put("mobile", mobile);
        final com.beltevio.wp.request.MobileLoginRequest request =
                new com.beltevio.wp.request.MobileLoginRequest(false, false);
        request.execute(customHeaders, requestParams, new ResultCallback<LoginLoginModel>() {
            @Override
            public void onProgressUpdate(LoginLoginModel percent, boolean isFinished) {
                hideProgress();
            }

            @Override
            public void onSucceed(final LoginLoginModel result, boolean isCacheData) {
                hideProgress();
                if (result == null) {
                    return;
                }
                if (null != result.getMsg() && 0 != result.getCode()) {
                    AppToast.getInstance().showFormattedMessage(result.getMsg(), Toast.LENGTH_SHORT);
                }
                if (result.getCode() == 0) {
                    //保存登录信息
                    GlobalKvStore.getInstance().setTestStatus(String.valueOf(result.getIsPassTest()));
                    UserSettingsHelper.setUid(result.getUid());
                    GameListLoader.getGameLists((Activity) context, result.getUid());
                    // A new account loses its first-game-select flag, so the routing below sends
                    // it to SelectGameActivity.
                    if (result.isNewUser()) {
                        // 首次注册的账户需要清除首次游戏选择标识
                        SpHelper.clearFirstfirstGameSelect(context);
                    }
                    // A missing or empty nickname skips the update call and goes straight to
                    // SetProfileActivity.
                    if (null != result.getNickname() && !result.getNickname().equals("")) {
                        if (isFirstLogin) {
                            final HashMap<String, Object> params = new HashMap<>();
                            String channel = AppMetaUtils.getAppMetaData(context, "UMENG_CHANNEL");
                            if (!TextUtils.isEmpty(channel)) {
                                params.put("channel", channel);
                            }
                            if (result.getUid() != -1) {
                                params.put("uid", result.getUid());
                            }
                            RequestHelper.fetch("c=App_Common&m=update", params, new RequestHelper.ResultCallback() {
                                @Override
                                public void onPostExecute(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String gameListData = String.valueOf(jsonObject.getJSONObject("data").getJSONArray("gameList"));
                                        SpHelper.saveData(context, "isVip", jsonObject.getJSONObject("data").getString("vipid"));
                                        GlobalKvStore.getInstance().setGameBeanList(gameListData);
                                        // Unlike loginByMobileKey, navigation here is inside the
                                        // try block, so a response that fails to parse leaves the
                                        // user on this screen.
                                        BelteVioApp.setSplashShown(jsonObject.getJSONObject("data").getString("isadmin").equals("1"));
                                        // 判断是否显示过Splash(启动页页面)
                                        boolean isShown = SpHelper.getFirstSplash(context);
                                        if (context != null) {
                                            if (isShown) {
                                                if (!SpHelper.getFirstfirstGameSelect(context)) {
                                                    SelectGameActivity.start(context, getPageId());
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent();
                                                    // CLEAR_TOP only removes activities above an
                                                    // existing MainActivity in this task. It does not
                                                    // clear the task.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.setClass(context, MainActivity.class);
                                                    intent.putExtra(referKey, "AccountSignIn");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else if (!SpHelper.getFirstfirstGameSelect(context)) {
                                                SelectGameActivity.start(context, getPageId());
                                                finish();
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(context, WellcomeActivity.class);
                                                intent.putExtra(referKey, "AccountSignIn");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onProgressFailed(String result) {
                                }
                            });
                        } else {
                            // With isFirstLogin false, the login is treated as a bind confirmation
                            // and the screen just closes.
                            AppToast.getInstance().showFormattedMessage("绑定成功", Toast.LENGTH_SHORT);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, SetProfileActivity.class);
                        intent.putExtra(referKey, "AccountSignIn");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                hideProgress();
                if (errMsg.equals("已经登录")) {
                    boolean isShown = SpHelper.getFirstSplash(context);
                    if (isShown) {
                        if (!SpHelper.getFirstfirstGameSelect(context)) {
                            SelectGameActivity.start(context, getPageId());
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, MainActivity.class);
                            intent.putExtra(referKey, "AccountSignIn");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (!SpHelper.getFirstfirstGameSelect(context)) {
                            SelectGameActivity.start(context, getPageId());
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, WellcomeActivity.class);
                            intent.putExtra(referKey, "AccountSignIn");
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    AppToast.getInstance().showFormattedMessage(errMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 重置密码页处理
     */
    private RequestHelper.ResultCallback resetPasswordCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String result) {
            hideProgress();
            BaseModel baseModel = new BaseModel(result){};
            // Needs both ret and code to be 0 before leaving the new-password step.
            if(baseModel.getRet() == 0 && baseModel.getCode() == 0){
                returnToLogin();
            }else {
                AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onProgressFailed(String error) {
            hideProgress();
        }
    };
    /**
     * Equals the default of loginType. It is passed to VerifyLoginFragment for plain login.
     */
    public static final String LOGIN_TYPE = "login";
    public static final String BIND_PHONE_TYPE = "bindPhone";
    public static final String CHANGE_BIND_PHONE_TYPE = "changeBindPhone";

    @Override
    protected void onInitView() {
        super.onInitView();
        Intent intent = getIntent();
        // Extras come from startBindPhone or startChangeBindPhone. Other callers may omit them,
        // leaving type and uid null.
        loginType = intent.getStringExtra("type");
        uid = intent.getStringExtra("uid");
        isFirstLogin = intent.getBooleanExtra("isFirstLogin", true);
        // The first fragment is added without a back-stack entry, so pressing the back arrow on it
        // finishes the activity.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (BIND_PHONE_TYPE.equals(loginType)) {
            BaseFragment fragment = new BindPhoneFragment();
            fragment.setReferer(getReferer());
            fragmentTransaction.add(R.id.fragment_container, fragment, BindPhoneFragment.class.getSimpleName());
            fragmentTransaction.commit();
            currentFragment = fragment;
        } else if (CHANGE_BIND_PHONE_TYPE.equals(loginType)) {
            // Change-bind begins on the code-login page in change-bind mode, not on the password
            // login page.
            BaseFragment fragment = new VerifyLoginFragment(CHANGE_BIND_PHONE_TYPE);
            fragment.setReferer(getReferer());
            fragmentTransaction.add(R.id.fragment_container, fragment, VerifyLoginFragment.class.getSimpleName());
            fragmentTransaction.commit();
            currentFragment = fragment;
        } else {
            BaseFragment fragment = new LoginFragment();
            fragment.setReferer(getReferer());
            fragmentTransaction.add(R.id.fragment_container, fragment, LoginFragment.class.getSimpleName());
            currentFragment = fragment;
            fragmentTransaction.commit();
        }
    }

    public void showEmailConfirmFragment() {
        BaseFragment fragment = LoginEmailConfirmFragment.newInstance();
        fragment.setReferer("AccountSignIn");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit,
                R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        // Replace together with addToBackStack lets the back arrow pop back to the forget page.
        // The same pattern is used for the forget, new-password and verify pages.
        fragmentTransaction.replace(R.id.fragment_container, fragment, LoginEmailConfirmFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(LoginEmailConfirmFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    public void showForgetFragment() {
        BaseFragment fragment = LoginForgetFragment.newInstance();
        fragment.setReferer("AccountSignIn");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit,
                R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        fragmentTransaction.replace(R.id.fragment_container, fragment, LoginForgetFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(LoginForgetFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = fragment;
    }
    /**
     * The code-login page was shown without a back-stack entry, so it is replaced directly by
     * LoginFragment. Otherwise the stack is popped up to and including the forget entry, with flag
     * 1 being POP_BACK_STACK_INCLUSIVE, which drops the verify and new-password pages above it.
     */
    public void returnToLogin() {
        mImageGoBack.setVisibility(View.VISIBLE);
        if (currentFragment instanceof VerifyLoginFragment) {
            BaseFragment fragment = new LoginFragment();
            fragment.setReferer("AccountSignIn");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, LoginFragment.class.getSimpleName());
            fragmentTransaction.commit();
            currentFragment = fragment;
        } else {
            fragmentManager.popBackStack(LoginForgetFragment.class.getSimpleName(), 1);
        }
    }

    public void showRegisterPasswordFragment() {
        mImageGoBack.setVisibility(View.GONE);
        // The argument 2 is passed through as RegisterPasswordFragment expects it.
        BaseFragment fragment = RegisterPasswordFragment.newInstance(2);
        fragment.setReferer("AccountSignIn");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit,
                R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        fragmentTransaction.replace(R.id.fragment_container, fragment, RegisterPasswordFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(RegisterPasswordFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void finish() {
        // Every path that closes this screen in bind-phone mode runs through here, so the logout
        // call runs on each of them, successful bind routes included.
        if (BIND_PHONE_TYPE.equals(loginType)) {
            UserSettingActivityNew.logout(this, getPageId());
        }
        super.finish();
    }
    /**
     * Switches to code login without a back-stack entry, which is why returnToLogin replaces it
     * instead of popping.
     */
    public void showVerifyLoginFragment() {
        mImageGoBack.setVisibility(View.VISIBLE);
        BaseFragment fragment = new VerifyLoginFragment(LOGIN_TYPE);
        fragment.setReferer("AccountSignIn");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, VerifyLoginFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    @OnClick(R.id.activity_login_go_back)
    public void onGoBackClick() {
        // With nothing stacked, the back arrow closes the screen, and in bind mode that also logs
        // out through finish.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            // The pop must be immediate so that findFragmentById sees the restored fragment. An
            // asynchronous pop would leave currentFragment pointing at the removed one.
            fragmentManager.popBackStackImmediate();
            currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    public void showVerifyFragment(String mobile) {
        // loginType is passed on so the verify page knows which flow it belongs to.
        BaseFragment fragment = VerifyFragment.newInstance(mobile, loginType);
        fragment.setReferer("AccountSignIn");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit,
                R.anim.fragment_pop_left_enter, R.anim.fragment_pop_left_exit);
        fragmentTransaction.replace(R.id.fragment_container, fragment, VerifyFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(VerifyFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    /**
     * 重置后去登录
     *
     * @param password 重置的密码
     */
    public void resetPassword(String password) {
        showTip("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("vcode", verifyCode);
        // Sends mobile, verifyCode and key from the earlier steps. The password goes through
        // FileUtils.encode before sending.
        params.put("password", FileUtils.encode(password));
        params.put("key", key);
        RequestHelper.postParams("c=App_Member&m=resetPwd", params, resetPasswordCallback);
    }
    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void sendBindPhoneSms(String mobile) {
        // Shares the mobileLoginSms endpoint and smsCallback with sendLoginSms. The only
        // difference is isBind "1" instead of "0".
        this.mobile = mobile;
        // Clearing the reset flag makes a later passed code check lead to bind or login, not to
        // the new-password page.
        resettingPassword = false;
        showTip("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", this.mobile);
        params.put("isBind", "1");
        RequestHelper.postParams("c=App_Member&m=mobileLoginSms", params, smsCallback);
    }

    public void sendLoginSms(String mobile) {
        this.mobile = mobile;
        resettingPassword = false;
        showTip("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", this.mobile);
        params.put("isBind", "0");
        RequestHelper.postParams("c=App_Member&m=mobileLoginSms", params, smsCallback);
    }
    /**
     * 验证输入的手机验证码是否正确
     *
     * @param code 用户输入的验证码
     */
    public void checkMobileCode(String code) {
        // Stored for resetPassword. The check itself uses the mobile kept from the SMS step.
        verifyCode = code;
        showTip("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("vcode", verifyCode);
        RequestHelper.postParams("c=App_Member&m=checkMobileCode", params, checkCodeCallback);
    }

    /**
     * Neither starter sets isFirstLogin, so both bind flows run with its default of true.
     */
    public static void startChangeBindPhone(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivityNew.class);
        intent.putExtra("type", CHANGE_BIND_PHONE_TYPE);
        intent.putExtra("uid", uid);
        intent.putExtra(referKey, "AccountSignIn");
        context.startActivity(intent);
    }

    public static void startBindPhone(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivityNew.class);
        intent.putExtra("type", BIND_PHONE_TYPE);
        intent.putExtra("uid", uid);
        intent.putExtra(referKey, "AccountSignIn");
        context.startActivity(intent);
    }
    /**
     * @param account       电话或者邮箱
     * @param isMail        是否是邮箱，否则是电话
     * @param needResendSms 是否为重新发送验证码，否则发送后进入输入验证码界面
     */
    public void forgetPassword(String account, boolean isMail, boolean needResendSms) {
        // Email addresses are kept in mobile too, and are then sent as account.
        mobile = account;
        resettingPassword = true;
        // While the previous code's three minutes are still running, no request is sent and the
        // verify page is shown again. For example, retrying at 100 s reuses the old code.
        if (null != countDownTimer && codeSent) {
            // 如果之前发过验证码，直接显示输入验证码界面
            showVerifyFragment(account);
        } else {
            showTip("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("account", mobile);
            // Email goes to the confirmation page. A first phone request opens the verify page,
            // and a resend only restarts the countdown.
            if (isMail) {
                RequestHelper.postParams("c=App_Member&m=forgetPwd", params, forgetEmailCallback);
            } else if (!needResendSms) {
                RequestHelper.postParams("c=App_Member&m=forgetPwd", params, smsCallback);
            } else {
                RequestHelper.postParams("c=App_Member&m=forgetPwd", params, resendCodeCallback);
            }
        }
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }
    /**
     * The layout must contain fragment_container and activity_login_go_back, which the
     * transactions and the bound back arrow rely on.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }
}
